/*
 * Builds the small key-value maps that describe network, OAuth, account-token and IPC steps for
 * trace logs, and reports binder-depth and network-error events through an uploader. Token and
 * auth-code values never go into these maps: describeCredential turns each one into "empty" or
 * "not empty". The two reporting functions look up the uploader from AcAccountManager on every
 * call, log an error and return when it is null, and otherwise upload a flat parameter map. Every
 * function pairs TraceWeaver.i(n) on entry with TraceWeaver.o(n) carrying the same number on each
 * exit path.
 */
package com.platform.usercenter.account.ams.trace

import android.content.Context
import com.dalreren.perftest.trace.TraceWeaver
import com.platform.usercenter.account.ams.AcAccountManager
import com.platform.usercenter.account.ams.ITraceUploader
import com.platform.usercenter.account.ams.apis.beans.AcAccountToken
import com.platform.usercenter.account.ams.apis.beans.AcApiResponse
import com.platform.usercenter.account.ams.apis.beans.AcRefreshTokenResponse
import com.platform.usercenter.account.ams.ipc.AuthResponse
import com.platform.usercenter.account.oauth.beans.AcOAuthResult
import com.platform.usercenter.common.util.AcAppHelper
import com.platform.usercenter.common.util.AcDateUtils
import com.platform.usercenter.common.util.AcEnvUtil
import com.platform.usercenter.common.util.AcLogUtil

object AcTraceHelper {

    private const val TAG = "TraceHelper"
    private const val AUTH_LOG_TAG = "100"
    private const val TECH_LOG_TAG = "106"
    private const val AUTH_EVENT_ID = "100000"

    /**
     * Both reporting functions below pass this same value to upload as the literal "3012", not
     * through this constant.
     */
    const val TRACE_SYSTEM_ID ="3012"
    const val TRACE_SYSTEM_KEY = "YOUR_TRACE_SYSTEM_KEY"
    const val TRACE_SYSTEM_SECRET = "YOUR_TRACE_SYSTEM_SECRET"

    @JvmStatic
    fun createTraceId():String{
        TraceWeaver.i(23164)
        // apply runs o(23164) after the id has been obtained, so the exit call comes just before
        // the return.
        return AcAppHelper.getUuid().apply { TraceWeaver.o(23164) }
    }

    /**
     * 网络请求信息
     */
    fun mapOfNetRequest(
        bizAppId: String,
        bizAppKey: String,
        host: String
    ): Map<String?, Any?> {
        TraceWeaver.i(23223)
        // Values are stored as given. The nullable key types only match what callers of these
        // helpers expect.
        return mapOf<String?, Any?>(
            "bizAppId" to bizAppId,
            "bizAppKey" to bizAppKey,
            "host" to host,
        ).apply { TraceWeaver.o(23223) }
    }

    /**
     * 服务端返回信息
     */
    @JvmStatic
    fun mapOfNetResponse(host: String, code: Int, msg: String?): Map<String?, Any?> {
        TraceWeaver.i(23226)
        // The code is stored as its decimal string, so 404 becomes "404". "message" is added only
        // when msg is non-null, which means a null message leaves the key out instead of storing
        // null.
        val map = mutableMapOf<String?, Any?>(
            "host" to host,
            "code" to "$code"
        )
        if (msg != null) {
            map["message"] = msg
        }
        return map.apply { TraceWeaver.o(23226) }
    }

    /**
     * 账号数据
     */
    fun mapOfAuthResponse(response: AuthResponse?): Map<String?, String?> {
        TraceWeaver.i(23231)
        // A null response gives an empty map. Otherwise the three tokens become presence flags,
        // and the expiry and refresh-advance fields are stored as their toString() text.
        return when (response) {
            null -> emptyMap()
            else -> mapOf<String?, String?>(
                /*
                 * 以下分别是it（id_token）、at（access_token）、rt（refresh_token）
                 */
                "it" to describeCredential(response.idToken),
                "at" to describeCredential(response.accessToken),
                "rt" to describeCredential(response.refreshToken),
                /*
                 * 以下是应用签名、服务器host、设备id
                 */
                "ps" to response.pkgSign,
                "dd" to response.deviceId,
                "ht" to response.host,
                /*
                 * 以下是rt、at的过期时间及刷新相关参数
                 */
                "rfe" to response.refreshTokenExp.toString(),
                "rfad" to response.refreshTokenRfAdv.toString(),
                "ace" to response.accessTokenExp.toString(),
                "acad" to response.accessTokenRfAdv.toString()
            )
        }.apply { TraceWeaver.o(23231) }
    }

    /**
     * access;token，device_id
     */
    fun mapOfAccountToken(token: AcAccountToken?): Map<String?, String?> {
        TraceWeaver.i(23237)
        return when (token) {
            null -> emptyMap()
            else -> mapOf<String?, String?>(
                "at" to describeCredential(token.accessToken),
                "dd" to token.deviceId,
            )
        }.apply { TraceWeaver.o(23237) }
    }

    /**
     * rt刷新的结果数据
     */
    fun mapOfRefreshResponse(response: AcRefreshTokenResponse?): Map<String?, String?> {
        TraceWeaver.i(23242)
        return when (response) {
            null -> emptyMap()
            else -> when (response.v3TokenResp) {
                null -> mapOf<String?, String?>("token" to "empty")
                else -> mapOf<String?, String?>(
                    "it" to describeCredential(response.v3TokenResp.idToken),
                    "at" to describeCredential(response.v3TokenResp.accessToken),
                    "rt" to describeCredential(response.v3TokenResp.refreshToken),
                )
            }
        }.apply { TraceWeaver.o(23242) }
    }

    /**
     * 客户端请求过oauth的信息
     */
    @JvmStatic
    fun mapOfOAuthRequest(context: Context): Map<String?, Any?> {
        TraceWeaver.i(23249)
        return mapOf<String?, Any?>(
            "threadId" to Thread.currentThread().id,
            "pkgName" to AcEnvUtil.getPkgName(context),
            "appVersion" to AcEnvUtil.getPkgVersion(context),
            "sdkVersion" to AcAppHelper.getSdkVersionName()
        ).apply { TraceWeaver.o(23249) }
    }

    /**
     * 服务端返回oauth的信息
     */
    @JvmStatic
    fun mapOfOAuthResponse(
        context: Context,
        bizAppId: String,
        bizAppKey: String,
        response: AcApiResponse<*>,
    ): Map<String?, Any?> {
        TraceWeaver.i(23256)
        val msg = response.msg
        return mapOf<String?, Any?>(
            "bizAppId" to bizAppId,
            "bizAppKey" to bizAppKey,
            "threadId" to Thread.currentThread().id,
            "pkgName" to AcEnvUtil.getPkgName(context),
            "code" to (response.code),
            "msg" to (msg ?: "")
        ).apply { TraceWeaver.o(23256) }
    }

    /**
     * 客户端拿到oauth的授权码
     */
    @JvmStatic
    fun mapOfOAuthResult(response: AcApiResponse<AcOAuthResult?>): Map<String?, Any?> {
        TraceWeaver.i(23262)
        // When there is no data the map is empty. Otherwise only whether the auth code is present
        // is recorded.
        return when (response.data) {
            null -> mapOf()
            else -> mapOf<String?, Any?>("ac" to describeCredential(response.data.authCode))
        }.apply { TraceWeaver.o(23262) }
    }

    /**
     * Both null and "" map to "empty", and any other text, such as "abc", maps to "not empty".
     */
    private fun describeCredential(value: String?): String =
        if (value.isNullOrEmpty()) "empty" else "not empty"

    // 构建入参，业务方
    fun mapOfBizRequest(bizAppId: String, bizAppKey: String): Map<String?, Any?> {
        TraceWeaver.i(23190)
        return mapOf<String?, Any?>(
            "bizAppId" to bizAppId,
            "bizAppKey" to bizAppKey,
            "threadId" to Thread.currentThread().id,
        ).apply { TraceWeaver.o(23190) }
    }

    fun mapOfBizResponse(
        bizAppId: String,
        bizAppKey: String,
        code: Int,
        msg: String?
    ): Map<String?, Any?> {
        TraceWeaver.i(23213)
        // Unlike mapOfNetResponse and mapOfIpcResponse, the code stays an Int here. The message
        // key is added only for a non-null msg.
        val map = mutableMapOf<String?, Any?>(
            "bizAppId" to bizAppId,
            "bizAppKey" to bizAppKey,
            "threadId" to Thread.currentThread().id,
            "code" to code
        )
        if (msg != null) {
            map["message"] = msg
        }
        return map.apply { TraceWeaver.o(23213) }
    }

    // 远程ipc调用
    // 构建入参，ipc请求
    fun mapOfIpcRequest(
        requestType: Int,
        basicInfo: String,
        paramsJson: String?
    ): Map<String?, String?> {
        TraceWeaver.i(23201)
        return mapOf<String?, String?>(
            "requestType" to "$requestType",
            "basicInfo" to basicInfo,
            "paramsJson" to if (paramsJson == null) "empty" else "not empty"
        ).apply { TraceWeaver.o(23201) }
    }

    // 构造返回值，ipc响应
    fun mapOfIpcResponse(
        requestType: Int,
        code: Int,
        msg: String?,
    ): Map<String?, Any?> {
        TraceWeaver.i(23205)
        val map = mutableMapOf<String?, Any?>(
            "requestType" to "$requestType",
            "code" to "$code"
        )
        if (msg != null) {
            map["message"] = msg
        }
        return map.apply { TraceWeaver.o(23205) }
    }

    fun mapOfRequireBinder(
        success: Boolean,
        message: String?
    ): Map<String?, String?> {
        TraceWeaver.i(23196)
        // A null message is stored as "", so both keys are always present.
        return mapOf<String?, String?>(
            "isSuccess" to "$success",
            "message" to (message ?: "")
        ).apply { TraceWeaver.o(23196) }
    }

    /**
     * Report Binder Depth Data
     */
    fun binderDepthTrace(
        bizAppId: String
        ,bizAppKey: String
        ,pkgName: String
        ,pkgVersion: String
        ,timestamp: Long
        ,code: Int
        ,message: String
        ,traceId:String
    ) {
        TraceWeaver.i(23180)
        // The uploader is fetched on every call. When it is null the event is only written to the
        // error log, and o(23180) is called before the early return so the entry and exit calls
        // stay paired.
        val uploader: ITraceUploader? = AcAccountManager.getTraceUploader()
        if (uploader == null) {
            AcLogUtil.e(TAG, "binderDepthTrace fail! uploader is null, code: $code, " +
                    "message: $message, traceId: $traceId")
            TraceWeaver.o(23180)
            return
        }

        // method_id is fixed to "binder_depth". The timestamp is formatted through
        // AcDateUtils.toDateString, and code is sent as its string form.
        val params = mapOf<String, Any?>(
            "bizAppId" to bizAppId,
            "bizAppKey" to bizAppKey,
            "method_id" to "binder_depth",
            "pkgName" to pkgName,
            "pkgVersion" to pkgVersion,
            "sdkVersion" to AcAppHelper.getSdkVersionName(),
            "timeStamp" to AcDateUtils.toDateString(timestamp),
            "code" to code.toString(),
            "message" to message,
            "sdk_trace_id" to traceId
        )
        // There is no try block here, so an exception from upload or from building the map reaches
        // the caller and o(23180) is skipped.
        uploader.upload(
            "3012", AUTH_LOG_TAG, AUTH_EVENT_ID,
            params
        )
        AcLogUtil.i(TAG, "binderDepthTrace upload, code: $code, message: $message, traceId: $traceId")
        TraceWeaver.o(23180)
    }

    /**
     * Report NetWork Error
     */
    @JvmStatic
    fun networkErrorTrace(
        bizAppId: String
        ,bizAppKey: String
        ,methodId: String
        ,params: String
        ,host: String
        ,pkgName: String
        , pkgVersion: String
        ,timestamp: Long
        ,code: Int
        ,message: String
        ,traceId:String
    ) {
        TraceWeaver.i(23170)
        // The try covers the uploader lookup, the map building and the upload. Any Exception is
        // reduced to a log line that names only the traceId, and o(23170) after the catch runs on
        // both the normal path and the failing path.
        try {
            val uploader: ITraceUploader? = AcAccountManager.getTraceUploader()
            if (uploader == null) {
                AcLogUtil.e(TAG, "networkErrorTrace fail! uploader is null, code: $code, "
                        + "message: $message, traceId: $traceId")
                TraceWeaver.o(23170)
                return
            }
            val paramsMap = mapOf<String, Any?>(
                "bizAppId" to bizAppId,
                "bizAppKey" to bizAppKey,
                "method_id" to methodId,
                "params" to params,
                "host" to host,
                "pkgName" to pkgName,
                "pkgVersion" to pkgVersion,
                "sdkVersion" to AcAppHelper.getSdkVersionName(),
                "timeStamp" to AcDateUtils.toDateString(timestamp),
                "code" to code.toString(),
                "message" to message,
                "sdk_trace_id" to traceId
            )
            // Sent under TECH_LOG_TAG with the event name "AccountSdk_network", while binder-depth
            // reports use AUTH_LOG_TAG and AUTH_EVENT_ID.
            uploader.upload(
                "3012", TECH_LOG_TAG, "AccountSdk_network", paramsMap
            )
            AcLogUtil.i(TAG, "networkErrorTrace upload, code: $code, message: $message, traceId: $traceId")
        } catch (e: Exception) {
            AcLogUtil.e(TAG, "networkErrorTrace upload failed, traceId: $traceId")
        }
        TraceWeaver.o(23170)
    }


}
