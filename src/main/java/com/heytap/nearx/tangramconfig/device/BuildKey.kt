/*
 * Holds a key of five strings and a string map, and gives it value equality: two keys match only
 * when all six fields match, and hashCode folds the same six fields so equal keys hash alike. Each
 * return path in equals, hashCode and toString is preceded by a TraceWeaver.o call that uses the
 * same id as that method's opening TraceWeaver.i call.
 */
package com.heytap.nearx.tangramconfig.device

import com.dalreren.perftest.trace.TraceWeaver
import java.util.concurrent.ConcurrentHashMap

data class BuildKey(
        val productId: String,
        val channelId: String = "0",
        val buildNo: String = "0",
        val region: String = "CN",
        val adg: String = "0",
        val customParams: Map<String, String> = ConcurrentHashMap()) {
    /**
     * Fields are checked in declaration order and the first mismatch returns false, while the same
     * reference returns true at once.
     */
    override fun equals(other: Any?): Boolean {
        TraceWeaver.i(29353)
        if (this === other) {
            TraceWeaver.o(29353)
            return true
        }

        if (other !is BuildKey) {
            TraceWeaver.o(29353)
            return false
        }
        val key = other as BuildKey

        if (productId != key.productId) {
            TraceWeaver.o(29353)
            return false
        }
        if (channelId != key.channelId) {
            TraceWeaver.o(29353)
            return false
        }
        if (buildNo != key.buildNo) {
            TraceWeaver.o(29353)
            return false
        }
        if (region != key.region) {
            TraceWeaver.o(29353)
            return false
        }
        if (adg != key.adg) {
            TraceWeaver.o(29353)
            return false
        }
        // Map equality compares entries, not map classes, so a plain HashMap holding the same
        // pairs counts as equal.
        return if (customParams != key.customParams) {
            TraceWeaver.o(29353)
            false
        } else {
            TraceWeaver.o(29353)
            true
        }
    }

    override fun hashCode(): Int {
        TraceWeaver.i(29349)
        // Folds the fields in the same order that equals checks them, multiplying by 31 at each
        // step, and Int overflow wraps silently.
        var result = productId.hashCode()
        result = 31 * result + channelId.hashCode()
        result = 31 * result + buildNo.hashCode()
        result = 31 * result + region.hashCode()
        result = 31 * result + adg.hashCode()
        result = 31 * result + customParams.hashCode()
        TraceWeaver.o(29349)
        return result
    }

    override fun toString(): String {
        TraceWeaver.i(29345)
        val string = "BuildKey(productId=$productId, channelId=$channelId, buildNo=$buildNo, region=$region, adg=$adg, customParams=$customParams)"
        TraceWeaver.o(29345)
        return string
    }
}
