/*
 * Hands out one shared Murmur3Hasher with seed 0. The nested Holder object is initialized on first
 * access, so the hasher is built on the first getHasher call and reused after that.
 */
package com.oplus.nearx.track.internal.utils

import com.dalreren.perftest.trace.TraceWeaver

internal object Murmur3Provider{

    private object Holder {
        private val DEFAULT_HASHER = Murmur3Hasher(seed = 0)
        fun getDefaultHasher(): Murmur3Hasher {
            TraceWeaver.i(52257)
            val hasher = DEFAULT_HASHER
            TraceWeaver.o(52257)
            return hasher
        }
    }

    fun getHasher(): Murmur3Hasher {
        TraceWeaver.i(52281)
        val hasher = Holder.getDefaultHasher()
        TraceWeaver.o(52281)
        return hasher
    }
}
