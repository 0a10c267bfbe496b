/*
 * Describes one tracked event stored in the event_wifi table. Its defaults mark it as a Wi-Fi,
 * non-real-time, timed-upload event. It implements TrackEvent. Several column annotations carry an
 * addedVersion, and the later ones also give a database column name and a default value.
 */
package com.oplus.nearx.track.internal.storage.db.app.track.entity

import androidx.annotation.Keep
import app.database.ColumnInfo2 as ColumnInfo
import app.database.IndexNames
import app.database.TableDefinition
import event.TrackEvent
import com.oplus.nearx.track.internal.common.DataType
import com.oplus.nearx.track.internal.common.EventNetType
import com.oplus.nearx.track.internal.common.UploadType

/**
 * The table itself has addedVersion 1, and its one index is on event_time, the column name that
 * eventTime maps to.
 */
@TableDefinition(
        tableName = "event_wifi",
        addedVersion = 1,
        indices = [
            IndexNames("event_time")
        ]
)
/**
 * Keep stops code shrinking from removing or renaming this class.
 */
@Keep
data class TrackEventWifi(

        override var _id: Long = 0,

        @ColumnInfo
        override var data: String = "",

        @ColumnInfo(
                dbColumnName = "event_time"
        )
        override var eventTime: Long = 0,

        override val netType: Int = EventNetType.NET_TYPE_WIFI.value(),

        override val isRealTime: Boolean = false,

        override val uploadType: Int = UploadType.TIMING.value(),

        @ColumnInfo(
                addedVersion = 3
        )
        override val encryptType: Int = 0,

        @ColumnInfo(
                addedVersion = 4,
                dbColumnName = "data_type",
                defaultValue = "0"
        )
        override val dataType: Int = DataType.BIZ.value(),

        @ColumnInfo(
                addedVersion = 5,
                dbColumnName = "event_cache_status",
                defaultValue = "1"
        )
        override val eventCacheStatus: Int =  0
) : TrackEvent
