package com.oplus.nearx.track.internal.common

/**
 * Kind of a tracked event: business data or the SDK's own technical data. The uploader's message
 * codes (101 / 111, 301 / 311) put BIZ before TECH.
 */
enum class DataType constructor(private val type: Int) {

    BIZ(1),
    TECH(2);

    fun value(): Int {
        return type
    }
}
