/*
 * Fetches the signed-in user's profile through AccountAgent and reports it to an AcCallback as an
 * AcAccountInfo. UserInfoRequest is a function type, so callers invoke it directly with a
 * callback. It first checks login state and answers ERROR_NOT_AUTH at once when signed out.
 * Otherwise it starts getSignInAccount with a private AccountInfoCallback that carries the same
 * traceId and callback. That callback only logs on start and loading, and onReqFinish maps the
 * returned SignInAccount to one of three responses, so every path ends in a single callback call.
 */
package com.calnotec

import com.heytap.usercenter.accountsdk.AccountAgent
import com.heytap.usercenter.accountsdk.http.AccountNameTask
import com.heytap.usercenter.accountsdk.model.BasicUserInfo
import com.heytap.usercenter.accountsdk.model.SignInAccount
import com.dalreren.perftest.trace.TraceWeaver
import com.platform.usercenter.account.ams.apis.AcCallback
import com.platform.usercenter.account.ams.apis.beans.AcApiResponse
import com.platform.usercenter.account.ams.ipc.AcAccountInfo
import com.platform.usercenter.account.ams.ipc.ResponseEnum
import com.platform.usercenter.common.util.AcLogUtil

class UserInfoRequest(
    val client: CipherSpec,
    private val traceId: String
) : (AcCallback<Any>) -> Unit {
    init {
        TraceWeaver.i(15829)
        TraceWeaver.o(15829)
    }

    override fun invoke(callback: AcCallback<Any>) {
        TraceWeaver.i(15832)
        val isLogin = AccountAgent.isLogin(client.context, "")
        LogAppender.appendAndLog(
            StringBuilder("realGetAccountInfo, isLogin? $isLogin，traceId: "),
            traceId,
            "AcOldAccountClient"
        )
        // The early return keeps the SDK from being queried while signed out. TraceWeaver.o is
        // called before returning so the i/o pair for 15832 stays balanced on this path too.
        if (!isLogin) {
            val re = ResponseEnum.ERROR_NOT_AUTH
            callback.call(AcApiResponse(re.code, re.remark))
            TraceWeaver.o(15832)
            return
        }
        // invoke does not produce the answer itself. The response reaches the caller later, from
        // AccountInfoCallback.onReqFinish.
        AccountAgent.getSignInAccount(
            client.context,
            "",
            AccountInfoCallback(traceId, callback))
        TraceWeaver.o(15832)
    }

    /**
     * Bridges the SDK's request callbacks for getSignInAccount back to the caller's AcCallback,
     * adding traceId to every log line.
     */
    private class AccountInfoCallback(
        private val traceId: String,
        private val callback: AcCallback<Any>
    ) : AccountNameTask.onReqAccountCallback {

        init {
            TraceWeaver.i(15788)
            TraceWeaver.o(15788)
        }

        override fun onReqStart() {
            TraceWeaver.i(15791)
            LogAppender.appendAndLog(
                StringBuilder("realGetAccountInfo start..traceId: "),
                traceId,
                "AcOldAccountClient"
            )
            TraceWeaver.o(15791)
        }

        override fun onReqLoading() {
            TraceWeaver.i(15795)
            LogAppender.appendAndLog(
                StringBuilder("realGetAccountInfo loading..traceId: "),
                traceId,
                "AcOldAccountClient"
            )
            TraceWeaver.o(15795)
        }

        override fun onReqFinish(transformResult: Any?) {
            TraceWeaver.i(15798)
            // A null result is allowed by the cast, but a value of any other type throws
            // ClassCastException before a response is sent.
            val signInAccount: SignInAccount? = transformResult as SignInAccount?
            AcLogUtil.s(
                "AcOldAccountClient",
                "request realGetAccountInfo finish, data: $signInAccount，traceId: $traceId"
            )
            LogAppender.appendAndLog(
                StringBuilder("request realGetAccountInfo finish, data is null? ${signInAccount == null}，traceId: "),
                traceId,
                "AcOldAccountClient"
            )
            // The order matters: the null check must come first, because the isLogin check below
            // dereferences signInAccount.
            if (null == signInAccount) {
                val re = ResponseEnum.REMOTE_DATA_NULL
                callback.call(AcApiResponse(re.code, re.remark, null))
            } else if (!signInAccount.isLogin) {
                val code = ErrorCodeMapper.mapErrorCode(signInAccount.resultCode)
                val msg = signInAccount.resultMsg ?: ""
                AcLogUtil.e(
                    "AcOldAccountClient",
                    "request realGetAccountInfo fail, code: $code, msg: $msg，traceId: $traceId"
                )
                callback.call(AcApiResponse(code, msg, null))
            } else {
                LogAppender.appendAndLog(
                    StringBuilder("realGetAccountInfo success，traceId: "),
                    traceId,
                    "AcOldAccountClient"
                )
                // userInfo can be null even on success. In that case the four strings default to
                // "" and the nullable setters below receive null.
                val basicUserInfo: BasicUserInfo? = signInAccount.userInfo
                val avatarUrl = basicUserInfo?.avatarUrl ?: ""
                val userName = basicUserInfo?.userName ?: ""
                val accountName = basicUserInfo?.accountName ?: ""
                val ssoId = basicUserInfo?.ssoid ?: ""
                val acAccountInfo = AcAccountInfo(avatarUrl, userName, accountName, ssoId)
                acAccountInfo.setSex(basicUserInfo?.gender)
                acAccountInfo.setClassifyByAge(basicUserInfo?.classifyByAge)
                acAccountInfo.setStatus(basicUserInfo?.status)
                acAccountInfo.setMaskedMobile(basicUserInfo?.boundPhone)
                acAccountInfo.setMaskedEmail(basicUserInfo?.boundEmail)
                acAccountInfo.setCountry(basicUserInfo?.country)
                // This is true only when userInfo exists and userNameNeedModify is false. A null
                // userInfo therefore yields false, not true.
                acAccountInfo.setNameHasModified(
                    basicUserInfo != null && !basicUserInfo.userNameNeedModify
                )
                acAccountInfo.setRegisterTime(basicUserInfo?.registerTime)
                // Unlike the failure paths, success passes the enum's remark as the message along
                // with the account info.
                val re = ResponseEnum.SUCCESS
                callback.call(AcApiResponse(re.code, re.remark, acAccountInfo))
            }
            TraceWeaver.o(15798)
        }
    }
}
