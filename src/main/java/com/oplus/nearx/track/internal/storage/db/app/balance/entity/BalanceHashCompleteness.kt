/*
 * Models one row of the balance_hash_completeness table: a created count and an uploaded count for
 * one eventTime, plus a sequenceId. The annotations mark the table as added at schema version 4.
 * toString yields a JSON member keyed by eventTime, while equals and hashCode both cover all five
 * fields, _id included.
 */
package com.oplus.nearx.track.internal.storage.db.app.balance.entity

import androidx.annotation.Keep
import app.database.ColumnInfo2
import app.database.TableDefinition
import com.dalreren.perftest.trace.TraceWeaver
import eventlog.TrackEvent

@TableDefinition(tableName = "balance_hash_completeness", addedVersion = 4)
@Keep
data class BalanceHashCompleteness(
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
     * Builds a member, not a whole object, so callers must wrap it in braces; eventTime=1000,
     * createNum=5, uploadNum=3, sequenceId="7" gives "1000":{"createNum":5, "uploadNum":3,
     * "sequence_id":"7"}.
     */
    override fun toString(): String {
        TraceWeaver.i(44975)
        var result = "\"$eventTime\":{"
        result += "\"createNum\":$createNum"
        result += ", \"uploadNum\":$uploadNum"
        result += ", \"sequence_id\":\"$sequenceId\"}"
        TraceWeaver.o(44975)
        return result
    }

    /**
     * Every return path calls TraceWeaver.o with the same number as the opening i call, so any
     * added check must do the same before returning.
     */
    override fun equals(other: Any?): Boolean {
        TraceWeaver.i(45011)
        if (this === other) {
            TraceWeaver.o(45011)
            return true
        }
        if (other !is BalanceHashCompleteness) {
            TraceWeaver.o(45011)
            return false
        }
        if (this._id != other._id) {
            TraceWeaver.o(45011)
            return false
        }
        if (eventTime != other.eventTime) {
            TraceWeaver.o(45011)
            return false
        }
        if (createNum != other.createNum) {
            TraceWeaver.o(45011)
            return false
        }
        if (uploadNum != other.uploadNum) {
            TraceWeaver.o(45011)
            return false
        }
        if (sequenceId != other.sequenceId) {
            TraceWeaver.o(45011)
            return false
        }
        TraceWeaver.o(45011)
        return true
    }

    /**
     * Combines the same fields that equals compares, in the same order, so equal rows always share
     * a hash.
     */
    override fun hashCode(): Int {
        TraceWeaver.i(45006)
        var result = _id.hashCode()
        result = 31 * result + eventTime.hashCode()
        result = 31 * result + createNum.hashCode()
        result = 31 * result + uploadNum.hashCode()
        result = 31 * result + sequenceId.hashCode()
        TraceWeaver.o(45006)
        return result
    }
}
