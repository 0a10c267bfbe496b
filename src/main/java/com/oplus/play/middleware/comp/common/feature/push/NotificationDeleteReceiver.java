/*
 * Reports the dismissal of a pushed notification as a push_delete statistic through
 * HeytapPushManager. Unlike the click receiver it opens nothing, so an absent or empty data extra
 * leaves only logging and tracing.
 */
package com.oplus.play.middleware.comp.common.feature.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.mode.DataMessage;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.JsonHelper;

import logging.Logger;

/**
 * 通知删除事件接收器
 *
 */
public class NotificationDeleteReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        TraceWeaver.setAppEndComponent(113,
                "com.oplus.play.middleware.comp.common.feature.push.NotificationDeleteReceiver");
        TraceWeaver.i(106928);
        Logger.info("app_push", "用户删除通知");
        if (intent.hasExtra("data")) {
            String data = intent.getStringExtra("data");
            if (!TextUtils.isEmpty(data)) {
                // The extra's JSON text becomes a DataMessage, the same message type the click
                // receiver reports.
                DataMessage msg = JsonHelper.fromJsonDefault(data, DataMessage.class);
                Logger.info("app_push", "通知删除事件上报 msg=" + msg.toString());
                HeytapPushManager.statisticEvent(context, "push_delete", msg);
            }
        }
        TraceWeaver.o(106928);
    }

    public NotificationDeleteReceiver() {
        TraceWeaver.i(106926);
        TraceWeaver.o(106926);
    }
}
