/*
 * Takes an Int, ignores it, and only records trace entry and exit.
 */
package com.oplus.play.core.mmkv

import com.dalreren.perftest.trace.TraceWeaver

internal val MmkvIntNoOpA = { _: Int ->
    TraceWeaver.i(100429)
    TraceWeaver.o(100429)
}
