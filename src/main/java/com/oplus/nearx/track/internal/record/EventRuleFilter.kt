/*
 * Applies cloud event rules to a TrackBean before it is recorded. filterByWhiteList admits only
 * events that have a rule, checks the enabled track types for types 2 and 4, and copies the rule's
 * settings onto the bean. filterBySampleInterval then drops events whose device bucket falls
 * outside the rule's sampling intervals. getEventStatus turns that chain into a numeric status,
 * and isRealtimeEvent answers from the same per-app rule map without touching any bean. Beans are
 * mutated in place, so a kept event is returned as the same object.
 */
package com.oplus.nearx.track.internal.record

import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.common.EventNetType
import com.oplus.nearx.track.internal.common.UploadType
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.EventRuleEntity
import com.oplus.nearx.track.internal.utils.DuidBucket
import com.oplus.nearx.track.internal.utils.TrackEnvironment
import com.oplus.nearx.track.internal.utils.TrackTypeHelper
import deviceid.DeviceIdHelper
import sample.SampleSwitch

/**
 * 事件规则过滤处理类
 */
internal object EventRuleFilter {

    /**
     * 日志标签
     */
    private const val TAG = "TrackExt"

    /** 验证事件是否在采样区间内 */
    private fun isInSampleInterval(simpleNum: Int, sampleIntervals: String): Boolean {
        // When sampling is switched off, every event counts as inside. Otherwise intervals look
        // like "[0-500],[900-800]": the outer characters of each item are cut off, the bounds are
        // parsed and swapped when reversed, and both bounds are inclusive, so bucket 850 matches
        // the second item as 800..900. More than ten items, no match, or an item that fails to
        // parse all give false.
        try {
            if (!SampleSwitch.enabled){
                TrackEnvironment.getTrackContext().debug(
                    TAG,
                    "sample is false"
                )
                return true
            }else{
                TrackEnvironment.getTrackContext().debug(
                    TAG,
                    "sample is true"
                )
            }
            val itemStr = sampleIntervals.split(",")
            //采样区间个数限制
            if (itemStr.size <= 10) {
                itemStr.forEach {
                    val range = it.substring(1, it.length - 1)
                    val items = range.split("-")
                    var min = items[0].toInt()
                    var max = items[1].toInt()
                    if (min > max) {
                        val pos = max
                        max = min
                        min = pos
                    }
                    if (simpleNum in min..max) {
                        return true
                    }
                }
            } else {
                TrackEnvironment.getTrackContext().error(
                    TAG,
                    "sample interval more than 10"
                )
            }
        } catch (e: Exception) {
            TrackEnvironment.getTrackContext().error(TAG, "sampleIntervals exception:$e")
        }
        return false
    }

    /**
     * Copies the rule onto the bean and sets event_cache_status to 1. The network type is set only
     * for non-realtime uploads: exactly "WIFI" means Wi-Fi only, and any other value means any
     * network. A realtime event keeps whatever net type it already had.
     */
    private fun applyEventRule(trackBean: TrackBean, eventRuleEntity: EventRuleEntity) {
        trackBean.head_switch = eventRuleEntity.headSwitch
        trackBean.track_type = eventRuleEntity.trackType
        trackBean.upload_type = eventRuleEntity.uploadType
        trackBean.data_type = eventRuleEntity.dataType
        trackBean.event_cache_status = 1
        trackBean.event_sample_intervals = eventRuleEntity.samplingIntervals
        if (eventRuleEntity.uploadType != UploadType.REALTIME.value()) {
            trackBean.event_net_type =
                if (eventRuleEntity.acceptNetType == "WIFI") {
                    EventNetType.NET_TYPE_WIFI
                } else {
                    EventNetType.NET_TYPE_ALL_NET
                }
        }
    }

    /**
     * Returns 0 for a null bean or when the app has no rules. Returns -1 for a bean missing its
     * group or id, or one rejected by the whitelist or by sampling, and 1 when it passes. The
     * check goes through filterBySampleInterval, so a passing bean already has its rule applied.
     */
    fun getEventStatus(appId: Long, trackTrackBean: TrackBean?): Int {
        if (trackTrackBean == null) {
            return 0
        }
        if (trackTrackBean.event_group.isEmpty() || trackTrackBean.event_id.isEmpty()) {
            return -1
        }
        val isRuleMapEmpty = TrackApi.appManager.app(appId)
            .configManager().eventRuleMap().isEmpty()
        if (isRuleMapEmpty) return 0
        filterBySampleInterval(trackTrackBean, appId)?.let {
            return 1
        }
        return -1
    }

    /** 检测事件是否实时上传类型 */
    fun isRealtimeEvent(appId: Long, eventGroup: String, eventId: String): Boolean {
        // Needs a positive app id and non-blank names. Returns true only when a rule exists for
        // "group_id" and its upload type is the realtime value, so an event without a rule is
        // never realtime.
        if (appId > 0
            && eventGroup.isNotBlank()
            && eventId.isNotBlank()
        ) {
            val eventRuleMap = TrackApi.appManager.app(appId)
                .configManager().eventRuleMap()
            if (eventRuleMap.isEmpty()) {
                return false
            }
            val eventRuleEntity = eventRuleMap["${eventGroup}_$eventId"]
            return eventRuleEntity != null && eventRuleEntity.uploadType == UploadType.REALTIME.value()
        }
        return false
    }

    /**
     * 按白名单和采样区间过滤事件
     */
    internal fun filterBySampleInterval(
        trackBean: TrackBean,
        appId: Long
    ): TrackBean? {
        // The whitelist runs first because applyEventRule is what fills event_sample_intervals
        // from the rule; a null from it is passed on without sampling.
        val eventRuleMap = TrackApi.appManager.app(appId)
            .configManager().eventRuleMap()
        val filteredBean = filterByWhiteList(appId, trackBean, eventRuleMap)
        if (filteredBean != null) {
            // The full range "[0-100000]" and a blank value skip parsing entirely. Otherwise the
            // bucket of the device id decides, so a device keeps or drops all events with the
            // same intervals alike.
            if (filteredBean.event_sample_intervals.isNotBlank()
                && filteredBean.event_sample_intervals != "[0-100000]"
                && !isInSampleInterval(
                    DuidBucket.bucketOf(DeviceIdHelper.getDeviceId(GlobalConfigHelper.getContext())),
                    filteredBean.event_sample_intervals
                )
            ) {
                TrackEnvironment.getTrackContext().info(
                    "TrackRecord",
                    "appId=[$appId], result=[success:false, msg:\"event is not on the sample intervals\"], data=[$trackBean]"
                )
                return null
            }
        }
        return filteredBean
    }

    internal fun filterByWhiteList(
        appId: Long,
        trackBean: TrackBean,
        filterMap: Map<String, EventRuleEntity>
    ): TrackBean? {
        // With no rules at all, every event passes unchanged and no rule is applied. With a
        // non-empty map, an event without a rule is rejected instead.
        if (filterMap.isEmpty()) {
            return trackBean
        }
        val eventRuleEntity = filterMap["${trackBean.event_group}_${trackBean.event_id}"]
        if (eventRuleEntity == null) {
            TrackEnvironment.getTrackContext().info(
                "TrackRecord",
                "appId=[$appId], result=[success:false, msg:\"event is not on the whitelist\"], data=[$trackBean]"
            )
            return null
        }
        // Track types 2 and 4 are gated by the enabled list from TrackTypeHelper. An empty list
        // rejects the event, as does a list that lacks the rule's type, while other types skip
        // this check.
        if (eventRuleEntity.trackType == 4 || eventRuleEntity.trackType == 2) {
            TrackTypeHelper.checkTrackType()
            val trackTypeList = TrackTypeHelper.parseTrackTypeList(
                TrackTypeHelper.getTrackTypeBinary()
            )
            if (trackTypeList.isEmpty()) {
                TrackEnvironment.getTrackContext().debug(
                    "DataFilterList",
                    "appId=[$appId] EventFilter: filterEventInternal() trackTypeList is empty,can not upload"
                )
                return null
            }
            if (!trackTypeList.contains(eventRuleEntity.trackType)) {
                TrackEnvironment.getTrackContext().info(
                    "TrackRecord",
                    "appId=[$appId], result=[success:false, msg:\"event is disabled by setTrackTypeEnable\"], data=[$trackBean]"
                )
                return null
            }
        }
        applyEventRule(trackBean, eventRuleEntity)
        return trackBean
    }
}
