/*
 * Takes no arguments, records trace entry and exit, and returns null.
 */
package com.oplus.play.core.mmkv

import com.dalreren.perftest.trace.TraceWeaver

internal val DelegateDefaultKeyObject = {
    TraceWeaver.i(99552)
    TraceWeaver.o(99552)
    null
}
