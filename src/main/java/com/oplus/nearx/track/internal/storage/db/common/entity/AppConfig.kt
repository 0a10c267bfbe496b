package com.oplus.nearx.track.internal.storage.db.common.entity

import app.database.ColumnInfo2
import app.database.TableDefinition
import org.json.JSONObject

/**
 * An app's tracking settings kept in the common database: its channel and the custom head sent
 * with its events. Travels between processes as JSON (serialize / fromJson).
 */
@TableDefinition(tableName = "app_config")
data class AppConfig(
    var _id: Long = 0,
    @field:ColumnInfo2(dbColumnName = "app_id")
    var appId: Long = 0,
    @field:ColumnInfo2(dbColumnName = "channel")
    var channel: String = "",
    @field:ColumnInfo2(dbColumnName = "custom_head")
    var customHead: String = ""
) {
    companion object {
        @JvmStatic
        fun serialize(appConfig: AppConfig): String = JSONObject()
            .put("appId", appConfig.appId)
            .put("channel", appConfig.channel)
            .put("customHead", appConfig.customHead)
            .toString()

        /** Null for a string that is no such JSON object. */
        @JvmStatic
        fun fromJson(json: String?): AppConfig? = try {
            val jsonObject = JSONObject(json ?: return null)
            AppConfig(appId = jsonObject.getLong("appId"), channel = jsonObject.optString("channel"),
                customHead = jsonObject.optString("customHead"))
        } catch (e: Exception) {
            null
        }
    }
}
