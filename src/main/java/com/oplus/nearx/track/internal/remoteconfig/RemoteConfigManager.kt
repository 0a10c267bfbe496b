package com.oplus.nearx.track.internal.remoteconfig

import app.sendconfig.BitMapConfig
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.EventBlackEntity
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.EventRuleEntity

/**
 * An app's cloud-controlled tracking settings: upload and balance switches and intervals, the
 * event rules and blacklist, and the versions of the config products they come from.
 */
interface RemoteConfigManager {

    fun init(isTestDevice: Boolean)

    fun getProductVersions(): List<Pair<String, Int>>

    fun getControlProductVersion(): Pair<String, Int>?

    /** A new version of a product is known (e.g. from the gateway): fetch it. */
    fun notifyUpdate(productId: String, version: Int)

    fun reInitGlobalDomainControl()

    fun getRemoteProductId(): String

    fun getRemoteRegion(): String

    fun getBalanceFlushIntervalTime2(): Long

    fun getDisableNetConnectedFlush2(): Boolean

    fun isEnableHLog(): Boolean

    fun getBalanceSwitch2(): Boolean

    fun getBalanceHeaderSwitch(): Long

    fun getHashUploadIntervalTime(): Long

    fun getEnableFlush2(): Boolean

    fun getEnableUploadTrack2(): Boolean

    fun getUploadIntervalTime2(): Long

    fun getEventRule(eventGroup: String, eventId: String): BitMapConfig

    fun getDccEventRule(eventGroup: String, eventId: String): BitMapConfig

    fun getEventRules(): Map<String, EventRuleEntity>

    fun getEventBlacklist(): Map<String, EventBlackEntity>

    fun isEventRuleReady(): Boolean

    fun setCallback(callback: RemoteConfigCallback)

    /** The host that business (BIZ) events are uploaded to; blank when none is configured. */
    fun getBizUploadHost(): String

    /** The host that the SDK's technical (TECH) events are uploaded to. */
    fun getTechUploadHost(): String

    fun eventRuleMap(): Map<String, EventRuleEntity> = getEventRules()

    fun eventBlackList(): Map<String, EventBlackEntity> = getEventBlacklist()

    /** The config products' versions as "product:version" pairs, comma-separated. */
    val productVersion: String
        get() = getProductVersions().joinToString(",") { "${it.first}:${it.second}" }
}

/** Told when an app's cloud control has loaded, or failed to. */
interface RemoteConfigCallback {
    fun onCloudControlComplete(appId: Long)

    fun onError(appId: Long)
}
