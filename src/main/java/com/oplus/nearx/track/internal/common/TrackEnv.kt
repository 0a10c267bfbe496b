package com.oplus.nearx.track.internal.common

/**
 * The server environment the tracking SDK talks to.
 */
enum class TrackEnv {
    RELEASE,
    TEST
}
