/*
 * Connects a client process to an account service through two content providers. requestIpc gets a
 * binder from the service's provider, or reuses the one cached in BinderProviderHelper, and
 * registers a callback wrapper there. It adds trace data to the request and sends it with a
 * ResultReceiver; the reply gives the caller a parsed bean or an error code, or starts an activity
 * that the service asked for. The cache methods send actions or provider calls through
 * invokeFileProvider, which opens a provider under this app's own package name. saveAuth and
 * clearAll combine those cache calls for the stored auth response and the token hash. Each public
 * method calls TraceWeaver.i on entry and the matching TraceWeaver.o before each of its returns.
 */
package com.platform.usercenter.common.util

import android.app.Activity
import android.content.ContentProviderClient
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.DeadObjectException
import android.os.IBinder
import android.os.Parcel
import android.os.ResultReceiver
import com.calnotec.BasePresenter
import com.calnotec.BinderProviderHelper
import com.calnotec.ClearFileAction
import com.calnotec.IdNetworkClient
import com.calnotec.SpUtils
import com.calnotec.WriteFileAction
import com.dalreren.perftest.trace.TraceWeaver
import com.platform.usercenter.account.ams.apis.AcCallback
import com.platform.usercenter.account.ams.apis.AcInnerCallbackWrapper
import com.platform.usercenter.account.ams.apis.beans.AcApiResponse
import com.platform.usercenter.account.ams.apis.beans.IdTokenPayload
import com.platform.usercenter.account.ams.helper.AcProcessForegroundMonitor
import com.platform.usercenter.account.ams.ipc.AuthResponse
import com.platform.usercenter.account.ams.ipc.BasicInfoBean
import com.platform.usercenter.account.ams.ipc.IAmsBinder
import com.platform.usercenter.account.ams.ipc.IpcRequest
import com.platform.usercenter.account.ams.ipc.ResponseEnum
import com.platform.usercenter.account.ams.ipc.ResultHelper
import com.platform.usercenter.account.ams.ipc.TraceLogBean
import com.platform.usercenter.account.ams.trace.AcChainManager
import com.platform.usercenter.account.ams.trace.AcTraceHelper
import com.platform.usercenter.common.data.AcTokenHash
import com.platform.usercenter.tools.json.JsonUtil
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref

/**
 * Has no fields of its own; the cached binder and the list of pending callbacks that requests
 * share are kept in BinderProviderHelper.
 */
object AcRequestHelper {
    /**
     * Runs a ClearFileAction through the package-local provider and returns the action's Boolean
     * result. Anything thrown, including the !! failing on a null result, is logged, and the
     * method returns false.
     */
    @JvmStatic
    fun clearCache(
        context: Context,
        fileName: String,
        spKey: String?,
        mustEncrypted: Boolean = false,
    ): Boolean {
        TraceWeaver.i(16940)
        // Starts as false so that every failure path returns false.
        var result = false

        try {
            result = invokeFileProvider(
                context,
                ClearFileAction(fileName, spKey, mustEncrypted)
            )!!
        } catch (t: Throwable) {
            AcLogUtil.e(AcRequestHelper::class.simpleName, "clearCache error: $t")
        }

        TraceWeaver.o(16940)
        return result
    }

    /**
     * Serializes cacheObj to JSON and passes it, with key and fileName, to WriteFileAction
     * together with two Ref holders. The return value is whatever isSuccess holds after the action
     * runs, so it stays false if the action never sets it or if anything throws. The result holder
     * carries a status message that is only logged.
     */
    @JvmStatic
    fun writeCache(
        context: Context,
        cacheObj: Any,
        key: String,
        fileName: String,
        mustEncrypted: Boolean = false
    ): Boolean {
        TraceWeaver.i(16956)
        // Starts as an empty string so the info log below always has a non-null message, even if
        // the action leaves the holder unchanged.
        val result = Ref.ObjectRef<String>().apply { element = "" }
        val isSuccess = Ref.BooleanRef()

        try {
            // If serialization throws, the action never runs and isSuccess keeps its default of
            // false.
            val json = JsonUtil.toJson(cacheObj)
            invokeFileProvider(
                context,
                WriteFileAction(isSuccess, fileName, result, key, json, mustEncrypted)
            )
            AcLogUtil.i(AcRequestHelper::class.simpleName, result.element)
        } catch (t: Throwable) {
            // Replaces the status message so the error log names the file that failed.
            result.element = "write $fileName error"
            AcLogUtil.e(AcRequestHelper::class.simpleName, result.element + ":", t)
        }

        TraceWeaver.o(16956)
        return isSuccess.element
    }

    /**
     * Wraps the caller's context in a WeakReference and delegates. Only the jump path reads that
     * reference, so a pending reply never holds the caller's context, often an Activity, strongly.
     */
    @JvmStatic
    fun <R> requestIpc(
        needJump: Boolean,
        context: Context,
        ipcRequest: IpcRequest,
        basicInfoBean: BasicInfoBean,
        clazz: Class<R>,
        traceId: String,
        needTrace: Boolean,
        callback: AcCallback<AcApiResponse<R>?>
    ) {
        TraceWeaver.i(16906)

        requestIpc(
            needJump,
            context,
            WeakReference(context),
            ipcRequest,
            basicInfoBean,
            clazz,
            traceId,
            needTrace,
            callback
        )
        TraceWeaver.o(16906)
    }

    /**
     * Works in three phases: get a live binder, register the callback and add trace data, then
     * call execute. Failures before execute reach the callback synchronously on the calling
     * thread. The reply comes later through the ResultReceiver. Its Handler is null, so
     * onReceiveResult runs on the thread that delivers the result, not on the main thread.
     */
    @JvmStatic
    fun <R> requestIpc(
        needJump: Boolean, context: Context,
        contextRef: WeakReference<Context?>, ipcRequest: IpcRequest, basicInfoBean: BasicInfoBean, clazz: Class<R>,
        traceId: String, needTrace: Boolean, callback: AcCallback<AcApiResponse<R>?>
    ) {
        TraceWeaver.i(16914)
        // Holds either a freshly fetched binder or the cached one; the check below tests both
        // cases the same way.
        var amsBinder: IAmsBinder? = null

        // Everything that outlives this call uses the application context; only the jump path uses
        // the caller's context, and it reads it through contextRef.
        val applicationContext = context.applicationContext
        // Start of the whole request. It later becomes the start time of the requestIpc trace
        // node, so that node's span also covers getting the binder.
        val traceStartTime = System.currentTimeMillis()

        // Fetch a fresh binder from the service provider when none is cached or it has died
        if (BinderProviderHelper.getAmsBinder() == null
            || !BinderProviderHelper.getAmsBinder()!!.asBinder().isBinderAlive
        ) {
            // Times only the binder fetch, for the requireBinder trace node.
            val startTime = System.currentTimeMillis()
            var client: ContentProviderClient? = null

            try {
                val uri = Uri.parse("content://com.platform.usercenter.account.ams.provider")
                // An unstable client does not tie this process's life to the provider process. If
                // the provider cannot be resolved, this returns null, the call below is skipped
                // and amsBinder stays null.
                client = applicationContext.contentResolver.acquireUnstableContentProviderClient(uri)
                // The service answers the BINDER_REQUEST method with a Bundle that holds the
                // binder under KEY_GET_BINDER.
                val result = client?.call("BINDER_REQUEST", null, null)
                result?.apply {
                    // asInterface returns null for a null IBinder, so a reply without that key
                    // leaves amsBinder null.
                    amsBinder = IAmsBinder.Stub.asInterface(getBinder("KEY_GET_BINDER"))
                }

                if (amsBinder != null) {
                    // Registers the helper's death recipient so that the helper is notified if the
                    // service process dies. linkToDeath throws if the binder is already dead, and
                    // the catch below then resets the helper.
                    val deathRecipient: IBinder.DeathRecipient = BinderProviderHelper.getDeathRecipient(applicationContext)
                    amsBinder?.asBinder()?.linkToDeath(deathRecipient, 0)
                }
                // Stores the result even when it is null; in that case reset follows, so the
                // helper holds no stale binder.
                BinderProviderHelper.setAmsBinder(amsBinder)
                if (amsBinder == null) {
                    BinderProviderHelper.reset()
                }

                // Records whether the helper now holds a binder, read back from the helper rather
                // than from the local variable.
                AcChainManager.addChainNode(
                    traceId,
                    applicationContext,
                    LinkedHashMap<String, String>(),
                    startTime, System.currentTimeMillis(),
                    "AcBinderProvider_requireBinder", null, null,
                    AcTraceHelper.mapOfRequireBinder(
                        BinderProviderHelper.getAmsBinder() != null,
                        null
                    ).toString()
                )

                AcLogUtil.i(
                    "BinderProvider",
                    "requireBinder, traceId: " + traceId + ", binder is null? " + (BinderProviderHelper.getAmsBinder() == null)
                )
            } catch (t: Throwable) {
                AcLogUtil.e(
                    "BinderProvider",
                    "requireBinder, traceId: $traceId, error:",
                    t
                )
                // After any throw, the helper and the local are both cleared, so the check below
                // reports REMOTE_UNKNOWN_ERROR.
                BinderProviderHelper.reset()
                amsBinder = null

                AcChainManager.addChainNode(
                    traceId,
                    applicationContext,
                    LinkedHashMap<String, String>(),
                    startTime, System.currentTimeMillis(),
                    "AcBinderProvider_requireBinder", null, null,
                    AcTraceHelper.mapOfRequireBinder(false, t.message).toString()
                )
            } finally {
                // ContentProviderClient.close() exists only from API 24; older releases need
                // release().
                if (Build.VERSION.SDK_INT >= 24) {
                    client?.close()
                } else {
                    client?.release()
                }
            }
        } else {
            // The cached binder passed the liveness check above, so it is reused without another
            // provider call.
            amsBinder = BinderProviderHelper.getAmsBinder()
        }

        // Covers both a fetch that yielded nothing and a binder that died between being fetched or
        // cached and this check.
        if (amsBinder == null || !amsBinder!!.asBinder().isBinderAlive) {
            AcLogUtil.e("AcRequestHelper", "request error: binder is null, traceId: $traceId")
            callback.call(
                AcApiResponse(
                    ResponseEnum.REMOTE_UNKNOWN_ERROR.getCode(),
                    "require binder is null"
                )
            )
            TraceWeaver.o(16914)
            return
        }

        // The wrapper is added to the helper's shared list before execute. Both result branches
        // remove it with unregisterCallback before they call the callback.
        val callbackWrapper: AcInnerCallbackWrapper<R> = AcInnerCallbackWrapper<R>(traceId, callback)
        AcLogUtil.i("BinderProvider", "register callback : $callbackWrapper")
        BinderProviderHelper.getCallbacks().add(callbackWrapper)
        // A null chain means no chain exists for traceId; then no trace nodes are added, neither
        // here nor in the receiver.
        val chain = AcChainManager.getChain(traceId)

        // Adds a node spanning from traceStartTime to now with the request type, the basic info
        // and the parameters. It then puts the node's span id into basicInfoBean so the id reaches
        // the service inside basicInfo.
        if (needTrace && chain != null) {
            val startTime = System.currentTimeMillis()
            val requestType = ipcRequest.requestType
            val json = AcJsonUtils.toJson(basicInfoBean)
            val content = ipcRequest.paramsJson
            chain.add(
                applicationContext, LinkedHashMap<String, String>(), traceStartTime, startTime,
                "AcRequestHelper_requestIpc", null,
                AcTraceHelper.mapOfIpcRequest(requestType, json, content ?: "").toString(), null
            )
            basicInfoBean.traceInfo = TraceLogBean(chain.getCurLogSpanId())
        }

        // Must come after traceInfo is set above, otherwise the serialized basic info would carry
        // no span id.
        ipcRequest.basicInfo = AcJsonUtils.toJson(basicInfoBean)

        try {
            amsBinder!!.execute(
                ipcRequest,
                object : ResultReceiver(null) {
                    // First stores any SDK config that came with the reply, on both the success
                    // and the error path.
                    protected override fun onReceiveResult(resultCode: Int, resultData: Bundle) {
                        TraceWeaver.i(16880)
                        // A missing or empty KEY_SDK_CONFIG leaves the stored SP_KEY_SDK_CONFIG
                        // value unchanged.
                        val newSdkConfig = resultData.getString("KEY_SDK_CONFIG", "")
                        if (newSdkConfig.isNullOrEmpty()) {
                            AcLogUtil.e(AcRequestHelper::class.java.simpleName, "no sdk config")
                        } else {
                            val sp = SpUtils.getCommonSp(applicationContext)
                            sp.put("SP_KEY_SDK_CONFIG", newSdkConfig)
                        }
                        // Read before the result is analyzed, because both the trace node and the
                        // success branch use it.
                        val result = resultData.getString("KEY_RESULT")
                        val msg = resultData.getString("Message")

                        // The response node records the request type, result code and message, but
                        // only whether a result body exists, not the body itself.
                        if (needTrace) {
                            if (chain != null) {
                                chain.add(
                                    applicationContext,
                                    AcTraceHelper.mapOfIpcResponse(
                                        ipcRequest.requestType,
                                        resultCode,
                                        msg
                                    ),
                                    System.currentTimeMillis(),
                                    System.currentTimeMillis(),
                                    "AcRequestHelper_ipcResponse",
                                    null,
                                    null,
                                    if (result == null) "empty" else "not empty"
                                )
                            }
                        }

                        // analyzeResult decides from resultCode and resultData which of the two
                        // lambdas runs: the first receives data on success, the second an error
                        // code and message.
                        ResultHelper.analyzeResult(
                            resultCode,
                            resultData,
                            { data ->
                                TraceWeaver.i(16827)
                                BinderProviderHelper.unregisterCallback(callbackWrapper)
                                // Parses the raw KEY_RESULT string into the caller's class. If
                                // that yields null, the caller gets REMOTE_DATA_NULL instead of
                                // SUCCESS.
                                val bean = JsonUtil.stringToClass(result, clazz)
                                AcLogUtil.i(
                                    "AcRequestHelper",
                                    "onReceiveResult $resultCode, data is null? ${bean == null}, traceId: $traceId"
                                )
                                if (bean == null) {
                                    callback.call(
                                        AcApiResponse(
                                            ResponseEnum.REMOTE_DATA_NULL.getCode(),
                                            ResponseEnum.REMOTE_DATA_NULL.getRemark()
                                        )
                                    )
                                } else {
                                    callback.call(
                                        AcApiResponse(
                                            ResponseEnum.SUCCESS.getCode(),
                                            null,
                                            bean
                                        )
                                    )
                                }
                                TraceWeaver.o(16827)
                            },
                            { code: Int, msg: String ->
                                TraceWeaver.i(16844)
                                AcLogUtil.e(
                                    "AcRequestHelper",
                                    "onReceiveResult error: code $code, msg $msg, traceId: $traceId"
                                )
                                // Unregistered before any branch below, so the wrapper is removed
                                // whether the request ends in an error or in a jump.
                                BinderProviderHelper.unregisterCallback(callbackWrapper)
                                // -32001: the service asks the caller to open an activity
                                if (code == -32001) {
                                    // The jump intent comes from the same resultData the service
                                    // sent with the -32001 code.
                                    val intent = ResultHelper.getJumpAction(resultData)
                                    // If needJump is false, the caller gets
                                    // ERROR_JUMP_CONTEXT_ERROR, the same code as a context that
                                    // has been garbage-collected.
                                    if (needJump) {
                                        if (intent == null) {
                                            AcLogUtil.e(
                                                "AcRequestHelper",
                                                "jumpIntent failed: intent is null"
                                            )
                                            callback.call(
                                                AcApiResponse(
                                                    ResponseEnum.ERROR_JUMP_INTENT_NULL.getCode(),
                                                    ResponseEnum.ERROR_JUMP_INTENT_NULL.getRemark()
                                                )
                                            )
                                        } else {
                                            // Returns null once the caller's context has been
                                            // garbage-collected, because this receiver holds it
                                            // only weakly.
                                            val realContext = contextRef.get()
                                            if (realContext == null) {
                                                AcLogUtil.e(
                                                    "AcRequestHelper",
                                                    "jumpIntent failed:context is null"
                                                )
                                                callback.call(
                                                    AcApiResponse(
                                                        ResponseEnum.ERROR_JUMP_CONTEXT_ERROR.getCode(),
                                                        ResponseEnum.ERROR_JUMP_CONTEXT_ERROR.getRemark()
                                                    )
                                                )
                                            } else {
                                                // With an Activity context, the jump happens only
                                                // while AcProcessForegroundMonitor reports the
                                                // process as foreground; otherwise the caller gets
                                                // ERROR_JUMP_IN_BACKGROUND. A non-Activity context
                                                // skips that check and starts a new task instead.
                                                if (realContext is Activity) {
                                                    val isForeground =
                                                        AcProcessForegroundMonitor.getInstance().isForeground()
                                                    AcLogUtil.i(
                                                        "AcRequestHelper",
                                                        "jumpIntent isForeground: $isForeground"
                                                    )
                                                    if (isForeground) {
                                                        // Pass this receiver through a Parcel so the intent carries a plain ResultReceiver
                                                        val obtain = Parcel.obtain()
                                                        // A ResultReceiver is written to a Parcel as a
                                                        // binder. The copy read back forwards every send()
                                                        // to this receiver, so the launched activity's
                                                        // outcome comes back through this same
                                                        // onReceiveResult and analyzeResult.
                                                        this.writeToParcel(obtain, 0)
                                                        // Rewinds the parcel so that createFromParcel reads
                                                        // from the start of what was just written.
                                                        obtain.setDataPosition(0)
                                                        val receiver = ResultReceiver.CREATOR.createFromParcel(obtain)
                                                        // The copy already holds the binder it needs, so the
                                                        // parcel can be recycled right away.
                                                        obtain.recycle()
                                                        intent.putExtra(
                                                            "KEY_RESULT_RECEIVER",
                                                            receiver
                                                        )
                                                        try {
                                                            // If the launch succeeds, no callback is made here;
                                                            // the caller's callback waits until the activity
                                                            // sends a result through the copied receiver.
                                                            realContext.startActivity(intent)
                                                        } catch (e: Throwable) {
                                                            AcLogUtil.e(
                                                                "AcRequestHelper",
                                                                "jumpIntent error",
                                                                e
                                                            )
                                                            callback.call(
                                                                AcApiResponse(
                                                                    ResponseEnum.ERROR_JUMP_UNKNOWN.getCode(),
                                                                    ResponseEnum.ERROR_JUMP_UNKNOWN.getRemark()
                                                                )
                                                            )
                                                        }
                                                    } else {
                                                        callback.call(
                                                            AcApiResponse(
                                                                ResponseEnum.ERROR_JUMP_IN_BACKGROUND.getCode(),
                                                                ResponseEnum.ERROR_JUMP_IN_BACKGROUND.getRemark()
                                                            )
                                                        )
                                                    }
                                                } else {
                                                    AcLogUtil.e(
                                                        "AcRequestHelper",
                                                        "jumpIntent in newTask: context is not Activity"
                                                    )
                                                    // Starting an activity from a non-Activity context
                                                    // requires FLAG_ACTIVITY_NEW_TASK.
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                                    // Same parcel round trip as in the Activity branch,
                                                    // so a send from the activity comes back to this
                                                    // receiver.
                                                    val obtain = Parcel.obtain()
                                                    this.writeToParcel(obtain, 0)
                                                    obtain.setDataPosition(0)
                                                    val receiver = ResultReceiver.CREATOR.createFromParcel(obtain)
                                                    obtain.recycle()
                                                    intent.putExtra(
                                                        "KEY_RESULT_RECEIVER",
                                                        receiver
                                                    )
                                                    try {
                                                        realContext.startActivity(intent)
                                                    } catch (e: Throwable) {
                                                        AcLogUtil.e(
                                                            "AcRequestHelper",
                                                            "jumpIntent error",
                                                            e
                                                        )
                                                        callback.call(
                                                            AcApiResponse(
                                                                ResponseEnum.ERROR_JUMP_UNKNOWN.getCode(),
                                                                ResponseEnum.ERROR_JUMP_UNKNOWN.getRemark()
                                                            )
                                                        )
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        AcLogUtil.e(
                                            "AcRequestHelper",
                                            "jumpIntent failed: needJump is false"
                                        )
                                        callback.call(
                                            AcApiResponse(
                                                ResponseEnum.ERROR_JUMP_CONTEXT_ERROR.getCode(),
                                                ResponseEnum.ERROR_JUMP_CONTEXT_ERROR.getRemark()
                                            )
                                        )
                                    }
                                } else {
                                    // Any other error code reaches the caller unchanged, with the
                                    // service's message.
                                    callback.call(AcApiResponse(code, msg))
                                }
                                TraceWeaver.o(16844)
                            }
                        )
                        TraceWeaver.o(16880)
                    }
                })
        } catch (t: Throwable) {
            // A DeadObjectException means the service process died after the liveness check above;
            // the caller gets REMOTE_SERVICE_DEAD. Any other throw gives REMOTE_UNKNOWN_ERROR with
            // the exception text as the message.
            if (t is DeadObjectException) {
                AcLogUtil.e("AcRequestHelper", "request error: binder is dead, traceId: $traceId")
                callback.call(
                    AcApiResponse(
                        ResponseEnum.REMOTE_SERVICE_DEAD.getCode(),
                        ResponseEnum.REMOTE_SERVICE_DEAD.getRemark()
                    )
                )
            } else {
                AcLogUtil.e("AcRequestHelper", "request error: $t, traceId: $traceId")
                callback.call(AcApiResponse(ResponseEnum.REMOTE_UNKNOWN_ERROR.getCode(), t.toString()))
            }
        }

        TraceWeaver.o(16914)
    }

    /**
     * Calls the provider's LOAD method with fileName as the argument and the key and encryption
     * flag as extras, then parses the EXTRA_RESULT string into clazz. A null provider, a missing
     * or empty result, a failed parse or any throw all give null.
     */
    @JvmStatic
    fun <T> loadCache(
        context: Context,
        fileName: String,
        key: String,
        clazz: Class<T>,
        mustEncrypted: Boolean = false
    ): T? {
        TraceWeaver.i(16947)
        var result: T? = null

        try {
            result = invokeFileProvider(context) { provider ->
                TraceWeaver.i(16803)
                var data: T? = null
                val extras = Bundle()
                extras.putString("EXTRA_SP_KEY", key)
                extras.putBoolean("EXTRA_SP_MUST_ENCRYPTED", mustEncrypted)

                // When invokeFileProvider could not open a client, provider is null and this call
                // is skipped, so content is null.
                val loadResultBundle = provider?.call("LOAD", fileName, extras)
                val content = loadResultBundle?.getString("EXTRA_RESULT")

                // An EXTRA_RESULT that is missing or equal to "" leaves data null and is logged as
                // an error instead of being parsed.
                if (!content.isNullOrEmpty()) {
                    data = JsonUtil.stringToClass(content, clazz)
                    AcLogUtil
                        .i(AcRequestHelper::class.simpleName, "load cache $fileName finish, bean is null? ${data == null}")
                } else {
                    AcLogUtil.e(AcRequestHelper::class.simpleName, "load cache $fileName , content is null")
                }
                TraceWeaver.o(16803)
                data
            }
        } catch (t: Throwable) {
            AcLogUtil.e(AcRequestHelper::class.simpleName, "load cache $fileName error:", t)
            // The early return still closes the outer trace node before the method returns null.
            TraceWeaver.o(16947)
            return null
        }

        TraceWeaver.o(16947)
        return result
    }

    /**
     * Saves in this order: fill in the ID fields if needed, write the token hash, then write the
     * auth response. The return value reflects only the auth write. parseIdToken's Boolean result
     * is ignored, but an exception it throws propagates to the caller.
     */
    @JvmStatic
    fun saveAuth(context: Context, authResponse: AuthResponse, appId: String): Boolean {
        TraceWeaver.i(16967)

        // When id is missing, parseIdToken fills id, idc, brand and country from the ID token
        // before the response is serialized, so the stored copy contains them.
        if (authResponse.id.isNullOrEmpty()) {
            parseIdToken(authResponse)
        }

        val hash = BasePresenter.getTokenHashValue(context)
        // A hash of 0 is not written, so any hash stored earlier stays in
        // settings_token_hash_file.
        if (hash != 0) {
            val tokenHash = AcTokenHash(hash)
            writeCache(
                context,
                tokenHash,
                "settings_token_hash_value",
                "settings_token_hash_file",
            )
        }

        // The app id is the key, so each app id has its own entry in the AuthLocal file.
        val result = writeCache(
            context,
            authResponse,
            appId,
            "AuthLocal"
        )
        TraceWeaver.o(16967)
        return result
    }

    /**
     * Runs each step no matter how the previous one went: both clearCache results are ignored, and
     * each one catches its own errors. The AuthLocal clear passes a null key, while the hash clear
     * names its key.
     */
    @JvmStatic
    fun clearAll(context: Context) {
        TraceWeaver.i(16973)

        clearCache(
            context,
            "AuthLocal",
            null,
        )

        clearCache(
            context,
            "settings_token_hash_file",
            "settings_token_hash_value",
        )

        // After the cached files, it resets the network client and clears the logged-state
        // preferences.
        IdNetworkClient.getInstance(context).reset()
        SpUtils.getLoggedSp(context).clear2(null)
        TraceWeaver.o(16973)
    }

    /**
     * Takes the second dot-separated segment of idToken, Base64-decodes it and parses it as
     * IdTokenPayload; for "a.b.c" the segment is "b". idToken must contain at least one dot,
     * otherwise split[1] throws IndexOutOfBoundsException, which is not caught here.
     */
    @JvmStatic
    fun parseIdToken(authResponse: AuthResponse): Boolean {
        TraceWeaver.i(16976)

        val split: List<String> = authResponse.idToken.split(".")
        val idTokenBase64Result = split[1]
        val idTokenPayload = AcJsonUtils.stringToClass(
            AcBase64Helper.base64Decode(idTokenBase64Result),
            IdTokenPayload::class.java
        )
        // Computed from the payload itself: true only when it parsed and has a non-empty ssoid.
        val isIdSuccess = idTokenPayload?.ssoid.isNullOrEmpty().not()

        // All four fields are copied whenever the payload parses, even when ssoid is empty and the
        // method returns false.
        if (idTokenPayload != null) {
            authResponse.id = idTokenPayload.ssoid
            authResponse.idc = idTokenPayload.idc
            authResponse.brand = idTokenPayload.brand
            authResponse.country = idTokenPayload.country
        }

        AcLogUtil.i("AcRequestHelper", "parseIdToken $isIdSuccess!!")
        TraceWeaver.o(16976)
        return isIdSuccess

    }

    /**
     * Opens an unstable client for the authority formed from this app's package name followed by
     * ".account.ams.AcAccountSDKInitProvider", runs the action and then closes the client. An
     * error while opening the client is only logged, and the action still runs with null, so each
     * action must accept a null provider.
     */
    private fun <R> invokeFileProvider(
        context: Context,
        action: (ContentProviderClient?) -> R
    ): R {
        TraceWeaver.i(16988)

        var result: R
        var provider: ContentProviderClient? = null

        try {
            val uri =
                Uri.parse("content://" + AcEnvUtil.getPkgName(context) + ".account.ams.AcAccountSDKInitProvider")
            provider = context.contentResolver.acquireUnstableContentProviderClient(uri)
        } catch (t: Throwable) {
            AcLogUtil.e("AcRequestHelper", "invokeFileProvider error:", t)
            provider = null
        }

        // Runs outside the try block, so exceptions from the action reach the caller; clearCache,
        // writeCache and loadCache each catch and log them.
        result = action.invoke(provider)

        if (provider != null) {
            // Same API 24 rule as for the service client: close() from API 24 on, release() below
            // it.
            if (Build.VERSION.SDK_INT >= 24) {
                provider.close()
            } else {
                provider.release()
            }
        } else {
            AcLogUtil.e("AcRequestHelper", "invokeFileProvider is null")
        }

        TraceWeaver.o(16988)
        return result
    }
}
