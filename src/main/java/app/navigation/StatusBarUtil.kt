/*
 * Makes an activity's status bar fully transparent, with content laid out beneath it. On devices
 * whose PerformanceLevel is 0 or at least 6, it then picks light or dark system-bar icons from the
 * dark-mode setting.
 */
package app.navigation

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.DarkModeUtils
import performance.PerformanceLevel

object StatusBarUtil {

    /**
     * 设置全透明状态栏，再根据是否深色模式 适配状态栏/导航栏图标颜色
     */
    @JvmStatic
    fun setTransparentStatusBar(activity: Activity) {
        TraceWeaver.i(103286)
        val window = activity.window
        val decorView = activity.window.decorView
        val systemVersion = Build.VERSION.SDK_INT

        // The assignment replaces any visibility flags set earlier instead of adding to them, so
        // the later masks build on this flag alone.
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = Color.TRANSPARENT
        //原来的值
        val systemVisibility = decorView.systemUiVisibility
        // 按性能等级决定是否适配图标颜色
        val level = PerformanceLevel.getLevel()
        // Other levels stop after the transparent bar and keep the default icon colors.
        if (level >= 6 || level == 0) {
            // The window must draw the system bar backgrounds itself for the transparent color and
            // the light-icon flags to apply.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            var statusBarVisibility = systemVisibility
            // Clearing both light flags gives light icons on a dark background.
            if (DarkModeUtils.isDarkMode(activity)) {//是深色模式，去掉浅色背景下的深色图标标志
                statusBarVisibility =
                    statusBarVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                statusBarVisibility =
                    statusBarVisibility and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
            } else {//不是深色模式，使用深色图标
                // On M and above the status bar gets dark icons; on O and above the navigation
                // bar gets dark icons as well.
                statusBarVisibility =
                    if (systemVersion >= Build.VERSION_CODES.M) {
                        statusBarVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    } else {
                        statusBarVisibility
                    }
                if (systemVersion >= Build.VERSION_CODES.O) {
                    statusBarVisibility =
                        statusBarVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                }
            }

            // All flag changes are collected first and applied in this single write.
            decorView.systemUiVisibility = statusBarVisibility
        }
        TraceWeaver.o(103286)
    }


}
