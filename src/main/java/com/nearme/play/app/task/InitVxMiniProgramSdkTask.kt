/*
 * Startup task that reads the shared app once into a local and passes it to
 * JumpWxMineGameManager.registerWxApi2, between a matching pair of TraceWeaver markers.
 */
package com.nearme.play.app.task

import com.oplus.play.middleware.comp.common.app.BaseApp
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.feature.game.internal.controller.JumpWxMineGameManager
import startup.InitTask

/**
 * 初始化微信小程序
 */
class InitVxMiniProgramSdkTask : InitTask("INIT_VX_MINI_PROGRAM_SDK") {
    override fun execute(name: String) {
        TraceWeaver.i(102942)
        val app = BaseApp.getSharedBaseApp()
        JumpWxMineGameManager.registerWxApi2(app)
        TraceWeaver.o(102942)
    }

}
