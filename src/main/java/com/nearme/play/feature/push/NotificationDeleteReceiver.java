/*
 * Reports a dismissed push notification. When the intent's "data" extra is a non-empty string, it
 * is parsed with Gson into a DataMessage, logged and sent to the push SDK as a "push_delete"
 * statistic. Unlike the click receiver, it opens nothing and forwards nothing.
 */
package com.nearme.play.feature.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import logging.Logger;

import com.google.gson.Gson;
import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.mode.DataMessage;
import com.dalreren.perftest.trace.TraceWeaver;

public class NotificationDeleteReceiver extends BroadcastReceiver {
    public NotificationDeleteReceiver() {
        TraceWeaver.i(126723);
        TraceWeaver.o(126723);
    }

    /**
     * 事件上报
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        TraceWeaver.setAppEndComponent(113, "com.nearme.play.feature.push.NotificationDeleteReceiver");
        TraceWeaver.i(126724);
        Logger.info("app_push", "用户删除通知");
        if (intent.hasExtra("data")) {
            String msgString = intent.getStringExtra("data");

            // An absent or empty extra skips reporting, so the broadcast only produces the first
            // log line.
            if (!TextUtils.isEmpty(msgString)) {
                DataMessage msg = new Gson().fromJson(msgString, DataMessage.class);

                Logger.info("app_push", "通知删除事件上报 msg=" + msg.toString());

                HeytapPushManager.statisticEvent(context, "push_delete", msg);
            }
        }
        TraceWeaver.o(126724);
    }
}
