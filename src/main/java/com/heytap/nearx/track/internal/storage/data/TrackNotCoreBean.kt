/*
 * Holds one tracked event as a row of the track_not_core table; every field has a default, so the
 * class can be built with no arguments.
 */
package com.heytap.nearx.track.internal.storage.data

import u5.Column
import u5.Table
import x9.EventRecord

@Table(tableName = "track_not_core")
data class TrackNotCoreBean(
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
