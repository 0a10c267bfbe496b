/*
 * Startup task whose only work is calling DeskTopLaunchUtil.reportOaps between a matching pair of
 * TraceWeaver markers with id 102677.
 */
package com.nearme.play.app.task

import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.middleware.comp.common.util.DeskTopLaunchUtil
import startup.InitTask

/**
 * 初始化oaps
 */
class AsyncInitOapsTask : InitTask("ASYNC_INIT_OAPS", true) {

    override fun execute(name: String) {
        TraceWeaver.i(102677)
        DeskTopLaunchUtil.reportOaps()
        TraceWeaver.o(102677)
    }

}
