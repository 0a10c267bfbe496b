/*
 * Database row type for the table "track_core_wifi" that implements EventRecord and carries the
 * twelve event properties. Eleven properties are marked @DbColumn; _id is not. Each hand-written
 * method (init block, secondary constructor, toString, equals, hashCode) is bracketed by a
 * TraceWeaver.i call and a TraceWeaver.o call with the same number. Every exit path calls o before
 * returning. equals and hashCode read the same twelve properties, so instances that are equal also
 * hash equally.
 */
package com.heytap.nearx.track.internal.storage.data

import com.dalreren.perftest.trace.TraceWeaver
import db.DbColumn
import db.DbTable
import event.EventRecord

@DbTable(tableName = "track_core_wifi")
data class TrackCoreWifiBean(
        override var _id: Long = 0L,
        @DbColumn
        override var eventType: String = "",
        @DbColumn
        override var eventId: String = "",
        @DbColumn
        override var eventTime: Long = 0L,
        @DbColumn
        override var eventCount: Long = 0L,
        @DbColumn
        override var appVersion: String = "",
        @DbColumn
        override var access: String = "",
        @DbColumn
        override var sequenceId: String = "",
        @DbColumn
        override var uploadTryCount: Long = 0L,
        @DbColumn
        override var sessionId: String = "",
        @DbColumn
        override var eventInfo: String = "",
        @DbColumn
        override var eventExtField: String = ""

) : EventRecord {
        init {
                TraceWeaver.i(20254)
                TraceWeaver.o(20254)
        }

        /**
         * The no-argument constructor passes the same defaults as the primary constructor, so it
         * builds the same instance as calling the primary constructor with no arguments. The init
         * block runs first, so its trace pair wraps inside this constructor's pair.
         */
        constructor() : this(0L, "", "", 0L, 0L, "", "", "", 0L, "", "", "") {
                TraceWeaver.i(20262)
                TraceWeaver.o(20262)
        }

        override fun toString(): String {
                TraceWeaver.i(20312)
                // All twelve properties are interpolated in declaration order, and the string is
                // built before the closing trace call.
                val s = "TrackCoreWifiBean(_id=$_id, eventType=$eventType, eventId=$eventId, eventTime=$eventTime, " +
                        "eventCount=$eventCount, appVersion=$appVersion, access=$access, " +
                        "sequenceId=$sequenceId, uploadTryCount=$uploadTryCount, sessionId=$sessionId, " +
                        "eventInfo=$eventInfo, eventExtField=$eventExtField)"
                TraceWeaver.o(20312)
                return s
        }

        override fun equals(other: Any?): Boolean {
                TraceWeaver.i(20338)
                // Each branch calls TraceWeaver.o(20338) before yielding its value, so a reference
                // match or a type mismatch still closes the trace pair.
                return if (this === other) {
                        TraceWeaver.o(20338)
                        true
                } else if (other !is TrackCoreWifiBean) {
                        TraceWeaver.o(20338)
                        false
                } else {
                        val allEqual: Boolean
                        // The && chain stops at the first property that differs. Strings are
                        // compared with ==, which checks content, not identity.
                        if (this._id == other._id && this.eventType == other.eventType && this.eventId == other.eventId && this.eventTime == other.eventTime && this.eventCount == other.eventCount && this.appVersion == other.appVersion && this.access == other.access && this.sequenceId == other.sequenceId && this.uploadTryCount == other.uploadTryCount && this.sessionId == other.sessionId && this.eventInfo == other.eventInfo && this.eventExtField == other.eventExtField) {
                                allEqual = true
                        } else {
                                allEqual = false
                        }
                        val result = allEqual
                        TraceWeaver.o(20338)
                        result
                }
        }

        override fun hashCode(): Int {
                TraceWeaver.i(20322)
                val result = this._id.hashCode()
                // Each step multiplies the running value by 31 and adds the next property's hash,
                // in declaration order. Int overflow wraps silently and is never raised as an
                // error.
                val afterType = (result * 31 + this.eventType.hashCode()) * 31
                val afterCount = (((afterType + this.eventId.hashCode()) * 31 + this.eventTime.hashCode()) * 31 + this.eventCount.hashCode()) * 31
                val afterVersion = (afterCount + this.appVersion.hashCode()) * 31
                val afterAccess = (afterVersion + this.access.hashCode()) * 31
                val afterSequence = (afterAccess + this.sequenceId.hashCode()) * 31
                val afterSession = ((afterSequence + this.uploadTryCount.hashCode()) * 31 + this.sessionId.hashCode()) * 31
                val hash = (afterSession + this.eventInfo.hashCode()) * 31 + this.eventExtField.hashCode()
                TraceWeaver.o(20322)
                return hash
        }
}
