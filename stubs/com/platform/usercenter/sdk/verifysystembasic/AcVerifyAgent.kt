package com.platform.usercenter.sdk.verifysystembasic

import android.app.Activity
import com.heytap.usercenter.accountsdk.AccountAgent
import com.platform.usercenter.sdk.verifysystembasic.data.AcVerifyResultData
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyParam
import java.util.UUID

/**
 * Stands in for the account SDK's verification entry point (the SDK is not in any registry). There is
 * no verification page on this host: a request for the signed-in account's token (AccountAgent's) is answered
 * at once as verified, with a ticket; any other as not verified.
 */
object AcVerifyAgent {

    /** The code of a verified account. */
    const val CODE_VERIFIED = -200

    /** The code of a token the stand-in can't verify (no one signed in, or another account's). */
    const val CODE_NOT_VERIFIED = -1

    @JvmStatic
    fun startVerifyForResult(activity: Activity, param: VerifyParam, callback: (AcVerifyResultData) -> Unit) {
        val token = AccountAgent.getToken(activity, param.appId)
        if (token != null && token == param.userToken) {
            callback(AcVerifyResultData(CODE_VERIFIED, param.businessId, "verified", UUID.randomUUID().toString(), param.operateType))
        } else {
            callback(AcVerifyResultData(CODE_NOT_VERIFIED, param.businessId, "not verified", null, param.operateType))
        }
    }
}
