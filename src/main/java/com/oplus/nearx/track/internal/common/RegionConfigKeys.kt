package com.oplus.nearx.track.internal.common

/**
 * The names of the vendor ROM's brand, region and OS-version properties and features that the SDK
 * reads to fill an event's device head. The tree holds none of these names, and the host has no
 * vendor ROM: each name is empty, so every read gives its default and the callers fall back to
 * the device's own Build values (brand type -1, Build.BRAND, Build.VERSION.RELEASE, no region).
 */
internal object RegionConfigKeys {
    const val featureBrandName = ""
    const val brandFeature = ""
    const val subBrandName = ""
    const val baseBrandName = ""

    fun osVersionKey() = ""
    fun fallbackOsVersionKey() = ""
    fun regionCodeKey() = ""
    fun fallbackRegionCodeKey() = ""
    fun primaryRegionKey() = ""
    fun secondaryRegionKey() = ""
    fun tertiaryRegionKey() = ""
    fun fallbackRegionKey() = ""

    /** Brand names of brand types 1 to 3; only asked for on a device of that brand. */
    fun brandForType1() = baseBrandName
    fun brandForType2() = subBrandName
    fun brandForType3() = featureBrandName
}
