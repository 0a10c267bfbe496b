/*
 * Takes no arguments, records trace entry and exit, and returns null.
 */
package com.oplus.play.core.mmkv

import com.dalreren.perftest.trace.TraceWeaver

internal val MmkvFloatDefaultKey = {
    TraceWeaver.i(100219)
    TraceWeaver.o(100219)
    null
}
