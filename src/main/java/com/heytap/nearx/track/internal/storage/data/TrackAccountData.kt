/*
 * Stores one row of the track_account_data table: a time window from startTime to endTime with
 * post, successful-request and failed-request counts and a failure reason.
 */
package com.heytap.nearx.track.internal.storage.data

import ga.DataRecord
import ga.Indexed
import u5.Column
import u5.Entity

@Entity(
        tableName = "track_account_data"
)
data class TrackAccountData(
        var _id: Long = 0,
        @Column @Indexed var startTime: Long = 0,
        @Column @Indexed var endTime: Long = 0,
        @Column @Indexed var postCount: Long = 0,
        @Column @Indexed var successRequestCount: Long = 0,
        @Column @Indexed var failRequestCount: Long = 0,
        @Column @Indexed var failRequestReason: String = ""
) : DataRecord
