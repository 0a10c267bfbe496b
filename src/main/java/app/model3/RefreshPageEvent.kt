/*
 * Keeps an optional string privately; construction only emits a paired trace enter and exit
 * marker.
 */
package app.model3

import com.dalreren.perftest.trace.TraceWeaver

class RefreshPageEvent(private var value: String?) {
    init {
        TraceWeaver.i(86453)
        TraceWeaver.o(86453)
    }
}
