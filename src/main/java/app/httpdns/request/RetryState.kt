/*
 * Pairs a mutable retry count with a mutable retry-status flag that defaults to false.
 * RequestAttachInfo creates one with count 0 and keeps it as a fixed reference, so both values
 * change only through these traced setters.
 */
package app.httpdns.request

import com.dalreren.perftest.trace.TraceWeaver

class RetryState(retryTime: Int, isRetryStatus: Boolean = false) {

    init {
        TraceWeaver.i(18993)
    }

    var retryTime: Int = retryTime
        get() {
            TraceWeaver.i(18999)
            val value = field
            TraceWeaver.o(18999)
            return value
        }
        set(value) {
            TraceWeaver.i(19004)
            field = value
            TraceWeaver.o(19004)
        }

    var isRetryStatus: Boolean = isRetryStatus
        get() {
            TraceWeaver.i(19010)
            val value = field
            TraceWeaver.o(19010)
            return value
        }
        set(value) {
            TraceWeaver.i(19015)
            field = value
            TraceWeaver.o(19015)
        }

    init {
        TraceWeaver.o(18993)
    }
}
