/*
 * Reads and writes per-request settings kept on the object returned by getTag: trace level, retry
 * switch, connect, read and write timeouts, keep-alive state, a trace tag, a weight, connect and
 * reuse modes, and a report flag. initRequestConfig works on the builder and passes a
 * RequestAttachInfo to o, creating a default one when f returns null. When getTag yields null, or
 * the request itself is null, every setter does nothing. In that case each getter falls back to a
 * fixed default, the caller's value or null.
 */
package com.heytap.okhttp.extension.util

import com.heytap.common.bean.ConnectMode
import com.heytap.common.bean.ReUseMode
import com.heytap.common.util.intOrZero
import com.heytap.common.util.stringOrEmpty
import com.heytap.trace.TraceLevel
import com.dalreren.perftest.trace.TraceWeaver
import okhttp3.Request
import app.httpdns.request.RequestAttachInfo

internal object RequestExtUtil {

    init {
        TraceWeaver.i(26474)
        TraceWeaver.o(26474)
    }

    fun initRequestConfig(builder: Request.Builder) {
        TraceWeaver.i(26480)
        // A non-null result from f is reused as is, and only null leads to a fresh default
        // instance. Repeated calls therefore keep whatever f returned.
        val attachInfo = builder.f(RequestAttachInfo::class.java) ?: RequestAttachInfo()
        builder.o(RequestAttachInfo::class.java, attachInfo)
        TraceWeaver.o(26480)
    }

    fun getTraceLevel(request: Request): TraceLevel {
        TraceWeaver.i(26517)
        // Without an attachment the level is TraceLevel.DEFAULT.
        val traceLevel = getTag(request)?.traceLevel ?: TraceLevel.DEFAULT
        TraceWeaver.o(26517)
        return traceLevel
    }

    @JvmStatic
    fun isRetryEnabled(request: Request): Boolean {
        TraceWeaver.i(26524)
        // Retry counts as enabled when there is no attachment, so only a false isEnabled turns it
        // off.
        val enabled = getTag(request)?.isEnabled ?: true
        TraceWeaver.o(26524)
        return enabled
    }

    fun getConnectTimeout(request: Request, connectTimeMill: Int): Int {
        TraceWeaver.i(26539)
        val newConnectTimeMill = getTag(request)?.timeout.intOrZero()

        // Only a positive per-request value overrides the caller's default. For example, timeout
        // 5000 with connectTimeMill 10000 gives 5000, while 0, a negative value or no attachment
        // gives 10000.
        val timeout = if (newConnectTimeMill > 0) {
            newConnectTimeMill
        } else {
            connectTimeMill
        }
        TraceWeaver.o(26539)
        return timeout
    }

    fun getReadTimeout(request: Request, readTimeoutMill: Int): Int {
        TraceWeaver.i(26546)
        val newReadTimeMill = getTag(request)?.readTimeout.intOrZero()

        val timeout = if (newReadTimeMill > 0) {
            newReadTimeMill
        } else {
            readTimeoutMill
        }
        TraceWeaver.o(26546)
        return timeout
    }

    fun getWriteTimeout(request: Request, writeTimeoutMill: Int): Int {
        TraceWeaver.i(26548)
        val newWriteTimeMill = getTag(request)?.writeTimeout.intOrZero()

        // Same rule as the connect and read timeouts: a non-positive writeTimeout keeps
        // writeTimeoutMill.
        val timeout = if (newWriteTimeMill > 0) {
            newWriteTimeMill
        } else {
            writeTimeoutMill
        }
        TraceWeaver.o(26548)
        return timeout
    }

    fun enableKeepAlive(request: Request) {
        TraceWeaver.i(26585)
        val retryState = getTag(request)?.retryState
        // Sets the flag that isKeepAliveEnabled reads. With no attachment or no retryState nothing
        // is stored, and later reads give false.
        if (retryState != null) {
            retryState.retryStatus = true
        }
        TraceWeaver.o(26585)
    }

    fun isKeepAliveEnabled(request: Request): Boolean {
        TraceWeaver.i(26592)
        val config = getTag(request)
        val enabled = config?.retryState?.retryStatus ?: false
        TraceWeaver.o(26592)
        return enabled
    }

    fun setKeepAliveDuration(request: Request, time: Int) {
        TraceWeaver.i(26572)
        // Stored in retryState.retryTime, which getKeepAliveTime reads back; dropped when either
        // link is null.
        getTag(request)?.retryState?.retryTime = time
        TraceWeaver.o(26572)
    }

    fun getKeepAliveTime(request: Request): Int {
        TraceWeaver.i(26578)
        val time = getTag(request)?.retryState?.retryTime.intOrZero()
        TraceWeaver.o(26578)
        return time
    }

    fun setTraceTag(request: Request, tagValue: String?) {
        TraceWeaver.i(26596)
        // The tag lives in targetIp, which getTraceTag returns; a null tagValue goes through
        // stringOrEmpty before it is stored.
        getTag(request)?.targetIp = tagValue.stringOrEmpty()
        TraceWeaver.o(26596)
    }

    fun getTraceTag(request: Request): String? {
        TraceWeaver.i(26601)
        val tag = getTag(request)?.targetIp
        TraceWeaver.o(26601)
        return tag
    }

    fun setRetryTimes(
        request: Request, times: Int
    ) {
        TraceWeaver.i(26616)
        // The count goes into the attachment's weight field; nothing in this object reads it back.
        getTag(request)?.weight = times
        TraceWeaver.o(26616)
    }

    fun setConnectMode(request: Request?, connectMode: ConnectMode) {
        TraceWeaver.i(26683)
        // A null request and a request without an attachment both leave the mode unset.
        request?.run {
            getTag(this)?.connectMode = connectMode
        }
        TraceWeaver.o(26683)
    }

    fun getConnectMode(request: Request?): ConnectMode? {
        TraceWeaver.i(26691)
        val mode = request?.run {
            getTag(this)?.connectMode
        }
        TraceWeaver.o(26691)
        return mode
    }

    fun setReUseMode(request: Request?, reUseMode: ReUseMode) {
        TraceWeaver.i(26671)
        request?.run {
            getTag(this)?.reUseMode = reUseMode
        }
        TraceWeaver.o(26671)
    }

    fun getReUseMode(request: Request?): ReUseMode? {
        TraceWeaver.i(26679)
        val mode = request?.run {
            getTag(this)?.reUseMode
        }
        TraceWeaver.o(26679)
        return mode
    }

    fun setRecordEnabled(request: Request?, recorderEnabled: Boolean) {
        TraceWeaver.i(26660)
        request?.run {
            // Stored as isReportEnabled. getRecordEnabled returns null, not false, when the
            // request or its attachment is missing.
            getTag(this)?.isReportEnabled = recorderEnabled
        }
        TraceWeaver.o(26660)
    }

    fun getRecordEnabled(request: Request?): Boolean? {
        TraceWeaver.i(26666)
        val enabled = request?.run {
            getTag(this)?.isReportEnabled
        }
        TraceWeaver.o(26666)
        return enabled
    }
}
