package com.platform.usercenter.sdk.verifysystembasic

import android.app.Activity
import com.platform.usercenter.sdk.verifysystembasic.data.AcVerifyResultData
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyParam

/**
 * Stands in for the account SDK's verification entry point (the SDK is not in any registry). There is
 * no verification service on this host: every request is answered at once as not verified.
 */
object AcVerifyAgent {

    /** The code the stand-in answers with: the verification could not be made. */
    const val CODE_NO_SERVICE = -1

    @JvmStatic
    fun startVerifyForResult(activity: Activity, param: VerifyParam, callback: (AcVerifyResultData) -> Unit) {
        callback(AcVerifyResultData(CODE_NO_SERVICE, param.businessId, "no verification service", null, param.operateType))
    }
}
