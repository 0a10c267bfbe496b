/*
 * Bounds the GIF pool by entry count using Android's LruCache, where each GifConfig counts as one,
 * and stops an entry's drawable whenever it leaves by eviction, removal or replacement.
 */
package com.nearme.player.ui.pool

import android.util.LruCache
import com.nearme.player.ui.pool.GifImagePoolManager.GifConfig
import com.dalreren.perftest.trace.TraceWeaver
import logging.Logger2

class GifLruCache(size: Int) : LruCache<String,GifConfig>(size){

    init {
        TraceWeaver.i(90330)
        TraceWeaver.o(90330)
    }

    override fun entryRemoved(
        evicted: Boolean,
        key: String?,
        oldValue: GifConfig?,
        newValue: GifConfig?
    ) {
        TraceWeaver.i(90334)
        oldValue?.gifDrawable?.stop()
        Logger2.debug("GifImagePoolManager", "entryRemoved evicted=$evicted key=$key")
        TraceWeaver.o(90334)
    }
}
