package com.oplus.nearx.track.internal.remoteconfig

import app.sendconfig.BitMapConfig
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.EventBlackEntity
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.EventRuleEntity
import com.oplus.nearx.track.internal.storage.sp.SharePreferenceHelper
import com.oplus.nearx.track.internal.utils.TrackEnvironment
import org.json.JSONArray

/**
 * One app id's tracking settings as the cloud control leaves them in the app id's SDK
 * preferences: upload hosts, switches and intervals, and the event rules and blacklist (JSON
 * arrays of EventRuleEntity / EventBlackEntity fields). What is not stored takes its default:
 * upload on, balance off, one-minute upload intervals, no hosts, no rules (every event passes).
 */
internal class DefaultRemoteConfigManager(private val appId: Long) : RemoteConfigManager {

    private val store get() = SharePreferenceHelper.getPreference(appId)

    private var callback: RemoteConfigCallback? = null

    override fun init(isTestDevice: Boolean) {
        TrackEnvironment.getLogger().debug(TAG, "appId=[$appId] init isTestDevice=$isTestDevice")
    }

    override fun getProductVersions(): List<Pair<String, Int>> =
        getControlProductVersion()?.let { listOf(it) } ?: emptyList()

    override fun getControlProductVersion(): Pair<String, Int>? {
        val productId = getRemoteProductId()
        return if (productId.isEmpty()) null else Pair(productId, store.getInt(KEY_PRODUCT_VERSION, 0))
    }

    override fun notifyUpdate(productId: String, version: Int) {
        TrackEnvironment.getLogger().debug(TAG, "appId=[$appId] notifyUpdate productId=$productId version=$version")
    }

    override fun reInitGlobalDomainControl() {
    }

    override fun getRemoteProductId(): String = store.getString(KEY_PRODUCT_ID, "").orEmpty()

    override fun getRemoteRegion(): String = store.getString(KEY_REGION, "").orEmpty()

    override fun getBalanceFlushIntervalTime2(): Long = store.getLong(KEY_BALANCE_FLUSH_INTERVAL, DEFAULT_INTERVAL)

    override fun getDisableNetConnectedFlush2(): Boolean = store.getBoolean(KEY_DISABLE_NET_FLUSH, false)

    override fun isEnableHLog(): Boolean = store.getBoolean(KEY_ENABLE_HLOG, false)

    override fun getBalanceSwitch2(): Boolean = store.getBoolean(KEY_BALANCE_SWITCH, false)

    override fun getBalanceHeaderSwitch(): Long = store.getLong(KEY_BALANCE_HEAD_SWITCH, 0L)

    override fun getHashUploadIntervalTime(): Long =
        store.getLong(KEY_HASH_UPLOAD_INTERVAL, DEFAULT_INTERVAL).coerceAtLeast(MIN_INTERVAL)

    override fun getEnableFlush2(): Boolean = store.getBoolean(KEY_ENABLE_FLUSH, true)

    override fun getEnableUploadTrack2(): Boolean = store.getBoolean(KEY_ENABLE_UPLOAD_TRACK, true)

    override fun getUploadIntervalTime2(): Long =
        store.getLong(KEY_UPLOAD_INTERVAL, DEFAULT_INTERVAL).coerceAtLeast(MIN_INTERVAL)

    override fun getBizUploadHost(): String = store.getString(KEY_BIZ_UPLOAD_HOST, "").orEmpty()

    override fun getTechUploadHost(): String = store.getString(KEY_TECH_UPLOAD_HOST, "").orEmpty()

    /** The event's send bitmap from its rule (bit 0 to 3); all false without a rule. */
    override fun getEventRule(eventGroup: String, eventId: String): BitMapConfig {
        val rule = getEventRules()["${eventGroup}_$eventId"] ?: return BitMapConfig()
        return bitMap(rule.bitMapConfig)
    }

    override fun getDccEventRule(eventGroup: String, eventId: String): BitMapConfig =
        bitMap(store.getLong("${eventGroup}_${eventId}_dcc", 0L))

    /** Rules are read from the store each time, so the rule that applies is always the stored one. */
    fun isCacheMode(): Boolean = false

    fun getCachedEventRule(eventGroup: String, eventId: String): BitMapConfig = getEventRule(eventGroup, eventId)

    override fun getEventRules(): Map<String, EventRuleEntity> {
        val array = readArray(KEY_EVENT_RULES) ?: return emptyMap()
        val rules = LinkedHashMap<String, EventRuleEntity>()
        for (i in 0 until array.length()) {
            val o = array.optJSONObject(i) ?: continue
            val rule = EventRuleEntity(
                eventType = o.optString("eventType"),
                eventId = o.optString("eventId"),
                trackType = o.optInt("trackType", 1),
                uploadType = o.optInt("uploadType", 1),
                dataType = o.optInt("dataType", 1),
                headSwitch = o.optLong("headSwitch"),
                samplingIntervals = o.optString("samplingIntervals"),
                acceptNetType = o.optString("acceptNetType"),
                bitMapConfig = o.optLong("bitMapConfig")
            )
            rules["${rule.eventType}_${rule.eventId}"] = rule
        }
        return rules
    }

    override fun getEventBlacklist(): Map<String, EventBlackEntity> {
        val array = readArray(KEY_EVENT_BLACKLIST) ?: return emptyMap()
        val blacklist = LinkedHashMap<String, EventBlackEntity>()
        for (i in 0 until array.length()) {
            val o = array.optJSONObject(i) ?: continue
            val entry = EventBlackEntity(
                eventType = o.optString("eventType"),
                eventId = o.optString("eventId"),
                blackKey = o.optString("blackKey"),
                operationBlackList = o.optString("operationBlackList")
            )
            blacklist["${entry.eventType}_${entry.eventId}"] = entry
        }
        return blacklist
    }

    override fun isEventRuleReady(): Boolean = true

    override fun setCallback(callback: RemoteConfigCallback) {
        this.callback = callback
    }

    private fun readArray(key: String): JSONArray? {
        val json = store.getString(key, null) ?: return null
        return try {
            JSONArray(json)
        } catch (e: Exception) {
            TrackEnvironment.getLogger().error(TAG, "appId=[$appId] $key is no JSON array: $e")
            null
        }
    }

    private fun bitMap(bits: Long) = BitMapConfig(
        bits shr 0 and 1L == 1L,
        bits shr 1 and 1L == 1L,
        bits shr 2 and 1L == 1L,
        bits shr 3 and 1L == 1L
    )

    companion object {
        private const val TAG = "RemoteConfigManager"
        private const val DEFAULT_INTERVAL = 60_000L
        private const val MIN_INTERVAL = 1000L

        const val KEY_BIZ_UPLOAD_HOST = "biz_upload_host"
        const val KEY_TECH_UPLOAD_HOST = "tech_upload_host"
        const val KEY_ENABLE_UPLOAD_TRACK = "enable_upload_track"
        const val KEY_UPLOAD_INTERVAL = "upload_interval_time"
        const val KEY_HASH_UPLOAD_INTERVAL = "hash_upload_interval_time"
        const val KEY_BALANCE_SWITCH = "balance_switch"
        const val KEY_BALANCE_FLUSH_INTERVAL = "balance_flush_interval_time"
        const val KEY_BALANCE_HEAD_SWITCH = "balance_head_switch"
        const val KEY_ENABLE_FLUSH = "enable_flush"
        const val KEY_DISABLE_NET_FLUSH = "disable_net_connected_flush"
        const val KEY_ENABLE_HLOG = "enable_hlog"
        const val KEY_PRODUCT_ID = "product_id"
        const val KEY_PRODUCT_VERSION = "product_version"
        const val KEY_REGION = "region"
        const val KEY_EVENT_RULES = "event_rules"
        const val KEY_EVENT_BLACKLIST = "event_blacklist"
    }
}
