/*
 * Broadcast receiver that resets the stored APK game name list to an empty string, and skips the
 * write when no context is delivered.
 */
package com.oplus.play.middleware.comp.common.feature.apkdownload.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.middleware.comp.common.util.PreferenceHelper

class ApkInstallNotificationClearReceiver: BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        TraceWeaver.setAppEndComponent(113,
            "com.oplus.play.middleware.comp.common.feature.apkdownload.receiver.ApkInstallNotificationClearReceiver")
        TraceWeaver.i(87074)
        // Every exit closes the trace section opened above.
        if(context == null){
            TraceWeaver.o(87074)
            return
        }

        PreferenceHelper.setApkGameNameList(context, "")

        TraceWeaver.o(87074)
    }
}
