/*
 * Tells the page whether basic mode applies, returning a boolean under "ret".
 */
package com.oplus.play.feature.web.internal.jsinterface.common.impl

import android.content.Context

import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.feature.web.internal.jsinterface.common.IJsApiSupport
import com.oplus.play.middleware.comp.common.app.BaseApp

import org.json.JSONObject

/**
 * 判断是否是基础模式。
 */
class IsBasicMode : IJsApiSupport {

    init {
        TraceWeaver.i(82183)
        TraceWeaver.o(82183)
    }

    override fun execute(context: Context, params: String?): Any {
        TraceWeaver.i(82187)
        val obReturn = JSONObject().apply {
            // Basic mode is read only from the shared BaseApp's isLowMemory flag, so it changes
            // whenever that flag does.
            put("ret", BaseApp.getSharedBaseApp().isLowMemory)
        }
        TraceWeaver.o(82187)
        return obReturn
    }

}
