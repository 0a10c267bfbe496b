/*
 * Startup task that initialises the video player pool singleton and then the GIF image pool
 * singleton, both with the shared app.
 */
package com.nearme.play.app.task

import com.oplus.play.middleware.comp.common.app.BaseApp
import com.nearme.player.ui.pool.GifImagePoolManager
import com.nearme.player.ui.pool.VideoPlayerPoolManager
import com.dalreren.perftest.trace.TraceWeaver
import startup.InitTask

/**
 * 初始化播放池子
 */
class InitVideoPoolPlayManagerTask : InitTask("INIT_VIDEO_POOL_PLAY_MANAGER") {
    override fun execute(name: String) {
        TraceWeaver.i(102949)
        // 视频与gif池各预先创建6个实例
        VideoPlayerPoolManager.getInstance().init(BaseApp.getSharedBaseApp(), 6)
        // The two counts are separate literals, so changing one leaves the other pool's size
        // unchanged.
        GifImagePoolManager.getInstance().init(BaseApp.getSharedBaseApp(), 6)
        TraceWeaver.o(102949)
    }

}
