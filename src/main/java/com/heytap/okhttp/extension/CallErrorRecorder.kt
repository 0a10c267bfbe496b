/*
 * Appends the exception's class name and message, joined by a colon, to the error text of the
 * call's trace record. Calls without a record are left untouched.
 */
package com.heytap.okhttp.extension

import com.heytap.okhttp.extension.util.CallTraceUtil
import com.dalreren.perftest.trace.TraceWeaver
import okhttp3.Call
import okhttp3.OkHttpClient

object CallErrorRecorder {

    @JvmStatic
    fun recordError(client: OkHttpClient, call: Call, e: Exception) {
        TraceWeaver.i(17883)
        CallTraceUtil.getCallRecord(call)?.run {
            this.callStat.errorMessage.append(e.javaClass.name).append(":").append(e.message)
        }
        TraceWeaver.o(17883)
    }
}
