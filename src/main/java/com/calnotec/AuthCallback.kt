/*
 * Post-processes an auth response before handing it to onResult. call remaps the code through
 * GetGamePageErrorEvent.mapCode, logs it and records a trace node, then checks and saves any
 * returned AuthResponse. It then runs code-specific side effects, stores the response in cache
 * under apiName plus "_auth_api", and finally invokes onResult. A failed id-token parse restarts
 * this path with a PARSE_ID_ERROR response.
 */
package com.calnotec

import android.content.Context
import com.dalreren.perftest.trace.TraceWeaver
import com.platform.usercenter.account.ams.apis.AcCallback
import com.platform.usercenter.account.ams.apis.beans.AcApiResponse
import com.platform.usercenter.account.ams.ipc.AuthResponse
import com.platform.usercenter.account.ams.ipc.ResponseEnum
import com.platform.usercenter.account.ams.trace.AcChainManager
import com.platform.usercenter.account.ams.trace.AcTraceHelper
import com.platform.usercenter.common.util.AcEnvUtil
import com.platform.usercenter.common.util.AcJsonUtils
import com.platform.usercenter.common.util.AcLogUtil
import com.platform.usercenter.common.util.AcRequestHelper

/**
 * @param apiName 调用鉴权的具体的api接口
 * @param cache 缓存
 * @param onResult 回调
 */
class AuthCallback(
    val traceId: String,
    val context: Context,
    val apiName: String,
    val appId: String,
    val cache: FeqController,
    val onResult: (response: AcApiResponse<AuthResponse>) -> Unit
) : AcCallback<AcApiResponse<AuthResponse>> {

    override fun call(response: AcApiResponse<AuthResponse>) {
        TraceWeaver.i(13695)
        var res = response
        // This is the startTime of the trace node; endTime is taken at the call itself, so the
        // node spans the mapping and logging in between.
        val time = System.currentTimeMillis()
        val finalCode = GetGamePageErrorEvent.mapCode(response.code)
        if (finalCode != response.code) {
            // A new response is built only when the code changes; msg and data are carried over
            // unchanged.
            res = AcApiResponse(finalCode, response.msg, response.data)
        }

        AcLogUtil.i("AcAuthApi", "auth finish. response: ${res.code}, data is null? ${res.data == null}，traceId: $traceId")
        AcLogUtil.s("AcAuthApi", "auth finish, response ${AcJsonUtils.toJson(res)}")

        // 记录响应结果
        AcChainManager.addChainNode(
            traceId, context, AcTraceHelper.mapOfBizResponse(apiName, appId, res.code, res.msg),
            startTime = time, endTime = System.currentTimeMillis(),
            event = "AcAuthApi_response", desc = null,
            error = null, value = AcTraceHelper.mapOfAuthResponse(res.data).toString()
        )

        val authResp = res.data
        if (authResp != null) {
            val isParseOk = AcRequestHelper.parseIdToken(authResp)
            if (!isParseOk) {
                AcLogUtil.e("AcAuthApi", "it parse error!")
                // The nested call carries the error response through caching and onResult, so this
                // frame returns right away to keep onResult from firing twice.
                call(
                    AcApiResponse(
                        ResponseEnum.PARSE_ID_ERROR.code,
                        ResponseEnum.PARSE_ID_ERROR.remark
                    )
                )
                TraceWeaver.o(13695)
                return
            } else {
                // The response is saved only after the id token parsed. Saving happens before the
                // code switch below, so on NET_AUTH_EXPIRED clearAll runs after this save.
                AcRequestHelper.saveAuth(context, authResp, apiName)
            }
        }

        when (finalCode) {
            ResponseEnum.REMOTE_SERVICE_DEAD.code -> {
                val pkgName = AcEnvUtil.getPkgName(context)
                val pkgVersion = AcEnvUtil.getPkgVersion(context)
                AcTraceHelper.binderDepthTrace(
                    apiName,
                    appId,
                    pkgName,
                    pkgVersion,
                    System.currentTimeMillis(),
                    finalCode,
                    response.msg ?: "",
                    traceId
                )
            }
            ResponseEnum.NET_AUTH_EXPIRED.code -> {
                AcRequestHelper.clearAll(context)
            }
        }

        // For example, apiName "login" stores under "login_auth_api". The stored value is the
        // remapped response, the same object later passed to onResult.
        cache.put(apiName + "_auth_api", res)

        onResult.invoke(res)

        TraceWeaver.o(13695)
    }
}
