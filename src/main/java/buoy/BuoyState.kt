/*
 * Mutable holder for one floating tag: its position, the policy that decides whether it shows, the
 * controller that drives it, and its label and description text. Every accessor only adds trace
 * markers around a plain read or write.
 */
package buoy

import com.dalreren.perftest.trace.TraceWeaver

class BuoyState {
    /**
     * Stays at -1 until a position is assigned.
     */
    var position: Int = -1
        get() {
            TraceWeaver.i(89028)
            TraceWeaver.o(89028)
            return field
        }
        set(value) {
            TraceWeaver.i(89029)
            field = value
            TraceWeaver.o(89029)
        }
    var displayPolicy: BuoyDisplayPolicy? = null
        get() {
            TraceWeaver.i(89043)
            TraceWeaver.o(89043)
            return field
        }
        set(value) {
            TraceWeaver.i(89045)
            field = value
            TraceWeaver.o(89045)
        }
    var controller: BuoyController? = null
        get() {
            TraceWeaver.i(89038)
            TraceWeaver.o(89038)
            return field
        }
        set(value) {
            TraceWeaver.i(89040)
            field = value
            TraceWeaver.o(89040)
        }

    var label: String = ""
        get() {
            TraceWeaver.i(89033)
            TraceWeaver.o(89033)
            return field
        }
        set(value) {
            TraceWeaver.i(89035)
            field = value
            TraceWeaver.o(89035)
        }
    /**
     * Unlike label this is nullable, so callers must handle a missing description, even though it
     * defaults to empty.
     */
    var desc: String? = ""
        get() {
            TraceWeaver.i(89048)
            TraceWeaver.o(89048)
            return field
        }
        set(value) {
            TraceWeaver.i(89051)
            field = value
            TraceWeaver.o(89051)
        }

    init {
        TraceWeaver.i(89025)
        TraceWeaver.o(89025)
    }
}
