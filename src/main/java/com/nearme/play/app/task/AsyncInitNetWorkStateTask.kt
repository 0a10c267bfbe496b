/*
 * Startup task that initialises the mini-program launcher, the image loader and the network-state
 * manager, in that order, with the shared app.
 */
package com.nearme.play.app.task

import launcher.MiniProgramLauncher
import com.oplus.play.middleware.comp.common.app.BaseApp
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.NetworkStateManager
import startup.InitTask
import qi.ImageLoader

/**
 * 初始化网络状态
 */
class AsyncInitNetWorkStateTask : InitTask("ASYNC_INIT_NET_WORK_STATE", true) {
    override fun execute(name: String) {
        TraceWeaver.i(102655)
        try {
            MiniProgramLauncher.init(BaseApp.getSharedBaseApp())
            ImageLoader.init(BaseApp.getSharedBaseApp())
            NetworkStateManager.init(BaseApp.getSharedBaseApp())
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        TraceWeaver.o(102655)
    }
}
