/*
 * Receives push data messages through the compatible callback service. For each message, the
 * superclass handling runs first, and the same context and message then go to PushMessageHandler
 * for pass-through processing.
 */
package com.nearme.play.feature.push;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.CompatibleDataMessageCallbackService;
import com.dalreren.perftest.trace.TraceWeaver;

import app.push2.PushMessageHandler;

public class AppCompatibleDataMsgCallbackService extends CompatibleDataMessageCallbackService {
    public AppCompatibleDataMsgCallbackService() {
        TraceWeaver.i(128984);
        TraceWeaver.o(128984);
    }

    @Override
    public void processMessage(Context context, DataMessage message) {
        TraceWeaver.i(128990);
        super.processMessage(context, message);
        PushMessageHandler.processPassThroughMessage(context, message);
        TraceWeaver.o(128990);
    }
}
