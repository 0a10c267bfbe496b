/*
 * Collects the log entries of one trace. Each add call numbers a span, writes span ids, times,
 * method and version data into the caller's map, and appends that map to list. toString turns the
 * whole object into JSON through AcJsonUtils, and the @Transient properties become JVM-transient
 * fields, so serializers that honour that modifier leave them out.
 */
package com.platform.usercenter.account.ams.trace

import android.content.Context
import androidx.annotation.Keep
import com.dalreren.perftest.trace.TraceWeaver
import com.platform.usercenter.common.util.AcAppHelper
import com.platform.usercenter.common.util.AcEnvUtil
import com.platform.usercenter.common.util.AcJsonUtils

@Keep
class Chain(
    val traceId: String,
    val businessId: String,
    @Transient val logParentId: String = "0"
) {
    /**
     * Kotlin runs init blocks and property initializers in the order they are declared, so this
     * i(23307) runs before the properties below are set and the second init block's o(23307) runs
     * after.
     */
    init {
        TraceWeaver.i(23307)
    }

    /**
     * Counts the add calls and is the only source of span numbers. It starts at 0, so the first
     * span is 1.
     */
    @Transient var curLogId: Int = 0

    val list = arrayListOf<Map<String, Any>>()
    /**
     * Taken once at construction and not updated by add.
     */
    val timestamp: Long = System.currentTimeMillis()
    private val terminal: String = TERMINAL_SDK

    @Transient var curLogSpanId: String = ""

    init {
        TraceWeaver.o(23307)
    }

    fun add(
        context: Context,
        map: MutableMap<String, Any>,
        start: Long,
        end: Long,
        methodId: String,
        eventId: String?,
        request: String?,
        response: String?,
        isSuccess: Boolean? = null
    ) {
        TraceWeaver.i(23363)
        // Increment first, then build the id. With logParentId "0" the spans are "1", "2" and so
        // on. With logParentId "3" they are "3.1", "3.2" and so on.
        curLogId++
        curLogSpanId = if (logParentId == "0")
            "$curLogId"
        else
            "$logParentId.$curLogId"
        map["logSpanId"] = curLogSpanId
        map["logParentId"] = logParentId
        map["startMillis"] = "$start"
        map["endMillis"] = "$end"
        map["methodId"] = methodId
        // A null eventId, request, response or isSuccess leaves its key out of the entry instead
        // of storing null.
        eventId?.also {
            map["eventId"] = it
        }
        request?.also {
            map["requestBody"] = it
        }
        response?.also {
            map["responseBody"] = it
        }
        map["appVersion"] = AcEnvUtil.getPkgVersion(context)
        map["sdkVersion"] = AcAppHelper.getSdkVersionName()
        isSuccess?.also {
            val flag = if (it) RESULT_SUCCESS else RESULT_FAIL
            map["_result"] = flag
        }
        // The caller's own map object is stored, not a copy, so any later change the caller makes
        // to it also shows up in list.
        list.add(map)
        TraceWeaver.o(23363)
    }

    override fun toString(): String {
        TraceWeaver.i(23388)
        val s = AcJsonUtils.toJson(this)
        TraceWeaver.o(23388)
        return s
    }

    private companion object {
        private const val TERMINAL_SDK = "ACCOUNT_SDK"
        private const val RESULT_SUCCESS = "SUCCESS"
        private const val RESULT_FAIL = "FAIL"
    }
}
