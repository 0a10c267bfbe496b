/*
 * Defines the stored record for the event_all_net table as a TrackEvent whose defaults mark it as
 * all-net, timing-upload, non-realtime BIZ data.
 */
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
 * Rows are indexed on event_time. Later columns declare addedVersion 3, 4 and 5, and the last two
 * give database defaults of "0" and "1".
 */
@TableDefinition(
        tableName = "event_all_net",
        addedVersion = 1,
        indices = [
            IndexNames(value = ["event_time"])
        ]
)
/**
 * netType, isRealTime and uploadType are vals without ColumnInfo2, so each instance keeps the
 * constant defaults shown unless a caller passes other values.
 */
@Keep
data class TrackEventAllNet(
        override var _id: Long = 0,
        @ColumnInfo2
        override var data: String = "",
        @ColumnInfo2(dbColumnName = "event_time")
        override var eventTime: Long = 0,
        override val netType: Int = EventNetType.NET_TYPE_ALL_NET.value(),
        override val isRealTime: Boolean = false,
        override val uploadType: Int = UploadType.TIMING.value(),
        @ColumnInfo2(addedVersion = 3)
        override val encryptType: Int = 0,
        @ColumnInfo2(addedVersion = 4, dbColumnName = "data_type", defaultValue = "0")
        override val dataType: Int = DataType.BIZ.value(),
        @ColumnInfo2(addedVersion = 5, dbColumnName = "event_cache_status", defaultValue = "1")
        override val eventCacheStatus: Int = 0
) : TrackEvent
