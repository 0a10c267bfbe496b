/*
 * A process-wide map from style name to WebExtFragment subclass. registerFragment fills it, and
 * getFragment returns the class or null for an unregistered name.
 */
package com.heytap.webview.extension.activity

import androidx.annotation.Keep
import com.heytap.webview.extension.fragment.WebExtFragment
import com.dalreren.perftest.trace.TraceWeaver
import java.util.LinkedHashMap

@Keep
object StyleRegister {
    private val fragmentByStyle: MutableMap<String, Class<out WebExtFragment>>

    init {
        TraceWeaver.i(17302)
        TraceWeaver.o(17302)
        TraceWeaver.i(17318)
        fragmentByStyle = LinkedHashMap()
        TraceWeaver.o(17318)
    }

    @Keep
    @JvmStatic
    fun registerFragment(styleName: String, fragmentClass: Class<out WebExtFragment>) {
        TraceWeaver.i(17312)
        // Registering an existing name replaces its class but keeps that key's original insertion
        // position.
        fragmentByStyle[styleName] = fragmentClass
        TraceWeaver.o(17312)
    }

    internal fun getFragment(styleName: String): Class<out WebExtFragment>? {
        TraceWeaver.i(17308)
        val fragmentMap = fragmentByStyle[styleName]
        TraceWeaver.o(17308)
        return fragmentMap
    }
}
