/*
 * Provides account login with an extra verification step, plus a server-side logout, and reports
 * each outcome to the caller as one Boolean. login2 builds the account config, initialises the
 * manager and starts login. It hands the token response to AccountLoginCallback, which launches
 * verification and turns its result code into true or false. logout posts a DropAccountReq
 * carrying the current platform token, and AccountLogoutCallback maps success and failure to true
 * and false.
 */
package app.support

import android.app.Activity
import account.AccountConfig
import com.heytap.instant.game.web.proto.user.DropAccountReq
import com.oplus.play.middleware.comp.common.net.BaseResponse
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil
import com.oplus.play.middleware.comp.common.net.PlayApiUrls
import com.oplus.play.middleware.comp.common.net.ResponseCallback
import com.platform.usercenter.account.ams.AcAccountConfig
import com.platform.usercenter.account.ams.AcAccountManager
import com.platform.usercenter.account.ams.apis.AcCallback
import com.platform.usercenter.account.ams.apis.beans.AcAccountToken
import com.platform.usercenter.account.ams.apis.beans.AcApiResponse
import com.platform.usercenter.sdk.verifysystembasic.AcVerifyAgent
import com.platform.usercenter.sdk.verifysystembasic.data.AcVerifyResultData
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyParam
import logging.Logger2
import app.account.LoginHelper
import net.ralrero.UrlParams
import app.net.response.ResponseError

object UserAccountHelper {

    fun login2(
        activity: Activity,
        configIndex: Int, callback: (Boolean) -> Unit
    ) {
        // configIndex only selects the business id; the app id, key and secret are the same for
        // every index.
        val businessId = AccountConfig.getBusinessId(configIndex)
        val appId = AccountConfig.getAppId()
        val appKey = AccountConfig.getAppKey()
        val bizSecret = AccountConfig.getBizSecret()

        val accountConfig = AcAccountConfig.Builder()
            .setAppId(appId)
            .setAppKey(appKey)
            .setIsHost(false)
            .setIsOpHeytap(false)
            .create()
        // The manager is initialised with this activity and config before the client is fetched
        // with the same appId the config was built from.
        AcAccountManager.init(activity, accountConfig)
        AcAccountManager.getClient(appId).login(
            activity,
            true,
            AccountLoginCallback(
                callback,
                appKey,
                bizSecret,
                businessId,
                appId,
                activity
            )
        )
    }

    fun logout(callback: (Boolean) -> Unit) {
        val builder = UrlParams.Builder()
        val param = DropAccountReq()
        param.setToken(LoginHelper.getPlatformToken2())
        // The request object travels as the UrlParams tag rather than as separate parameters.
        builder.setTag(param)

        // The response is parsed as a raw BaseResponse, and the callback decides the outcome from
        // success or failure alone.
        NetworkClientUtil.postRequest(
            PlayApiUrls.LoginTokenApi.dropAccountUrl(),
            builder.build(),
            BaseResponse::class.java,
            AccountLogoutCallback(callback)
        )
    }

    /**
     * 当前类注释:登出回调
     *
     */

    class AccountLogoutCallback(private val callback: (Boolean) -> Unit) :
        ResponseCallback<BaseResponse<*>>() {
        /**
         * Any successful response reports true, whatever rsp.code holds; only onFailure reports
         * false.
         */
        override fun onSuccess(rsp: BaseResponse<*>) {
            Logger2.info("app_user","logout code=${rsp.code}, msg=${rsp.msg}, ret=${rsp.data}")
            callback(true)
        }

        /**
         * A request that fails at the network or server level reports false after the error is
         * logged.
         */
        override fun onFailure(rsp: ResponseError) {
            Logger2.error("app_user","logout error$rsp")
            callback(false)
        }
    }

    /**
     * 当前类注释:登陆回调
     *
     */
    class AccountLoginCallback(
        private val callback: (Boolean) -> Unit, private val appKey: String,
        private val bizSecret: String,
        private val businessId: String,
        private val appId: String,
        private val activity: Activity) :
        AcCallback<AcApiResponse<AcAccountToken>> {
        /**
         * Login fails here only when no access token comes back. With a token, the outcome waits
         * for verification, so the callback fires exactly once, either here or in onVerifyResult.
         */
        override fun call(response: AcApiResponse<AcAccountToken>) {
            val token = response.data?.accessToken
            if (token != null) {
                // Verification reuses the app key, secret, business id and app id from login2,
                // with operateType fixed to "VERIFY_TYPE".
                AcVerifyAgent.startVerifyForResult(
                    activity,
                    VerifyParam.Builder()
                        .userToken(token)
                        .bizk(appKey)
                        .bizs(bizSecret)
                        .businessId(businessId)
                        .appId(appId)
                        .operateType("VERIFY_TYPE")
                        .create()
                )
                { onVerifyResult(callback, it) }
            } else {
                callback(false)
            }
        }

        companion object {

            private fun onVerifyResult(callback: (Boolean) -> Unit, data: AcVerifyResultData) {
                val tag = "UCenterManager"
                Logger2.debug(tag, "verify result code = " + data.getCode())
                Logger2.debug(tag, "verify result businessId = " + data.getBusinessId())
                Logger2.debug(tag, "verify result msg = " + data.getMsg())
                // The ticket's content is never logged, only whether it is null.
                Logger2.debug(tag, "verify result ticket = " + (if (data.getTicket() == null) "null" else "***"))
                Logger2.debug(tag, "verify result requestCode = " + data.getRequestCode())
                // Only code -200 counts as success; every other code reports false.
                if (data.getCode() == -200) {
                    callback(true)
                } else {
                    callback(false)
                }
            }
        }
    }
}
