/*
 * Holds one private retry-status boolean, which is set only through the constructor.
 */
package app.httpdns.request

import com.dalreren.perftest.trace.TraceWeaver

class RetryFlag(
    isRetryStatus: Boolean = false
) {

    init {
        TraceWeaver.i(19067)
    }

    private var flag: Boolean = isRetryStatus

    init {
        TraceWeaver.o(19067)
    }
}
