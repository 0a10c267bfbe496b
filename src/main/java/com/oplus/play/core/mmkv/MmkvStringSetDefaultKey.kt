/*
 * Takes no arguments, records trace entry and exit, and returns null.
 */
package com.oplus.play.core.mmkv

import com.dalreren.perftest.trace.TraceWeaver

internal val MmkvStringSetDefaultKey = {
    TraceWeaver.i(100723)
    TraceWeaver.o(100723)
    null
}
