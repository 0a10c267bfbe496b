/*
 * Holds the tracking SDK's cloud-delivered global settings: app and flexible configs, business and
 * tech domains, area hosts, and the active event rules and blacklist. Every assignment to
 * appConfig passes through clampConfig, which pulls its upload, hash and balance timing fields
 * toward the ConfigLimits bounds. The rule and blacklist maps are rebuilt from incoming lists,
 * keyed by event type and id, and swapped in whole. updateAreaHosts copies hosts into bizDomain or
 * techDomain by tag.
 */
package app.track.config

import com.heytap.nearx.tangramconfig.AreaHostEntity
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.nearx.track.internal.common.ConfigLimits
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.AppConfigEntity
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.AppConfigFlexibleEntity
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.EventBlackEntity
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.EventRuleEntity
import com.oplus.nearx.track.internal.utils.TrackEnvironment
import java.util.concurrent.ConcurrentHashMap

class AppGlobalCloudConfig {

    companion object {
        private const val MODULE_ID = "AppGlobalCloudConfig"

        init {
            TraceWeaver.i(41784)

            TraceWeaver.o(41784)
        }
    }

    /*
     * 应用配置项
     */
    var appConfig = AppConfigEntity()
        set(value) {
            // The passed entity is changed in place and stored as that same object, so fields
            // changed on it later bypass the clamp.
            field = clampConfig(value)
        }

    /*
     * 应用自定义配置项
     */
    var flexibleConfig = AppConfigFlexibleEntity()

    /**
     * 业务域名
     */
    var bizDomain = ""

    /**
     * 公共域名
     */
    var techDomain = ""

    /**
     * area host
     */
    private var areaHosts = listOf<AreaHostEntity>()

    /**
     * 生效事件规则映射表
     */
    var eventRules: Map<String, EventRuleEntity> = mapOf()
        /**
         * With a private setter, the maps change only through the update methods below.
         */
        private set

    /**
     * 生效的事件黑名单
     */
    var eventBlacklist: Map<String, EventBlackEntity> = mapOf()
        private set

    init {
        TraceWeaver.i(41672)
        TraceWeaver.o(41672)
    }

    /*
     *  防护函数，根据上限和下限进行参数的矫正
     */
    private fun clampConfig(config: AppConfigEntity): AppConfigEntity {
        TraceWeaver.i(41750)
        with(config) {
            // Each field is checked against the max and then the min, so if a min exceeded its max
            // the min would win. Example with max 100 and min 10: 150 becomes 100, 5 becomes 10
            // and 50 stays as it is.
            if (uploadIntervalCount > ConfigLimits.maxUploadIntervalCount()) {
                uploadIntervalCount = ConfigLimits.maxUploadIntervalCount()
            }
            if (uploadIntervalCount < ConfigLimits.minUploadIntervalCount()) {
                uploadIntervalCount = ConfigLimits.minUploadIntervalCount()
            }
            if (uploadIntervalTime > ConfigLimits.maxUploadIntervalTime()) {
                uploadIntervalTime = ConfigLimits.maxUploadIntervalTime()
            }
            if (uploadIntervalTime < ConfigLimits.minUploadIntervalTime()) {
                uploadIntervalTime = ConfigLimits.minUploadIntervalTime()
            }
            // hashTimeFrom and hashTimeUntil are each clamped on their own against the same
            // hash-time bounds.
            if (hashTimeFrom > ConfigLimits.maxHashTime()) {
                hashTimeFrom = ConfigLimits.maxHashTime()
            }
            if (hashTimeFrom < ConfigLimits.minHashTime()) {
                hashTimeFrom = ConfigLimits.minHashTime()
            }
            if (hashTimeUntil > ConfigLimits.maxHashTime()) {
                hashTimeUntil = ConfigLimits.maxHashTime()
            }
            if (hashTimeUntil < ConfigLimits.minHashTime()) {
                hashTimeUntil = ConfigLimits.minHashTime()
            }
            if (hashUploadIntervalCount > ConfigLimits.maxHashUploadIntervalCount()) {
                hashUploadIntervalCount = ConfigLimits.maxHashUploadIntervalCount()
            }
            if (hashUploadIntervalCount < ConfigLimits.minHashUploadIntervalCount()) {
                hashUploadIntervalCount = ConfigLimits.minHashUploadIntervalCount()
            }
            if (balanceIntervalTime > ConfigLimits.maxBalanceIntervalTime()) {
                balanceIntervalTime = ConfigLimits.maxBalanceIntervalTime()
            }
            if (balanceIntervalTime < ConfigLimits.minBalanceIntervalTime()) {
                balanceIntervalTime = ConfigLimits.minBalanceIntervalTime()
            }
            if (balanceFlushIntervalTime > ConfigLimits.maxBalanceFlushIntervalTime()) {
                balanceFlushIntervalTime = ConfigLimits.maxBalanceFlushIntervalTime()
            }
            if (balanceFlushIntervalTime < ConfigLimits.minBalanceFlushIntervalTime()) {
                balanceFlushIntervalTime = ConfigLimits.minBalanceFlushIntervalTime()
            }
        }
        TraceWeaver.o(41750)
        return config
    }

    /**
     * 更新黑名单数据
     * @param blackEventList 更新的事件黑名单列表
     */
    fun updateEventBlacklist(blackEventList: List<EventBlackEntity>) {
        TraceWeaver.i(41773)
        // An empty list keeps the previous blacklist rather than clearing it.
        if (blackEventList.isEmpty()) {
            TraceWeaver.o(41773)
            return
        }
        val map = ConcurrentHashMap<String, EventBlackEntity>()
        blackEventList.forEach {
            // Key example: eventType 2 and eventId "click" give "2_click". On duplicate keys the
            // last entry wins.
            map[(it.eventType.toString() + "_" + it.eventId)] = it
        }
        // The map is built locally and assigned in one step, so the previous map is never
        // modified.
        eventBlacklist = map
        TraceWeaver.o(41773)
    }

    /**
     * 更新云控事件规则
     * @param eventRuleList 更新的事件规则列表
     */
    fun updateEventRules(eventRuleList: List<EventRuleEntity>) {
        TraceWeaver.i(41766)
        // As with the blacklist, an empty list keeps the current rules.
        if (eventRuleList.isEmpty()) {
            TraceWeaver.o(41766)
            return
        }
        val map = ConcurrentHashMap<String, EventRuleEntity>()
        eventRuleList.forEach {
            map[(it.eventType.toString() + "_" + it.eventId)] = it
        }
        eventRules = map
        TraceWeaver.o(41766)
    }

    fun updateAreaHosts(value: List<AreaHostEntity>) {
        TraceWeaver.i(41735)
        for (areaHost in value) {
            // Tags are matched exactly, and a later entry with the same tag overwrites the domain.
            // A domain with no matching entry keeps its old value.
            when (areaHost.tag) {
                "BIZ" -> bizDomain = areaHost.host
                "TECH" -> techDomain = areaHost.host
                else -> TrackEnvironment.getLogger().error(
                    MODULE_ID,
                    "globalDomain tag not in [BIZ,TECH]"
                )
            }
        }
        // The whole list is stored, including entries with unrecognized tags. An empty list clears
        // areaHosts but leaves both domains.
        areaHosts = value
        TraceWeaver.o(41735)
    }
}
