/*
 * Kept data class holding an account's access token, device and ssoid identifiers, plus optional
 * brand, country and idc fields.
 */
package com.platform.usercenter.account.ams.apis.beans

import androidx.annotation.Keep
import com.dalreren.perftest.trace.TraceWeaver

/**
 * @name 账户令牌
 * @param accessToken 访问令牌
 * @param deviceId 设备id
 * @param ssoid SSOid
 */
@Keep
data class AcAccountToken constructor(
        val accessToken: String,
        val deviceId: String,
        val ssoid: String,
        val brand: String?,
        val country: String?,
        val idc: String?
){
    init {
        TraceWeaver.i(22017)
        TraceWeaver.o(22017)
    }

    /**
     * Lists every constructor property by name, in the data-class default format.
     */
    override fun toString(): String {
        TraceWeaver.i(22069)
        val traceWeaver = "AcAccountToken(accessToken=$accessToken, deviceId=$deviceId, ssoid=$ssoid, brand=$brand, country=$country, idc=$idc)"
        TraceWeaver.o(22069)
        return traceWeaver
    }
}
