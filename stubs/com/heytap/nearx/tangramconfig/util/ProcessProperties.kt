package com.heytap.nearx.tangramconfig.util

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process

/*
 * Stands in for the cloud-config SDK's process helper (its util package is not in any registry):
 * the name of the running process.
 */
object ProcessProperties {

    fun getProcessName(context: Context): String {
        if (Build.VERSION.SDK_INT >= 28) {
            Application.getProcessName()?.takeIf { it.isNotEmpty() }?.let { return it }
        }
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        am?.runningAppProcesses?.firstOrNull { it.pid == Process.myPid() }?.let { return it.processName }
        return context.packageName
    }
}
