package com.oplus.nearx.track.internal.upload

import java.util.concurrent.ConcurrentHashMap

/**
 * Counts one app id's events stored since their last successful upload, per data type and upload
 * type.
 */
class EventCounter {
    private val counts = ConcurrentHashMap<Pair<Int, Int>, Int>()

    /** Adds [count] stored events; returns how many of that kind now wait for upload. */
    fun addEventCount(appId: Long, dataType: Int, uploadType: Int, count: Int): Int =
        counts.merge(Pair(dataType, uploadType), count.coerceAtLeast(0), Int::plus) ?: 0

    /** A batch of that kind went out: the count starts again. */
    fun onUploadSuccess(appId: Long, dataType: Int, uploadType: Int) {
        counts.remove(Pair(dataType, uploadType))
    }
}

/** Keeps one app id's event counter. */
class TrackCountManager {
    private val eventCounter = EventCounter()

    fun getEventCounter(): EventCounter = eventCounter
}
