/*
 * Process-wide map from a style name to the WebProFragment class that renders it. registerFragment
 * stores or replaces the class for a name, and getFragment returns it, or null for a name never
 * registered.
 */
package com.heytap.webpro.tbl.core

import androidx.annotation.Keep
import com.dalreren.perftest.trace.TraceWeaver

/**
 * register style-fragment
 */
@Keep
object StyleRegister {

    private val fragmentByStyle = mutableMapOf<String, Class<out WebProFragment>>()

    @Keep
    @JvmStatic
    fun registerFragment(styleName: String, fragmentClass: Class<out WebProFragment>) {
        TraceWeaver.i(45584)
        fragmentByStyle[styleName] = fragmentClass
        TraceWeaver.o(45584)
    }

    internal fun getFragment(styleName: String): Class<out WebProFragment>? {
        TraceWeaver.i(45583)
        var ret = fragmentByStyle[styleName]
        TraceWeaver.o(45583)
        return ret
    }
}
