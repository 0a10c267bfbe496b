/*
 * Answers a web page's question of whether the app holds both calendar permissions, returning
 * {"ret": true|false}. execute calls checkCalendarPermission, which takes the package name of the
 * shared BaseApp. It then checks the write and read calendar permissions through the given
 * context's PackageManager.
 */
package com.oplus.play.feature.web.internal.jsinterface.common.impl

import android.content.Context
import android.content.pm.PackageManager
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.feature.web.internal.jsinterface.common.IJsApiSupport
import com.oplus.play.feature.web.internal.jsinterface.common.JsApiExecutor
import com.oplus.play.middleware.comp.common.app.BaseApp
import org.json.JSONObject

/**
 * 执行查日历权限
 */
class CheckCalendarPermission : IJsApiSupport {
    init {
        TraceWeaver.i(81125)
        TraceWeaver.o(81125)
    }

    override fun execute(context: Context, params: String, callbackId: String) {
        JsApiExecutor.run(this, context, params, callbackId)
    }

    override fun execute(context: Context, params: String): Any? {
        TraceWeaver.i(81129)
        val result = JSONObject().apply {
            // ret reflects the permission state at the moment of the call; nothing here requests a
            // missing permission.
            put("ret", checkCalendarPermission(context))
        }
        TraceWeaver.o(81129)
        return result
    }

    private fun checkCalendarPermission(context: Context): Boolean {
        TraceWeaver.i(81134)
        val list =
            arrayOf("android.permission.WRITE_CALENDAR", "android.permission.READ_CALENDAR")
        val packageName = BaseApp.getSharedBaseApp().packageName
        val boolean = checkPermission(context, packageName, list)
        TraceWeaver.o(81134)
        return boolean
    }

    private fun checkPermission(
        context: Context,
        packageName: String,
        permissions: Array<String>
    ): Boolean {
        TraceWeaver.i(81138)
        val pkgManager = context.packageManager
        // The loop stops at the first denied permission: if WRITE_CALENDAR is granted but
        // READ_CALENDAR is denied, it returns false on its second pass. A true result needs every
        // listed permission granted, and an empty array would give true.
        for (permission in permissions) {
            if (pkgManager.checkPermission(
                    permission,
                    packageName
                ) == PackageManager.PERMISSION_DENIED
            ) {
                TraceWeaver.o(81138)
                return false
            }
        }
        TraceWeaver.o(81138)
        return true
    }
}
