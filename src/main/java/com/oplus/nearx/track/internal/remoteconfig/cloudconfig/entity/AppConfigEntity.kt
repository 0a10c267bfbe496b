package com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity

import com.heytap.nearx.tangramconfig.anotation.FieldIndex

/**
 * An app id's tracking settings as its cloud config (BUSINESS_<appId>_CONFIG) holds them, one
 * column each: upload count and interval, the hashed upload window, the balance (completeness)
 * upload, flush switches and the log SDK switch. Defaults apply until the config arrives.
 */
data class AppConfigEntity(
    @FieldIndex(index = 1) var uploadIntervalCount: Int = 100,
    @FieldIndex(index = 2) var uploadIntervalTime: Long = 60_000L,
    @FieldIndex(index = 3) var hashTimeFrom: Long = 60_000L,
    @FieldIndex(index = 4) var hashTimeUntil: Long = 120_000L,
    @FieldIndex(index = 5) var hashUploadIntervalCount: Int = 100,
    @FieldIndex(index = 6) var balanceSwitch: Boolean = false,
    @FieldIndex(index = 7) var balanceIntervalTime: Long = 60_000L,
    @FieldIndex(index = 8) var balanceFlushIntervalTime: Long = 60_000L,
    @FieldIndex(index = 9) var balanceHeadSwitch: Long = 0L,
    @FieldIndex(index = 10) var enableFlush: Boolean = true,
    @FieldIndex(index = 11) var disableNetConnectedFlush: Boolean = false,
    @FieldIndex(index = 12) var enableHLog: Boolean = false
)

/** The app id's settings that may change between app versions (BUSINESS_<appId>_CONFIG_FLEXIBLE). */
data class AppConfigFlexibleEntity(
    @FieldIndex(index = 1) var enableUploadTrack: Boolean = true
)

/**
 * The tracking settings shared by every app id (the global product's TrackGlobalConfig3): the
 * upload hosts for app ids that have none, the backup hosts, and the shortest upload interval.
 */
data class GlobalConfigEntity(
    @FieldIndex(index = 1) var bizDomain: String = "",
    @FieldIndex(index = 2) var techDomain: String = "",
    @FieldIndex(index = 3) var bizBackupDomain: String = "",
    @FieldIndex(index = 4) var techBackupDomain: String = "",
    @FieldIndex(index = 5) var backUploadHost: String = "",
    @FieldIndex(index = 6) var uploadIntervalTime: Long = 1000L
)
