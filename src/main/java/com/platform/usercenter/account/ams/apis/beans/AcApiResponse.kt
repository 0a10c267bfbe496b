/*
 * Kept generic response wrapper with a status code, an optional message and an optional payload of
 * type T; success is judged by the code alone.
 */
package com.platform.usercenter.account.ams.apis.beans

import androidx.annotation.Keep
import com.dalreren.perftest.trace.TraceWeaver
import com.platform.usercenter.account.ams.ipc.ResponseEnum
import com.platform.usercenter.common.util.AcJsonUtils

@Keep
data class AcApiResponse<T>(
        val code: Int,
        val msg: String? = null,
        val data: T? = null
) {
    init {
        TraceWeaver.i(22116)
        TraceWeaver.o(22116)
    }

    val isSuccess: Boolean
        get() {
            TraceWeaver.i(22141)
            val  traceWeaver = code == ResponseEnum.SUCCESS.code
            TraceWeaver.o(22141)
            return  traceWeaver
        }

    override fun toString(): String {
        TraceWeaver.i(22147)
        // Renders the whole response, payload included, as JSON through AcJsonUtils instead of the
        // data-class format.
        val  traceWeaver = AcJsonUtils.toJson(this)
        TraceWeaver.o(22147)
        return  traceWeaver
    }

}
