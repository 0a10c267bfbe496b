package com.oplus.nearx.track.internal.common.content

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ApplicationInfo
import com.oplus.nearx.track.internal.common.TrackEnv
import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.utils.NetworkUtil
import com.oplus.nearx.track.internal.utils.ProcessUtil
import com.oplus.nearx.track.internal.utils.RegionUtil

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

    /** The device has a connected network. */
    @JvmStatic
    fun isNetworkAvailable(): Boolean = appContext?.let { NetworkUtil.isNetworkAvailable(it) } ?: false

    /** The app's manifest marks this device as a test device (meta-data isTestDevice): the SDK then asks the test configs. */
    @JvmStatic
    fun isManifestTestDevice(): Boolean =
        appContext?.applicationInfo?.metaData?.getBoolean("isTestDevice", false) ?: false

    /** Prefix of the SDK's database file names; the same prefix as its preference files. */
    @JvmStatic
    fun getDbNamePrefix(): String = preferencePrefix

    /**
     * Whether this process keeps the SDK's data itself: always in single-process mode, else only
     * the main process; other processes reach it through the SDK's providers.
     */
    @JvmStatic
    fun isTrackInCurrentProcess(): Boolean = !multiProcess || ProcessUtil.isMainProcess()
    /**
     * This process opens the app ids' event databases itself (the main process, or any process
     * when the SDK runs in one); other processes reach them through the SDK's providers.
     */
    @JvmStatic
    fun isMultiProcessDbEnabled(): Boolean = isTrackInCurrentProcess()

    /** Upload of tracked events is switched on (the user has not turned data upload off). */
    @JvmField
    @Volatile
    var uploadEnabled: Boolean = true

    @JvmStatic
    fun isUploadEnabled(): Boolean = uploadEnabled

    /** The user's consent to sending usage data; the same switch as upload. */
    @JvmStatic
    fun isCtaOpen(): Boolean = uploadEnabled

    /** This process runs the uploads; other processes hand them to it through the SDK's provider. */
    @JvmStatic
    fun isUploadProcessEnabled(): Boolean = isTrackInCurrentProcess()

    @JvmStatic
    fun isUploadProcess(): Boolean = isTrackInCurrentProcess()

    /** In a single process the first-rule-request flag lives in memory; else in preferences. */
    @JvmStatic
    fun useMemoryRuleState(): Boolean = !multiProcess

    /** The package the SDK runs in. */
    @JvmStatic
    val sdkPackageName: String
        get() = getContext().packageName

    @JvmStatic
    val region: String
        get() = RegionUtil.getRegion()

    @Volatile
    private var config: SdkConfig? = null

    /** The SDK's client config: its name (the host package) and the app registered first. */
    @JvmStatic
    fun getConfig(): SdkConfig = config ?: initConfig()

    @JvmStatic
    @Synchronized
    fun initConfig(): SdkConfig = SdkConfig(getContext().packageName, TrackApi.registeredApps.values.firstOrNull())
        .also { config = it }

    @JvmStatic
    fun getInstance(): GlobalConfigHelper = this

    class SdkConfig(private val configName: String, private val appConfig: TrackApi.AppInfo?) {
        fun getConfigName(): String = configName

        fun getConfigCode(): String? = configName

        fun getAppConfig(): TrackApi.AppInfo? = appConfig
    }
}
