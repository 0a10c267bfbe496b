package com.oplus.nearx.track.internal.common.content

import com.dalreren.perftest.trace.TraceWeaver

/**
 * Runs the block only when debug or test mode is on; otherwise it is skipped.
 */
internal inline fun runIfEnabled(block: () -> Unit) {
    TraceWeaver.i(38053)
    with(GlobalConfigHelper) {
        if (isDebugEnabled() || isTestEnabled()) {
            block()
        }
    }
    TraceWeaver.o(38053)
}

/** The same gate, as the balance upload names it. */
internal inline fun logIfEnable(block: () -> Unit) = runIfEnabled(block)
