/*
 * Acts as an account client for one appId: it hands out access tokens, runs login and token
 * refresh over IPC through a shared scheduler, and reads the cached id and account info.
 * getAccountToken blocks a worker thread on getAccountTokenAsync, which looks at the login status,
 * the cached auth response and the expiry times, then answers from cache, clears it, refreshes or
 * logs in. loginWithParam and refreshAccessToken share one pattern: open a trace chain, wrap the
 * caller's callback so the chain is closed on reply, check a frequency controller kept in a
 * companion field, then send the request. toAccountToken turns every raw AuthResponse reply into
 * the AcAccountToken form that callers receive.
 */
package com.calnotec

import android.app.Activity
import android.content.Context

import androidx.annotation.WorkerThread

import com.dalreren.perftest.trace.TraceWeaver
import com.platform.usercenter.account.ams.AcAccountConfig
import com.platform.usercenter.account.ams.AcAccountManager
import com.platform.usercenter.account.ams.apis.AcCallback
import com.platform.usercenter.account.ams.apis.beans.AcAccountToken
import com.platform.usercenter.account.ams.apis.beans.AcApiResponse
import com.platform.usercenter.account.ams.bean.AcLoginParam
import com.platform.usercenter.account.ams.clients.AcAccountScheduler
import com.platform.usercenter.account.ams.helper.AcProcessForegroundMonitor
import com.platform.usercenter.account.ams.ipc.AcAccountInfo
import com.platform.usercenter.account.ams.ipc.AcAuthLoginRequestBean
import com.platform.usercenter.account.ams.ipc.AuthResponse
import com.platform.usercenter.account.ams.ipc.IpcRequest
import com.platform.usercenter.account.ams.ipc.ResponseEnum
import com.platform.usercenter.account.ams.trace.AcChainManager
import com.platform.usercenter.account.ams.trace.AcTraceHelper
import com.platform.usercenter.common.util.AcEnvUtil
import com.platform.usercenter.common.util.AcJsonUtils
import com.platform.usercenter.common.util.AcLogUtil
import com.platform.usercenter.common.util.AcRequestHelper
import com.platform.usercenter.common.util.AcThreadPoolUtils
import com.platform.usercenter.common.util.Submitter

import java.lang.ref.WeakReference

class BannerResourceDto(
    val appId: String,
    var mContext: Context
) : BaseAccountClient(mContext) {

    // 账号登录
    private val authApi = lazy { AuthApi()}
    // 令牌刷新
    private val refreshApi by lazy { RefreshTokenApi()}
    // 获取用户信息
    private val profileApi by lazy { AccountHolder()}

    /**
     * Every async request from this client goes through this scheduler. getAccountToken also uses
     * its timeout as the longest time it will block.
     */
    private val scheduler: AcAccountScheduler

    /**
     * The timeout comes from the appId's config when there is one, and from
     * AcAccountConfig.DEFAULT_REQ_TIMEOUT when getConfig returns null.
     */
    init {
        TraceWeaver.i(15426)
        scheduler = AcAccountScheduler("AcInnerAccountClient", appId)
        scheduler.setTimeout(AcAccountManager.getConfig(appId)?.timeout ?: AcAccountConfig.DEFAULT_REQ_TIMEOUT)
        TraceWeaver.o(15426)
    }

    /**
     * authApi is held as a Lazy rather than a delegated property, so the first read of value here
     * creates the AuthApi and later reads reuse it.
     */
    fun getAuthApi(): AuthApi {
        TraceWeaver.i(15523)
        val value = authApi.value
        TraceWeaver.o(15523)
        return value
    }

    /**
     * Synchronous wrapper around getAccountTokenAsync. A call on the main thread returns
     * GET_TOKEN_IN_MAIN_ERROR at once and does not block.
     */
    @WorkerThread
    override fun getAccountToken(): AcApiResponse<AcAccountToken> {
        TraceWeaver.i(15463)
        if (AcThreadPoolUtils.isMainThread()) {
            AcLogUtil.e(TAG, "getAccountToken error: main thread")
            val error = AcApiResponse<AcAccountToken>(
                ResponseEnum.GET_TOKEN_IN_MAIN_ERROR.getCode(),
                ResponseEnum.GET_TOKEN_IN_MAIN_ERROR.getRemark(),
                null
            )
            TraceWeaver.o(15463)
            return error
        }
        // Blocks this worker thread for up to the scheduler timeout. The async result is handed
        // back through the submitter.
        val response = AcThreadPoolUtils.runInBlock(scheduler.getTimeout()) { submitter: Submitter<AcApiResponse<AcAccountToken>> ->
            TraceWeaver.i(15215)
            getAccountTokenAsync(object : AcCallback<AcApiResponse<AcAccountToken>>{
                override fun call(data: AcApiResponse<AcAccountToken>) {
                    TraceWeaver.i(15202)
                    submitter.submit(data)
                    TraceWeaver.o(15202)
                }
            })
            TraceWeaver.o(15215)
        }
        // A null from runInBlock, meaning no result was submitted in time, becomes
        // ERROR_UNKNOWN_INNER_ERROR so the caller never gets null.
        val result =
            response ?: AcApiResponse(
                ResponseEnum.ERROR_UNKNOWN_INNER_ERROR.getCode(),
                ResponseEnum.ERROR_UNKNOWN_INNER_ERROR.getRemark()
            )
        LogAppender.appendAndLog(StringBuilderFactory.newBuilder("getAccountToken response on thread: ")
            .append(Thread.currentThread().id).append(", code: ").append(result.getCode())
            .append(", appId: "), appId, TAG)
        val context = mContext
        // Each synchronous token read also triggers a trace upload check.
        AcChainManager.checkUpload(context, IdNetworkClient.getInstance(context))
        TraceWeaver.o(15463)
        return result
    }

    /**
     * Chooses among six outcomes by login status and cached auth state: login, clear and fail,
     * clear and login, return the cache, refresh, or fail with no cache. Each branch calls the
     * callback once, either directly or through regProxy.
     */
    override fun getAccountTokenAsync(callback: AcCallback<AcApiResponse<AcAccountToken>>) {
        TraceWeaver.i(15474)

        val loginStatus = BasePresenter.getLoginStatus(mContext)
        // A cache counts as usable only when isSuccess is true and getData() is not null. Some
        // branches check both, and the first branch checks only isSuccess.
        val localCache = getAuthApi().getLocalAuthResponse(mContext, appId)
        AcLogUtil.s(
            TAG,
            "getAccountTokenAsync cache " + AcJsonUtils.toJson(localCache) + ", appId: " + appId
        )
        AcLogUtil.i(
            TAG, ("loginStatus " + loginStatus
                    + ", has cache? " + localCache.isSuccess)
        )
        // Wraps the caller's callback for login and refresh. Any failure code is replaced by
        // ERROR_NOT_AUTH, so callers never see the underlying login or refresh error.
        val regProxy = object : AcCallback<AcApiResponse<AcAccountToken>>{
            override fun call(data: AcApiResponse<AcAccountToken>) {
                TraceWeaver.i(15230)
                val response = data
                AcLogUtil.s(
                    TAG,
                    "getAccountTokenAsync callback " + AcJsonUtils.toJson(response) + ", appId: "
                            + appId
                )
                AcLogUtil.i(
                    TAG, "getAccountTokenAsync callback code: " + response.getCode()
                            + ", data is null? " + (response.getData() == null)
                )
                if (response.isSuccess) {
                    callback.call(response)
                } else {
                    callback.call(AcApiResponse(
                        ResponseEnum.ERROR_NOT_AUTH.getCode(),
                        ResponseEnum.ERROR_NOT_AUTH.getRemark()
                    ))
                }
                TraceWeaver.o(15230)
            }
        }
        // Status 1 with no successful cache goes straight to a silent login (isShowPage false) and
        // skips the expiry checks.
        if (loginStatus == 1 && !localCache.isSuccess) {
            AcLogUtil.i(
                TAG, "getAccountTokenAsync to login"
            )
            login(mContext, false, regProxy)
            TraceWeaver.o(15474)
            return
        } else if (loginStatus == 2 && localCache.isSuccess
            && localCache.getData() != null) {
            // Status 2 with a cached token is handled as a logout: all stored auth is cleared and
            // ERROR_NOT_AUTH is returned, even though the cache was valid.
            AcLogUtil.i(
                TAG, "getAccountTokenAsync， ac logout, clear"
            )
            AcRequestHelper.clearAll(mContext)
            callback.call(AcApiResponse(
                ResponseEnum.ERROR_NOT_AUTH.getCode(),
                ResponseEnum.ERROR_NOT_AUTH.getRemark()
            ))
            TraceWeaver.o(15474)
            return
        } else if (localCache.isSuccess && localCache.getData() != null) {
            // Even a valid cache is not used if the account has changed. Stored auth is cleared
            // first, so the login that follows cannot return the old token.
            if (BasePresenter.isAccountChanged(mContext)) {
                AcLogUtil.i(
                    TAG, "getAccountToken but account changed, clear authCache and login"
                )
                AcRequestHelper.clearAll(mContext)
                login(mContext, false, regProxy)
                TraceWeaver.o(15474)
                return
            }
            val data: AuthResponse? = localCache.getData()
            val refreshTokenExp: Long =
                data?.refreshTokenExp ?: 0
            val refreshTokenRfAdv: Long = data?.refreshTokenRfAdv ?: 0
            // Expiry times are compared with currentTimeMillis, and the advance values are
            // multiplied by 1000, so the advances are in seconds. Example: refreshTokenExp
            // 1,000,000 with an advance of 60 gives a gap of 1,000,000 − 60,000 = 940,000.
            val refreshTokenGap = refreshTokenExp - refreshTokenRfAdv * 1000L
            val accessTokenExp: Long =
                data?.accessTokenExp ?: 0
            val accessTokenRfAdv: Long = data?.accessTokenRfAdv ?: 0
            val accessTokenGap = accessTokenExp - accessTokenRfAdv * 1000L
            // This negative-gap check runs before the zero check. With both expiries at 0 and an
            // access advance of 30, the gap is −30,000 and the cached token is returned without a
            // refresh. The zero branch below is reached only when both advances are 0 or less.
            if ((refreshTokenGap < 0) || (accessTokenGap < 0)) {
                AcLogUtil.i(
                    TAG, "getAccountTokenAsync expTime is null, return"
                )
                callback.call(toAccountToken(localCache))
                TraceWeaver.o(15474)
                return
            }
            // Both expiries are zero and neither gap is negative, so there is no deadline to
            // compare against and a refresh is forced.
            if ((refreshTokenExp == 0L) && (accessTokenExp == 0L)) {
                AcLogUtil.i(
                    TAG, "getAccountTokenAsync refreshTokenExp=0 ,  to refresh"
                )
                refreshAccessToken(mContext, false, regProxy)
                TraceWeaver.o(15474)
                return
            }
            val now = System.currentTimeMillis()
            AcLogUtil.d(
                TAG, "now " + now + ", refreshTokenGap " + refreshTokenGap
                        + ", accessTokenGap " + accessTokenGap
            )
            // With refreshGap 940,000 and accessGap 500,000: at now 400,000 the cache is returned,
            // at 600,000 the access token is refreshed, and at 950,000 the refresh token has
            // expired too, so a full login follows.
            if (now < refreshTokenGap) {
                if (now >= accessTokenGap) {
                    AcLogUtil.i(
                        TAG, "getAccountTokenAsync ac exp, to refresh"
                    )
                    refreshAccessToken(mContext, false, regProxy)
                    TraceWeaver.o(15474)
                    return
                }
                AcLogUtil.i(
                    TAG, "getAccountTokenAsync callback finish"
                )
                callback.call(toAccountToken(localCache))
                TraceWeaver.o(15474)
                return
            }
            // The refresh token's window has passed, so refreshing cannot work and a silent login
            // is used instead.
            AcLogUtil.i(
                TAG, "getAccountTokenAsync rf exp, to login"
            )
            login(mContext, false, regProxy)
            TraceWeaver.o(15474)
            return
        } else {
            // Covers no successful cache, and also a cache with null data while the login status
            // is something other than 1.
            AcLogUtil.i(
                TAG, "getAccountTokenAsync no cache"
            )
            callback.call(AcApiResponse(
                ResponseEnum.ERROR_NOT_AUTH.getCode(),
                ResponseEnum.ERROR_NOT_AUTH.getRemark()
            ))
            TraceWeaver.o(15474)
            return
        }
    }

    /**
     * Returns a boolean only; it never reaches the network. Logout and account change clear stored
     * auth as a side effect, so a later getAccountTokenAsync will find no cache.
     */
    override fun isTokenExist(): Boolean {
        TraceWeaver.i(15437)
        val loginStatus = BasePresenter.getLoginStatus(mContext)
        if (loginStatus == 2) {
            AcLogUtil.i(
                TAG, "isTokenExist， ac logout, clear"
            )
            AcRequestHelper.clearAll(mContext)
            TraceWeaver.o(15437)
            return false
        } else if (BasePresenter.isAccountChanged(mContext)) {
            AcLogUtil.i(
                TAG, "isTokenExist， ac changed, clear"
            )
            AcRequestHelper.clearAll(mContext)
            TraceWeaver.o(15437)
            return false
        } else {
            val response = getAuthApi().getLocalAuthResponse(mContext, appId)
            // Existence here means only that cached data is present. isSuccess and expiry are not
            // checked, unlike in getAccountTokenAsync.
            val result = response.getData() != null
            AcLogUtil.i(TAG, "isTokenExist $result")
            TraceWeaver.o(15437)
            return result
        }
    }

    /**
     * This is the only path that passes isRefreshOldToken as true. Refreshes started from
     * getAccountTokenAsync pass false and do not notify OldAccountClient.
     */
    override fun refreshToken(callback: AcCallback<AcApiResponse<AcAccountToken>>) {
        TraceWeaver.i(15505)
        refreshAccessToken(mContext, true, callback)
        TraceWeaver.o(15505)
    }

    /**
     * A plain login is loginWithParam with no extra login parameters.
     */
    override fun login(
        context: Context,
        isShowPage: Boolean,
        callback: AcCallback<AcApiResponse<AcAccountToken>>
    ) {
        TraceWeaver.i(15455)
        AcLogUtil.i(TAG, "common login")
        loginWithParam(context, isShowPage, null, callback)
        TraceWeaver.o(15455)
    }

    /**
     * Logs the start of a trace chain, queues an IPC sign-in on the scheduler, and closes the
     * chain when the wrapped callback fires. The caller's callback receives exactly the response
     * passed to originCallback.
     */
    override fun loginWithParam(
        context: Context,
        isShowPage: Boolean,
        param: AcLoginParam?,
        callback: AcCallback<AcApiResponse<AcAccountToken>>
    ) {
        TraceWeaver.i(15444)
        AcLogUtil.i(
            TAG,
            "loginWithParam request == $param"
        )
        val startTime = System.currentTimeMillis()
        val traceId = AcTraceHelper.createTraceId()
        val config = AcAccountManager.getConfig(appId)
        // The chain and traceId created here are shared by the start node, the request node, the
        // response node and closeChain, so all four are linked in one trace.
        val chain = AcChainManager.createChain(traceId, appId)
        // Records the response node, then closes the chain, with the failure flag set from
        // !isSuccess, before it forwards the reply. The trace is closed before the caller runs.
        val originCallback =
            object : AcCallback<AcApiResponse<AcAccountToken>> {
                override fun call(data: AcApiResponse<AcAccountToken>) {
                    TraceWeaver.i(15308)
                    val response = data
                    chain.add(
                        mContext,
                        AcTraceHelper.mapOfBizResponse(
                            appId,
                            config?.appKey ?: "",
                            response.getCode(),
                            response.getMsg()
                        ),
                        System.currentTimeMillis(),
                        System.currentTimeMillis(),
                        "AcInnerAccountClient_login_response",
                        "end",
                        null,
                        AcTraceHelper.mapOfAccountToken(response.getData())
                            .toString(),
                        response.isSuccess
                    )
                    AcChainManager.closeChain(
                        mContext,
                        IdNetworkClient.getInstance(mContext),
                        traceId,
                        !response.isSuccess
                    )
                    callback.call(data)
                    TraceWeaver.o(15308)
                }
            }
        // The start node is added before executeAsync, so it comes before any response node, even
        // when the reply arrives on another thread.
        chain.add(
            mContext,
            AcTraceHelper.mapOfBizRequest(
                appId,
                config?.appKey ?: ""
            ),
            startTime,
            System.currentTimeMillis(),
            "AcInnerAccountClient_login",
            "start",
            mapOf("isShowPage" to isShowPage.toString()).toString(),
            null
        )
        // The request name ends in 1 when the caller passed an Activity and 0 otherwise. For
        // example, an Activity with isShowPage true gives REQUEST_AUTH_SIGN_IN_1.
        val hasUI = context is Activity
        scheduler.executeAsync(
            StringBuilderFactory.newBuilder("REQUEST_AUTH_SIGN_IN_").append(
                if (hasUI) "1" else "0"
            ).toString(),
            traceId,
            originCallback,
            { innerCallback ->
                TraceWeaver.i(15267)
                // The caller's context is held only weakly and is passed to the IPC helper as a
                // reference. appContext, taken from mContext, is used for everything else.
                val contextSoft = WeakReference(context)
                val robDto = getAuthApi()
                val appContext = mContext
                // This local appId shadows the client's appId and becomes "" when the config is
                // null. The log in onResponse uses this.appId, meaning the client's appId.
                val appId = config?.appId ?: ""
                val appKey = config?.appKey ?: ""

                // 统一响应流水线
                val onResponse: (AcApiResponse<AuthResponse>) -> Unit = {
                    LogAppender.appendAndLog(StringBuilderFactory.newBuilder("login response ")
                        .append(it.getCode()).append(", appId: ")
                        .append(this.appId).append(", traceId: "), traceId, TAG)
                    innerCallback.call(toAccountToken(it))
                }
                // 全局频控
                var freqController = AuthApi.legacyResponse
                // The controller is built once and kept in AuthApi.legacyResponse. Every client
                // instance then shares it, and its keys tell the apps apart.
                if (freqController == null) {
                    freqController = TraceReporter.Builder(appContext, "authApiControl")
                        .addStrategy("STRATEGY_SUCCESS")
                        .addStrategy("STRATEGY_ERROR")
                        .build().also { AuthApi.legacyResponse = it }
                }
                // 获取拦截策略名
                var interruptedBy: String?
                if (freqController.checkInterrupt(appId + "_auth_api").also { interruptedBy = it } != null) {
                    // checkInterrupt returns a strategy name when the call is throttled and null
                    // otherwise. A null config gives the key "_auth_api".
                    AcLogUtil.e(
                        "AcAuthApi",
                        "request freq, interrupted by $interruptedBy , traceId: $traceId"
                    )
                    // 如果策略是成功，则返回本地数据
                    if ("STRATEGY_SUCCESS" == interruptedBy) {
                        // When the success strategy throttles the call, it is answered from the
                        // local cache and no IPC request is sent.
                        onResponse.invoke(robDto.getLocalAuthResponse(appContext, appId))
                    } else {
                        // 错误策略直接响应错误
                        onResponse.invoke(AcApiResponse(
                            ResponseEnum.AUTH_CALLED_FREQUENTLY_ERROR.getCode(),
                            ResponseEnum.AUTH_CALLED_FREQUENTLY_ERROR.getRemark()
                        ))
                    }
                    TraceWeaver.o(15267)
                    return@executeAsync
                }
                // loginTs marks when the request node starts, so the node covers the time spent
                // building and logging the request.
                val loginTs = System.currentTimeMillis();
                // 获取前台进程信息
                val foreground = AcProcessForegroundMonitor.getInstance().isForeground
                // Both isShowPage and the process foreground state go into the request. The two
                // null arguments are passed through unchanged.
                val paramsJsonStr = AcJsonUtils.toJson(
                    AcAuthLoginRequestBean(
                    appId, appKey, foreground, isShowPage,
                    null, null, param))

                // The request type is a fixed code. The traceId is copied onto the request so the
                // remote side's work can be linked to this trace.
                val ipcRequest = IpcRequest().apply {
                    requestType = -1001
                    paramsJson = paramsJsonStr
                    this.traceId = traceId
                }

                LogAppender.appendAndLog(StringBuilderFactory.newBuilder("request by isShowPage: ")
                    .append(isShowPage).append(", isForeground: ").append(foreground)
                    .append(", traceId: "), traceId, "AcAuthApi")
                // This request node is added by traceId to the chain created in loginWithParam,
                // between its start and response nodes.
                AcChainManager.addChainNode(
                    traceId, appContext, AcTraceHelper.mapOfBizRequest(appId, appKey),
                    loginTs, System.currentTimeMillis(), "AcAuthApi_request",
                    null, mapOf("isShowPage" to isShowPage, "isForeground" to foreground).toString(),
                    null
                )
                // The reply is parsed as AuthResponse. The controller goes to AuthCallback
                // together with onResponse, so the result reaches the caller through onResponse
                // and toAccountToken.
                AcRequestHelper.requestIpcWithContextRef(
                    true, appContext, contextSoft, ipcRequest,
                    AcEnvUtil.getBasicInfo(appContext).apply {
                        // The basic environment info is tagged with the config's appId and appKey,
                        // which may be empty strings when there is no config.
                        bizAppId = appId
                        bizAppKey = appKey
                    }, AuthResponse::class.java, traceId, true,
                    AuthCallback(traceId, appContext, appId, appKey, freqController, onResponse))
                TraceWeaver.o(15267)
            })
        TraceWeaver.o(15444)
    }

    /**
     * Reads the id from persisted data only, with no network call, and reports ERROR_NOT_AUTH when
     * nothing is persisted.
     */
    override fun getId(): AcApiResponse<String> {
        TraceWeaver.i(15513)
        var id: String?
        var result: AcApiResponse<String>
        val data = profileApi.loadPersistedLegacyResponse(mContext, appId)
        if (data != null) {
            id = data.id
            // An empty id is filled by parsing the id token. The auth is saved again only when
            // parseIdToken reports success.
            if (id.isNullOrEmpty()) {
                if (AcRequestHelper.parseIdToken(data)) {
                    AcRequestHelper.saveAuth(mContext, data, appId)
                }
            }
            // data.id is read again after the parse attempt, so an id filled in on data by that
            // step is picked up.
            id = data.id
            // An empty string counts as missing here, the same as null, and gives PARSE_ID_ERROR.
            if (!id.isNullOrEmpty()) {
                result = AcApiResponse(ResponseEnum.SUCCESS.getCode(), data = data.id)
            } else {
                AcLogUtil.e("AcGetProfileApi", "parse token to id error. id is null!")
                result = AcApiResponse(
                    ResponseEnum.PARSE_ID_ERROR.getCode(),
                    ResponseEnum.PARSE_ID_ERROR.getRemark()
                )
            }
        } else {
            AcLogUtil.e("AcGetProfileApi", "Can't get id for it didn't auth login")
            result = AcApiResponse(
                ResponseEnum.ERROR_NOT_AUTH.getCode(),
                ResponseEnum.ERROR_NOT_AUTH.getRemark()
            )
        }
        LogAppender.appendAndLog(
            StringBuilderFactory.newBuilder("getId response on ")
                .append(Thread.currentThread().id).append(", code: ")
                .append(result.getCode()).append(", appId: "), appId,
            TAG
        )
        TraceWeaver.o(15513)
        return result
    }

    /**
     * Runs the profile request on the scheduler. Its result goes through proxiedCallback, and only
     * after that does the scheduler pass it to the caller's callback.
     */
    override fun getAccountInfo(callback: AcCallback<AcApiResponse<AcAccountInfo>>) {
        TraceWeaver.i(15509)
        val context = mContext
        // The trace upload check runs on the calling thread before the request is queued.
        AcChainManager.checkUpload(context, IdNetworkClient.getInstance(context))
        val traceId = AcTraceHelper.createTraceId()
        scheduler.executeAsync(
            "REQUEST_ACCOUNT_INFO", traceId, callback,
            { proxiedCallback ->
                TraceWeaver.i(15180)
                // The appKey is looked up when the task runs, not when getAccountInfo is called,
                // and is "" when there is no config.
                val appKey = AcAccountManager.getConfig(appId)?.appKey ?: ""

                profileApi.invoke(mContext, appId, appKey, traceId) {
                    LogAppender.appendAndLog(
                        StringBuilderFactory.newBuilder("getAccountInfo response ")
                            .append(it.getCode()).append(", appId: ")
                            .append(appId).append(", traceId: "),
                        traceId, TAG
                    )
                    proxiedCallback.call(it)
                }

                TraceWeaver.o(15180)
            }
        )
        TraceWeaver.o(15509)
    }


    /**
     * Follows the same chain and callback pattern as loginWithParam, but needs a persisted refresh
     * cache. Without one it answers ERROR_NOT_AUTH and sends no request.
     */
    fun refreshAccessToken(
        context: Context, isRefreshOldToken: Boolean,
        callback: AcCallback<AcApiResponse<AcAccountToken>>)
    {
        TraceWeaver.i(15525)
        val traceId = AcTraceHelper.createTraceId()
        val config = AcAccountManager.getConfig(appId)

        val chain = AcChainManager.createChain(traceId, appId)
        val startTime = System.currentTimeMillis()

        // Records the response node and closes the chain with the failure flag from !isSuccess,
        // then passes the response to the caller.
        val originCallback =
            object : AcCallback<AcApiResponse<AcAccountToken>> {
                override fun call(data: AcApiResponse<AcAccountToken>) {
                    TraceWeaver.i(15412)
                    val response = data
                    chain.add(
                        context, AcTraceHelper.mapOfBizResponse(
                            appId,
                            config?.appKey ?: "",
                            response.getCode(),
                            response.getMsg()
                        ),
                        System.currentTimeMillis(), System.currentTimeMillis(),
                        "AcInnerAccountClient_refreshToken_response", "end",
                        null,
                        AcTraceHelper.mapOfAccountToken(response.getData()).toString(),
                        response.isSuccess
                    )
                    AcChainManager.closeChain(
                        mContext, IdNetworkClient.getInstance(
                            mContext
                        ), traceId, !response.isSuccess
                    )
                    callback.call(response)
                    TraceWeaver.o(15412)
                }
            }
        // 记录链开始
        chain.add(
            context, AcTraceHelper.mapOfBizRequest(
                appId,
                config?.appKey ?: ""
            ), startTime, System.currentTimeMillis(),
            "AcInnerAccountClient_refreshToken", "start",
            null, null
        )
        scheduler.executeAsync(
            "REQUEST_REFRESH_TOKEN", traceId, originCallback,
            { innerCallback ->
                TraceWeaver.i(15381)
                // This local appId shadows the client's appId and is used for the cache lookup,
                // the throttle key and the request. Logs still print this.appId.
                val appId = config?.appId ?: ""
                val appKey = config?.appKey ?: ""

                // 统一响应
                val onResponse: (AcApiResponse<AuthResponse>) -> Unit = {
                    LogAppender.appendAndLog(
                        StringBuilderFactory.newBuilder("refreshToken response ")
                            .append(it.getCode()).append(", appId: ")
                            .append(this.appId).append(", traceId: "), traceId, TAG)
                    innerCallback.call(toAccountToken(it))
                }

                // The request goes ahead only when a persisted response is found. The run block
                // after the elvis operator handles a null cache.
                refreshApi.loadPersistedLegacyResponse(context, appId)
                    ?.also { cache ->
                        var freqController = RefreshTokenApi.feqController
                        // The controller is built once and stored in
                        // RefreshTokenApi.feqController, a companion field shared by all clients.
                        // It is separate from the login controller, which lives in
                        // AuthApi.legacyResponse.
                        if (freqController == null) {
                            freqController = TraceReporter.Builder(context, "refreshApiControl")
                                .addStrategy("STRATEGY_SUCCESS")
                                .addStrategy("STRATEGY_ERROR")
                                .build().also { RefreshTokenApi.feqController = it }
                        }


                        // 获取拦截策略名
                        var interruptedBy: String?
                        if (freqController.checkInterrupt(appId + "_refresh_token_api").also {
                            // interruptedBy holds the strategy name returned by checkInterrupt so
                            // it can be logged and used to pick the reply.
                            interruptedBy = it
                        } != null) {
                            AcLogUtil.e(
                                "AcRefreshTokenApi",
                                "request freq, interrupted by $interruptedBy , traceId: $traceId"
                            )
                            // 如果策略是成功，则返回本地数据
                            if ("STRATEGY_SUCCESS" == interruptedBy) {
                                // When the success strategy throttles the call, the cached
                                // response is returned as SUCCESS with the message "request
                                // frequently", and no refresh request is sent.
                                onResponse.invoke(AcApiResponse(
                                    ResponseEnum.SUCCESS.getCode(), "request frequently", cache
                                ))
                            } else {
                                // 错误策略直接响应错误
                                onResponse.invoke(AcApiResponse(
                                    ResponseEnum.REFRESH_FREQUENTLY_ERROR.getCode(),
                                    ResponseEnum.REFRESH_FREQUENTLY_ERROR.getRemark()
                                ))
                            }
                            TraceWeaver.o(15381)
                            return@executeAsync
                        }

                        // The controller is passed to RefreshTokenCallback along with onResponse,
                        // so the reply reaches the caller through toAccountToken.
                        refreshApi.invoke(context, cache, appId,
                            appKey, traceId,
                            RefreshTokenCallback(traceId, context, appId, freqController, onResponse)
                        )
                        // 只有主动调用了刷新接口才通知旧版刷新token
                        if (isRefreshOldToken) {
                            // The old client's refresh is started right after the new request is
                            // sent. Nothing waits for it, and its result does not reach this
                            // callback.
                            OldAccountClient.getInstance(context)
                                .refreshToken(RefreshTokenCallback2())
                        }

                    }
                    ?: run {
                        AcLogUtil.e(
                            "AcRefreshTokenApi",
                            "request error: auth token is null, traceId: $traceId"
                        )
                        // A missing cache still goes through onResponse, so the trace chain is
                        // closed and the caller receives ERROR_NOT_AUTH.
                        onResponse(AcApiResponse(
                            ResponseEnum.ERROR_NOT_AUTH.getCode(),
                            ResponseEnum.ERROR_NOT_AUTH.getRemark()
                        ))
                    }

                TraceWeaver.o(15381)
            }
        )
        TraceWeaver.o(15525)
    }

    /**
     * A successful response must carry data, because every field is read with a non-null
     * assertion. A null id becomes "".
     */
    fun  toAccountToken(response: AcApiResponse<AuthResponse>): AcApiResponse<AcAccountToken> {
        TraceWeaver.i(15532)
        val result: AcApiResponse<AcAccountToken>
        if (response.isSuccess) {
            result = AcApiResponse(
                response.getCode(), data = AcAccountToken(
                    response.getData()!!.accessToken,
                    response.getData()!!.deviceId, response.getData()!!.id ?: "",
                    response.getData()!!.brand,
                    response.getData()!!.country,
                    response.getData()!!.idc
                )
            )
        } else {
            // A failed response keeps its original code and message and carries no token data.
            result = AcApiResponse(response.getCode(), response.getMsg())
        }
        TraceWeaver.o(15532)
        return result
    }

    companion object {
        private const val TAG = "AcInnerAccountClient"
    }

}
