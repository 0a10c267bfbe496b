/*
 * Handles a tap on the sign-in reminder notification. It brings up the app's launch activity,
 * cancels notification 103 through the service registry, and reports the "data" extra to
 * AppComponentHolder when the intent carries one.
 */
package com.oplus.play.feature.welfare.internel.welfare.notify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import common.ServiceLocator;

import logging.LogUtil;

import support.AppComponentHolder;

import app.AppInfo;

/**
 * 签到提醒通知点击的广播接收器
 *
 */
public class SignInNotificationClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.debug("WelfareFragment", "用户点击签到提醒通知");
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(AppInfo.getPackageName());
        // NEW_TASK is needed because a receiver's context is not an activity.
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(launchIntent);
        ServiceLocator.INSTANCE.getRegistry().cancelNotification(103);
        if (intent.hasExtra("data")) {
            String data = intent.getStringExtra("data");
            AppComponentHolder.reportNotificationClick(data);
        }

    }
}
