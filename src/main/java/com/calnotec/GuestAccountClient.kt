/*
 * Answers every account request from a guest with a refusal. Each token, login, id and info method
 * reports the code and remark of ResponseEnum.ERROR_GUEST_MODE with no data, either as a returned
 * AcApiResponse or by calling the supplied callback on the caller's thread before the method
 * returns. isTokenExist and switchEnv just return false. The class keeps no state, so its methods
 * can be called in any order and from any thread. Each method's TraceWeaver.i call is matched by
 * an o call with the same number before it returns.
 */
package com.calnotec

import android.content.Context
import com.dalreren.perftest.trace.TraceWeaver
import com.platform.usercenter.account.ams.apis.AcCallback
import com.platform.usercenter.account.ams.apis.beans.AcAccountToken
import com.platform.usercenter.account.ams.apis.beans.AcApiResponse
import com.platform.usercenter.account.ams.bean.AcLoginParam
import com.platform.usercenter.account.ams.clients.IAcAccountClient
import com.platform.usercenter.account.ams.ipc.AcAccountInfo
import com.platform.usercenter.account.ams.ipc.ResponseEnum
import com.platform.usercenter.common.util.AcLogUtil

/**
 * 游客模式下的账号客户端，所有请求均返回 ResponseEnum.ERROR_GUEST_MODE
 */
class GuestAccountClient : IAcAccountClient {
    init {
        TraceWeaver.i(14855)
        TraceWeaver.o(14855)
    }

    /**
     * Returning false makes callers see a guest as having no token, without any lookup.
     */
    override fun isTokenExist(): Boolean {
        TraceWeaver.i(14861)
        AcLogUtil.i(TAG, "isTokenExist")
        TraceWeaver.o(14861)
        return false
    }

    /**
     * Context and isShowPage are ignored, and no page is ever shown. The callback runs
     * synchronously, so it has already run when login returns.
     */
    override fun login(context: Context, isShowPage: Boolean, callback: AcCallback<AcApiResponse<AcAccountToken>>) {
        TraceWeaver.i(14869)
        AcLogUtil.i(TAG, "login")
        callback.call(
            AcApiResponse(
                ResponseEnum.ERROR_GUEST_MODE.code,
                ResponseEnum.ERROR_GUEST_MODE.remark
            )
        )
        TraceWeaver.o(14869)
    }

    /**
     * The param is ignored. The log text is "loginWithRequest" rather than the method name, so
     * searching the logs for loginWithParam finds nothing.
     */
    override fun loginWithParam(
        context: Context,
        isShowPage: Boolean,
        param: AcLoginParam,
        callback: AcCallback<AcApiResponse<AcAccountToken>>
    ) {
        TraceWeaver.i(14875)
        AcLogUtil.i(TAG, "loginWithRequest")
        callback.call(
            AcApiResponse(
                ResponseEnum.ERROR_GUEST_MODE.code,
                ResponseEnum.ERROR_GUEST_MODE.remark
            )
        )
        TraceWeaver.o(14875)
    }

    /**
     * Unlike the callback variants, this returns the refusal directly. It does not check for the
     * main thread, so it never blocks.
     */
    override fun getAccountToken(): AcApiResponse<AcAccountToken> {
        TraceWeaver.i(14881)
        AcLogUtil.i(TAG, "getAccountToken")
        val response: AcApiResponse<AcAccountToken> = AcApiResponse(
            ResponseEnum.ERROR_GUEST_MODE.code,
            ResponseEnum.ERROR_GUEST_MODE.remark
        )
        TraceWeaver.o(14881)
        return response
    }

    override fun getAccountTokenAsync(callback: AcCallback<AcApiResponse<AcAccountToken>>) {
        TraceWeaver.i(14886)
        AcLogUtil.i(TAG, "getAccountTokenAsync")
        callback.call(
            AcApiResponse(
                ResponseEnum.ERROR_GUEST_MODE.code,
                ResponseEnum.ERROR_GUEST_MODE.remark
            )
        )
        TraceWeaver.o(14886)
    }

    override fun getSdkToken(callback: AcCallback<AcApiResponse<AcAccountToken>>) {
        TraceWeaver.i(14894)
        AcLogUtil.i(TAG, "getSdkToken")
        callback.call(
            AcApiResponse(
                ResponseEnum.ERROR_GUEST_MODE.code,
                ResponseEnum.ERROR_GUEST_MODE.remark
            )
        )
        TraceWeaver.o(14894)
    }

    override fun getH5Token(callback: AcCallback<AcApiResponse<AcAccountToken>>) {
        TraceWeaver.i(14899)
        AcLogUtil.i(TAG, "getH5Token")
        callback.call(
            AcApiResponse(
                ResponseEnum.ERROR_GUEST_MODE.code,
                ResponseEnum.ERROR_GUEST_MODE.remark
            )
        )
        TraceWeaver.o(14899)
    }

    override fun refreshToken(callback: AcCallback<AcApiResponse<AcAccountToken>>) {
        TraceWeaver.i(14906)
        AcLogUtil.i(TAG, "refreshToken")
        callback.call(
            AcApiResponse(
                ResponseEnum.ERROR_GUEST_MODE.code,
                ResponseEnum.ERROR_GUEST_MODE.remark
            )
        )
        TraceWeaver.o(14906)
    }

    override fun getAccountInfo(callback: AcCallback<AcApiResponse<AcAccountInfo>>) {
        TraceWeaver.i(14913)
        AcLogUtil.i(TAG, "getAccountInfo")
        callback.call(
            AcApiResponse(
                ResponseEnum.ERROR_GUEST_MODE.code,
                ResponseEnum.ERROR_GUEST_MODE.remark
            )
        )
        TraceWeaver.o(14913)
    }

    /**
     * The response carries no data. Callers must check the code before reading an id.
     */
    override fun getId(): AcApiResponse<String> {
        TraceWeaver.i(14918)
        AcLogUtil.i(TAG, "getId")
        val response: AcApiResponse<String> = AcApiResponse(
            ResponseEnum.ERROR_GUEST_MODE.code,
            ResponseEnum.ERROR_GUEST_MODE.remark
        )
        TraceWeaver.o(14918)
        return response
    }

    /**
     * Both arguments are ignored and nothing is logged. The false result reports that no
     * environment switch took place.
     */
    override fun switchEnv(env: Int, isLoginDataProviderAllow: Boolean?): Boolean {
        TraceWeaver.i(14924)
        TraceWeaver.o(14924)
        return false
    }

    private companion object {
        const val TAG = "AcGuestClient"
    }
}
