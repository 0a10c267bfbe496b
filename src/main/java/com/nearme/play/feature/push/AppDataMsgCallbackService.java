/*
 * Handles push data messages by letting DataMessageCallbackService process each one first. It then
 * forwards the same context and message to PushMessageHandler's pass-through processing.
 */
package com.nearme.play.feature.push;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.DataMessageCallbackService;
import com.dalreren.perftest.trace.TraceWeaver;

import app.push2.PushMessageHandler;

public class AppDataMsgCallbackService extends DataMessageCallbackService {
    @Override
    public void processMessage(Context context, DataMessage message) {
        TraceWeaver.i(128974);
        super.processMessage(context, message);
        PushMessageHandler.processPassThroughMessage(context, message);
        TraceWeaver.o(128974);
    }

    public AppDataMsgCallbackService() {
        TraceWeaver.i(128971);
        TraceWeaver.o(128971);
    }
}
