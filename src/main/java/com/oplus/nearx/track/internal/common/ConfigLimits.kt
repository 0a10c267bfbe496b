package com.oplus.nearx.track.internal.common

/**
 * The ranges an app id's cloud-configured upload and balance settings are kept in (times in ms),
 * so that a config can neither flood the server nor hold events back for more than a day.
 */
object ConfigLimits {
    fun minUploadIntervalCount(): Int = 1
    fun maxUploadIntervalCount(): Int = 1000
    fun minUploadIntervalTime(): Long = 1000L
    fun maxUploadIntervalTime(): Long = 86_400_000L
    fun minHashTime(): Long = 1000L
    fun maxHashTime(): Long = 86_400_000L
    fun minHashUploadIntervalCount(): Int = 1
    fun maxHashUploadIntervalCount(): Int = 1000
    fun minBalanceIntervalTime(): Long = 1000L
    fun maxBalanceIntervalTime(): Long = 86_400_000L
    fun minBalanceFlushIntervalTime(): Long = 1000L
    fun maxBalanceFlushIntervalTime(): Long = 86_400_000L
}
