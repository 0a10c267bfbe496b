/*
 * Broadcast receiver whose only effect is to pass an empty package name to
 * ApkInstallNotifier.setInstallNotificationPkg whenever a broadcast arrives with a non-null
 * context.
 */
package com.nearme.play.module.gamesdownload

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.dalreren.perftest.trace.TraceWeaver
import xg.ApkInstallNotifier

class ApkInstallNotificationClearReceiver : BroadcastReceiver() {

    init {
        TraceWeaver.i(97923)
        TraceWeaver.o(97923)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // Registers this receiver with TraceWeaver under its full class name before the entry
        // trace opens.
        TraceWeaver.setAppEndComponent(113, "com.nearme.play.module.gamesdownload.ApkInstallNotificationClearReceiver")
        TraceWeaver.i(97926)
        // Without a context the notifier cannot be called, so the receiver returns early and still
        // closes its trace.
        if (context == null) {
            TraceWeaver.o(97926)
            return
        }

        ApkInstallNotifier.setInstallNotificationPkg(context, "")

        TraceWeaver.o(97926)
    }
}
