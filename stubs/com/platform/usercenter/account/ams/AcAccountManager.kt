package com.platform.usercenter.account.ams

import android.app.Activity
import android.content.Context
import com.platform.usercenter.account.ams.apis.AcCallback
import com.platform.usercenter.account.ams.apis.beans.AcAccountToken
import com.platform.usercenter.account.ams.apis.beans.AcApiResponse
import com.platform.usercenter.account.ams.ipc.ResponseEnum

/**
 * Stands in for the account SDK's client manager (the SDK is not in any registry). There is no account
 * service on this host: a client's login answers "not authorized" with no token.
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
            callback.call(AcApiResponse(ResponseEnum.ERROR_NOT_AUTH.code, ResponseEnum.ERROR_NOT_AUTH.remark, null))
        }
    }
}
