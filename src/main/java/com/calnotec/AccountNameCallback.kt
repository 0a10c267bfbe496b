/*
 * Turns the result of an account-SDK request into an AcApiResponse and delivers it through the
 * supplied AcCallback. The SDK drives it through onReqStart, onReqLoading and onReqFinish. The
 * first two only log progress, tagged with requestName and traceId. onReqFinish first
 * re-initialises AccountAgentClient from the client's sdkConfig when one is present. It then
 * reports one of three outcomes (no data, failure, token) with exactly one callback call.
 */
package com.calnotec

import com.heytap.usercenter.accountsdk.AccountAgentClient
import com.heytap.usercenter.accountsdk.http.AccountNameTask
import com.heytap.usercenter.accountsdk.model.SignInAccount
import com.dalreren.perftest.trace.TraceWeaver
import com.platform.usercenter.account.ams.apis.AcCallback
import com.platform.usercenter.account.ams.apis.beans.AcAccountToken
import com.platform.usercenter.account.ams.apis.beans.AcApiResponse
import com.platform.usercenter.account.ams.ipc.ResponseEnum
import com.platform.usercenter.common.util.AcLogUtil

class AccountNameCallback(
    private val requestName: String,
    private val traceId: String,
    private val client: CipherSpec,
    private val callback: AcCallback<Any?>
) : AccountNameTask.onReqAccountCallback {

    init {
        TraceWeaver.i(15748)
        TraceWeaver.o(15748)
    }

    override fun onReqStart() {
        TraceWeaver.i(15754)
        LogAppender.appendAndLog(
            StringBuilder("request $requestName start..traceId: "),
            traceId,
            "AcOldAccountClient"
        )
        TraceWeaver.o(15754)
    }

    override fun onReqLoading() {
        TraceWeaver.i(15758)
        LogAppender.appendAndLog(
            StringBuilder("request $requestName loading..traceId: "),
            traceId,
            "AcOldAccountClient"
        )
        TraceWeaver.o(15758)
    }

    override fun onReqFinish(transformResult: Any?) {
        TraceWeaver.i(15763)
        // The cast accepts a null result, but any non-null value that is not a SignInAccount
        // throws ClassCastException here, before the callback is reached.
        val data = transformResult as SignInAccount?
        client.sdkConfig?.let {
            AccountAgentClient.get().init(it)
        }
        AcLogUtil.s("AcOldAccountClient", "request $requestName finish, data: $data，traceId: $traceId")
        LogAppender.appendAndLog(
            StringBuilder("request $requestName finish, data is null? ${data == null}，traceId: "),
            traceId,
            "AcOldAccountClient"
        )
        // A null result maps to REMOTE_DATA_NULL with its remark and no payload.
        if (data == null) {
            val re = ResponseEnum.REMOTE_DATA_NULL
            callback.call(AcApiResponse(re.code, re.remark, null))
        } else {
            val token = data.token
            // Missing fields become empty strings, so AcAccountToken never receives null for them;
            // for example, userInfo == null gives userId "" and country "".
            val ssoId = data.deviceId ?: ""
            val userId = data.userInfo?.ssoid ?: ""
            val country = data.userInfo?.country ?: ""
            // A null token marks failure. The SDK resultCode is translated by ErrorCodeMapper, and
            // resultMsg (or "" when it is null) is forwarded as the message.
            if (null == token) {
                val code = ErrorCodeMapper.mapErrorCode(data.resultCode)
                val msg = data.resultMsg ?: ""
                AcLogUtil.e(
                    "AcOldAccountClient",
                    "request $requestName fail, code: $code, msg: $msg，traceId: $traceId"
                )
                callback.call(AcApiResponse(code, msg, null))
            } else {
                LogAppender.appendAndLog(
                    StringBuilder("request $requestName success，traceId: "),
                    traceId,
                    "AcOldAccountClient"
                )
                // Success carries no message, and the fourth and sixth AcAccountToken arguments
                // stay null.
                callback.call(
                    AcApiResponse(
                        ResponseEnum.SUCCESS.code,
                        null,
                        AcAccountToken(token, ssoId, userId, null, country, null)
                    )
                )
            }
        }
        TraceWeaver.o(15763)
    }
}
