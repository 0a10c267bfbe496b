/*
 * Refreshes the tokens in a cached auth record over the network and reports the result through a
 * callback. refreshToken first makes sure the cache has an id, parsing the id token and saving the
 * cache if needed. If there is still no id, it fails with PARSE_ID_ERROR before any request is
 * built. Otherwise it builds a RefreshTokenRequest, records a request trace node, and sends the
 * Retrofit call through ApiClientProvider. The response handler clears stored login on an expired
 * account and records a response trace node. It then returns either the old or a rebuilt
 * AuthResponse, or forwards the error and records a network-error trace.
 */
package com.calnotec

import android.content.Context
import com.platform.usercenter.account.ams.apis.beans.AcApiResponse
import com.platform.usercenter.account.ams.apis.beans.AcRefreshTokenResponse
import com.platform.usercenter.account.ams.apis.beans.RefreshTokenRequest
import com.platform.usercenter.account.ams.ipc.AuthResponse
import com.platform.usercenter.account.ams.ipc.ResponseEnum
import com.platform.usercenter.account.ams.trace.AcChainManager
import com.platform.usercenter.account.ams.trace.AcTraceHelper
import com.platform.usercenter.common.util.AcAppHelper
import com.platform.usercenter.common.util.AcEnvUtil
import com.platform.usercenter.common.util.AcLogUtil
import com.platform.usercenter.common.util.AcRequestHelper
import com.platform.usercenter.tools.json.JsonUtil
import retrofit2.Call

class RefreshTokenApi {

    fun refreshToken(
        context: Context,
        authCache: AuthResponse,
        appId: String,
        appKey: String,
        traceId: String,
        callback: (AcApiResponse<AuthResponse>) -> Unit
    ) {
        // sTime is taken before the env collection and id parsing, so the first chain node spans
        // this local preparation and not only the call setup.
        val sTime = System.currentTimeMillis()
        val envInfo = AcEnvUtil.getEnvInfo(context, appId, appKey, authCache.pkgSign, authCache.deviceId)
        // The id token is parsed only when the id is missing, and the cache is saved for appId
        // only when parseIdToken returns true.
        if (authCache.id.isNullOrEmpty() && AcRequestHelper.parseIdToken(authCache)) {
            AcRequestHelper.saveAuth(context, authCache, appId)
        }
        // This second check catches a failed or empty parse: the callback gets PARSE_ID_ERROR and
        // no request is sent.
        if (authCache.id.isNullOrEmpty()) {
            AcLogUtil.e(TAG, "refreshToken error: parse id error!" + "traceId: $traceId")
            callback.invoke(AcApiResponse(ResponseEnum.PARSE_ID_ERROR.code, ResponseEnum.PARSE_ID_ERROR.remark))
            return
        }
        val id = authCache.id
        val accessToken = authCache.accessToken
        val refreshToken = authCache.refreshToken
        val duid = AcOpenIdHelper.getInstance(context).duid
        val request = RefreshTokenRequest(appKey, id, envInfo, accessToken, refreshToken, duid)
        //chain node 1
        val trace = AcTraceHelper.mapOfNetRequest(appId, appKey, authCache.host)
        val eTime = System.currentTimeMillis()
        // Tokens are masked before tracing, so a 40-character access token appears as "***(40)"
        // and a null one as an empty string.
        AcChainManager.addChainNode(traceId, context, trace, sTime, eTime, "AcRefreshTokenApi_request", null,
            mapOf("i" to id, "at" to maskToken(request.accessToken), "rt" to maskToken(request.refreshToken)).toString(), null)

        val refreshTokenApi: TokenRefreshApi = ApiClientProvider.getInstance(context)
            .getRetrofitApi(authCache.host, TokenRefreshApi::class.java)
        val call: Call<AcRefreshTokenResponse> = refreshTokenApi.refreshToken(
            mapOf("X-BIZ-PACKAGE" to AcEnvUtil.getPkgName(context),
            "X-BIZ-VERSION" to AcEnvUtil.getPkgVersion(context),
            "X-BIZ-APPKEY" to appKey,
            "X-SDK-VERSION" to AcAppHelper.getSdkVersionName(),
            "X-SDK-TYPE" to "ID_SDK",
            "X-ID-SDK-VERSION" to "10400"), request
        )

        AcLogUtil.s(TAG, "refresh token by $request, sign: ${request.sign}, traceId: $traceId")
        // The account-state check runs first in the handler, so an expired account's stored login
        // is cleared even though that error is then forwarded to the caller.
        ApiClientProvider.getInstance(context).handleRetrofitCall(call, traceId) { refreshTokenResponse: AcApiResponse<AcRefreshTokenResponse> ->
            judgeAccountState(context, refreshTokenResponse)
            AcLogUtil.s(TAG, "refresh token response ${JsonUtil.toJson(refreshTokenResponse)}")
            AcLogUtil.i(TAG, "refresh token response, code ${refreshTokenResponse.code}, data is null? ${refreshTokenResponse.data == null}")
            //chain node 2
            AcChainManager.addChainNode(traceId, context, AcTraceHelper.mapOfBizResponse(appId, appKey, refreshTokenResponse.code, refreshTokenResponse.msg),
                System.currentTimeMillis(), System.currentTimeMillis(), "AcRefreshTokenApi_response", null, null,
                AcTraceHelper.mapOfRefreshResponse(refreshTokenResponse.data).toString())

            // Success needs both isSuccess and non-null data; a successful code with no data takes
            // the error branch.
            if (refreshTokenResponse.isSuccess && refreshTokenResponse.data != null) {
                val refreshTokenDTO = refreshTokenResponse.data
                AcLogUtil.i(TAG, StringBuilderFactory.newBuilder("refresh token success, v3TokenResp is null? ").append(refreshTokenDTO!!.v3TokenResp == null).toString())
                var resultResp: AuthResponse? = authCache
                // A null v3TokenResp leaves resultResp as the unchanged authCache, which is
                // returned as the refreshed data.
                if (refreshTokenDTO.v3TokenResp == null) {
                    AcLogUtil.i(TAG, "Refresh token finish: Tokens are not expired! traceId: $traceId")
                } else {
                    val dto = refreshTokenDTO.v3TokenResp
                    // Tokens, expiries and refresh-advance values come from the server, while
                    // pkgSign, deviceId and host stay from the cache. The id token falls back to
                    // the cached one when the server sends none.
                    resultResp = AuthResponse(
                        dto!!.idToken?: authCache.idToken,
                        dto.accessToken,
                        dto.refreshToken,
                        authCache.pkgSign,
                        authCache.deviceId,
                        authCache.host,
                        dto.accessTokenExp,
                        dto.refreshTokenExp,
                        dto.accessTokenRfAdv,
                        dto.refreshTokenRfAdv).apply {
                            // These fields are not constructor parameters, so they are copied from
                            // the cache after construction to keep the identity of the new record.
                            id = authCache.id
                            brand = authCache.brand
                            country = authCache.country
                            idc = authCache.idc
                    }
                }
                // The code passed back is always SUCCESS here, whatever code the server returned.
                callback.invoke(AcApiResponse(ResponseEnum.SUCCESS.code, data = resultResp))
            } else {
                AcLogUtil.e(TAG, "refresh token error")
                // The caller gets only the server's code and msg with no data, and it is called
                // before the error trace is recorded.
                callback.invoke(
                    AcApiResponse(
                        refreshTokenResponse.code,
                        refreshTokenResponse.msg
                    )
                )
                // The trace carries masked tokens, the request's own timestamp, and the msg, or
                // "none" when msg is null.
                val basicInfo = AcEnvUtil.getBasicInfo(context)
                AcTraceHelper.networkErrorTrace(appId, appKey, "refreshApi", JsonUtil.toJson(
                    TokenSnapshot(
                        maskToken(authCache.accessToken),
                        maskToken(authCache.refreshToken),
                        authCache.pkgSign,
                        authCache.deviceId
                    )
                ), authCache.host, basicInfo.pkgName,
                    basicInfo.pkgVersion, request.timestamp,
                    refreshTokenResponse.code, refreshTokenResponse.msg?: "none", traceId)
            }
        }
    }

    companion object {
        /**
         * RefreshTokenCallback imports this tag, so both classes log under the same name.
         */
        internal const val TAG = "AcRefreshTokenApi"

        @Deprecated("")
        @JvmField
        var feqController: FeqController? = null

        // Describes a token for traces by its length only, so the token value itself is not recorded.
        private fun maskToken(token: String?): String {
            return if (token.isNullOrEmpty()) "" else "***(${token.length})"
        }

        // Clears the stored login info when the server reports the account as expired.
        private fun judgeAccountState(context: Context, response: AcApiResponse<*>) {
            if (response.code == ResponseEnum.NET_ACCOUNT_EXPIRED.code) {
                AcRequestHelper.clearAll(context)
                AcLogUtil.d(TAG, "accountStateHandle NET_ACCOUNT_EXPIRED")
            }
        }
    }


}
