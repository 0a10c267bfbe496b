package com.oplus.nearx.track

import com.oplus.nearx.track.internal.balance.TrackBalanceManager
import com.oplus.nearx.track.internal.common.content.ContextManager
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper
import com.oplus.nearx.track.internal.record.TrackRecordManager
import com.oplus.nearx.track.internal.remoteconfig.RemoteAppConfigManager
import com.oplus.nearx.track.internal.remoteconfig.RemoteConfigCallback
import com.oplus.nearx.track.internal.remoteconfig.RemoteConfigManager
import com.oplus.nearx.track.internal.storage.db.TrackCommonDbManager
import com.oplus.nearx.track.internal.storage.db.TrackDbManager
import com.oplus.nearx.track.internal.storage.db.common.entity.AppConfig
import com.oplus.nearx.track.internal.storage.db.common.entity.AppIds
import com.oplus.nearx.track.internal.upload.TrackCountManager
import com.oplus.nearx.track.internal.upload.TrackUploadManager
import com.oplus.nearx.track.internal.utils.TrackEnvironment
import eventdb.TrackEventDao
import android.os.Handler
import android.os.Looper
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

/**
 * The tracking SDK's handle for one app id (module): registered once with the app's key and
 * secret, it records the app's events into the app id's event database and uploads them to the
 * upload host of the app id's config.
 */
class TrackApi internal constructor(val appId: Long) {

    /** The key and secret the tracking service gave this app id. */
    class AppInfo private constructor(private val appKey: String, private val appSecret: String) {
        fun getAppKey(): String = appKey

        fun getAppSecret(): String = appSecret

        class Builder(private val appKey: String, private val appSecret: String) {
            fun build() = AppInfo(appKey, appSecret)
        }
    }

    @Volatile
    var appKey: String = ""
        private set

    @Volatile
    var appSecret: String = ""
        private set

    /** The signed-in user, the device's client id and the app's own client id, for event heads. */
    @Volatile
    var userId: String = ""

    @Volatile
    var clientId: String = ""

    @Volatile
    var customClientId: String = ""

    /**
     * Whether the app id's event rules are still to come from its cloud config: events recorded
     * meanwhile are kept (cache status 0) until the rules say what to do with them.
     */
    @Volatile
    private var firstRequestEventRule = true

    /**
     * This app id's tracking settings, from its cloud config products (the app config, event
     * rules, blacklist and the upload domains), which it subscribes to when first asked.
     */
    internal val cloudConfigManager: RemoteAppConfigManager by lazy {
        RemoteAppConfigManager(Handler(Looper.getMainLooper()), appId).apply {
            // the events kept until the rules came are released (or dropped) by the rules, or all
            // released when the rules can't be had
            setCallback(object : RemoteConfigCallback {
                override fun onCloudControlComplete(appId: Long) {
                    TrackEnvironment.execute { recordManager.updateCacheStatusOnRuleSuccess() }
                }

                override fun onError(appId: Long) {
                    TrackEnvironment.execute { recordManager.updateCacheStatusOnRuleError() }
                }
            })
            init(GlobalConfigHelper.isManifestTestDevice())
        }
    }

    /** The app id's event and balance database, or the providers that reach it from another process. */
    private val trackDbManager by lazy { TrackDbManager(appId) }

    private val trackEventDao: TrackEventDao by lazy { trackDbManager.getTrackDataDao() }

    private val countManager = TrackCountManager()

    private val uploadManager by lazy { TrackUploadManager(appId, trackEventDao, cloudConfigManager) }

    private val trackBalanceManager by lazy {
        TrackBalanceManager(appId, trackDbManager.getBalanceDataDao(), cloudConfigManager)
    }

    private val recordManager by lazy { TrackRecordManager(appId, trackEventDao, cloudConfigManager) }

    /**
     * Registers this app id: keeps its key and secret, and records the id and a config row in the
     * common database (on the SDK's worker thread). False when the key or secret is blank.
     */
    fun init(appInfo: AppInfo): Boolean {
        if (appInfo.getAppKey().isBlank() || appInfo.getAppSecret().isBlank()) {
            TrackEnvironment.getLogger().error("TrackApi", "appId=[$appId] init: appKey or appSecret is blank")
            return false
        }
        appKey = appInfo.getAppKey()
        appSecret = appInfo.getAppSecret()
        registeredApps[appId] = appInfo
        TrackEnvironment.execute {
            val dao = TrackCommonDbManager.commonDao
            dao.saveAppIds(AppIds(appId = appId))
            dao.saveAppConfig(AppConfig(appId = appId))
        }
        return true
    }

    /**
     * Records one event: the record manager filters it by the config's blacklist and rules and
     * stores it; a stored event is handed to the upload manager, which uploads realtime events at
     * once and the others after the config's upload interval. Before the SDK has its context
     * (StatContext.init) the event is dropped.
     */
    fun track(eventGroup: String, eventId: String, properties: JSONObject) {
        if (!GlobalConfigHelper.isInitialized()) {
            TrackEnvironment.getLogger().warn("TrackApi", "appId=[$appId] track $eventGroup/$eventId before the SDK's init")
            return
        }
        recordManager.track(eventGroup, eventId, properties) { trackBean, count, dbSuc, _, _ ->
            if (dbSuc) {
                uploadManager.onUploadProgress(count, trackBean.upload_type, trackBean.data_type)
            }
        }
    }

    /** Uploads every stored event of this app id now. */
    fun flush() {
        uploadManager.onUploadStart()
    }

    /** This app id's stored config, or a fresh one when none is stored yet. */
    fun getAppConfig(callback: (AppConfig) -> Unit) {
        callback(TrackCommonDbManager.commonDao.getAppConfig(appId) ?: AppConfig(appId = appId))
    }

    /** The size in bytes the app id's event database may reach before its oldest events go. */
    fun getMaxCacheSize(): Long = MAX_CACHE_SIZE

    fun getConfigManager(): RemoteConfigManager = cloudConfigManager

    fun getRemoteConfigManager(): RemoteConfigManager = cloudConfigManager

    internal fun configManager(): RemoteConfigManager = cloudConfigManager

    internal fun getEventRuleManager(): RemoteAppConfigManager = cloudConfigManager

    internal fun getUploadManager(): TrackUploadManager = uploadManager

    fun getDbManager(): TrackDbManager = trackDbManager

    fun getBalanceManager(): TrackBalanceManager = trackBalanceManager

    fun getCountManager(): TrackCountManager = countManager

    /** True until the app id's event rules are known; events recorded before then are rule events. */
    fun isFirstRequestEventRule(): Boolean = firstRequestEventRule

    fun getFirstRequestEventRule(): Boolean = firstRequestEventRule

    fun setFirstRequestEventRule(first: Boolean) {
        firstRequestEventRule = first
    }

    /** The app ids of this process, as the SDK's filters reach them. */
    object AppManager {
        fun app(appId: Long): TrackApi = getInstance(appId)
    }

    companion object {
        private const val MAX_CACHE_SIZE = 10L * 1024 * 1024
    
        @JvmField
        val appManager = AppManager

        /** The registered app ids' key and secret. */
        internal val registeredApps = ConcurrentHashMap<Long, AppInfo>()

        /** The one handle of this app id in this process. */
        @JvmStatic
        fun getInstance(appId: Long): TrackApi = ContextManager.getTrackApi(appId)

        /** The handle of the app id registered first (the app's own), or null before one has registered. */
        fun getAppInstance(): TrackApi? = ContextManager.appIds?.firstOrNull()?.let { getInstance(it) }
    }
}
