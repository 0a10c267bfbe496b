/*
 * Takes any value, ignores it, and only records trace entry and exit.
 */
package com.oplus.play.core.mmkv

import com.dalreren.perftest.trace.TraceWeaver

internal val DelegateNoOpA = { _: Any? ->
    TraceWeaver.i(99573)
    TraceWeaver.o(99573)
}
