/*
 * Retrofit service with a single POST to the relative path api/token/refresh. It takes
 * caller-supplied headers and a RefreshTokenRequest body and returns an unexecuted Call of
 * CoreResponse<AcRefreshTokenResponse>.
 */
package com.calnotec

import com.platform.account.net.netrequest.annotation.NoDynamicHost
import com.platform.account.net.netrequest.uc.CoreResponse
import com.platform.usercenter.account.ams.apis.beans.AcRefreshTokenResponse
import com.platform.usercenter.account.ams.apis.beans.RefreshTokenRequest
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

interface TokenRefreshApi {
    /**
     * 刷新token
     */
    @NoDynamicHost
    @POST("api/token/refresh")
    fun refreshToken(@HeaderMap headMap: Map<String, String>, @Body body: RefreshTokenRequest)
            : Call<CoreResponse<AcRefreshTokenResponse>>
}
