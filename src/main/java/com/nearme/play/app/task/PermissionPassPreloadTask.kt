package com.nearme.play.app.task

import com.oplus.play.middleware.comp.common.app.BaseApp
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
        // The enabled flag from the constructor, default false, is passed straight to loadWithCache.
        PreloadManager.getInstance(BaseApp.getSharedBaseApp()).loadWithCache(enabled)
        // Then the home cards are requested from the server (and the home's services set up).
        PreloadManager.getInstance(BaseApp.getSharedBaseApp()).preload()
        // Marked preloaded after the cache load and before listeners are told it succeeded.
        PreloadManager.getInstance(BaseApp.getSharedBaseApp()).isPreloaded = true
        PreloadManager.getInstance(BaseApp.getSharedBaseApp()).notifyPreloadSuccess()
        TraceWeaver.o(102908)
    }
}
