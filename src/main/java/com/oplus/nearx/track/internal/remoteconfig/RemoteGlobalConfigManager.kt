package com.oplus.nearx.track.internal.remoteconfig

import com.oplus.nearx.track.internal.common.TrackEnv
import com.oplus.nearx.track.internal.common.content.ContextManager
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.GlobalConfigEntity
import com.oplus.nearx.track.internal.remoteconfig.control.GlobalConfigControl
import com.oplus.nearx.track.internal.storage.sp.SharePreferenceHelper
import com.oplus.nearx.track.internal.utils.TrackEnvironment
import java.util.concurrent.atomic.AtomicInteger

/**
 * The settings shared by every app id: the upload and backup hosts and the shortest upload
 * interval of the global cloud config (GlobalConfigControl, subscribed on first use), kept in the
 * SDK's default preferences, and the checks for newer configs.
 */
internal object RemoteGlobalConfigManager {

    private const val KEY_BIZ_DOMAIN = "global_biz_domain"
    private const val KEY_TECH_DOMAIN = "global_tech_domain"
    private const val KEY_BIZ_BACKUP_DOMAIN = "global_biz_backup_domain"
    private const val KEY_TECH_BACKUP_DOMAIN = "global_tech_backup_domain"
    private const val KEY_BACK_UPLOAD_HOST = "global_back_upload_host"
    private const val KEY_UPLOAD_INTERVAL = "global_upload_interval_time"

    private val checkUpdateCount = AtomicInteger(0)

    /** The global config's control: each config that arrives is stored for the getters below. */
    private val control: GlobalConfigControl by lazy {
        GlobalConfigControl(0L, GlobalConfigHelper.isManifestTestDevice()).apply {
            subscribeControl { list -> list.firstOrNull()?.let { store(it) } }
        }
    }

    private fun store(config: GlobalConfigEntity) {
        TrackEnvironment.getLogger().debug("RemoteGlobalConfigManager", "global config: $config")
        SharePreferenceHelper.getDefaultPreference().apply {
            putString(KEY_BIZ_DOMAIN, config.bizDomain)
            putString(KEY_TECH_DOMAIN, config.techDomain)
            putString(KEY_BIZ_BACKUP_DOMAIN, config.bizBackupDomain)
            putString(KEY_TECH_BACKUP_DOMAIN, config.techBackupDomain)
            putString(KEY_BACK_UPLOAD_HOST, config.backUploadHost)
            putLong(KEY_UPLOAD_INTERVAL, config.uploadIntervalTime)
        }
    }

    /** Subscribes to the global config, once the SDK has its context. */
    private fun preference() = SharePreferenceHelper.getDefaultPreference().also {
        if (GlobalConfigHelper.isInitialized()) control
    }

    /** The upload hosts that the global config gives every app id. */
    fun getBizUploadHost(): String =
        preference().getString(KEY_BIZ_DOMAIN, "").orEmpty()

    fun getTechUploadHost(): String =
        preference().getString(KEY_TECH_DOMAIN, "").orEmpty()

    fun getBizBackupDomain(): String =
        preference().getString(KEY_BIZ_BACKUP_DOMAIN, "").orEmpty()

    fun getTechBackupDomain(): String =
        preference().getString(KEY_TECH_BACKUP_DOMAIN, "").orEmpty()

    /** The backup host of the balance upload. */
    fun getBackUploadHost(): String =
        preference().getString(KEY_BACK_UPLOAD_HOST, "").orEmpty()

    /** No check is in flight: a new one may start. */
    fun isCheckUpdateReady(): Boolean = true

    /**
     * An upload found no host: each app id of this process asks its cloud config products for
     * newer versions (its upload domains and rules among them).
     */
    fun checkUpdate() {
        checkUpdateCount.incrementAndGet()
        control.checkUpdate()
        ContextManager.trackApis().forEach {
            (it.getRemoteConfigManager() as? RemoteAppConfigManager)?.checkUpdate()
        }
    }

    fun getCheckUpdateCount(): Int = checkUpdateCount.get()

    fun getEnv(): TrackEnv = GlobalConfigHelper.env

    /** The shortest upload interval the global config allows every app id (ms). */
    fun getUploadIntervalTime(): Long =
        preference().getLong(KEY_UPLOAD_INTERVAL, 1000L)

    /** The global config product's version. */
    fun getProductVersion(): Pair<String, Int>? = control.getProductVersion()

    fun notifyUpdate(productId: String, version: Int) {
        control.onProductUpdated(productId, version)
    }
}
