/*
 * Lays an activity out under a transparent status bar. On qualifying performance levels, it sets
 * light or dark bar icons from the dark-mode setting. The flags are read back after the
 * fullscreen-layout flag is written and changed bit by bit. They are then written once at the end.
 */
package app.support

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager
import performance.PerformanceLevel
import com.oplus.play.core.util.DarkModeUtils
object StatusBarHelper{

    @JvmStatic
    fun applyImmersive(activity: Activity){
        val window=activity.window
        val decor=activity.window.decorView
        // This holds the device's running SDK level, which the later version checks compare
        // against.
        val targetSdkVersion = Build.VERSION.SDK_INT
        // 布局延伸到状态栏下方
        decor.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        // 设置状态栏透明
        window.statusBarColor = Color.TRANSPARENT
        // 设置亮色模式
        var decorViewCurrentFlag= decor.systemUiVisibility

        val mPerformanceLevel = PerformanceLevel.getLevel()
        // Only level 0 or levels 6 and above get bar styling. Levels 1 to 5 keep just the
        // fullscreen layout and transparent colour.
        if (mPerformanceLevel >= 6 || mPerformanceLevel == 0) {
            // 设置状态栏背景可以绘制任意颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

            // In dark mode both light-bar bits are cleared, so the system draws light icons.
            if (DarkModeUtils.isDarkMode(activity)) {
                decorViewCurrentFlag = decorViewCurrentFlag and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
                decorViewCurrentFlag = decorViewCurrentFlag and  View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            } else {
                // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR is available from API 23.
                if (targetSdkVersion >= Build.VERSION_CODES.M) {
                    decorViewCurrentFlag =  decorViewCurrentFlag or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                }
                // The light navigation bar flag takes effect from O on.
                if (targetSdkVersion >= Build.VERSION_CODES.O) {
                    decorViewCurrentFlag =  decorViewCurrentFlag or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                }
            }

            // This is written only inside the branch, so lower levels never receive light-bar
            // flags.
            decor.systemUiVisibility = decorViewCurrentFlag
        }
    }

}
