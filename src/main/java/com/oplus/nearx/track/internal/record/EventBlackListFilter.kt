/*
 * Decides, per event, whether a cloud-config blacklist rule drops it, strips some of its
 * properties, or leaves it alone. filterEventByBlackList fetches the app's rule map and hands it
 * to filterEventByBlackListMap. That method finds the rule by a "group_id" key and asks
 * isBlockedByBlackList for a verdict, which may first edit the bean's event_properties through
 * removeBlackListedFields. A non-null result is the same bean, possibly with fields removed, and
 * null means the event must not be uploaded.
 */
package com.oplus.nearx.track.internal.record

import android.text.TextUtils
import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.EventBlackEntity
import com.oplus.nearx.track.internal.utils.PhoneMsgUtil
import com.oplus.nearx.track.internal.utils.TrackEnvironment
import org.json.JSONException
import org.json.JSONObject

internal object EventBlackListFilter {
    /**
     * Returns true only when the whole event is to be dropped. With no operator list, a non-empty
     * blackKey other than "[]" strips those fields and keeps the event, while an empty or "[]"
     * blackKey drops it. With an operator list, the rule applies only when the current operator is
     * non-empty and found in that list by substring match; otherwise the event is kept untouched.
     */
    @Suppress("NestedBlockDepth")
    private fun isBlockedByBlackList(
        appId: Long,
        eventRuleEntity: EventBlackEntity,
        networkOperator: String,
        trackEventBean: TrackBean
    ): Boolean {
        var isToFilter = false
        try {
            val fieldName = eventRuleEntity.blackKey.trim()
            if (fieldName.isNotEmpty() && !TextUtils.equals(fieldName, "[]")) {
                isToFilter = true
            }
            val operationBlackList = eventRuleEntity.operationBlackList
            if (operationBlackList.isNotEmpty() && !TextUtils.equals(
                    operationBlackList.trim(),
                    "[]"
                )
            ) {
                TrackEnvironment.getTrackContext().debug(
                    "DataFilterBlackList",
                    "appId=[$appId] EventFilter: is contains operation = [${operationBlackList.contains(networkOperator, false)}]"
                )
                isToFilter =
                    if (networkOperator.isNotEmpty() && operationBlackList.contains(networkOperator, false)) {
                        if (isToFilter) {
                            removeBlackListedFields(fieldName, trackEventBean)
                            return false
                        }
                        return true
                    } else isToFilter
            } else {
                if (isToFilter) {
                    removeBlackListedFields(fieldName, trackEventBean)
                    return false
                }
                return true
            }
        } catch (e: JSONException) {
            TrackEnvironment.getTrackContext().error(
                "DataFilterBlackList",
                "appId=[$appId] EventFilter: generate cacheEventRuleMap error=[${TrackEnvironment.getExceptionMessage(e)}]"
            )
        }
        return false
    }

    /**
     * Expects a non-empty, already trimmed key, which is the only case in which callers reach it,
     * since indexing the first character fails on an empty string. For example, "[a,b]" becomes
     * "a,b" and the keys "a" and "b" are removed, matched exactly as they sit between commas. Each
     * key reparses event_properties, and a parse failure leaves the properties as they were.
     */
    private fun removeBlackListedFields(fieldName: String, trackEventBean: TrackBean) {
        var editFieldName = fieldName
        if (TextUtils.equals("[", editFieldName[0].toString())
            && TextUtils.equals("]", editFieldName[editFieldName.length - 1].toString())
        ) {
            editFieldName = editFieldName.trim().substring(1, editFieldName.length - 1)
        }
        if (editFieldName.isEmpty()) return
        val s = editFieldName.split(",")
        for (fieldStr in s) {
            try {
                val jsonObject = JSONObject(trackEventBean.event_properties)
                if (jsonObject.has(fieldStr)) {
                    jsonObject.remove(fieldStr)
                    trackEventBean.event_properties = jsonObject.toString()
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * 是否是黑名单
     */
    internal fun filterEventByBlackList(
        trackBean: TrackBean,
        appId: Long,
    ): TrackBean? {
        val eventRuleMap = TrackApi.appManager.app(appId)
            .configManager().eventBlackList()
        return filterEventByBlackListMap(appId, trackBean, eventRuleMap)
    }

    internal fun filterEventByBlackListMap(
        appId: Long,
        trackBean: TrackBean,
        filterMap: Map<String, EventBlackEntity>
    ): TrackBean? {
        // For event_group "login" and event_id "click" the lookup key is "login_click"; an event
        // with no rule passes through unchanged.
        val eventAllId = "${trackBean.event_group}_${trackBean.event_id}"
        val eventRuleEntity = filterMap[eventAllId]
        eventRuleEntity ?: return trackBean

        if (isBlockedByBlackList(
                appId,
                eventRuleEntity,
                PhoneMsgUtil.getNetworkOperator(),
                trackBean
            )
        ) {
            TrackEnvironment.getTrackContext().debug(
                "DataFilterBlackList",
                "appId=[${appId}] EventFilter: blackList is open , [eventType=${trackBean.event_group}]_[eventId=${trackBean.event_id}] is in the whiteList range,can't upload"
            )
            return null
        }
        return trackBean
    }
}
