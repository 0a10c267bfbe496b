/*
 * Reports whether the app holds both calendar write and read permissions, returned as {"ret":
 * Boolean}. The callback variant goes through JsApiExecutor.run.
 */
package com.nearme.play.view.component.jsInterface.common.impl

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import com.oplus.play.feature.web.internal.jsinterface.common.IJsApiSupport
import com.oplus.play.feature.web.internal.jsinterface.common.JsApiExecutor
import com.oplus.play.middleware.comp.common.app.BaseApp
import org.json.JSONObject

class CheckCalendarPermission : IJsApiSupport {
    private fun checkCalendarPermission(context: Context): Boolean {
        val permissions = arrayOf(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR)
        // Checks the package name of the shared BaseApp, not that of the passed context.
        return checkPermission(context, BaseApp.getSharedBaseApp().packageName, permissions)
    }

    private fun checkPermission(context: Context, pkgName: String, permissions: Array<String>): Boolean {
        val pckManager = context.packageManager
        // Stops at the first denied permission. For example, WRITE granted but READ denied gives
        // false, and an empty array would give true.
        for (permission in permissions) {
            if (pckManager.checkPermission(permission, pkgName) == PackageManager.PERMISSION_DENIED) return false
        }
        return true
    }

    override fun execute(context: Context, paramJson: String?): Any {
        return JSONObject().apply {
            put("ret", checkCalendarPermission(context))
        }
    }

    override fun execute(context: Context, paramJson: String?, callback: String?) {
        JsApiExecutor.run(this, context, paramJson, callback)
    }
}
