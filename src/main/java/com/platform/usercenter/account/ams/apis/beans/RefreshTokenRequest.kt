/*
 * Declares the request body for refreshing a token, with fields for identity, environment, the
 * access and refresh tokens and an optional duid.
 */
package com.platform.usercenter.account.ams.apis.beans

import androidx.annotation.Keep
import com.dalreren.perftest.trace.TraceWeaver
import com.platform.usercenter.common.bean.AcBaseRequestBean

/**
 * 刷新token请求
 */
@Keep
data class RefreshTokenRequest(
        val bizk: String,
        val ssoid: String,
        val envInfo: String,
        val accessToken: String,
        val refreshToken: String,
        val duid: String?
) : AcBaseRequestBean() {
    init {
        TraceWeaver.i(22580)
        // The primary-constructor properties are assigned before this init block runs, so
        // signMethod sees every field.
        signMethod()
        TraceWeaver.o(22580)
    }
}
