/*
 * Holds one row of the balance_realtime_completeness table, added at schema version 2, with the
 * same shape as the hash-completeness entity: createNum and uploadNum counters for one eventTime
 * plus a sequenceId. Field-by-field equals and a matching 31-multiplier hashCode make two rows
 * equal only when _id, eventTime, both counts and sequenceId all match.
 */
package com.oplus.nearx.track.internal.storage.db.app.balance.entity

import androidx.annotation.Keep
import app.database.ColumnInfo2
import app.database.TableDefinition
import com.dalreren.perftest.trace.TraceWeaver
import eventlog.TrackEvent

@TableDefinition(tableName = "balance_realtime_completeness", addedVersion = 2)
@Keep
data class BalanceRealtimeCompleteness(
        override var _id: Long = 0,

        /**
         *时间戳
         */
        @ColumnInfo2
        override val eventTime: Long = 0,

        @ColumnInfo2
        override var createNum: Long = 0,

        @ColumnInfo2
        override var uploadNum: Long = 0,

        @ColumnInfo2
        override var sequenceId: String = "0"
) : TrackEvent {


    /**
     * The eventTime value becomes the quoted key, so the output is meant to sit inside an outer
     * JSON object; with all defaults it is "0":{"createNum":0, "uploadNum":0, "sequence_id":"0"}.
     */
    override fun toString(): String {
        TraceWeaver.i(45105)
        var result = "\"$eventTime\":{"
        result += "\"createNum\":$createNum"
        result += ", \"uploadNum\":$uploadNum"
        result += ", \"sequence_id\":\"$sequenceId\"}"
        TraceWeaver.o(45105)
        return result
    }


    /**
     * Because _id is compared, two rows with identical counters but different _id values are not
     * equal; each early return calls TraceWeaver.o(45149) first.
     */
    override fun equals(other: Any?): Boolean {
        TraceWeaver.i(45149)
        if (this === other) {
            TraceWeaver.o(45149)
            return true
        }
        if (other !is BalanceRealtimeCompleteness) {
            TraceWeaver.o(45149)
            return false
        }
        if (this._id != other._id) {
            TraceWeaver.o(45149)
            return false
        }
        if (eventTime != other.eventTime) {
            TraceWeaver.o(45149)
            return false
        }
        if (createNum != other.createNum) {
            TraceWeaver.o(45149)
            return false
        }
        if (uploadNum != other.uploadNum) {
            TraceWeaver.o(45149)
            return false
        }
        if (sequenceId != other.sequenceId) {
            TraceWeaver.o(45149)
            return false
        }
        TraceWeaver.o(45149)
        return true
    }

    /**
     * Starts from the hash of _id and folds in each later field as result = 31 * result + hash, in
     * the order equals checks them.
     */
    override fun hashCode(): Int {
        TraceWeaver.i(45147)
        var result = _id.hashCode()
        result = 31 * result + eventTime.hashCode()
        result = 31 * result + createNum.hashCode()
        result = 31 * result + uploadNum.hashCode()
        result = 31 * result + sequenceId.hashCode()
        TraceWeaver.o(45147)
        return result
    }
}
