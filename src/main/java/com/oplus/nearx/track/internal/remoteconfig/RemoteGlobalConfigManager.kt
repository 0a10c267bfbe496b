package com.oplus.nearx.track.internal.remoteconfig

import com.oplus.nearx.track.internal.common.TrackEnv
import com.oplus.nearx.track.internal.common.content.ContextManager
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper
import com.oplus.nearx.track.internal.storage.sp.SharePreferenceHelper
import com.oplus.nearx.track.internal.utils.TrackEnvironment
import java.util.concurrent.atomic.AtomicInteger

/**
 * The settings shared by every app id: the backup upload hosts that the global cloud config
 * stores in the SDK's default preferences, and the checks for newer configs, which each app id's
 * config manager makes.
 */
internal object RemoteGlobalConfigManager {

    private const val KEY_BIZ_DOMAIN = "global_biz_domain"
    private const val KEY_TECH_DOMAIN = "global_tech_domain"
    private const val KEY_BIZ_BACKUP_DOMAIN = "global_biz_backup_domain"
    private const val KEY_TECH_BACKUP_DOMAIN = "global_tech_backup_domain"
    private const val KEY_BACK_UPLOAD_HOST = "global_back_upload_host"
    private const val KEY_UPLOAD_INTERVAL = "global_upload_interval_time"

    private val checkUpdateCount = AtomicInteger(0)

    /** The upload hosts that the global config gives every app id. */
    fun getBizUploadHost(): String =
        SharePreferenceHelper.getDefaultPreference().getString(KEY_BIZ_DOMAIN, "").orEmpty()

    fun getTechUploadHost(): String =
        SharePreferenceHelper.getDefaultPreference().getString(KEY_TECH_DOMAIN, "").orEmpty()

    fun getBizBackupDomain(): String =
        SharePreferenceHelper.getDefaultPreference().getString(KEY_BIZ_BACKUP_DOMAIN, "").orEmpty()

    fun getTechBackupDomain(): String =
        SharePreferenceHelper.getDefaultPreference().getString(KEY_TECH_BACKUP_DOMAIN, "").orEmpty()

    /** The backup host of the balance upload. */
    fun getBackUploadHost(): String =
        SharePreferenceHelper.getDefaultPreference().getString(KEY_BACK_UPLOAD_HOST, "").orEmpty()

    /** No check is in flight: a new one may start. */
    fun isCheckUpdateReady(): Boolean = true

    /**
     * An upload found no host: each app id of this process asks its cloud config products for
     * newer versions (its upload domains and rules among them).
     */
    fun checkUpdate() {
        checkUpdateCount.incrementAndGet()
        ContextManager.trackApis().forEach {
            (it.getRemoteConfigManager() as? RemoteAppConfigManager)?.checkUpdate()
        }
    }

    fun getCheckUpdateCount(): Int = checkUpdateCount.get()

    fun getEnv(): TrackEnv = GlobalConfigHelper.env

    /** The shortest upload interval the global config allows every app id (ms). */
    fun getUploadIntervalTime(): Long =
        SharePreferenceHelper.getDefaultPreference().getLong(KEY_UPLOAD_INTERVAL, 1000L)

    /** The global config product's version; none is fetched here (no global config control runs). */
    fun getProductVersion(): Pair<String, Int>? = null

    fun notifyUpdate(productId: String, version: Int) {
        TrackEnvironment.getLogger().debug("RemoteGlobalConfigManager", "notifyUpdate productId=$productId version=$version")
    }
}
