/*
 * Builds an auth result from locally cached data only. A cached AuthResponse stored under the
 * AuthLocal entry for the given appId is returned as SUCCESS, and a missing cache yields
 * ERROR_NOT_AUTH with its remark and no data.
 */
package com.calnotec

import android.content.Context
import com.dalreren.perftest.trace.TraceWeaver
import com.platform.usercenter.account.ams.apis.beans.AcApiResponse
import com.platform.usercenter.account.ams.ipc.AuthResponse
import com.platform.usercenter.account.ams.ipc.ResponseEnum
import com.platform.usercenter.common.util.AcLogUtil
import com.platform.usercenter.common.util.AcRequestHelper

class AuthApi {

    fun getLocalAuthResponse(context: Context, appId: String): AcApiResponse<AuthResponse> {
        TraceWeaver.i(13621)

        val authCache = AcRequestHelper.loadCacheDefault(context, "AuthLocal", appId, AuthResponse::class.java, false,
            16)
        // This is logged as true when nothing is cached, which means the caller gets the
        // not-authorized response.
        val localFlag = authCache == null
        AcLogUtil.i("AcAuthApi", "getLocalAuthResponse cache is null ? $localFlag")

        val result: AcApiResponse<AuthResponse> = if (authCache != null) {
            AcApiResponse(ResponseEnum.SUCCESS.code, data = authCache)
        } else {
            AcApiResponse(
                ResponseEnum.ERROR_NOT_AUTH.code,
                ResponseEnum.ERROR_NOT_AUTH.remark
            )
        }
        TraceWeaver.o(13621)
        return result
    }

    companion object {
        @JvmField
        var legacyResponse: FeqController? = null
    }
}
