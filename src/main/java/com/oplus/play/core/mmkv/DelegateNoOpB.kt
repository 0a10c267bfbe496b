/*
 * Takes any value, ignores it, and only records trace entry and exit.
 */
package com.oplus.play.core.mmkv

import com.dalreren.perftest.trace.TraceWeaver

internal val DelegateNoOpB = { _: Any? ->
    TraceWeaver.i(99599)
    TraceWeaver.o(99599)
}
