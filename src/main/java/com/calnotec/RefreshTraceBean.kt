package com.calnotec

/**
 * Data class grouping the token, signature and device strings, with generated equals, copy and
 * toString.
 */
data class RefreshTraceBean(
    val accessToken: String,
    val refreshToken: String,
    val pkgSign: String,
    val deviceId: String,
)
