/*
 * Handles a tap on a pushed notification. When the intent carries a non-empty "data" extra, it
 * parses it as a DataMessage and reports a push_click statistic through HeytapPushManager. It then
 * opens this app's launch activity and passes the original intent to the data store's
 * handleNotificationClick. TraceWeaver.i and o bracket each method with matching ids.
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
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;

import logging.Logger;
import app.platform.AppInfo2;

/**
 *  通知点击事件接收器
 *
 */
public class NotificationClickReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        TraceWeaver.setAppEndComponent(113,
                "com.oplus.play.middleware.comp.common.feature.push.NotificationClickReceiver");
        TraceWeaver.i(106904);
        Logger.info("app_push", "通知点击");
        // A missing or empty data extra only skips the statistic; the app launch and the data
        // store call below still run.
        if (intent.hasExtra("data")) {
            String data = intent.getStringExtra("data");
            if (!TextUtils.isEmpty(data)) {
                DataMessage msg = JsonHelper.fromJsonDefault(data, DataMessage.class);
                Logger.info("app_push", "通知点击事件上报 msg=" + msg.toString());
                HeytapPushManager.statisticEvent(context, "push_click", msg);
            }
        }
        Intent newIntent = context.getPackageManager().getLaunchIntentForPackage(AppInfo2.getPackageName());
        context.startActivity(newIntent);
        // Gets the untouched intent, so it sees the same extras that were used for the statistic.
        AppBusinessProxy.INSTANCE.getDataStore().handleNotificationClick(context, intent);
        TraceWeaver.o(106904);
    }

    public NotificationClickReceiver() {
        TraceWeaver.i(106902);
        TraceWeaver.o(106902);
    }
}
