package com.calnotec

import com.dalreren.perftest.trace.TraceWeaver
import com.platform.usercenter.account.ams.apis.AcCallback
import com.platform.usercenter.account.ams.apis.beans.AcApiResponse
import com.platform.usercenter.account.ams.ipc.AcAccountInfo

/**
 * Handles a profile response in a fixed order. It logs the response code through
 * LogAppender.appendAndLog under the trace id and reports the response as
 * "<apiName>_get_profile_api". Only then does it pass the response to onResult.
 */
class ProfileCallback(
    val traceId: String,
    val reporter: TraceReporter,
    val apiName: String,
    val onResult: (AcApiResponse<AcAccountInfo>) -> Unit,
) : AcCallback<AcApiResponse<AcAccountInfo>> {

    override fun call(response: AcApiResponse<AcAccountInfo>) {
        TraceWeaver.i(14839)
        StringBuilder()
            .append("requestBasicInfo response code: ")
            .append(response.code)
            .append("，traceId: ")
            .also { LogAppender.appendAndLog(it, traceId, "AcGetProfileApi") }
        reporter.report("${apiName}_get_profile_api", response)
        onResult.invoke(response)
        TraceWeaver.o(14839)
    }
}
