/*
 * Immutable value pairing a timestamp with a timeout, both defaulting to zero.
 */
package app.timeout

import com.dalreren.perftest.trace.TraceWeaver

data class TimeOutInfo(val timeStamp: Long = 0, val timeOut: Long = 0) {
    init {
        TraceWeaver.i(26130)
        TraceWeaver.o(26130)
    }
}
