package com.oplus.nearx.track.internal.utils

/**
 * Reads the device's system properties (android.os.SystemProperties, which the SDK reaches by
 * reflection); a missing property or a failed read gives the default.
 */
object PrefsHelper {

    private val getter by lazy {
        runCatching {
            Class.forName("android.os.SystemProperties")
                .getMethod("get", String::class.java, String::class.java)
        }.getOrNull()
    }

    @JvmStatic
    fun getOrDefault(key: String, default: String): String =
        runCatching { getter?.invoke(null, key, default) as? String }.getOrNull()
            ?.takeIf { it.isNotEmpty() } ?: default

    @JvmStatic
    fun getStringOrDefault(key: String, default: String): String = getOrDefault(key, default)

    @JvmStatic
    fun get(key: String): String = getOrDefault(key, "")

    @JvmStatic
    fun getString(key: String): String = getOrDefault(key, "")
}
