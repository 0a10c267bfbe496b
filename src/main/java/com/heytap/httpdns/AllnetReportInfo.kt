/*
 * Holds the outcome of one all-network DNS report, and reset returns every field to its default.
 */
package com.heytap.httpdns

import com.dalreren.perftest.trace.TraceWeaver

class AllnetReportInfo {
    var success: Boolean = false
    var fallback: Boolean = false
    var errorMsg: String? = null

    fun reset() {
        TraceWeaver.i(18500)
        success = false
        fallback = false; errorMsg = null
        TraceWeaver.o(18500)
    }
}
