package com.heytap.nearx.tangramconfig.datasource

/**
 * The spread-out request timing in force (all in milliseconds but the switch): whether requests
 * are spread at all (1), the least time between two checks, the gap past which the first delay
 * range applies, and the two delay ranges.
 */
data class IntervalTimeParams(
    var decentralizedSwitch: Long = 0,
    var intervalRandom: Long = 0,
    var maxInterval: Long = 0,
    var discreteTime1: Long = 0,
    var discreteTime2: Long = 0
)
