package com.oplus.nearx.track.internal.storage.db.app.track.entity

import androidx.annotation.Keep
import app.database.IndexNames
import app.database.ColumnInfo2 as TableColumn
import app.database.TableDefinition
import event.TrackEvent
import com.oplus.nearx.track.internal.common.DataType
import com.oplus.nearx.track.internal.common.EventNetType
import com.oplus.nearx.track.internal.common.UploadType

/**
 * @Description hash数据，支持wifi上传
 */
@TableDefinition(addedVersion = 4, indices = [IndexNames("event_time")], tableName = "event_hash_wifi")
@Keep
data class TrackEventHashWifi(
        override var _id: Long = 0L,

        @TableColumn
        override var data: String = "",

        @TableColumn(dbColumnName = "event_time")
        override var eventTime: Long = 0,

        override val netType: Int = EventNetType.NET_TYPE_WIFI.value(),

        override val isRealTime: Boolean = false,

        override val uploadType: Int = UploadType.HASH.value(),

        @TableColumn
        override val encryptType: Int = 0,

        @TableColumn(dbColumnName = "data_type", defaultValue = "0")
        override val dataType: Int = DataType.BIZ.value(),

        @TableColumn(
                addedVersion = 5,
                dbColumnName = "event_cache_status", defaultValue = "1")
        override val eventCacheStatus: Int = 0,


) : TrackEvent
