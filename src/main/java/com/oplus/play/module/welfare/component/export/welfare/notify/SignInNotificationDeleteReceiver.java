/*
 * Logs that the user swiped away the sign-in reminder notification. It does nothing else beyond
 * trace enter and exit calls around the constructor and onReceive.
 */
package com.oplus.play.module.welfare.component.export.welfare.notify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import logging.Logger;

import com.dalreren.perftest.trace.TraceWeaver;

/**
 * @Desc 签到提醒删除事件
 */
public class SignInNotificationDeleteReceiver extends BroadcastReceiver {
    public SignInNotificationDeleteReceiver() {
        TraceWeaver.i(100022);
        TraceWeaver.o(100022);
    }

    /**
     * Only a log line is written here. The intent's contents are ignored and no state is changed.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        TraceWeaver.setAppEndComponent(113,
                "com.oplus.play.module.welfare.component.export.welfare.notify.SignInNotificationDeleteReceiver");
        TraceWeaver.i(100024);
        Logger.log("WelfareFragment", "用户删除签到提醒通知");
        TraceWeaver.o(100024);
    }
}
