package com.heytap.nearx.tangramconfig.util

import android.os.SystemClock

/*
 * Stands in for the cloud-config SDK's app helper (its util package is not in any registry):
 * whether the device is still booting (up for less than a minute).
 */
object AppInfoUtil {
    @JvmStatic
    fun inBootTime(): Boolean = SystemClock.elapsedRealtime() < 60_000L
}
