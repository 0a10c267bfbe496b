/*
 * Wraps a caller's refresh callback and can be passed where refreshToken expects one. For each
 * response it logs it, saves any returned auth data for appId, and reports it to feqController
 * under appId + "_refresh_token_api". It then forwards the same response unchanged.
 */
package com.calnotec

import android.content.Context
import com.calnotec.RefreshTokenApi.Companion.TAG
import com.platform.usercenter.account.ams.apis.beans.AcApiResponse
import com.platform.usercenter.account.ams.ipc.AuthResponse
import com.platform.usercenter.common.util.AcLogUtil
import com.platform.usercenter.common.util.AcRequestHelper

internal class RefreshTokenCallback(private val traceId: String, private val context: Context, private val appId: String,
                                    private val feqController: FeqController, private val callback: (AcApiResponse<AuthResponse>) -> Unit): (AcApiResponse<AuthResponse>) -> Unit {
    override fun invoke(response: AcApiResponse<AuthResponse>) {
        AcLogUtil.i(TAG, "refreshToken response code: ${response.code}, data is null? ${response.data == null}, traceId: $traceId")
        if (response.data != null) {
            // Saving happens before the caller is invoked, so stored auth is already updated when
            // the caller runs. A response carrying the unchanged cache is saved again.
            AcRequestHelper.saveAuth(context, response.data!!, appId)
        }
        feqController.report(appId + "_refresh_token_api", response)
        callback.invoke(response)
    }
}
