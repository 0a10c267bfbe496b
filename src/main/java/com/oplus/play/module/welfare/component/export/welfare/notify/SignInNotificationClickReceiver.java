/*
 * Handles a tap on the sign-in reminder notification. It brings the host app to the front, records
 * the tap as entry 103 and forwards any payload the notification carried. The constructor and
 * onReceive only wrap their work in trace enter and exit calls with matching ids.
 */
package com.oplus.play.module.welfare.component.export.welfare.notify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import logging.Logger;

import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.dalreren.perftest.trace.TraceWeaver;

import app.platform.AppInfo2;

import vx.CreditUpgradeManager;

/**
 * @Desc 签到提醒点击事件
 */
public class SignInNotificationClickReceiver extends BroadcastReceiver {
    public SignInNotificationClickReceiver() {
        TraceWeaver.i(99996);
        TraceWeaver.o(99996);
    }

    /**
     * Opens the host's launcher activity as a new task, reports entry 103, then passes any "data"
     * extra on to CreditUpgradeManager.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        TraceWeaver.setAppEndComponent(113,
                "com.oplus.play.module.welfare.component.export.welfare.notify.SignInNotificationClickReceiver");
        TraceWeaver.i(99997);
        Logger.log("WelfareFragment", "用户点击签到提醒通知");
        //跳转到Main页面
        Intent it = context.getPackageManager().getLaunchIntentForPackage(AppInfo2.getPackageName());
        // A receiver's Context is not an Activity, so NEW_TASK is needed to start one from here.
        // RESET_TASK_IF_NEEDED lets an already running task be brought forward rather than
        // stacked.
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        context.startActivity(it);
        AppBusinessProxy.INSTANCE.getDataStore().reportEntry(103);//签到提醒通知
        if (intent.hasExtra("data")) {
            String data = intent.getStringExtra("data");
            // getStringExtra gives null when "data" holds a non-String value, so handleData can be
            // passed null even though the extra exists.
            CreditUpgradeManager.handleData(data);
        }
        TraceWeaver.o(99997);
    }

}
