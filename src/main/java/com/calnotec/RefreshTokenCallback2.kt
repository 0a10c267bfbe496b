/*
 * Receives a refresh-token response only to log its code and whether its data is null; it has no
 * other effect.
 */
package com.calnotec

import com.dalreren.perftest.trace.TraceWeaver
import com.platform.usercenter.account.ams.apis.AcCallback
import com.platform.usercenter.account.ams.apis.beans.AcApiResponse
import com.platform.usercenter.common.util.AcLogUtil

class RefreshTokenCallback2 : AcCallback<AcApiResponse<*>> {
    override fun call(response: AcApiResponse<*>) {
        TraceWeaver.i(13587)
        AcLogUtil.i("AcRefreshTokenApi", "refreshOldToken response code: ${response.code}, data is null? ${response.data == null}")
        TraceWeaver.o(13587)
    }
}
