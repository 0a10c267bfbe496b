/*
 * A singleton client that drives an external speech-assistant app through its content provider at
 * CONTENT_URI. It calls provider methods to show or close the assistant and to read its SDK
 * version. It starts the assistant's service with an intent built from a StartParam. It registers
 * two ContentObservers that pull the float state and the payload and pass them to the listener.
 * initContext must run first, because every provider call goes through the stored context. After
 * that, setListener should run before startRalriFen, because observer callbacks read the listener
 * when they fire.
 */
package ralrifen.conv

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.ContentObserver
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import com.dalreren.perftest.trace.TraceWeaver

/**
 * Only an application context is ever stored in the static field, as initContext takes
 * applicationContext.
 */
@SuppressLint("StaticFieldLeak")
object RalriFenConvClient {

    private const val TAG = "RalriFenConvClient"

    /**
     * Null until initContext runs. Every use goes through a safe call, so provider calls and
     * service starts do nothing before then, and getSdkVersion returns -1.
     */
    private var context: Context? = null
    private var listener: RalriFenListener? = null

    private var floatStateObserver: ContentObserver? = null
    private var payloadObserver: ContentObserver? = null
    /**
     * Copied from each StartParam on start, so the most recent start decides whether
     * FloatStateObserver forwards float states to the listener.
     */
    private var needStateChange = false

    init {
        TraceWeaver.i(33960)
        TraceWeaver.o(33960)
    }

    /**
     * A null argument leaves the stored context null, which turns later calls into no-ops.
     */
    fun initContext(context: Context?) {
        TraceWeaver.i(33882)
        this.context = context?.applicationContext
        TraceWeaver.o(33882)
    }

    /**
     * Observers are unregistered first, while the context is still held, and then references are
     * dropped.
     */
    fun reset() {
        TraceWeaver.i(33889)
        unregisterObservers()
        context = null
        listener = null
        floatStateObserver = null
        payloadObserver = null
        TraceWeaver.o(33889)
    }

    fun setListener(listener: RalriFenListener?) {
        TraceWeaver.i(33887)
        this.listener = listener
        TraceWeaver.o(33887)
    }

    fun startRalriFen(startParam: StartParam) {
        TraceWeaver.i(33893)

        // Stored before the try, so it takes effect even if a later step throws.
        needStateChange = startParam.needStateChange

        try {
            // Asks the provider to show the assistant before the observers are registered and the
            // service intent is sent.
            context?.contentResolver?.call(CONTENT_URI, Methods.SHOW_SPEECH_ASSIST, null, null)
            // Observers are created once and reused across starts. They are registered on
            // CONTENT_URI plus the method-name path with notifyForDescendants set to true, so
            // changes on child URIs also reach onChange. The non-null assertion holds because the
            // ensure call has just assigned the field.
            ensureFloatStateObserver()
            context?.contentResolver?.registerContentObserver(Uri.withAppendedPath(CONTENT_URI, Methods.FLOAT_STATE), true, floatStateObserver!!)
            ensurePayloadObserver()
            context?.contentResolver?.registerContentObserver(Uri.withAppendedPath(CONTENT_URI, Methods.PAYLOAD), true, payloadObserver!!)
            val intent = Intent()
            intent.action = ACTION_ACTIVATE_SPEECH_ASSIST
            // A custom UI sends card mode (5); otherwise voice-button mode (1) is sent under the
            // same key.
            if (startParam.useCustomizeUI) {
                intent.putExtra(Constant.KEY_UI_MODE, Constant.VALUE_CARD_MODE)
            } else {
                intent.putExtra(Constant.KEY_UI_MODE, Constant.VALUE_VOICE_BUTTON_MODE)
            }
            intent.putExtra(Constant.KEY_EXTRA, startParam.extra)
            intent.putExtra(Constant.KEY_START_SOURCE, startParam.startSource)
            intent.putExtra(Constant.KEY_USE_FORCE_DARK_MODE, startParam.useForceDarkMode)
            // The target package falls back in a fixed order. The car package is used if
            // installed, then the phone package. Otherwise the free-install package name is used
            // without checking that it exists.
            intent.setPackage(
                if (isPackageInstalled(context, Constant.CAR_PACKAGE_NAME)) {
                    Constant.CAR_PACKAGE_NAME
                } else {
                    if (isPackageInstalled(context, Constant.PHONE_PACKAGE_NAME)) {
                        Constant.PHONE_PACKAGE_NAME
                    } else {
                        Constant.FREE_INSTALL_PACKAGE_NAME
                    }
                }
            )
            intent.putExtra(Constant.KEY_START_TYPE, 1118480)
            // From API 26 on, the platform restricts background service starts, so
            // startForegroundService is used there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context?.startForegroundService(intent)
            } else {
                context?.startService(intent)
            }
        } catch (e: Throwable) {
            Log.d(TAG, e.toString(), e)
        }
        TraceWeaver.o(33893)
    }

    /**
     * Only asks the provider to close. Observers stay registered until FloatStateObserver sees the
     * closed state or reset runs.
     */
    fun closeRalriFen() {
        TraceWeaver.i(33912)
        try {
            context?.contentResolver?.call(CONTENT_URI, Methods.CLOSE_SPEECH_ASSIST, null, null)
        } catch (e: Throwable) {
            Log.d(TAG, e.toString(), e)
        }
        TraceWeaver.o(33912)
    }

    /**
     * Returns -1 when there is no context, when the provider returns a null bundle, when the
     * bundle lacks the key, or when the call throws. Otherwise it returns the stored int, for
     * example 3 if the bundle holds sdkVersion=3.
     */
    fun getSdkVersion(): Int {
        TraceWeaver.i(33919)
        if (context == null) {
            TraceWeaver.o(33919)
            return -1
        }
        try {
            val bundle = context?.contentResolver?.call(CONTENT_URI, Methods.GET_SDK_VERSION, null, null)
            if (bundle != null) {
                val sdkVersion = bundle.getInt(Constant.KEY_SDK_VERSION, -1)
                Log.d(TAG, "RalriFen Conversation SDK version is $sdkVersion")
                TraceWeaver.o(33919)
                return sdkVersion
            }
        } catch (e: Throwable) {
            Log.d(TAG, e.toString(), e)
        }
        TraceWeaver.o(33919)
        return -1
    }

    /**
     * A missing package makes getPackageInfo throw NameNotFoundException, which is caught, so the
     * method returns false. A blank name is rejected before any lookup.
     */
    private fun isPackageInstalled(context: Context?, packageName: String): Boolean {
        TraceWeaver.i(33948)
        if (context == null || TextUtils.isEmpty(packageName)) {
            TraceWeaver.o(33948)
            return false
        }
        try {
            val info = context.packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
            if (info?.applicationInfo != null) {
                TraceWeaver.o(33948)
                return true
            }
        } catch (e: Throwable) {
            Log.d(TAG, e.toString(), e)
        }
        TraceWeaver.o(33948)
        return false
    }

    /**
     * The null Handler means onChange is delivered on a binder thread rather than the main thread,
     * so listener callbacks arrive off the main thread.
     */
    private fun ensureFloatStateObserver() {
        TraceWeaver.i(33933)
        if (floatStateObserver == null) {
            floatStateObserver = FloatStateObserver(null)
        }
        TraceWeaver.o(33933)
    }

    private fun ensurePayloadObserver() {
        TraceWeaver.i(33938)
        if (payloadObserver == null) {
            payloadObserver = PayloadObserver(null)
        }
        TraceWeaver.o(33938)
    }

    /**
     * This is called from FloatStateObserver when the float state becomes closed, and from reset.
     * After a close both observers stay referenced and are reused by the next start.
     */
    private fun unregisterObservers() {
        TraceWeaver.i(33941)
        Log.d(TAG, "unRegisterObserverIfNeed")
        floatStateObserver?.let { observer ->
            context?.contentResolver?.unregisterContentObserver(observer)
        }
        payloadObserver?.let { observer ->
            context?.contentResolver?.unregisterContentObserver(observer)
        }
        TraceWeaver.o(33941)
    }

    /**
     * The change notification carries no data, so each onChange pulls the current state with
     * GET_FLOAT_STATE. A missing key reads as -1. If the state is 4, both observers are
     * unregistered, and then the listener still receives 4 when needStateChange is set.
     */
    private class FloatStateObserver(handler: Handler?) : ContentObserver(handler) {

        init {
            TraceWeaver.i(33828)
            TraceWeaver.o(33828)
        }

        override fun onChange(selfChange: Boolean) {
            TraceWeaver.i(33818)
            try {
                val bundle = if (context?.contentResolver == null) {
                    null
                } else {
                    context?.contentResolver?.call(CONTENT_URI, Methods.GET_FLOAT_STATE, null, null)
                }
                val floatState = bundle?.getInt(Constant.KEY_FLOAT_STATE, Constant.FLOAT_STATE_UNKNOWN)
                Log.d(TAG, "RalriFen floatState is $floatState")
                if (floatState != null && floatState == Constant.FLOAT_STATE_CLOSED) {
                    unregisterObservers()
                }
                if (needStateChange) {
                    listener?.onFloatStateChanged(floatState!!)
                }
            } catch (e: Throwable) {
                Log.d(TAG, e.toString(), e)
            }
            TraceWeaver.o(33818)
        }
    }

    /**
     * Pulls the payload string and error code on each change and forwards them whether or not
     * needStateChange is set. A missing errorCode key reads as 0.
     */
    private class PayloadObserver(handler: Handler?) : ContentObserver(handler) {

        init {
            TraceWeaver.i(33856)
            TraceWeaver.o(33856)
        }

        override fun onChange(selfChange: Boolean) {
            TraceWeaver.i(33845)
            try {
                val bundle = if (context?.contentResolver == null) {
                    null
                } else {
                    context?.contentResolver?.call(CONTENT_URI, Methods.GET_PAYLOAD, null, null)
                }
                val payload = bundle?.getString(Constant.KEY_PAYLOAD, null)
                val errorCode = bundle?.getInt(Constant.KEY_ERROR_CODE, Constant.ERROR_CODE_FAIL)
                Log.d(TAG, "RalriFen payload is $payload")
                listener?.onPayloadReceived(payload!!, errorCode!!)
            } catch (e: Throwable) {
                Log.d(TAG, e.toString(), e)
            }
            TraceWeaver.o(33845)
        }
    }

    /**
     * Extra and bundle keys and their values must match what the assistant's provider and service
     * read and write.
     */
    private object Constant {

        const val KEY_UI_MODE = "UI_MODE"
        const val VALUE_CARD_MODE = 5
        const val VALUE_VOICE_BUTTON_MODE = 1

        const val KEY_EXTRA = "conversation_sdk_extra"
        const val KEY_START_SOURCE = "conversation_sdk_startSource"
        const val KEY_USE_FORCE_DARK_MODE = "conversation_sdk_useForceDarkMode"

        const val KEY_FLOAT_STATE = "floatState"
        const val FLOAT_STATE_UNKNOWN = -1
        const val FLOAT_STATE_CLOSED = 4

        const val KEY_PAYLOAD = "payload"
        const val KEY_ERROR_CODE = "errorCode"
        const val ERROR_CODE_FAIL = 0

        const val KEY_START_TYPE = "start_type"
        const val KEY_SDK_VERSION = "sdkVersion"

        const val FREE_INSTALL_PACKAGE_NAME = "com.coloros.ralrifen"
        const val PHONE_PACKAGE_NAME = "com.heytap.ralrifen"
        const val CAR_PACKAGE_NAME = "com.oplus.ai.assistant"
    }

    private const val ACTION_ACTIVATE_SPEECH_ASSIST = "heytap.intent.action.ACTIVATE_SPEECH_ASSIST"

    /**
     * Each name serves as a provider call method. PAYLOAD and FLOAT_STATE also serve as path
     * segments appended to CONTENT_URI for the observed URIs.
     */
    private object Methods {

        const val SHOW_SPEECH_ASSIST = "conversation.showRalriFen"
        const val CLOSE_SPEECH_ASSIST = "conversation.closeRalriFen"
        const val GET_FLOAT_STATE = "conversation.getFloatState"
        const val GET_PAYLOAD = "conversation.getPayload"
        const val GET_SDK_VERSION = "conversation.getSdkVersion"
        const val PAYLOAD = "conversation.payload"
        const val FLOAT_STATE = "conversation.floatState"
    }

    private val CONTENT_URI = Uri.parse("content://com.heytap.ralrifen.provider")
}
