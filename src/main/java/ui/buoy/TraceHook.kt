/*
 * Float tag that calls TraceWeaver.i then TraceWeaver.o with one id when constructed.
 */
package ui.buoy

import buoy.AbstractFloatTag
import com.dalreren.perftest.trace.TraceWeaver

class TraceHook : AbstractFloatTag() {
    init {
        TraceWeaver.i(89506)
        TraceWeaver.o(89506)
    }
}
