/*
 * Pushes the current screen rotation to SuspendWindowManager whenever this receiver gets a
 * broadcast. onReceive reads the rotation from the app-wide WindowManager and logs it with the
 * configuration orientation and OS version. On API 30 it uses the configuration orientation
 * instead, then hands the value to refreshRightLocal. The whole refresh is skipped when the
 * context argument is null.
 */
package com.nearme.play.module.gameback.window

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.WindowManager
import com.oplus.play.middleware.comp.common.app.BaseApp
import com.dalreren.perftest.trace.TraceWeaver
import logging.Logger2
import performance.PerformanceLevel

class OrientationReceiver : BroadcastReceiver() {

    init {
        TraceWeaver.i(107275)
        TraceWeaver.o(107275)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        TraceWeaver.setAppEndComponent(113, "com.nearme.play.module.gameback.window.OrientationReceiver")
        TraceWeaver.i(107281)
        // The WindowManager comes from the shared app rather than the context argument, so it is
        // fetched and logged even when context is null.
        val windowManager: WindowManager = BaseApp.getSharedBaseApp().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        Logger2.debug(
            "OrientationReceiver",
            "onReceive rotation " + BaseApp.getSharedBaseApp().resources
                ?.configuration?.orientation
                .toString() + "  color os " + PerformanceLevel.getColorOsVersion() + "  manager rotaion " + windowManager.defaultDisplay.orientation
        )
        if (context != null) {
            // getRotation returns a Surface rotation constant, 0 to 3 for 0, 90, 180 and 270
            // degrees.
            var rotation: Int = windowManager.defaultDisplay.getRotation()
            // On API 30 the configuration orientation is used instead of the display rotation
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.R) {
                BaseApp.getSharedBaseApp().resources?.let {
                    it.configuration?.let {
                        // The inner it is the Configuration. This puts an orientation constant
                        // such as 1 for portrait or 2 for landscape into rotation, which is a
                        // different scale from display rotation. If resources or configuration is
                        // null, the display rotation is kept.
                        rotation = it.orientation
                    }
                }
            }
            // If getInstance yields null, the rotation is dropped silently.
            SuspendWindowManager.getInstance()
                ?.refreshRightLocal(rotation)
        }
        TraceWeaver.o(107281)
    }
}
