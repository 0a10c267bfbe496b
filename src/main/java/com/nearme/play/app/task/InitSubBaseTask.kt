/*
 * Startup task that sets up file utilities, preloads modules, points GamePaths at FileUtil2
 * directories and initialises the URL whitelist. It then registers IPC callbacks, connects, and
 * sets the stat session flag.
 */
package com.nearme.play.app.task

import com.oplus.play.middleware.comp.common.app.BaseApp
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.middleware.comp.common.util.FileUtil2
import com.oplus.play.middleware.comp.common.util.UrlWhitelistUtil
import app.platform.AppInfo2
import game.launch.GameInfoCallback
import app.ipc.EventBusIpcCallback
import app.callback.Callback2
import app.stat2.StatContext
import startup.InitTask
import ipc.ContextHolder
import gameres.GamePaths
import logging.Logger2
import view.GameInfoView
import app.preload.ModulePreloader

/**
 * 初始化子进程基本组件
 */
class InitSubBaseTask : InitTask("INIT_SUB_BASE") {
    override fun execute(name: String) {
        TraceWeaver.i(102916)
        FileUtil2.init(BaseApp.getSharedBaseApp())
        ModulePreloader.preload()
        // FileUtil2 is initialised above before its directories are read here. The extract dir is
        // the external-files dir plus /game.
        GamePaths.setDownloadDir(FileUtil2.getCacheDir())
        GamePaths.setExtractDir(FileUtil2.getExternalFilesDir() + "/game")
        UrlWhitelistUtil.init()
        initIpc()
        // The session flag is true when the user is logged in or this is the first launch.
        StatContext.getInstance().setSessionFlag(AppInfo2.isLoggedIn() || AppInfo2.isFirstLaunch())
        TraceWeaver.o(102916)
    }

    /**
     * 子进程IPC注册
     */
    private fun initIpc() {
        TraceWeaver.i(102920)
        Logger2.info("SubAppRuntime", "initIPC")
        ContextHolder.init(BaseApp.getSharedBaseApp())
        ContextHolder.register(Callback2::class.java, EventBusIpcCallback())
        ContextHolder.register(GameInfoView::class.java, GameInfoCallback())
        // Connect comes after init and both register calls, so the two callbacks are in place
        // before connecting.
        ContextHolder.connect(BaseApp.getSharedBaseApp())
        TraceWeaver.o(102920)
    }
}
