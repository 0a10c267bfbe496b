/*
 * Routes each account-client call to one of three backing clients, chosen again on every call by
 * dispatchClient: a local guest client in guest state, an InnerAccountClient when
 * BinderProviderHelper finds a provider, and otherwise the shared OldAccountClient singleton,
 * possibly after loading an agent by reflection. The interface methods hand dispatchClient an
 * error lambda and a client lambda. dispatchClient runs exactly one of them before it returns, so
 * the synchronous methods can store the result in a local variable. Errors become an AcApiResponse
 * carrying the code and remark, or are dropped.
 */
package com.calnotec

import android.content.Context
import android.os.Build
import android.text.TextUtils
import com.heytap.usercenter.accountsdk.AccountAgent
import com.heytap.usercenter.accountsdk.AccountAgentInterface
import com.platform.usercenter.account.ams.AcAccountConfig
import com.platform.usercenter.account.ams.AcAccountManager
import com.platform.usercenter.account.ams.apis.AcCallback
import com.platform.usercenter.account.ams.apis.beans.AcAccountToken
import com.platform.usercenter.account.ams.apis.beans.AcApiResponse
import com.platform.usercenter.account.ams.bean.AcLoginParam
import com.platform.usercenter.account.ams.clients.IAcAccountClient
import com.platform.usercenter.account.ams.ipc.AcAccountInfo
import com.platform.usercenter.account.ams.ipc.ResponseEnum
import com.platform.usercenter.common.constants.AcConstants
import com.platform.usercenter.common.util.AcLogUtil
import com.platform.usercenter.common.util.AcMD5Util
import com.platform.usercenter.tools.os.UCRuntimeEnvironment
import java.util.Locale

class AccountClientWrapper(private val appId: String, var context: Context) :
    IAcAccountClient {

    /**
     * Lazy, so a client is built only when the path that needs it is first taken.
     */
    private val localClient by lazy { GuestAccountClient() }
    private val remoteClient by lazy { InnerAccountClient(appId, context) }
    /**
     * Set only by initOpAgent. It stays null if reflective loading throws, so a later dispatch
     * tries the load again.
     */
    var opAgent: AccountAgentInterface? = null
    /**
     * 按当前状态选择客户端交给 onClient, 失败时通过 onError 回调错误码
     */
    fun dispatchClient(onError: (Int, String) -> Unit, onClient: (IAcAccountClient) -> Unit) {
        // The guest check comes first, so a guest never reaches the provider or agent paths.
        if (AcAccountManager.isGuest() || AccountAgent.isGuest(null)) {
            // 访客状态,不存在跨进程关系
            onClient(localClient)
        } else if (BinderProviderHelper.isProviderExist(context)) {
            onClient(remoteClient)
        } else {
            // The agent is loaded only once, on a matching device with the package installed. If
            // any condition is false, control goes straight to the old client.
            if (opAgent == null && isOpDevice() && ApkUtils.isPackageInstalled(context, AcConstants.PACKAGE_NAME_OPS_ACCOUNT)) {
                // 初始化opagent
                AcLogUtil.i("AcClientWrapper", "try to init opAgent")
                val isOpHt = AcAccountManager.getConfig(appId)?.isOpHeytap ?: false
                // On load failure the error code is reported and onClient is never called.
                if (initOpAgent(isOpHt).not()) {
                    val code = ResponseEnum.ERROR_GET_OP_AGENT_ERROR
                    onError(code.code, code.remark)
                    return
                }
            }
            // The timeout comes from this appId's config, or the default. It is set on the
            // singleton's scheduler, which all wrappers share, so the last call's value applies to
            // every user.
            val timeout = AcAccountManager.getConfig(appId)?.timeout ?: AcAccountConfig.DEFAULT_REQ_TIMEOUT
            OldAccountClient.getInstance(context).scheduler.setTimeout(timeout)
            onClient(OldAccountClient.getInstance(context))
        }
    }

    /**
     * 设备品牌的 MD5 是否与标识码一致
     */
    private fun isOpDevice(): Boolean {
        // Compared against the MD5 hex of the upper-cased brand.
        val identificationCode = "5836b6c1f251363d1ebc8e1c2e1fb9b9"
        var isOP = false

        // Any throwable, such as a null brand, is logged and the result is false.
        try {
            val brand = Build.BRAND
            val brandToMD5 =
                AcMD5Util.md5Hex(brand.toUpperCase(Locale.getDefault()))
            if (TextUtils.equals(identificationCode, brandToMD5)) {
                isOP = true
            }
        } catch (e: Throwable) {
            AcLogUtil.e("AcApkUtils", "isOpDevice failed $e")
        }
        return isOP

    }

    private fun initOpAgent(isHt: Boolean): Boolean {
        var succeed = true
        // Initialised before sIsExp is read below.
        UCRuntimeEnvironment.init(context)
        AcLogUtil.i("AcClientWrapper", "initOpAgent，try to initial opAgent, isHt? $isHt")
        try {  // 外销或 ht 时加载 OPAccount 实现
            // For example, with sIsExp true and isHt false, OPAccountAgentWrapper is built with
            // true. With both false, the no-argument OPOwnAccountAgentWrapper is used.
            opAgent = if (UCRuntimeEnvironment.sIsExp || isHt) {
                AcLogUtil.i("AcClientWrapper", "initOpAgent，try to init opAccount")
                Class.forName("com.heytap.OPAccountAgentWrapper")
                    .getConstructor(Boolean::class.java)
                    .newInstance(!isHt) as AccountAgentInterface
            } else { // 其余情况为国内且非 ht, 查OPOwn账号
                AcLogUtil.i("AcClientWrapper", "initOpAgent，try to init opOwn")
                Class.forName("com.heytap.opsdk.OPOwnAccountAgentWrapper").newInstance() as
                    AccountAgentInterface
            }
            // A missing class, constructor or failed cast throws into the catch below, and the
            // method returns false.
            AccountAgent.register(context, opAgent)
        } catch (thr: Throwable) {
            AcLogUtil.e("AcClientWrapper", "find opAgent error! $thr")
            succeed = false
        }

        return succeed
    }
    
    override fun isTokenExist(): Boolean {
        // Stays false when dispatchClient reports an error.
        var exist: Boolean = false
        dispatchClient({ _, _ ->
            exist = false
        }, {
            exist = it.isTokenExist
        })
        return exist
    }

    /**
     * Forwards the context argument, not the wrapper's own context field.
     */
    override fun login(context: Context, isShowPage: Boolean, callback: AcCallback<AcApiResponse<AcAccountToken>>) {
        dispatchClient({ code, msg ->
            callback.call(AcApiResponse(code, msg))
        }, {
            it.login(context, isShowPage, callback)
        })
    }

    override fun loginWithParam(context: Context, isShowPage: Boolean, request: AcLoginParam?, callback: AcCallback<AcApiResponse<AcAccountToken>>) {
        dispatchClient({ code, msg ->
            callback.call(AcApiResponse(code, msg))
        }, {
            it.loginWithParam(context, isShowPage, request, callback)
        })
    }

    override fun getAccountToken(): AcApiResponse<AcAccountToken> {
        val error = ResponseEnum.ERROR_UNKNOWN_CLIENT_ERROR
        // A placeholder response, replaced by whichever lambda dispatchClient runs.
        var res = AcApiResponse<AcAccountToken>(error.code, error.remark)
        dispatchClient({ code, msg ->
            res = AcApiResponse(code, msg)
        }, {
            res = it.accountToken
        })
        return res
    }

    override fun getAccountTokenAsync(callback: AcCallback<AcApiResponse<AcAccountToken>>) {
        dispatchClient({ code, msg ->
            callback.call(AcApiResponse(code, msg))
        }, {
            it.getAccountTokenAsync(callback)
        })
    }

    override fun getSdkToken(callback: AcCallback<AcApiResponse<AcAccountToken>>) {
        dispatchClient({ code, msg ->
            callback.call(AcApiResponse(code, msg))
        }, {
            it.getSdkToken(callback)
        })
    }

    override fun getH5Token(callback: AcCallback<AcApiResponse<AcAccountToken>>) {
        dispatchClient({ code, msg ->
            callback.call(AcApiResponse(code, msg))
        }, {
            it.getH5Token(callback)
        })
    }

    override fun refreshToken(callback: AcCallback<AcApiResponse<AcAccountToken>>) {
        dispatchClient({ code, msg ->
            callback.call(AcApiResponse(code, msg))
        }, {
            it.refreshToken(callback)
        })
    }

    override fun getAccountInfo(callback: AcCallback<AcApiResponse<AcAccountInfo>>) {
        dispatchClient({ code, msg ->
            callback.call(AcApiResponse(code, msg))
        }, {
            it.getAccountInfo(callback)
        })
    }

    override fun getId(): AcApiResponse<String> {
        val error = ResponseEnum.ERROR_UNKNOWN_CLIENT_ERROR
        // Same pattern as getAccountToken: the error response or the client's id replaces the
        // placeholder.
        var res = AcApiResponse<String>(error.code, error.remark)
        dispatchClient({ code, msg ->
            res = AcApiResponse(code, msg)
        }, {
            res = it.id
        })
        return res
    }

    override fun switchEnv(env: Int, isOpOverSea: Boolean?): Boolean {
        var res = false
        // The error is ignored and false is returned.
        dispatchClient({ _, _ -> }, {
            res = it.switchEnv(env, isOpOverSea)
        })
        return res
    }
}
