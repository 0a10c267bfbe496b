/*
 * Keeps remote configuration for one app id. It builds a GlobalDomainControl and an
 * AppConfigControl, subscribes to their products, and writes each delivered result into one shared
 * AppGlobalCloudConfig that all getters read. Until results arrive, the getters return whatever
 * that store holds when it is constructed. init must run before the controls exist, and each
 * subscription is made once right away and again 3 seconds later on the handler. Event rule
 * delivery marks the manager ready, updates the first-request flag in TrackApi and preferences,
 * notifies the callback, and saves each rule's bitmap in the background for getDccEventRule.
 */
package com.oplus.nearx.track.internal.remoteconfig

import android.os.Handler

import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper
import com.oplus.nearx.track.internal.common.content.runIfEnabled
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.EventBlackEntity
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.EventRuleEntity
import com.oplus.nearx.track.internal.remoteconfig.control.AppConfigControl
import com.oplus.nearx.track.internal.remoteconfig.control.GlobalDomainControl
import com.oplus.nearx.track.internal.storage.sp.SharePreferenceHelper
import com.oplus.nearx.track.internal.utils.TrackEnvironment

import app.log2.LogManager
import app.sendconfig.BitMapConfig
import app.track.config.AppGlobalCloudConfig

import java.util.ArrayList

import kotlin.math.max
import kotlin.math.min
import kotlin.random.Random

internal class RemoteAppConfigManager(private val handler: Handler, val appId: Long) :
    RemoteConfigManager {
    /**
     * Shared state: subscription callbacks replace or update its parts, and the getters read them.
     * It must be declared before hashUploadIntervalTime, because computeHashTime reads it during
     * construction.
     */
    private val configStore: AppGlobalCloudConfig = AppGlobalCloudConfig()
    /**
     * Starts from the store's initial hash bounds and is recomputed each time a new app config is
     * delivered, so the random value changes only then.
     */
    private var hashUploadIntervalTime: Long = computeHashTime()
    private var appConfigControl: AppConfigControl? = null
    private var globalDomainControl: GlobalDomainControl? = null
    private var callback: RemoteConfigCallback? = null
    /**
     * Set true only by the first successful event rule delivery and never reset here;
     * appConfigReady is set at the same moment.
     */
    private var eventRuleReady: Boolean = false
    private var appConfigReady: Boolean = false
    /**
     * Returns up to three pairs in a fixed order: global, domain, then app config. Sources that
     * are absent or not yet initialized are skipped, so before init the list holds at most the
     * global pair.
     */
    override fun getProductVersions(): List<Pair<String, Int>> {
        TrackEnvironment.logger.debug("RemoteConfigManager", "appId=[$appId] ===getProductVersion===")
        val list = ArrayList<Pair<String, Int>>()
        RemoteGlobalConfigManager.getProductVersion()?.let {
            list.add(it)
        }
        globalDomainControl?.getProductVersion()?.let {
            list.add(it)
        }
        appConfigControl?.getProductVersion()?.let {
            list.add(it)
        }
        return list
    }


    override fun getBalanceFlushIntervalTime2(): Long {
        TrackEnvironment.logger.debug(
            "RemoteConfigManager",
            "appId=[$appId] getBalanceFlushIntervalTime: ${configStore.appConfig.balanceFlushIntervalTime}"
        )
        return configStore.appConfig.balanceFlushIntervalTime
    }
    override fun getDisableNetConnectedFlush2(): Boolean {
        TrackEnvironment.logger.debug(
            "RemoteConfigManager",
            "appId=[$appId] getDisableNetConnectedFlush: ${configStore.appConfig.disableNetConnectedFlush}"
        )
        return configStore.appConfig.disableNetConnectedFlush
    }

    override fun isEnableHLog(): Boolean {
        TrackEnvironment.logger.debug(
            "RemoteConfigManager",
            "appId=[$appId] isEnableHLog: ${configStore.appConfig.enableHLog}"
        )
        return configStore.appConfig.enableHLog
    }

    /**
     * The rule is looked up through TrackApi's manager for this app id under the key "group_id".
     * Bits 0–3 map to the four flags in order. For example, bitMapConfig 10 (binary 1010) gives
     * process-status and switch true and the other two false. A missing rule yields the defaults
     * of BitMapConfig().
     */
    override fun getEventRule(eventGroup: String, eventId: String): BitMapConfig {
        val key = "${eventGroup}_$eventId"
        val eventRuleEntity = TrackApi.getInstance(appId).getRemoteConfigManager().getEventRules()[key]
        if (eventRuleEntity != null) {
            val bizDeviceStatusChangeReport = eventRuleEntity.bitMapConfig shr 0 and 1L == 1L
            val processStatusChangeReport = eventRuleEntity.bitMapConfig shr 1 and 1L == 1L
            val activeReportAllow = eventRuleEntity.bitMapConfig shr 2 and 1L == 1L
            val switch = eventRuleEntity.bitMapConfig shr 3 and 1L == 1L
            return BitMapConfig(
                bizDeviceStatusChangeReport,
                processStatusChangeReport,
                activeReportAllow,
                switch
            )
        }
        return BitMapConfig()
    }

    override fun getBalanceSwitch2(): Boolean {
        TrackEnvironment.logger.debug(
            "RemoteConfigManager",
            "appId=[$appId] getBalanceSwitch: ${configStore.appConfig.balanceSwitch}"
        )
        return configStore.appConfig.balanceSwitch
    }

    override fun init(isTestDevice: Boolean) {
        TrackEnvironment.logger.debug(
            "RemoteConfigManager",
            "appId=[$appId] init appConfig starting... isTestDevice=[$isTestDevice]"
        )

        // The domain control is created and subscribed before the app config control. The
        // first-request check below needs appConfigControl to exist already.
        initGlobalDomainControl(isTestDevice)
        initAppConfigControl(isTestDevice)
        // With product version 0 the event rule request counts as a first request again
        if (appConfigControl?.getProductVersion()?.second == 0) {
            SharePreferenceHelper.getPreference(appId).putBoolean("is_first_request_event_rule", true)
        }
        // If the flag was never stored, it defaults to true, so a fresh install treats the next
        // event rule request as the first one.
        TrackApi.getInstance(appId)
            .setFirstRequestEventRule(SharePreferenceHelper.getPreference(appId).getBoolean("is_first_request_event_rule", true))
    }

    override fun getHashUploadIntervalTime(): Long {
        TrackEnvironment.logger.debug(
            "RemoteConfigManager",
            "appId=[$appId] getHashUploadIntervalTime: $hashUploadIntervalTime"
        )
        return hashUploadIntervalTime
    }
    override fun getEnableFlush2(): Boolean {
        TrackEnvironment.logger.debug(
            "RemoteConfigManager",
            "appId=[$appId] getEnableFlush: ${configStore.appConfig.enableFlush}"
        )
        return configStore.appConfig.enableFlush
    }

    override fun getEnableUploadTrack2(): Boolean {
        TrackEnvironment.logger.debug(
            "RemoteConfigManager",
            "appId=[$appId] enableUploadTrack: ${configStore.flexibleConfig.enableUploadTrack}"
        )
        return configStore.flexibleConfig.enableUploadTrack
    }

    /**
     * Takes the larger of the global and per-app intervals, with a floor of 1000 ms. For example,
     * global 500 and app 800 give 1000; global 30000 and app 60000 give 60000.
     */
    override fun getUploadIntervalTime2(): Long {
        val value = max(
            RemoteGlobalConfigManager.getUploadIntervalTime(),
            configStore.appConfig.uploadIntervalTime
        ).coerceAtLeast(1000)
        TrackEnvironment.logger.debug(
            "RemoteConfigManager",
            "appId=[$appId] getUploadIntervalTime: $value"
        )
        return value
    }

    override fun getBalanceHeaderSwitch(): Long {
        TrackEnvironment.logger.debug(
            "RemoteConfigManager",
            "appId=[$appId] getBalanceHeaderSwitch: ${configStore.appConfig.balanceHeadSwitch}"
        )
        return configStore.appConfig.balanceHeadSwitch
    }

    override fun reInitGlobalDomainControl() {
        // The device counts as a test device if either the scan-mode preference or the manifest
        // flag says so.
        val isTestDevice =
            SharePreferenceHelper.getDefaultPreference()
                .getBoolean("enableScanTestDeviceMode", false)
                    || GlobalConfigHelper.isManifestTestDevice()
        TrackEnvironment.logger.debug(
            "RemoteConfigManager",
            "appId=[$appId] isTestDevice=[$isTestDevice] reInitGlobalDomainControl"
        )
        // Clear the cached domains before re-initializing
        configStore.bizDomain = ""
        configStore.techDomain = ""
        // This builds a fresh GlobalDomainControl that replaces the previous one and subscribes it
        // again; new hosts arrive only through that subscription.
        initGlobalDomainControl(isTestDevice)
    }

    override fun notifyUpdate(productId: String, version: Int) {
        TrackEnvironment.logger.debug("RemoteConfigManager", "appId=[$appId] ===notifyUpdate===")
        // The global manager is always notified. The two controls are notified only when init has
        // already created them.
        RemoteGlobalConfigManager.notifyUpdate(productId, version)
        globalDomainControl?.onProductUpdated(productId, version)
        appConfigControl?.onProductUpdated(productId, version)
    }

    /** Asks the app id's domain and app config products for newer versions (each at most every two minutes). */
    fun checkUpdate() {
        globalDomainControl?.checkUpdate()
        appConfigControl?.checkUpdate()
    }

    /** Rules are always read from the rules last received, so none is cached apart from them. */
    fun isCacheMode(): Boolean = false

    fun getCachedEventRule(eventGroup: String, eventId: String): BitMapConfig = getEventRule(eventGroup, eventId)

    /**
     * Reads the bitmap that saveDccEventRules persisted, not the in-memory rules. An unknown key
     * reads as 0, so all four flags are false. The bit layout matches getEventRule.
     */
    override fun getDccEventRule(eventGroup: String, eventId: String): BitMapConfig {
        val key = "${eventGroup}_$eventId"
        val bitMapConfig = SharePreferenceHelper.getPreference(appId).getLong(key + "_dcc", 0L)
        TrackEnvironment.logger.debug("TrackToDccHelper", "sp bitMapConfig $bitMapConfig")
        val bizDeviceStatusChangeReport = bitMapConfig shr 0 and 1L == 1L
        val processStatusChangeReport = bitMapConfig shr 1 and 1L == 1L
        val activeReportAllow = bitMapConfig shr 2 and 1L == 1L
        val switch = bitMapConfig shr 3 and 1L == 1L

        return BitMapConfig(bizDeviceStatusChangeReport, processStatusChangeReport, activeReportAllow, switch)
    }

    override fun setCallback(callback: RemoteConfigCallback) {
        this.callback = callback
    }

    override fun getRemoteProductId(): String {
        // Returns the same stored value as getBizUploadHost.
        return configStore.bizDomain
    }

    override fun getBizUploadHost(): String = configStore.bizDomain

    override fun getTechUploadHost(): String = configStore.techDomain

    override fun getEventRules(): Map<String, EventRuleEntity> {
        return configStore.eventRules
    }


    override fun getRemoteRegion(): String {
        // Returns the same stored value as getTechUploadHost.
        return configStore.techDomain
    }

    override fun getControlProductVersion(): Pair<String, Int>? {
        return appConfigControl?.getProductVersion()
    }

    override fun getEventBlacklist(): Map<String, EventBlackEntity> {
        return configStore.eventBlacklist
    }

    override fun isEventRuleReady(): Boolean {
        return eventRuleReady
    }

    private fun checkGlobalDomainControlUpdate(isTestDevice: Boolean) {
        // Each domain result is merged into the store through updateAreaHosts. The result is
        // logged only when runIfEnabled lets the block run.
        globalDomainControl?.subscribeControl({
            runIfEnabled {
                TrackEnvironment.logger.debug(
                    "RemoteConfigManager",
                    "appId=[$appId] isTestDevice=[$isTestDevice] query appConfig success... globalDomain result: $it"
                )
            }
            configStore.updateAreaHosts(it)
        })
    }


    private fun checkAppConfigControlUpdate(isTestDevice: Boolean) {
        // Each delivery replaces the whole app config and then recomputes the hash interval from
        // its new bounds.
        appConfigControl?.subscribeAppConfigEntityControl({
            TrackEnvironment.logger.debug(
                "RemoteConfigManager",
                "appId=[$appId] isTestDevice=[$isTestDevice] query appConfig success... appConfig result: $it"
            )
            configStore.appConfig = it
            hashUploadIntervalTime = computeHashTime()
            TrackEnvironment.logger.debug(
                "RemoteConfigManager",
                "appId=[$appId] isTestDevice=[$isTestDevice] query appConfig success update hashUploadTime:" + hashUploadIntervalTime
            )
            TrackEnvironment.logger.debug("RemoteConfigManager","isSupportHLog--->${LogManager.getInstance().isAvailable()},enableHLog--->${it.enableHLog}")
            // HLog is set up only when LogManager reports itself available and the config enables
            // it; when enableHLog is false, LogManager is left as it is here.
            if(LogManager.getInstance().isAvailable() && it.enableHLog){
                LogManager.getInstance().init(GlobalConfigHelper.getContext())
                LogManager.getInstance().setUploadEnabled(it.enableHLog)
            }
            TrackEnvironment.logger.debug("HLog","appId=[$appId], HLog function is ${it.enableHLog}")
        })
        appConfigControl?.subscribeAppConfigFlexibleEntityControl({
            TrackEnvironment.logger.debug(
                "RemoteConfigManager",
                "appId=[$appId] isTestDevice=[$isTestDevice] query appConfigFlexibleEntity success... appConfigFlexibleEntity result: $it"
            )

            configStore.flexibleConfig = it
            // When the flexible config turns track upload off, the control is asked to check for a
            // newer version.
            if (!it.enableUploadTrack) {
                appConfigControl?.checkUpdate()
            }
        })
        appConfigControl?.subscribeEventRule({
            configStore.updateEventRules(it)
            // A non-empty rule set clears the first-request flag, in memory and in preferences,
            // only if it is still set. An empty set turns it back on so that uploads stay allowed.
            if (it.isNotEmpty()) {
                if(TrackApi.getInstance(appId).getFirstRequestEventRule()){
                    TrackApi.getInstance(appId).setFirstRequestEventRule(false)
                    SharePreferenceHelper.getPreference(appId).putBoolean("is_first_request_event_rule", false)
                }
            } else {
                TrackApi.getInstance(appId).setFirstRequestEventRule(true)
                SharePreferenceHelper.getPreference(appId).putBoolean("is_first_request_event_rule", true)
                TrackEnvironment.logger.info(
                    "RemoteConfigManager",
                    "appId=[$appId] isTestDevice=[$isTestDevice] query appConfig success... eventRule result is empty allow upload"
                )
            }
            callback?.onCloudControlComplete(appId)
            TrackEnvironment.logger.debug(
                "RemoteConfigManager",
                "appId=[$appId] isTestDevice=[$isTestDevice] query appConfig success... eventRule result: $it"
            )
            //已经拉到eventRule，set ready为true
            eventRuleReady = true
            appConfigReady = true
            // The bitmaps are persisted off the callback thread; getDccEventRule sees them only
            // after this task has run.
            TrackEnvironment.execute {
                saveDccEventRules()
            }

        }, {
            callback?.onError(appId)
            TrackEnvironment.logger.debug(
                "RemoteConfigManager",
                "appId=[$appId] isTestDevice=[$isTestDevice] eventRule subscribe error: ${it.message}"
            )
        })
        appConfigControl?.subscribeBlackEntityControl({
            // Blacklist results are merged into the store, and getEventBlacklist returns them.
            configStore.updateEventBlacklist(it)
            TrackEnvironment.logger.debug(
                "RemoteConfigManager",
                "appId=[$appId] isTestDevice=[$isTestDevice] query appConfig success... blackEventRule result: $it"
            )
        })

    }

    /**
     * Keeps a random interval between the hash bounds, raised to the global upload interval and at
     * least 1000 ms wide. Example: from 5000, until 2000, global 3000 gives floor 3000 and ceil
     * 5000, so nextLong returns a value in [3000, 5000). With from and until both 1000 and global
     * 60000, the range is [60000, 61000).
     */
    private fun computeHashTime(): Long {
        val from = configStore.appConfig.hashTimeFrom
        val until = configStore.appConfig.hashTimeUntil
        val minInterval = RemoteGlobalConfigManager.getUploadIntervalTime()
        val floor = min(from, until).coerceAtLeast(minInterval)
        val ceil = max(from, until).coerceAtLeast(floor + 1000)
        return Random.nextLong(floor, ceil)
    }


    private fun initAppConfigControl(isTestDevice: Boolean){
        // Replaces any earlier control, so calling init again drops the previous instance's
        // reference.
        appConfigControl = AppConfigControl(appId, isTestDevice)
        checkAppConfigControlUpdate(isTestDevice)
        // The same subscriptions are registered a second time on the handler's thread after 3000
        // ms.
        handler?.postDelayed({
            TrackEnvironment.logger.debug("RemoteConfigManager", "init appConfigControl starting... delay 3S")
            checkAppConfigControlUpdate(isTestDevice)

        }, 3000L)
    }

    private fun initGlobalDomainControl(isTestDevice: Boolean){
        // Replaces any earlier domain control; reInitGlobalDomainControl relies on this.
        globalDomainControl = GlobalDomainControl(appId, isTestDevice)
        checkGlobalDomainControlUpdate(isTestDevice)
        // The domain subscription is repeated once, after 3000 ms, on the handler.
        handler?.postDelayed({
            TrackEnvironment.logger.debug("RemoteConfigManager", "init GlobalDomainControl starting... delay 3S")
            checkGlobalDomainControlUpdate(isTestDevice)
        }, 3000L)
    }

    // Stores each rule's bitMapConfig under "<key>_dcc", skipping rules that were never set and are still zero
    private fun saveDccEventRules() {
        // Rules are read through TrackApi's manager for this app id. Keys absent from the current
        // map keep whatever value was saved before.
        val map = TrackApi.getInstance(appId).getRemoteConfigManager().getEventRules()
        for (mutableEntry in map) {
            val key = mutableEntry.key
            val ruleEntity: EventRuleEntity? = mutableEntry.value
            ruleEntity?.let {
                // A rule that was saved nonzero and is now zero gets overwritten with 0, so
                // getDccEventRule then reports all flags false.
                if (SharePreferenceHelper.getPreference(appId)
                        .getLong(key + "_dcc", 0L) != 0L || it.bitMapConfig != 0L
                ) {
                    SharePreferenceHelper.getPreference(appId)
                        .putLong(key + "_dcc", it.bitMapConfig)
                }
            }
        }
    }

    companion object
}
