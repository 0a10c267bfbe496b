/*
 * Pairs each network condition for sending events with an integer level, read back through
 * value().
 */
package com.oplus.nearx.track.internal.common

enum class EventNetType constructor(private val level: Int) {

    NET_TYPE_ALL_NET(1),
    NET_TYPE_WIFI(2);

    fun value(): Int {
        return level
    }

    companion object
}
