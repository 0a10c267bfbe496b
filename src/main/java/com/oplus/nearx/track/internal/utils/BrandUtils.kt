/*
 * Classifies the device into an integer brand code from Build.BRAND, a "ro.product.brand.sub"
 * value read through PrefsHelper, and a system feature check. Both strings are read once when the
 * object initializes. The code itself is computed lazily on the first brandType call and cached
 * afterwards. The checks run in a fixed order, so the first one that matches decides the result.
 */
package com.oplus.nearx.track.internal.utils

import android.os.Build
import android.text.TextUtils
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.nearx.track.internal.common.RegionConfigKeys
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper

internal object BrandUtils {

    private val buildBrand: String

    /**
     * Empty when PrefsHelper has no value, which makes the first sub-brand test fail and fall
     * through to Build.BRAND.
     */
    private val brandSub: String

    /**
     * Computed on the first access, after init has filled buildBrand and brandSub, and never
     * recomputed.
     */
    private val brand: Int by lazy {
        detectBrand()
    }

    fun brandType(): Int {
        TraceWeaver.i(51982)
        val result = brand
        TraceWeaver.o(51982)
        return result
    }

    // 2, 3 or 1 for the first check that matches, -1 when none does
    private fun detectBrand(): Int {
        TraceWeaver.i(51987)
        // The order decides overlaps: a device whose sub brand matches subBrandName gets 2 even if
        // its Build.BRAND equals featureBrandName.
        val brandType = when {
            matchesSubBrand() -> 2
            matchesFeatureBrand() -> 3
            matchesBaseBrand() -> 1
            else -> -1
        }
        TraceWeaver.o(51987)
        return brandType
    }

    private fun matchesFeatureBrand(): Boolean {
        TraceWeaver.i(51998)
        // Matches by name first; only if that fails does it ask the package manager for the
        // feature.
        var result = buildBrand.isNotEmpty() && buildBrand.equals(
            RegionConfigKeys.featureBrandName,
            ignoreCase = true
        )
        if (!result) {
            result = runCatching {
                GlobalConfigHelper.getContext().run {
                    // Below API level N this yields false without querying the feature.
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && packageManager.hasSystemFeature(RegionConfigKeys.brandFeature)
                }
            }.onFailure {
                getLogger().warn(
                    "BrandUtils",
                    "isBrandNorthwind error = [${it.toLogString()}]"
                )
            }.getOrDefault(false)
        }
        TraceWeaver.o(51998)
        return result
    }

    private fun matchesSubBrand(): Boolean {
        TraceWeaver.i(51994)
        // Checks the sub-brand value first, then falls back to Build.BRAND against the same name,
        // ignoring case.
        var result: Boolean = !TextUtils.isEmpty(brandSub) && brandSub.equals(
            RegionConfigKeys.subBrandName,
            ignoreCase = true
        )
        if (!result) {
            result = !TextUtils.isEmpty(buildBrand) && buildBrand.equals(
                RegionConfigKeys.subBrandName,
                ignoreCase = true
            )
        }
        TraceWeaver.o(51994)
        return result
    }

    private fun matchesBaseBrand(): Boolean {
        TraceWeaver.i(52007)
        // Uses only Build.BRAND and ignores brandSub.
        val result = !TextUtils.isEmpty(buildBrand) && buildBrand.equals(
            RegionConfigKeys.baseBrandName,
            ignoreCase = true
        )
        TraceWeaver.o(52007)
        return result
    }

    init {
        TraceWeaver.i(52012)
        buildBrand = Build.BRAND
        brandSub = PrefsHelper.getStringOrDefault("ro.product.brand.sub", "")
        TraceWeaver.o(52012)
    }
}
