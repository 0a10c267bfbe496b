/*
 * Takes a Float, ignores it, and only records trace entry and exit.
 */
package com.oplus.play.core.mmkv

import com.dalreren.perftest.trace.TraceWeaver

internal val MmkvFloatNoOpB = { _: Float ->
    TraceWeaver.i(100283)
    TraceWeaver.o(100283)
}
