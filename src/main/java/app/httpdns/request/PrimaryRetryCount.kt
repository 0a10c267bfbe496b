/*
 * Wraps one mutable retry count, given at construction, so a holder such as RequestAttachInfo can
 * keep a fixed reference while the count changes.
 */
package app.httpdns.request

import com.dalreren.perftest.trace.TraceWeaver

class PrimaryRetryCount(retryTime: Int) {

    init {
        TraceWeaver.i(18951)
    }

    var retryTime: Int = retryTime
        get() {
            TraceWeaver.i(18959)
            val value = field
            TraceWeaver.o(18959)
            return value
        }
        set(value) {
            TraceWeaver.i(18964)
            field = value
            TraceWeaver.o(18964)
        }

    init {
        TraceWeaver.o(18951)
    }
}
