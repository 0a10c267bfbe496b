/*
 * Describes one row of the track_realtime table as an EventRecord, with each annotated property
 * mapped to a column.
 */
package com.heytap.nearx.track.internal.storage.data

import annotation.Column
import annotation.Entity
import event.EventRecord

@Entity(tableName = "track_realtime")
data class TrackRealTimeBean(
    override var _id: Long = 0,
    @Column override var eventType: String = "",
    @Column override var eventId: String = "",
    @Column override var eventTime: Long = 0,
    @Column override var eventCount: Long = 0,
    @Column override var appVersion: String = "",
    @Column override var access: String = "",
    @Column override var sequenceId: String = "",
    @Column override var uploadTryCount: Long = 0,
    @Column override var sessionId: String = "",
    @Column override var eventInfo: String = "",
    @Column override var eventExtField: String = ""
) : EventRecord
