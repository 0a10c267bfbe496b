package com.oplus.play.middleware.comp.common.util

/**
 * Defaults for values a server may leave out.
 */
object NullSafe {

    fun booleanOrDefault(value: Boolean?, default: Boolean): Boolean = value ?: default

    fun intOrDefault(value: Int?, default: Int): Int = value ?: default
}
