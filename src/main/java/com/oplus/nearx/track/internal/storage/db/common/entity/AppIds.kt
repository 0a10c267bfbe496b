package com.oplus.nearx.track.internal.storage.db.common.entity

import app.database.ColumnInfo2
import app.database.TableDefinition
import org.json.JSONObject

/**
 * An app id that has used tracking in this process group (row of the common database), with when
 * it was first and last saved. Travels between processes as JSON (serialize / fromJson).
 */
@TableDefinition(tableName = "app_ids")
data class AppIds(
    var _id: Long = 0,
    @field:ColumnInfo2(dbColumnName = "app_id")
    var appId: Long = 0,
    @field:ColumnInfo2(dbColumnName = "create_time")
    var createTime: Long = 0,
    @field:ColumnInfo2(dbColumnName = "update_time")
    var updateTime: Long = 0
) {
    companion object {
        @JvmStatic
        fun serialize(appIds: AppIds): String = JSONObject()
            .put("appId", appIds.appId)
            .put("createTime", appIds.createTime)
            .put("updateTime", appIds.updateTime)
            .toString()

        /** Null for a string that is no such JSON object. */
        @JvmStatic
        fun fromJson(json: String?): AppIds? = try {
            val jsonObject = JSONObject(json ?: return null)
            AppIds(appId = jsonObject.getLong("appId"), createTime = jsonObject.optLong("createTime"),
                updateTime = jsonObject.optLong("updateTime"))
        } catch (e: Exception) {
            null
        }
    }
}
