/*
 * Startup task that initialises TblWebPluginManager with the shared app instance, between
 * TraceWeaver markers that use id 102812.
 */
package com.nearme.play.app.task

import com.oplus.play.middleware.comp.common.app.BaseApp
import com.dalreren.perftest.trace.TraceWeaver
import startup.InitTask
import web.plugin.TblWebPluginManager

/**
 * 初始化tbl
 */
class InitTblTask : InitTask("INIT_TBL") {
    override fun execute(name: String) {
        TraceWeaver.i(102812)
        TblWebPluginManager.init(BaseApp.getSharedBaseApp())
        TraceWeaver.o(102812)
    }
}
