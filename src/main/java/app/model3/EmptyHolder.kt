/*
 * Holds no state; construction only emits a paired trace enter and exit marker.
 */
package app.model3

import com.dalreren.perftest.trace.TraceWeaver

class EmptyHolder {

    init {
        TraceWeaver.i(86446)
        TraceWeaver.o(86446)
    }
}
