/*
 * Connects the older AccountAgent SDK to the account client API inherited from BaseAccountClient.
 * Most asynchronous requests go through one AcAccountScheduler, each with a fresh trace id and a
 * request name. Inside the scheduled block, the code checks login state with AccountAgent.isLogin
 * and then asks the SDK for the account. It passes an AccountNameCallback from createCallback,
 * which carries the scheduler's inner callback. getAccountToken turns the async token request into
 * a blocking call that waits up to the scheduler's timeout. login and refreshToken rebuild the
 * global SDK config through updateSdkConfig before requesting sign-in. One shared instance is
 * handed out by InstanceProvider.
 */
package com.calnotec

import android.annotation.SuppressLint
import android.content.Context
import com.heytap.usercenter.accountsdk.AccountAgent
import com.heytap.usercenter.accountsdk.AccountAgentClient
import com.heytap.usercenter.accountsdk.AccountSDKConfig
import com.heytap.usercenter.accountsdk.http.AccountNameTask
import com.heytap.usercenter.accountsdk.model.AccountEntity
import com.dalreren.perftest.trace.TraceWeaver
import com.platform.usercenter.account.ams.apis.AcCallback
import com.platform.usercenter.account.ams.apis.beans.AcAccountToken
import com.platform.usercenter.account.ams.apis.beans.AcApiResponse
import com.platform.usercenter.account.ams.bean.AcLoginParam
import com.platform.usercenter.account.ams.clients.AcAccountScheduler
import com.platform.usercenter.account.ams.ipc.AcAccountInfo
import com.platform.usercenter.account.ams.ipc.ResponseEnum
import com.platform.usercenter.account.ams.helper.AcProcessForegroundMonitor
import com.platform.usercenter.account.ams.trace.AcTraceHelper
import com.platform.usercenter.common.util.AcLogUtil
import com.platform.usercenter.common.util.AcThreadPoolUtils
import com.platform.usercenter.common.util.Submitter

/**
 * 基于旧版 AccountAgent SDK 的账号客户端
 */
class OldAccountClient(context: Context) : BaseAccountClient(context) {
    /**
     * Kotlin runs init blocks and property initializers in the order they are declared. The i call
     * here and the o call in the later block therefore enclose the field setup between them.
     */
    init {
        TraceWeaver.i(15663)
    }

    /**
     * Every scheduled request on this client shares this scheduler. Its timeout also limits how
     * long getAccountToken blocks.
     */
    private val scheduler = AcAccountScheduler(TAG, "")

    //重新初始化 SDK 之前的配置
    private var sdkConfig: AccountSDKConfig? = null

    /**
     * Holds the constructor's context for the isLogin, getSignInAccount, reqSignInAccount and
     * getAccountEntity calls. login uses its own context argument instead.
     */
    private var clientContext: Context = context

    init {
        TraceWeaver.o(15663)
    }

    companion object {
        private const val TAG = "AcOldAccountClient"

        @SuppressLint("StaticFieldLeak")
        @Volatile
        var instance: OldAccountClient? = null
        val provider: InstanceProvider

        init {
            TraceWeaver.i(15682)
            provider = InstanceProvider()
            TraceWeaver.o(15682)
        }
    }

    /**
     * On the main thread the work moves to a worker thread, where fetchAccountInfo schedules the
     * same request. Off the main thread it is scheduled directly. Both paths create a new trace id
     * and a UserInfoRequest.
     */
    override fun getAccountInfo(callback: AcCallback<AcApiResponse<AcAccountInfo>>) {
        TraceWeaver.i(15719)
        //如果在主线程 开新线程
        if (AcThreadPoolUtils.isMainThread()) {
            AcLogUtil.i(TAG, "run getAccountInfo on new thread")
            AcThreadPoolUtils.runOnWorkerThread {
                fetchAccountInfo(this, callback)
            }
        } else {
            val traceId = AcTraceHelper.createTraceId()
            scheduler.executeAsync("REQUEST_GET_USER_INFO", traceId, callback, UserInfoRequest(this, traceId))
        }
        TraceWeaver.o(15719)
    }

    /**
     * This method blocks, so a main-thread call fails at once with GET_TOKEN_IN_MAIN_ERROR instead
     * of waiting.
     */
    override fun getAccountToken(): AcApiResponse<AcAccountToken> {
        TraceWeaver.i(15704)
        if (AcThreadPoolUtils.isMainThread()) {
            AcLogUtil.e(TAG, "getAccountToken error: main thread")
            val response: AcApiResponse<AcAccountToken> = AcApiResponse(
                ResponseEnum.GET_TOKEN_IN_MAIN_ERROR.code,
                ResponseEnum.GET_TOKEN_IN_MAIN_ERROR.remark,
                null
            )
            TraceWeaver.o(15704)
            return response
        }
        // Runs getAccountTokenAsync and waits up to scheduler.timeout for the anonymous callback
        // to submit its response. The submitted response becomes this method's result.
        val accountToken =
            AcThreadPoolUtils.runInBlock<AcApiResponse<AcAccountToken>>(scheduler.timeout) { submitter: Submitter<AcApiResponse<AcAccountToken>> ->
                TraceWeaver.i(15602)
                getAccountTokenAsync(object :
                    AcCallback<AcApiResponse<AcAccountToken>> {
                    override fun call(response: AcApiResponse<AcAccountToken>) {
                        TraceWeaver.i(15588)
                        submitter.submit(response)
                        TraceWeaver.o(15588)
                    }
                })
                TraceWeaver.o(15602)
            }
        var response = accountToken
        // A null result from runInBlock becomes ERROR_UNKNOWN_INNER_ERROR, so callers always get a
        // response object.
        if (response == null) {
            AcLogUtil.e(TAG, "getAccountToken error, data is null")
            response = AcApiResponse(
                ResponseEnum.ERROR_UNKNOWN_INNER_ERROR.code,
                ResponseEnum.ERROR_UNKNOWN_INNER_ERROR.remark
            )
        }
        TraceWeaver.o(15704)
        return response
    }

    /**
     * When the account is not logged in, the inner callback gets ERROR_NOT_AUTH straight away.
     * When it is logged in, getSignInAccount fetches the account, and the AccountNameCallback
     * reports the result under REQUEST_GET_ACCOUNT.
     */
    override fun getAccountTokenAsync(callback: AcCallback<AcApiResponse<AcAccountToken>>) {
        TraceWeaver.i(15710)
        val traceId = AcTraceHelper.createTraceId()
        scheduler.executeAsync("REQUEST_GET_ACCOUNT", traceId, callback) { innerCallback ->
            TraceWeaver.i(15615)
            val isLogin: Boolean = AccountAgent.isLogin(
                clientContext,
                ""
            )
            LogHelper.appendAndLog(
                StringBuilder().append("getAccountTokenAsync, isLogin? ").append(isLogin).append("，traceId: "),
                traceId,
                TAG
            )
            if (isLogin) {
                val reqCallback: AccountNameTask.onReqAccountCallback =
                    createCallback(
                        this@OldAccountClient,
                        traceId,
                        "REQUEST_GET_ACCOUNT",
                        innerCallback
                    )
                AccountAgent.getSignInAccount(clientContext, "", reqCallback)
            } else {
                val response: AcApiResponse<AcAccountToken> = AcApiResponse(
                    ResponseEnum.ERROR_NOT_AUTH.code,
                    ResponseEnum.ERROR_NOT_AUTH.remark,
                    null
                )
                innerCallback.call(response)
            }
            TraceWeaver.o(15615)
        }
        TraceWeaver.o(15710)
    }

    /**
     * Runs two checks inside the scheduled block. The app must be in the foreground, otherwise the
     * result is ERROR_JUMP_IN_BACKGROUND with its own message. The account must be logged in,
     * otherwise the result is ERROR_NOT_AUTH.
     */
    override fun refreshToken(callback: AcCallback<AcApiResponse<AcAccountToken>>) {
        TraceWeaver.i(15715)
        val traceId = AcTraceHelper.createTraceId()
        scheduler.executeAsync("REQUEST_REFRESH_TOKEN", traceId, callback) { innerCallback ->
            TraceWeaver.i(15644)
            val isForeground: Boolean =
                AcProcessForegroundMonitor.getInstance().isForeground()
            if (!isForeground) {
                AcLogUtil.e(
                    TAG,
                    "refreshToken failed, app is in background，traceId: $traceId"
                )
                val response: AcApiResponse<AcAccountToken> = AcApiResponse(
                    ResponseEnum.ERROR_JUMP_IN_BACKGROUND.code,
                    "Can't refresh token in background"
                )
                innerCallback.call(response)
            } else {
                val isLogin: Boolean = AccountAgent.isLogin(
                    clientContext,
                    ""
                )
                LogHelper.appendAndLog(
                    StringBuilder().append("refreshToken, isLogin? ").append(isLogin).append("，traceId: "),
                    traceId,
                    TAG
                )
                if (isLogin) {
                    // The SDK config is rebuilt with an activation flag of false before
                    // reqSignInAccount. A refresh therefore changes the global config that other
                    // requests see afterwards.
                    updateSdkConfig(this@OldAccountClient, false)
                    AccountAgent.reqSignInAccount(clientContext, "",
                            createCallback(
                                this@OldAccountClient,
                                traceId,
                                "REQUEST_REFRESH_TOKEN",
                                innerCallback
                            ))
                } else {
                    val response: AcApiResponse<AcAccountToken> = AcApiResponse(
                        ResponseEnum.ERROR_NOT_AUTH.code,
                        ResponseEnum.ERROR_NOT_AUTH.remark
                    )
                    innerCallback.call(response)
                }
            }
            TraceWeaver.o(15644)
        }
        TraceWeaver.o(15715)
    }

    /**
     * Runs synchronously without the scheduler and has three outcomes. With no account entity it
     * returns ERROR_NOT_AUTH. With a null ssoid it returns REMOTE_DATA_NULL. Otherwise it returns
     * SUCCESS with the ssoid as data.
     */
    override fun getId(): AcApiResponse<String> {
        TraceWeaver.i(15724)
        val accountEntity: AccountEntity? =
            AccountAgent.getAccountEntity(clientContext, "")
        if (accountEntity == null) {
            AcLogUtil.e(TAG, "getId failed! User didn't login")
            val response: AcApiResponse<String> =
                AcApiResponse(ResponseEnum.ERROR_NOT_AUTH.code, ResponseEnum.ERROR_NOT_AUTH.remark)
            TraceWeaver.o(15724)
            return response
        }
        val id = accountEntity.ssoid
        if (id == null) {
            AcLogUtil.e(TAG, "getId failed! id is null")
            val response: AcApiResponse<String> =
                AcApiResponse(ResponseEnum.REMOTE_DATA_NULL.code, "Id is null")
            TraceWeaver.o(15724)
            return response
        }
        AcLogUtil.i(TAG, "getId success")
        val response: AcApiResponse<String> =
            AcApiResponse(ResponseEnum.SUCCESS.code, data = id)
        TraceWeaver.o(15724)
        return response
    }

    override fun login(
        context: Context,
        isShowPage: Boolean,
        callback: AcCallback<AcApiResponse<AcAccountToken>>
    ) {
        TraceWeaver.i(15688)
        val version = ApkUtils.getAccountPkgVersion(context)
        //账号应用版本低于 82300 且不显示页面时，只能对已登录账户获取 token
        if (version >= 82300 || isShowPage) {
            val traceId = AcTraceHelper.createTraceId()
            scheduler.executeAsync("REQUEST_AUTH_SIGN_IN", traceId, callback) { innerCallback ->
                TraceWeaver.i(15629)
                // isShowPage becomes the AccountExtension flag for this sign-in, replacing the
                // global SDK config.
                updateSdkConfig(this@OldAccountClient, isShowPage)
                AccountAgent.reqSignInAccount(context, "",
                    createCallback(this@OldAccountClient, traceId, "REQUEST_AUTH_SIGN_IN", innerCallback))
                TraceWeaver.o(15629)
            }
        } else if (AccountAgent.isLogin(context, "")) {
            //老版本获取token方法
            AcLogUtil.i(TAG, "account isLogin, start getAccountToken")
            // The token request is scheduled under its own trace id. The not-logged-in branch
            // below, by contrast, calls the callback synchronously on the caller's thread.
            getAccountTokenAsync(callback)
        } else {
            //老版本，并且未登录
            AcLogUtil.i(TAG, "account isUnLogin, isShowPage needs to be set to true")
            val response: AcApiResponse<AcAccountToken> = AcApiResponse(
                ResponseEnum.AUTH_NOT_SHOW_PAGE.code,
                ResponseEnum.AUTH_NOT_SHOW_PAGE.remark,
                null
            )
            callback.call(response)
        }
        TraceWeaver.o(15688)
    }

    /**
     * param is dropped, and the call behaves exactly like login.
     */
    override fun loginWithParam(
        context: Context,
        isShowPage: Boolean,
        param: AcLoginParam,
        callback: AcCallback<AcApiResponse<AcAccountToken>>
    ) {
        TraceWeaver.i(15695)
        AcLogUtil.i(TAG, "not support login with param, just common login")
        login(context, isShowPage, callback)
        TraceWeaver.o(15695)
    }

    /**
     * Reports login state from AccountAgent, not whether a cached token exists.
     */
    override fun isTokenExist(): Boolean {
        TraceWeaver.i(15734)
        val isLogin: Boolean = AccountAgent.isLogin(clientContext, "")
        TraceWeaver.o(15734)
        return isLogin
    }

    /**
     * Returns true no matter what the base switchEnv does.
     */
    override fun switchEnv(env: Int, hasActivationCode: Boolean?): Boolean {
        TraceWeaver.i(15730)
        super.switchEnv(env, hasActivationCode)
        TraceWeaver.o(15730)
        return true
    }

    class InstanceProvider {
        init {
            TraceWeaver.i(15562)
            TraceWeaver.o(15562)
        }

        /**
         * Double-checked locking: the first null test skips the lock once the instance exists, and
         * the second test inside synchronized stops two threads from both constructing one. The
         * context is used only on first creation, and later calls ignore theirs.
         */
        fun getInstance(context: Context): OldAccountClient {
            TraceWeaver.i(15570)
            val g = instance ?: synchronized(this) {
                instance ?: OldAccountClient(context).also { instance = it }
            }
            TraceWeaver.o(15570)
            return g
        }
    }

    /**
     * The reason string is the same request name passed to the scheduler, so the SDK result is
     * reported under the request that started it.
     */
    private fun createCallback(
        accountAgentClient: OldAccountClient,
        traceId: String,
        reason: String,
        callback: AcCallback<*>?
    ): AccountNameTask.onReqAccountCallback {
        TraceWeaver.i(15679)
        val y = AccountNameCallback(reason, traceId, accountAgentClient, callback)
        TraceWeaver.o(15679)
        return y
    }

    /**
     * Does the same scheduling as the off-main-thread branch of getAccountInfo. It is called from
     * a worker thread, so the scheduler is never entered from the main thread.
     */
    private fun fetchAccountInfo(
        accountAgentClient: OldAccountClient,
        callback: AcCallback<AcApiResponse<AcAccountInfo>>
    ) {
        TraceWeaver.i(15666)
        val traceId = AcTraceHelper.createTraceId()
        accountAgentClient.scheduler.executeAsync("REQUEST_GET_USER_INFO", traceId, callback, UserInfoRequest(accountAgentClient, traceId))
        TraceWeaver.o(15666)
    }


    /**
     * Saves the current global config in sdkConfig before replacing it. sdkConfig therefore always
     * holds the config in effect just before the latest update. The new config copies the current
     * one, adds an AccountExtension with hasActivation, and is applied by re-initialising the
     * shared AccountAgentClient.
     */
    private fun updateSdkConfig(
        accountAgentClient: OldAccountClient,
        hasActivation: Boolean
    ) {
        TraceWeaver.i(15671)
        accountAgentClient.sdkConfig = AccountAgentClient.get().config
        val config: AccountSDKConfig = AccountAgentClient.get().config.newBuilder()
            .extension(AccountExtension(hasActivation))
            .create()
        AccountAgentClient.get().init(config)
        TraceWeaver.o(15671)
    }

}
