/*
 * Builds and reads the JSON records that track events travel in. A shared map of device, app and
 * SDK values is filled once, on first use of the object. Each head builder copies that map into a
 * fresh JSONObject, then reads a per-event switch bitmask to drop keys or add per-app values.
 * buildTrackEventJson pairs such a head with a body from TrackBean.transform, fillHeadJson tops up
 * an existing head with per-request values, and packBalanceHead builds a head with its own bit
 * layout. parseTrackBean goes the other way: it decrypts a stored event with the app's secret and
 * pulls back a few body fields, and every public method is wrapped in TraceWeaver enter and exit
 * calls with matching ids.
 */
package com.oplus.nearx.track.internal.utils

import event.TrackEvent
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.common.content.ContextManager
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper
import com.oplus.nearx.track.internal.common.ntp.NtpHelper
import com.oplus.nearx.track.internal.record.TrackBean
import com.oplus.nearx.track.internal.storage.db.common.entity.AppConfig
import contracts.TrackField
import org.json.JSONException
import org.json.JSONObject

internal object TrackParseUtil {

    /**
     * Written only by init and never changed afterwards, so every head built from it starts from
     * the same values.
     */
    private val commonHeadMap: MutableMap<String, Any?> = hashMapOf()

    /**
     * Runs once, on first access to the object, so the values read here stay fixed for the life of
     * the process. The context from GlobalConfigHelper is read here, so it is needed by the time
     * any method of this object is first called.
     */
    init {
        TraceWeaver.i(53686)
        val context = GlobalConfigHelper.getContext()
        commonHeadMap.put("\$client_id", PhoneMsgUtil.configName)
        commonHeadMap.put("\$client_type", PhoneMsgUtil.configChangedFlag)
        commonHeadMap.put("\$ouid", PhoneMsgUtil.configAppSecret)
        commonHeadMap.put("\$duid", PhoneMsgUtil.configAppKey)
        commonHeadMap.put("\$brand", PhoneMsgUtil.brand)
        commonHeadMap.put("\$model", PhoneMsgUtil.model)
        commonHeadMap.put("\$platform", PhoneMsgUtil.chipType)
        commonHeadMap.put("\$os_version", PhoneMsgUtil.osVersion)
        commonHeadMap.put("\$rom_version", PhoneMsgUtil.displayId)
        commonHeadMap.put("\$android_version", PhoneMsgUtil.osRelease)
        commonHeadMap.put("\$sdk_package_name", GlobalConfigHelper.sdkPackageName)
        // The SDK version is stored as a fixed integer, while app_version_code below is stored as
        // a string.
        commonHeadMap.put("\$sdk_version", 3043101)
        commonHeadMap.put("\$carrier", PhoneMsgUtil.operatorId)
        commonHeadMap.put("\$region", GlobalConfigHelper.region)
        commonHeadMap.put("\$region_mark", PhoneMsgUtil.romVersionName)
        commonHeadMap.put("\$multi_user_id", PhoneMsgUtil.multiDeviceSn)
        commonHeadMap.put("\$app_uuid", PhoneMsgUtil.appUuid)
        commonHeadMap.put("\$app_package", context.packageName)
        commonHeadMap.put("\$app_version", PhoneMsgUtil.versionName)
        commonHeadMap.put("\$region_code", PhoneMsgUtil.romVersionCode)
        commonHeadMap.put("\$app_version_code", PhoneMsgUtil.versionCode.toString())
        TraceWeaver.o(53686)
    }

    /**
     * Returns null when decryption gives null or empty text, or when the JSON cannot be parsed; a
     * parse failure is logged at debug level. If either head or body is absent, a bean still comes
     * back with empty group and id and track type 1. If body lacks the track type key, optInt
     * yields 0.
     */
    fun parseTrackBean(appId: Long, item: TrackEvent): TrackBean? {
        TraceWeaver.i(53672)
        val json = decryptData(item, TrackApi.getInstance(appId).appSecret)
        if (json.isNullOrEmpty()) {
            TraceWeaver.o(53672)
            return null
        }

        val s = kotlin.runCatching {
            val data = JSONObject(json)
            var eventId: String = ""
            var eventGroup: String = ""
            var trackType = 1
            val head = data.optJSONObject("head")
            val body = data.optJSONObject("body")

            if (head != null && body != null) {
                // the event access value belongs in the head, not the body
                val eventAccess: String = body.optString("\$event_access")
                if (eventAccess.isNotEmpty()) {
                    body.remove("\$event_access")
                }
                // An $event_access already in the head is kept; the body's value only fills it
                // when the head has none.
                if (!head.has("\$event_access") && eventAccess.isNotEmpty()) {
                    head.put("\$event_access", eventAccess)
                }
                eventGroup = body.optString(TrackBean.fieldKey(TrackBean::event_group.name))
                eventId = body.optString(TrackBean.fieldKey(TrackBean::event_id.name))
                trackType = body.optInt(TrackBean.fieldKey(TrackBean::track_type.name))
            }

            TrackBean(eventGroup, eventId, track_type = trackType)
        }
        s.exceptionOrNull()?.also {
            TrackEnvironment.getLogger().d(
                "TrackParseUtil",
                TrackEnvironment.getStackTraceMessage(it)
            )
        }
        TraceWeaver.o(53672)
        return s.getOrNull()
    }

    /**
     * Always returns a JSONObject. If any step throws, the error is logged and the object comes
     * back without head and body, because both are attached only after every head step and the
     * body transform have succeeded.
     */
    fun buildTrackEventJson(eventData: TrackBean, appId: Long): JSONObject {
        TraceWeaver.i(53648)
        var appConfig: AppConfig? = null
        // appConfig holds only what this callback has set by the time it is read below. If it has
        // not run, $channel is null and $custom_head is an empty object.
        ContextManager.getTrackApiConfig(appId) {
            TraceWeaver.i(53547)
            appConfig = it
            TraceWeaver.o(53547)
        }
        val jsonObject = JSONObject()
        val headSwitch = eventData.head_switch
        try {
            // A new JSONObject is made from the shared map for each event, so the removals below
            // affect only this head.
            val headJson = JSONObject(commonHeadMap)

            // $client_id is dropped for any track type other than 1, whatever bit 0 says; for
            // example, track_type 2 with headSwitch 0 still loses it.
            if (eventData.track_type != 1 || isSwitchBitSet(headSwitch, 0)) {
                headJson.remove("\$client_id")
            }

            if (isSwitchBitSet(headSwitch, 1)) headJson.remove("\$client_type")

            // Keys that are not in the shared map, like this one, are added per event when their
            // bit is clear. When the bit is set, the remove finds nothing on the fresh copy.
            if (isSwitchBitSet(headSwitch, 2)) headJson.remove("\$custom_client_id")
            else headJson.put("\$custom_client_id", TrackApi.getInstance(appId).customClientId)

            if (isSwitchBitSet(headSwitch, 3)) headJson.remove("\$ouid")

            if (isSwitchBitSet(headSwitch, 4)) headJson.remove("\$duid")

            if (isSwitchBitSet(headSwitch, 5)) headJson.remove("\$brand")

            if (isSwitchBitSet(headSwitch, 6)) headJson.remove("\$model")

            if (isSwitchBitSet(headSwitch, 7)) headJson.remove("\$platform")

            if (isSwitchBitSet(headSwitch, 8)) headJson.remove("\$os_version")

            if (isSwitchBitSet(headSwitch, 9)) headJson.remove("\$rom_version")

            if (isSwitchBitSet(headSwitch, 10)) headJson.remove("\$android_version")

            if (isSwitchBitSet(headSwitch, 11)) headJson.remove("\$sdk_package_name")

            if (isSwitchBitSet(headSwitch, 12)) headJson.remove("\$sdk_version")

            if (isSwitchBitSet(headSwitch, 13)) headJson.remove("\$channel")
            else headJson.put("\$channel", appConfig?.channel)

            if (isSwitchBitSet(headSwitch, 14)) headJson.remove("\$carrier")

            if (isSwitchBitSet(headSwitch, 16)) headJson.remove("\$region")

            if (isSwitchBitSet(headSwitch, 17)) headJson.remove("\$region_mark")

            if (isSwitchBitSet(headSwitch, 18)) headJson.remove("\$multi_user_id")

            if (isSwitchBitSet(headSwitch, 19)) headJson.remove("\$app_id")
            else headJson.put("\$app_id", appId.toString())

            if (isSwitchBitSet(headSwitch, 21)) headJson.remove("\$app_uuid")

            if (isSwitchBitSet(headSwitch, 23)) headJson.remove("\$app_package")

            if (isSwitchBitSet(headSwitch, 24)) headJson.remove("\$app_version")

            if (isSwitchBitSet(headSwitch, 25)) headJson.remove("\$user_id")
            else headJson.put("\$user_id", TrackApi.getInstance(appId).userId)

            if (isSwitchBitSet(headSwitch, 26)) headJson.remove("\$cloud_torranor_product_version")
            else headJson.put(
                "\$cloud_torranor_product_version",
                ContextManager.getTrackApi(appId).cloudConfigManager.productVersion
            )

            if (isSwitchBitSet(headSwitch, 27)) headJson.remove("\$custom_head")
            else {
                // Missing or malformed custom head text falls back to an empty object, so a bad
                // app config does not abort the rest of the head.
                val customHead = try {
                    appConfig?.let { JSONObject(it.customHead) } ?: JSONObject()
                } catch (ex: Exception) {
                    JSONObject()
                }
                headJson.put("\$custom_head", customHead)
            }

            if (isSwitchBitSet(headSwitch, 28)) headJson.remove("\$region_code")

            if (isSwitchBitSet(headSwitch, 29)) headJson.remove("\$app_version_code")

            if (isSwitchBitSet(headSwitch, 30)) headJson.remove("\$track_type")
            else headJson.put("\$track_type", eventData.track_type)

            if (isSwitchBitSet(headSwitch, 31)) headJson.remove("\$event_access")
            else headJson.put("\$event_access", eventData.event_access)

            val body = TrackBean.transform(eventData)

            // Both parts are put only here, after the body transform has returned.
            jsonObject.put("head", headJson)
            jsonObject.put("body", body)
        } catch (e: Exception) {
            TrackEnvironment.getLogger().d(
                "TrackParseUtil",
                TrackEnvironment.getStackTraceMessage(e)
            )
        }
        TraceWeaver.o(53648)
        return jsonObject
    }

    /**
     * Adds per-request values to an existing head in place and returns that same object. A null
     * head makes every put a no-op, and null is returned. A set bit in headerSwitch means the key
     * is left as it already is, not removed.
     */
    @Throws(JSONException::class)
    fun fillHeadJson(
        appId: Long,
        headJson: JSONObject?,
        postTime: Long,
        headerSwitch: Long
    ): JSONObject? {
        TraceWeaver.i(53662)
        // Client id and client type are written only when both the app key and the secret from
        // PhoneMsgUtil are null or blank; otherwise the head keeps whatever it already held for
        // them.
        if (PhoneMsgUtil.configAppKey.isNullOrBlank() && PhoneMsgUtil.configAppSecret.isNullOrBlank()) {
            if (!isSwitchBitSet(headerSwitch, 0)) {
                headJson?.put("\$client_id", TrackApi.getInstance(appId).clientId)
            }
            if (!isSwitchBitSet(headerSwitch, 1)) {
                headJson?.put("\$client_type", 2)
            }
        }
        if (!isSwitchBitSet(headerSwitch, 2)) {
            headJson?.put("\$custom_client_id", TrackApi.getInstance(appId).customClientId)
        }
        if (!isSwitchBitSet(headerSwitch, 3)) {
            headJson?.put("\$ouid", PhoneMsgUtil.configAppSecret)
        }
        if (!isSwitchBitSet(headerSwitch, 4)) {
            headJson?.put("\$duid", PhoneMsgUtil.configAppKey)
        }
        if (!isSwitchBitSet(headerSwitch, 15)) {
            // $access is looked up on every call, so it reflects the network at fill time, unlike
            // the values fixed in the shared map.
            headJson?.put("\$access", NetworkUtil.getNetworkType(GlobalConfigHelper.getContext()))
        }
        if (!isSwitchBitSet(headerSwitch, 16)) {
            headJson?.put("\$region", GlobalConfigHelper.region)
        }
        if (!isSwitchBitSet(headerSwitch, 20)) {
            headJson?.put("\$post_time", postTime)
        }
        if (!isSwitchBitSet(headerSwitch, 25)) {
            headJson?.put("\$user_id", TrackApi.getInstance(appId).userId)
        }
        TraceWeaver.o(53662)
        return headJson
    }

    /**
     * Copies each TrackField-annotated field of o into container. The key is the annotation value,
     * or the field name when that value is empty. Fields of o's own class are written first, so a
     * superclass field with the same key overwrites them. A null o leaves container untouched.
     */
    fun putAnnotatedFields(o: Any?, container: JSONObject) {
        TraceWeaver.i(53633)
        if (o == null) {
            TraceWeaver.o(53633)
            return
        }

        // walks up the class hierarchy, collecting every field marked with TrackField
        var clazz: Class<*> = o.javaClass
        do {
            val declaredFields = clazz.declaredFields
            for (field in declaredFields) {
                val trackField = field.getAnnotation(TrackField::class.java)
                if (trackField != null) {
                    val key =
                        if (trackField.value.isEmpty()) field.name else trackField.value
                    // Needed to read private fields; without it, field.get throws
                    // IllegalAccessException for them.
                    field.isAccessible = true
                    container.put(key, field.get(o))
                }
            }
            clazz = clazz.superclass as Class<*>
        } while (clazz != Any::class.java)
        TraceWeaver.o(53633)
    }

    /**
     * Uses a bit layout different from buildTrackEventJson's. Here, for example, bit 3 governs
     * $duid, bit 12 $post_time and bit 16 $ouid, so the same mask value switches off different
     * keys in the two methods. All edits happen inside the config callback, and the object is
     * returned after that call.
     */
    fun packBalanceHead(appId: Long, headSwitch: Long): JSONObject {
        TraceWeaver.i(53642)
        val jsonObject = JSONObject(commonHeadMap)
        ContextManager.getTrackApiConfig(appId) { appConfig ->
            TraceWeaver.i(53580)
            // Starts at 0 and holds whatever timestamp the NTP callback has delivered by the time
            // $post_time is written below. The callback's type argument is not used.
            var postTime: Long = 0
            NtpHelper.requestNtpTime { timestamp, type ->
                TraceWeaver.i(53561)
                postTime = timestamp
                TraceWeaver.o(53561)
            }
            val context = GlobalConfigHelper.getContext()
            if (isSwitchBitSet(headSwitch, 0)) {
                jsonObject.remove("\$client_id")
            }

            if (isSwitchBitSet(headSwitch, 1)) {
                jsonObject.remove("\$client_type")
            }

            if (isSwitchBitSet(headSwitch, 2)) {
                jsonObject.remove("\$custom_client_id")
            } else {
                jsonObject.put("\$custom_client_id", TrackApi.getInstance(appId).customClientId)
            }

            if (isSwitchBitSet(headSwitch, 3)) {
                // The value written comes from configAppKey, the same source that init used for
                // the shared map's $duid.
                jsonObject.remove("\$duid")
            } else {
                jsonObject.put("\$duid", PhoneMsgUtil.configAppKey)
            }

            if (isSwitchBitSet(headSwitch, 4)) {
                jsonObject.remove("\$brand")
            }

            if (isSwitchBitSet(headSwitch, 5)) {
                jsonObject.remove("\$model")
            }

            if (isSwitchBitSet(headSwitch, 6)) {
                jsonObject.remove("\$platform")
            }

            if (isSwitchBitSet(headSwitch, 7)) {
                jsonObject.remove("\$os_version")
            }

            if (isSwitchBitSet(headSwitch, 8)) {
                jsonObject.remove("\$rom_version")
            }

            if (isSwitchBitSet(headSwitch, 9)) {
                jsonObject.remove("\$android_version")
            }

            if (isSwitchBitSet(headSwitch, 10)) {
                jsonObject.remove("\$sdk_version")
            }

            if (isSwitchBitSet(headSwitch, 11)) {
                jsonObject.remove("\$app_id")
            } else {
                jsonObject.put("\$app_id", appId.toString())
            }

            if (isSwitchBitSet(headSwitch, 12)) {
                jsonObject.remove("\$post_time")
            } else {
                jsonObject.put("\$post_time", postTime)
            }
            if (isSwitchBitSet(headSwitch, 13)) {
                jsonObject.remove("\$app_package")
            }

            if (isSwitchBitSet(headSwitch, 14)) {
                jsonObject.remove("\$app_version")
            }

            // putting null drops the key from the head
            if (isSwitchBitSet(headSwitch, 15)) {
                jsonObject.put("\$region_code", null)
            }

            if (isSwitchBitSet(headSwitch, 16)) {
                jsonObject.remove("\$ouid")
            }

            if (isSwitchBitSet(headSwitch, 17)) {
                jsonObject.remove("\$sdk_package_name")
            }

            if (isSwitchBitSet(headSwitch, 18)) {
                jsonObject.remove("\$channel")
            } else {
                jsonObject.put("\$channel", appConfig?.channel)
            }

            if (isSwitchBitSet(headSwitch, 19)) {
                jsonObject.remove("\$carrier")
            }

            if (isSwitchBitSet(headSwitch, 20)) {
                jsonObject.remove("\$access")
            } else {
                // Unlike most keys, $access is not in the shared map, so it is computed from the
                // current network state for each call.
                jsonObject.put("\$access", NetworkUtil.getNetworkType(context))
            }

            if (isSwitchBitSet(headSwitch, 21)) {
                jsonObject.remove("\$region")
            }

            if (isSwitchBitSet(headSwitch, 22)) {
                jsonObject.remove("\$region_mark")
            }

            if (isSwitchBitSet(headSwitch, 23)) {
                jsonObject.remove("\$multi_user_id")
            }

            if (isSwitchBitSet(headSwitch, 24)) {
                jsonObject.remove("\$app_uuid")
            }

            if (isSwitchBitSet(headSwitch, 25)) {
                jsonObject.remove("\$app_name")
            } else {
                jsonObject.put("\$app_name", PhoneMsgUtil.appLabel)
            }
            if (isSwitchBitSet(headSwitch, 26)) {
                jsonObject.remove("\$user_id")
            } else {
                jsonObject.put("\$user_id", TrackApi.getInstance(appId).userId)
            }
            if (isSwitchBitSet(headSwitch, 27)) {
                jsonObject.remove("\$cloud_torranor_product_version")
            } else {
                jsonObject.put(
                    "\$cloud_torranor_product_version",
                    ContextManager.getTrackApi(appId).cloudConfigManager.productVersion
                )
            }
            if (isSwitchBitSet(headSwitch, 28)) {
                jsonObject.remove("\$app_version_code")
            }
            TraceWeaver.o(53580)
        }
        TraceWeaver.o(53642)
        return jsonObject
    }

    /**
     * Decrypts the event's data using the given secret and the event's own encrypt type. A null
     * secret is passed on as an empty string rather than null.
     */
    private fun decryptData(item: TrackEvent, appSecret: String?): String? {
        TraceWeaver.i(53671)
        val s = AESUtils.decrypt(item.data, appSecret.orEmpty(), item.encryptType)
        TraceWeaver.o(53671)
        return s
    }

    /**
     * Tests one bit of the mask, counting from the least significant bit. Example: headSwitch 5
     * (binary 101) gives true at offsets 0 and 2 and false at offset 1. A mask of 0 switches
     * nothing off, so every optional key is kept or added.
     */
    private fun isSwitchBitSet(headSwitch: Long, offset: Int): Boolean {
        TraceWeaver.i(53629)
        val b = ((headSwitch shr offset) and 1) != 0L
        TraceWeaver.o(53629)
        return b
    }
}
