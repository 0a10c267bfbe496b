package com.nearme.play.app.task

import com.nearme.play.app.App
import com.dalreren.perftest.trace.TraceWeaver
import startup.InitTask
import preload.PreloadManager
import app.adh5.ReturnUserGuideMgr

/**
 * 权限通过后预加载
 */
class PermissionPassPreloadTask(private val enabled:Boolean = false) : InitTask("PERMISSION_PASS_PRELOAD") {
    override fun execute(name: String) {
        TraceWeaver.i(102908)
        ReturnUserGuideMgr.getInstance().addShowCache()
        // The enabled flag from the constructor, default false, is passed straight to reloadPage.
        PreloadManager.getInstance(App.getSharedApp()).reloadPage(enabled)
        // Marked loading after the reload call and before listeners are told it succeeded.
        PreloadManager.getInstance(App.getSharedApp()).isLoading = true
        PreloadManager.getInstance(App.getSharedApp()).notifyListenerSuccess()
        TraceWeaver.o(102908)
    }
}
