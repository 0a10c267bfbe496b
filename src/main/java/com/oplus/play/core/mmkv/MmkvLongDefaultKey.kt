/*
 * Takes no arguments, records trace entry and exit, and returns null.
 */
package com.oplus.play.core.mmkv

import com.dalreren.perftest.trace.TraceWeaver

internal val MmkvLongDefaultKey = {
    TraceWeaver.i(100564)
    TraceWeaver.o(100564)
    null
}
