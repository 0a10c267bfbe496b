package com.oplus.nearx.track.internal.storage.db.app.track.entity

import androidx.annotation.Keep

import com.oplus.nearx.track.internal.common.DataType
import com.oplus.nearx.track.internal.common.EventNetType
import com.oplus.nearx.track.internal.common.UploadType

import app.database.ColumnInfo2
import app.database.IndexNames
import app.database.TableDefinition

import event.TrackEvent

/**
 * An event uploaded at once (on any network); kept here until its upload succeeds.
 */
@TableDefinition(
        tableName = "event_realtime",
        addedVersion = 5,
        indices = [
            IndexNames(value = ["event_time"])
        ]
)
@Keep
data class TrackEventRealTime(
        override var _id: Long = 0,
        @ColumnInfo2
        override var data: String = "",
        @ColumnInfo2(dbColumnName = "event_time")
        override var eventTime: Long = 0,
        override val netType: Int = EventNetType.NET_TYPE_ALL_NET.value(),
        override val isRealTime: Boolean = true,
        override val uploadType: Int = UploadType.REALTIME.value(),
        @ColumnInfo2
        override val encryptType: Int = 0,
        @ColumnInfo2(dbColumnName = "data_type", defaultValue = "0")
        override val dataType: Int = DataType.BIZ.value(),
        @ColumnInfo2(dbColumnName = "event_cache_status", defaultValue = "1")
        override val eventCacheStatus: Int = 0
) : TrackEvent
