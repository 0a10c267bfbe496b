/*
 * Wraps one mutable retry count in the same shape as PrimaryRetryCount; RequestAttachInfo holds
 * one as retryTimes, starting at 0, alongside its retryCount.
 */
package app.httpdns.request

import com.dalreren.perftest.trace.TraceWeaver

class SecondaryRetryCount(retryTime: Int) {

    init {
        TraceWeaver.i(18976)
    }

    var retryTime: Int = retryTime
        get() {
            TraceWeaver.i(18980)
            val value = field
            TraceWeaver.o(18980)
            return value
        }
        set(value) {
            TraceWeaver.i(18985)
            field = value
            TraceWeaver.o(18985)
        }

    init {
        TraceWeaver.o(18976)
    }
}
