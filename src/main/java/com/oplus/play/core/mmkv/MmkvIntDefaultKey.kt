/*
 * Takes no arguments, records trace entry and exit, and returns null.
 */
package com.oplus.play.core.mmkv

import com.dalreren.perftest.trace.TraceWeaver

internal val MmkvIntDefaultKey = {
    TraceWeaver.i(100398)
    TraceWeaver.o(100398)
    null
}
