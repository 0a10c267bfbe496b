/*
 * Maps a device id string to a bucket number using a Murmur3 hash of its hashCode.
 */
package com.oplus.nearx.track.internal.utils

import com.dalreren.perftest.trace.TraceWeaver
import kotlin.math.abs

/**
 * @Description: 设备桶计算
 */
internal object DuidBucket {
    fun bucketOf(duid: String): Int {
        TraceWeaver.i(52033)
        val hash = try {
            Murmur3Provider.getHasher().hashInt(duid.hashCode()).asInt() % 100000
        } catch (e: Exception) {
            0
        }
        // The remainder lies in -99999..99999, so abs gives 0..99999; for example, -123456789
        // becomes -56789 and then 56789.
        val bucket = abs(hash)
        TraceWeaver.o(52033)
        return bucket
    }
}
