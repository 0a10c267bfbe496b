package com.platform.usercenter.account.ams

import android.app.Activity
import android.content.Context
import com.heytap.usercenter.accountsdk.AccountAgent
import com.heytap.usercenter.accountsdk.http.AccountNameTask
import com.heytap.usercenter.accountsdk.model.SignInAccount
import com.platform.usercenter.account.ams.apis.AcCallback
import com.platform.usercenter.account.ams.apis.beans.AcAccountToken
import com.platform.usercenter.account.ams.apis.beans.AcApiResponse
import com.platform.usercenter.account.ams.ipc.ResponseEnum

/**
 * Stands in for the account SDK's client manager (the SDK is not in any registry). There is no account
 * service on this host: a client's login signs in the device's account as AccountAgent's sign-in does and
 * answers its token; with no account to sign in, "not authorized" with no token.
 */
object AcAccountManager {

    private val configs = HashMap<String, AcAccountConfig>()

    @JvmStatic
    fun init(context: Context, config: AcAccountConfig) {
        configs[config.appId] = config
    }

    @JvmStatic
    fun getClient(appId: String): Client = Client(appId)

    class Client(val appId: String) {
        fun login(activity: Activity, showPage: Boolean, callback: AcCallback<AcApiResponse<AcAccountToken>>) {
            AccountAgent.reqSignInAccount(activity, appId, object : AccountNameTask.onReqAccountCallback<SignInAccount> {
                override fun onReqStart() {
                }

                override fun onReqLoading() {
                }

                override fun onReqFinish(result: SignInAccount) {
                    val token = result.token
                    if (result.isLogin && token != null) {
                        val account = AcAccountToken(token, result.deviceId ?: "", result.userInfo?.ssoid ?: "", null, null, null)
                        callback.call(AcApiResponse(ResponseEnum.SUCCESS.code, ResponseEnum.SUCCESS.remark, account))
                    } else {
                        callback.call(AcApiResponse(ResponseEnum.ERROR_NOT_AUTH.code, ResponseEnum.ERROR_NOT_AUTH.remark, null))
                    }
                }
            })
        }
    }
}
