package com.oplus.nearx.track.internal.common

/**
 * How a tracked event is uploaded: in timed batches, at once, or in hash-bucketed batches. The
 * uploader's message codes begin with the type (111 for TIMING, 311 for HASH).
 */
enum class UploadType constructor(private val type: Int) {

    TIMING(1),
    REALTIME(2),
    HASH(3);

    fun value(): Int {
        return type
    }
}
