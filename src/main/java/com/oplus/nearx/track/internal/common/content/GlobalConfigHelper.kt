package com.oplus.nearx.track.internal.common.content

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ApplicationInfo
import com.oplus.nearx.track.internal.common.TrackEnv
import com.oplus.nearx.track.internal.utils.ProcessUtil

/**
 * The tracking SDK's process-wide settings: the application context it runs in and the server
 * environment.
 */
@SuppressLint("StaticFieldLeak")
object GlobalConfigHelper {

    @Volatile
    private var appContext: Context? = null

    /** The environment; TEST points the SDK at its test servers. */
    @JvmStatic
    @Volatile
    var env: TrackEnv = TrackEnv.RELEASE

    /** Prefix of the SDK's preference file names, so that two hosts in one app keep apart. */
    @JvmField
    @Volatile
    var preferencePrefix: String = ""

    /** Multi-process mode: the app's processes share the SDK's preferences through its provider. */
    @JvmField
    @Volatile
    var multiProcess: Boolean = false

    @JvmStatic
    fun getPreferencePrefix(): String = preferencePrefix

    @JvmStatic
    fun isMultiProcess(): Boolean = multiProcess

    /** Keeps the application context; the first call wins. */
    @JvmStatic
    @Synchronized
    fun init(context: Context) {
        if (appContext == null) {
            appContext = context.applicationContext ?: context
        }
    }

    @JvmStatic
    fun isInitialized(): Boolean = appContext != null

    @JvmStatic
    fun getContext(): Context =
        appContext ?: throw IllegalStateException("GlobalConfigHelper.init(context) has not been called")

    /** Debug mode: the host app is a debuggable build. */
    @JvmStatic
    fun isDebugEnabled(): Boolean =
        appContext?.let { it.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0 } ?: false

    /** Detailed logs (identifiers and the like) are written in debug mode only. */
    @JvmStatic
    fun isDebugLogEnabled(): Boolean = isDebugEnabled()

    @JvmStatic
    fun isTestEnabled(): Boolean = env == TrackEnv.TEST

    /** Prefix of the SDK's database file names; the same prefix as its preference files. */
    @JvmStatic
    fun getDbNamePrefix(): String = preferencePrefix

    /**
     * Whether this process keeps the SDK's data itself: always in single-process mode, else only
     * the main process; other processes reach it through the SDK's providers.
     */
    @JvmStatic
    fun isTrackInCurrentProcess(): Boolean = !multiProcess || ProcessUtil.isMainProcess()
}
