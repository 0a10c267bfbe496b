/*
 * Handles a tap on a push notification. When the intent carries a non-empty "data" extra, it is
 * parsed with Gson into a DataMessage, logged and reported to the push SDK as a "push_click"
 * statistic. After that, the app's launch activity is started and the same intent is passed to the
 * app's push manager.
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
import com.nearme.play.app.App;
import com.dalreren.perftest.trace.TraceWeaver;

import app.platform.AppInfo2;

public class NotificationClickReceiver extends BroadcastReceiver {
    public NotificationClickReceiver() {
        TraceWeaver.i(126718);
        TraceWeaver.o(126718);
    }

    /**
     * 事件上报
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        TraceWeaver.setAppEndComponent(113, "com.nearme.play.feature.push.NotificationClickReceiver");
        TraceWeaver.i(126719);
        Logger.info("app_push", "通知点击");
        if (intent.hasExtra("data")) {
            String msgString = intent.getStringExtra("data");

            if (!TextUtils.isEmpty(msgString)) {
                DataMessage msg = new Gson().fromJson(msgString, DataMessage.class);

                Logger.info("app_push", "通知点击事件上报 msg=" + msg.toString());

                HeytapPushManager.statisticEvent(context, "push_click", msg);
            }
        }
        // The launch and the hand-off to the push manager happen whether or not a data extra was
        // present; only the statistic depends on it.
        context.startActivity(context.getPackageManager().getLaunchIntentForPackage(AppInfo2.getPackageName()));
        App.getInstance().getPushManager().handleNotificationClick(context, intent);
        TraceWeaver.o(126719);
    }
}
