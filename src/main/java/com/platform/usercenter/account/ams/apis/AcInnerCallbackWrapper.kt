/*
 * Data class pairing a trace id with the callback meant for it.
 */
package com.platform.usercenter.account.ams.apis

import com.dalreren.perftest.trace.TraceWeaver

data class AcInnerCallbackWrapper(
        val traceId: String,
        val callback: AcCallback<Any>
) {
    init {
        TraceWeaver.i(21947)
        TraceWeaver.o(21947)
    }
}
