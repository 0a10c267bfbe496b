/*
 * Takes no arguments, records trace entry and exit, and returns null.
 */
package com.oplus.play.core.mmkv

import com.dalreren.perftest.trace.TraceWeaver

internal val MmkvDoubleDefaultKey = {
    TraceWeaver.i(100105)
    TraceWeaver.o(100105)
    null
}
