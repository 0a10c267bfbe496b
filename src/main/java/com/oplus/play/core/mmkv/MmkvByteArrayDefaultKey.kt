/*
 * Takes no arguments, records trace entry and exit, and returns null.
 */
package com.oplus.play.core.mmkv

import com.dalreren.perftest.trace.TraceWeaver

internal val MmkvByteArrayDefaultKey = {
    TraceWeaver.i(100000)
    TraceWeaver.o(100000)
    null
}
