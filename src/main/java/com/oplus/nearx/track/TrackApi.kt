package com.oplus.nearx.track

import com.oplus.nearx.track.internal.common.content.ContextManager
import com.oplus.nearx.track.internal.storage.db.TrackCommonDbManager
import com.oplus.nearx.track.internal.storage.db.common.entity.AppConfig
import com.oplus.nearx.track.internal.storage.db.common.entity.AppIds
import com.oplus.nearx.track.internal.utils.TrackEnvironment

/**
 * The tracking SDK's handle for one app id (module): registered once with the app's key and
 * secret, it keeps the app's id and config in the SDK's common database.
 */
class TrackApi internal constructor(val appId: Long) {

    /** The key and secret the tracking service gave this app id. */
    class AppInfo private constructor(val appKey: String, val appSecret: String) {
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

    /**
     * Registers this app id: keeps its key and secret, and records the id and a config row in the
     * common database (on the SDK's worker thread). False when the key or secret is blank.
     */
    fun init(appInfo: AppInfo): Boolean {
        if (appInfo.appKey.isBlank() || appInfo.appSecret.isBlank()) {
            TrackEnvironment.getLogger().error("TrackApi", "appId=[$appId] init: appKey or appSecret is blank")
            return false
        }
        appKey = appInfo.appKey
        appSecret = appInfo.appSecret
        TrackEnvironment.execute {
            val dao = TrackCommonDbManager.commonDao
            dao.saveAppIds(AppIds(appId = appId))
            dao.saveAppConfig(AppConfig(appId = appId))
        }
        return true
    }

    /** This app id's stored config, or a fresh one when none is stored yet. */
    fun getAppConfig(callback: (AppConfig) -> Unit) {
        callback(TrackCommonDbManager.commonDao.getAppConfig(appId) ?: AppConfig(appId = appId))
    }

    /** The size in bytes the app id's event database may reach before its oldest events go. */
    fun getMaxCacheSize(): Long = MAX_CACHE_SIZE

    companion object {
        private const val MAX_CACHE_SIZE = 10L * 1024 * 1024

        /** The one handle of this app id in this process. */
        @JvmStatic
        fun getInstance(appId: Long): TrackApi = ContextManager.getTrackApi(appId)
    }
}
