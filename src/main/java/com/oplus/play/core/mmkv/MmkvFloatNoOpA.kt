/*
 * Takes a Float, ignores it, and only records trace entry and exit.
 */
package com.oplus.play.core.mmkv

import com.dalreren.perftest.trace.TraceWeaver

internal val MmkvFloatNoOpA = { _: Float ->
    TraceWeaver.i(100251)
    TraceWeaver.o(100251)
}
