/*
 * Host hook: isAllowed gates allnet use per request, and onResult receives reported outcomes on an
 * executor thread.
 */
package com.heytap.httpdns.allnetHttpDns

import android.content.Context

interface ExtDnsCallback {
     fun onResult(
        context: Context,
        url: String,
        ip: String,
        success: Boolean,
        degrade: Boolean,
        errorMsg: String
    )
    fun isAllowed(
        context: Context,
        host: String,
        port: Int?,
        url: String
    ): Boolean
}
