/*
 * Settings switch provider that exposes exactly one switch item and guards its call entry point
 * with a permission check. Callers without the permission get an empty Bundle instead of reaching
 * the base SwitchesProvider logic.
 */
package com.nearme.play.feature.enhancementService

import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.settingstilelib.application.SwitchesProvider
import com.oplus.settingstilelib.application.b_2
import switches.PermissionSwitchItem

class QgSwitchProvider : SwitchesProvider() {

    private val settingsPermission: String

    init {
        TraceWeaver.i(103571)
        settingsPermission = "com.oplus.permission.safe.SETTINGS"
        TraceWeaver.o(103571)
    }

    override fun onCreate(): Boolean {
        TraceWeaver.setAppEndComponent(
            145,
            "com.nearme.play.feature.enhancementService.QgSwitchProvider"
        )
        TraceWeaver.i(103575)
        // Below API 26 the base onCreate is skipped and creation is reported as successful. The
        // trace is closed before the early return so its entry and exit stay paired.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            TraceWeaver.o(103575)
            return true
        }
        val onCreate = super.onCreate()
        TraceWeaver.o(103575)
        return onCreate
    }

    override fun b(): List<b_2> {
        TraceWeaver.i(103579)
        val list = listOf(
            PermissionSwitchItem()
        )
        TraceWeaver.o(103579)
        return list
    }

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        TraceWeaver.i(103585)
        // A null context compares unequal to PERMISSION_GRANTED, so it also takes the empty-Bundle
        // branch along with callers lacking the permission.
        val bundle: Bundle? =
            if (context?.checkCallingPermission(settingsPermission) == PackageManager.PERMISSION_GRANTED) {
                super.call(method, arg, extras)
            } else {
                Bundle()
            }
        TraceWeaver.o(103585)
        return bundle
    }
}
