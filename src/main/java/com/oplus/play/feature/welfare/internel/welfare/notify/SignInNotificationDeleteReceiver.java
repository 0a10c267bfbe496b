/*
 * Receives the dismissal of the sign-in reminder notification and only logs it, changing no state.
 */
package com.oplus.play.feature.welfare.internel.welfare.notify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import logging.LogUtil;

/**
 * 签到提醒通知删除的广播接收器
 *
 */
public class SignInNotificationDeleteReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.debug("WelfareFragment", "用户删除签到提醒通知");
    }
}
