package com.oplus.nearx.track.internal.storage.db.app.balance.entity

import androidx.annotation.Keep
import app.database.ColumnInfo2
import app.database.TableDefinition
import eventlog.TrackEvent

/**
 * Balance counts of timed events for one event time: how many were created and how many
 * uploaded, under the sequence id of the report that carries them (0 until one is given).
 */
@TableDefinition(tableName = "balance_completeness")
@Keep
data class BalanceCompleteness(
        override var _id: Long = 0,

        @ColumnInfo2(dbColumnName = "event_time")
        override val eventTime: Long = 0,

        @ColumnInfo2(dbColumnName = "create_num")
        override var createNum: Long = 0,

        @ColumnInfo2(dbColumnName = "upload_num")
        override var uploadNum: Long = 0,

        @ColumnInfo2(dbColumnName = "sequence_id")
        override var sequenceId: String = "0"
) : TrackEvent {

    /** The same JSON fragment as the other completeness rows: "time":{"createNum":..}. */
    override fun toString(): String =
        "\"$eventTime\":{\"createNum\":$createNum, \"uploadNum\":$uploadNum, \"sequence_id\":\"$sequenceId\"}"
}
