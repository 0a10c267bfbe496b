/*
 * Startup task that resets the store of the RedPointManager instance from obtainInstance, between
 * a matching pair of TraceWeaver markers.
 */
package com.nearme.play.app.task

import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.middleware.comp.common.feature.redpoint.RedPointManager
import startup.InitTask

/**
 * 初始化小红点
 */
class AsyncInitRedPointTask : InitTask("ASYNC_INIT_RED_POINT", true) {
    override fun execute(name: String) {
        TraceWeaver.i(102641)
        RedPointManager.obtainInstance().resetStore()
        TraceWeaver.o(102641)
    }

}
