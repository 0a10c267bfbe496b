/*
 * Takes no arguments, records trace entry and exit, and returns null.
 */
package com.oplus.play.core.mmkv

import com.dalreren.perftest.trace.TraceWeaver

internal val MmkvStringDefaultKey = {
    TraceWeaver.i(100643)
    TraceWeaver.o(100643)
    null
}
