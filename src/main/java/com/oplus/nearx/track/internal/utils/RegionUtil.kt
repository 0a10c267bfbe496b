/*
 * Reads region settings through PrefsHelper. Each method tries keys in a fixed order and returns
 * the first non-empty value; when every key reads as empty, the result is an empty string.
 */
package com.oplus.nearx.track.internal.utils

import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.nearx.track.internal.common.RegionConfigKeys

/**
 * RegionUtil
 */
object RegionUtil {

    private var TAG = "Track.RegionUtil"

    fun getRegionCode(): String {
        TraceWeaver.i(53225)
        // The fallback code key is read only when the primary code key gives an empty string.
        var regionCode: String = PrefsHelper.getOrDefault(RegionConfigKeys.regionCodeKey(), "")
        if (regionCode.isEmpty()) {
            regionCode = PrefsHelper.getOrDefault(RegionConfigKeys.fallbackRegionCodeKey(), "")
        }
        TraceWeaver.o(53225)
        return regionCode
    }

    /**
     * Tries the primary, secondary, tertiary and then the fallback key. For example, with empty
     * primary and secondary values and a tertiary value of "IN", it returns "IN" without reading
     * the fallback key.
     */
    fun getRegion(): String {
        TraceWeaver.i(53217)
        var currentRegion = ""

        currentRegion = PrefsHelper.getOrDefault(RegionConfigKeys.primaryRegionKey(), "")
        if (currentRegion.isNotEmpty()) {
            TraceWeaver.o(53217)
            return currentRegion
        }

        currentRegion = PrefsHelper.getOrDefault(RegionConfigKeys.secondaryRegionKey(), "")
        if (currentRegion.isNotEmpty()) {
            TraceWeaver.o(53217)
            return currentRegion
        }
        currentRegion = PrefsHelper.getOrDefault(RegionConfigKeys.tertiaryRegionKey(), "")
        if (currentRegion.isNotEmpty()) {
            TraceWeaver.o(53217)
            return currentRegion
        }
        currentRegion = PrefsHelper.getOrDefault(RegionConfigKeys.fallbackRegionKey(), "")
        if (currentRegion.isNotEmpty()) {
            TraceWeaver.o(53217)
            return currentRegion
        }

        TraceWeaver.o(53217)
        return currentRegion
    }

}
