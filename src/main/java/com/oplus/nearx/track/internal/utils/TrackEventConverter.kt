/*
 * Converts tracking events between JSON and a set of TrackEvent subclasses, where the class chosen
 * encodes the upload type and the network requirement. parseEvent and getEventClass pick a class
 * from an upload type and a net type, and getEventNetType and getUploadType read those two values
 * back from a class, so these mappings have to be changed together. toJson writes the fields that
 * parseEvent reads. removeHeadFields returns a copy of an event payload with certain head fields
 * removed.
 */
package com.oplus.nearx.track.internal.utils

import event.TrackEvent
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.nearx.track.internal.common.DataType
import com.oplus.nearx.track.internal.common.EventNetType
import com.oplus.nearx.track.internal.common.UploadType
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventAllNet
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventHashAllNet
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventHashWifi
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventRealTime
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventWifi
import org.json.JSONException
import org.json.JSONObject

object TrackEventConverter {
    fun parseEvent(jsonString: String): TrackEvent? {
        // TraceWeaver.i and TraceWeaver.o bracket each method with a matching id; the result is
        // held in a variable so that the closing call runs before the return.
        TraceWeaver.i(53405)
        // Any failure while parsing or constructing, including malformed JSON, is caught here and
        // turned into a null result rather than thrown.
        var event = try {
            val json = JSONObject(jsonString)
            val id = json.optLong("")
            val data = json.optString("data")
            val eventTime = json.optLong("eventTime")
            // Missing keys fall back to defaults: all-net, TIMING upload, BIZ data type and cache
            // status 0, and a missing encryptType becomes 0.
            val netType = json.optInt("netType", EventNetType.NET_TYPE_ALL_NET.value())
            val uploadType = json.optInt("uploadType", UploadType.TIMING.value())
            val encryptType = json.optInt("encryptType")
            val dataType = json.optInt("dataType", DataType.BIZ.value())
            val eventCacheStatus = json.optInt("eventCacheStatus", 0)
            // Any net type other than all-net counts as Wi-Fi; for example, a missing netType with
            // uploadType HASH yields TrackEventHashAllNet.
            val isAllNet = netType == EventNetType.NET_TYPE_ALL_NET.value()
            when (uploadType) {
                // Real-time events use one class whatever the net type is.
                UploadType.REALTIME.value() -> TrackEventRealTime(
                    id,
                    data,
                    eventTime,
                    encryptType = encryptType,
                    dataType = dataType,
                    eventCacheStatus = eventCacheStatus
                )
                UploadType.TIMING.value() -> if (isAllNet) TrackEventAllNet(
                    id,
                    data,
                    eventTime,
                    encryptType = encryptType,
                    dataType = dataType,
                    eventCacheStatus = eventCacheStatus
                ) else TrackEventWifi(
                    id,
                    data,
                    eventTime,
                    encryptType = encryptType,
                    dataType = dataType,
                    eventCacheStatus = eventCacheStatus
                )
                UploadType.HASH.value() -> if (isAllNet) TrackEventHashAllNet(id, data, eventTime, encryptType = encryptType, dataType = dataType, eventCacheStatus = eventCacheStatus) else TrackEventHashWifi(
                    id,
                    data,
                    eventTime,
                    encryptType = encryptType,
                    dataType = dataType,
                    eventCacheStatus = eventCacheStatus
                )
                else -> {
                    // An unknown upload type is logged and yields null, whereas getEventClass
                    // falls back to a timing class for the same input.
                    TrackEnvironment.getLogger().warn("TrackExt", "return null uploadType=[$uploadType] is wrong")
                    null
                }
            }

        } catch (e: Throwable) {
            null
        }
        TraceWeaver.o(53405)
        return event
    }

    @Throws(JSONException::class)
    fun toJson(event: TrackEvent): JSONObject {
        TraceWeaver.i(53396)
        val jsonObject = JSONObject()
        // Writes every field that parseEvent reads, plus isRealTime, which parseEvent does not
        // read back.
        jsonObject.put("", event._id)
        jsonObject.put("data", event.data)
        jsonObject.put("eventTime", event.eventTime)
        jsonObject.put("netType", event.netType)
        jsonObject.put("isRealTime", event.isRealTime)
        jsonObject.put("uploadType", event.uploadType)
        jsonObject.put("encryptType", event.encryptType)
        jsonObject.put("dataType", event.dataType)
        jsonObject.put("eventCacheStatus", event.eventCacheStatus)
        TraceWeaver.o(53396)
        return jsonObject
    }

    fun getEventNetType(clazz: Class<out TrackEvent>): Int {
        TraceWeaver.i(53419)
        val eventNetType = when (clazz) {
            // Real-time events report all-net, which agrees with parseEvent ignoring netType for
            // them.
            TrackEventRealTime::class.java -> EventNetType.NET_TYPE_ALL_NET.value()
            TrackEventAllNet::class.java, TrackEventHashAllNet::class.java -> EventNetType.NET_TYPE_ALL_NET.value()
            TrackEventHashWifi::class.java, TrackEventWifi::class.java -> EventNetType.NET_TYPE_WIFI.value()
            else -> {
                // An unknown subclass is logged and treated as all-net instead of failing.
                TrackEnvironment.getLogger().warn("TrackExt", "return all_net when clazz=[$clazz] is wrong")
                EventNetType.NET_TYPE_ALL_NET.value()
            }
        }
        TraceWeaver.o(53419)
        return eventNetType
    }

    fun getUploadType(clazz: Class<out TrackEvent>): Int {
        TraceWeaver.i(53429)
        // This is the inverse of the upload-type choice in getEventClass, so a class picked there
        // for upload type U maps back to U here.
        val eventNetType: Int = when (clazz) {
            TrackEventRealTime::class.java -> UploadType.REALTIME.value()
            TrackEventAllNet::class.java, TrackEventWifi::class.java -> UploadType.TIMING.value()
            TrackEventHashAllNet::class.java, TrackEventHashWifi::class.java -> UploadType.HASH.value()
            else -> {
                // An unknown subclass is logged and treated as TIMING.
                TrackEnvironment.getLogger().warn("TrackExt", "return TIMING when clazz=[$clazz] is wrong")
                UploadType.TIMING.value()
            }
        }
        TraceWeaver.o(53429)
        return eventNetType
    }

    fun getEventClass(eventNetType: Int, uploadType: Int): Class<out TrackEvent> {
        TraceWeaver.i(53438)
        // As in parseEvent, every net type value other than all-net selects a Wi-Fi class.
        val isAllNet = eventNetType == EventNetType.NET_TYPE_ALL_NET.value()
        val clazz = when (uploadType) {
            UploadType.REALTIME.value() -> TrackEventRealTime::class.java
            UploadType.TIMING.value() -> if (isAllNet) TrackEventAllNet::class.java else TrackEventWifi::class.java
            UploadType.HASH.value() -> if (isAllNet) TrackEventHashAllNet::class.java else TrackEventHashWifi::class.java
            else -> {
                // An unknown upload type still yields a class, so callers always get a type back;
                // for example, uploadType 99 with a Wi-Fi net type gives TrackEventWifi.
                TrackEnvironment.getLogger().warn("TrackExt", "return TrackEventAllNet or TrackEventWifi when uploadType=[$uploadType] is wrong")
                if (isAllNet) TrackEventAllNet::class.java else TrackEventWifi::class.java
            }
        }
        TraceWeaver.o(53438)
        return clazz
    }

    fun removeHeadFields(dataJson: JSONObject): JSONObject {
        TraceWeaver.i(53444)
        // Round-tripping through a string builds an independent copy, so the caller's object is
        // left unchanged.
        val result = JSONObject(dataJson.toString())
        // If there is no head object, the copy is returned with nothing removed.
        val headJsonObj = result.optJSONObject("head")
        // Strip device-identifying fields from the head of a copy
        headJsonObj?.remove("\$client_id")
        headJsonObj?.remove("\$app_uuid")
        headJsonObj?.remove("\$carrier")
        headJsonObj?.remove("\$rom_version")
        TraceWeaver.o(53444)
        return result
    }
}
