/*
 * Watches the secure setting minors_mode_enabled and, when it changes, clears the minors-mode
 * cache, resets FeatureManager and ends the app's own process. The observer is built once when the
 * object is first accessed and bound to a main-looper Handler, so onChange runs on the main
 * thread. It receives changes only after registerObserver attaches it through the shared app's
 * ContentResolver.
 */
package com.nearme.play.feature.minorsmode

import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.provider.Settings
import com.nearme.play.app.App
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.middleware.comp.common.feature.manager.FeatureManager
import com.oplus.play.middleware.comp.common.util.MinorsModeUtil
import kotlin.system.exitProcess

/**
 * 监听未成年模式配置
 */
object MinorsModeSettingsWatcher {
    private val settingsObserver: ContentObserver

    /**
     * 注册监听
     */
    fun registerObserver() {
        TraceWeaver.i(103778)
        val contentResolver = App.getSharedApp().contentResolver
        contentResolver.registerContentObserver(
            Settings.Secure.getUriFor("minors_mode_enabled"),
            true,
            settingsObserver
        )
        TraceWeaver.o(103778)
    }

    init {
        TraceWeaver.i(103786)
        val handler = Handler(Looper.getMainLooper())
        settingsObserver = object : ContentObserver(handler) {
            init {
                TraceWeaver.i(103775)
                TraceWeaver.o(103775)
            }

            override fun onChange(selfChange: Boolean, uri: Uri?) {
                TraceWeaver.i(103780)
                super.onChange(selfChange, uri)
                // Only an exact match with the setting's URI triggers the reset and process exit;
                // any other URI passes through with no effect.
                if (uri == Settings.Secure.getUriFor("minors_mode_enabled")) {
                    // 清除缓存
                    MinorsModeUtil.clearCache()
                    // 重置功能管理器
                    FeatureManager.reset()
                    //杀进程
                    Process.killProcess(Process.myPid())
                    exitProcess(0)
                }
                TraceWeaver.o(103780)
            }
        }
        TraceWeaver.o(103786)
    }
}
