package com.heytap.nearx.tangramconfig.util

import android.content.Context
import com.oplus.play.core.util.ProcessNameHelper

/*
 * Stands in for the cloud-config SDK's process helper (its util package is not in any registry):
 * the name of the running process, as the app's ProcessNameHelper resolves it.
 */
object ProcessProperties {

    fun getProcessName(context: Context): String =
        ProcessNameHelper.getProcessName()?.takeIf { it.isNotEmpty() } ?: context.packageName
}
