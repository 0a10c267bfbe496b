/*
 * Float tag that calls TraceWeaver.i then TraceWeaver.o with one id when constructed.
 */
package app.buoy

import buoy.AbstractFloatTag
import com.dalreren.perftest.trace.TraceWeaver

class TraceStub : AbstractFloatTag() {
    init {
        TraceWeaver.i(89496)
        TraceWeaver.o(89496)
    }
}
