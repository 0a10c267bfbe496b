/*
 * Startup task that calls a_2.a with the shared app and the GameCenterMainThemeBlue style
 * resource, between a matching pair of TraceWeaver markers.
 */
package com.nearme.play.app.task

import com.garberex.appcompat.theme.a_2
import com.nearme.play.R
import com.oplus.play.middleware.comp.common.app.BaseApp
import com.dalreren.perftest.trace.TraceWeaver
import startup.InitTask

/**
 * 更换主题色
 */
class InitThemeTask : InitTask("INIT_THEME") {
    override fun execute(name: String) {
        TraceWeaver.i(102883)
        a_2.a(BaseApp.getSharedBaseApp(), R.style.GameCenterMainThemeBlue)
        TraceWeaver.o(102883)
    }

}
