package com.oplus.nearx.track.internal.record

import com.oplus.nearx.track.internal.common.DataType
import com.oplus.nearx.track.internal.common.EventNetType
import com.oplus.nearx.track.internal.common.UploadType
import org.json.JSONObject

/**
 * One tracked event as recorded: its group and id, time (and whether that time came from NTP),
 * properties as a JSON string, and the upload settings an event rule gives it.
 */
data class TrackBean(
    var event_group: String = "",
    var event_id: String = "",
    var event_time: Long = 0,
    var event_properties: String = "{}",
    var time_type: Int = 1,
    var is_rule_event: Int = 0,
    var track_type: Int = 1,
    var head_switch: Long = 0,
    // an event no rule has placed yet waits in the realtime table (cache status 0) until the rules,
    // once they come, release it (TrackRecordManager.updateCacheStatusOnRuleSuccess)
    var upload_type: Int = UploadType.REALTIME.value(),
    var data_type: Int = DataType.BIZ.value(),
    var event_net_type: EventNetType = EventNetType.NET_TYPE_ALL_NET,
    var event_cache_status: Int = 0,
    var event_sample_intervals: String = "",
    var event_access: String = "",
    var is_realtime: Boolean = false
) {
    companion object {
        /** The key a bean field has in an event's body, e.g. "$event_id". */
        @JvmStatic
        fun fieldKey(name: String): String = "\$$name"

        /**
         * The event's body: its properties, then its own fields under their field keys; head_switch
         * goes under its plain name, for the uploader to read and drop.
         */
        @JvmStatic
        fun transform(bean: TrackBean): JSONObject {
            val body = try {
                JSONObject(bean.event_properties)
            } catch (e: Exception) {
                JSONObject()
            }
            body.put(fieldKey("event_group"), bean.event_group)
            body.put(fieldKey("event_id"), bean.event_id)
            body.put(fieldKey("event_time"), bean.event_time)
            body.put(fieldKey("time_type"), bean.time_type)
            body.put(fieldKey("track_type"), bean.track_type)
            body.put(fieldKey("is_rule_event"), bean.is_rule_event)
            if (bean.event_access.isNotEmpty()) {
                body.put(fieldKey("event_access"), bean.event_access)
            }
            body.put("head_switch", bean.head_switch)
            return body
        }

        /** The whole bean, to hand it to another process. */
        @JvmStatic
        fun toJsonObject(bean: TrackBean): JSONObject = JSONObject()
            .put("event_group", bean.event_group)
            .put("event_id", bean.event_id)
            .put("event_time", bean.event_time)
            .put("event_properties", bean.event_properties)
            .put("time_type", bean.time_type)
            .put("is_rule_event", bean.is_rule_event)
            .put("track_type", bean.track_type)
            .put("head_switch", bean.head_switch)
            .put("upload_type", bean.upload_type)
            .put("data_type", bean.data_type)
            .put("event_net_type", bean.event_net_type.value())
            .put("event_cache_status", bean.event_cache_status)
            .put("event_sample_intervals", bean.event_sample_intervals)
            .put("event_access", bean.event_access)
            .put("is_realtime", bean.is_realtime)

        /** The bean toJsonObject wrote, or null for a string that is no JSON object. */
        @JvmStatic
        fun parse(json: String): TrackBean? = try {
            val jsonObject = JSONObject(json)
            TrackBean(
                event_group = jsonObject.optString("event_group"),
                event_id = jsonObject.optString("event_id"),
                event_time = jsonObject.optLong("event_time"),
                event_properties = jsonObject.optString("event_properties", "{}"),
                time_type = jsonObject.optInt("time_type", 1),
                is_rule_event = jsonObject.optInt("is_rule_event"),
                track_type = jsonObject.optInt("track_type", 1),
                head_switch = jsonObject.optLong("head_switch"),
                upload_type = jsonObject.optInt("upload_type", UploadType.REALTIME.value()),
                data_type = jsonObject.optInt("data_type", DataType.BIZ.value()),
                event_net_type = if (jsonObject.optInt("event_net_type") == EventNetType.NET_TYPE_WIFI.value())
                    EventNetType.NET_TYPE_WIFI else EventNetType.NET_TYPE_ALL_NET,
                event_cache_status = jsonObject.optInt("event_cache_status"),
                event_sample_intervals = jsonObject.optString("event_sample_intervals"),
                event_access = jsonObject.optString("event_access"),
                is_realtime = jsonObject.optBoolean("is_realtime")
            )
        } catch (e: Exception) {
            null
        }
    }
}
