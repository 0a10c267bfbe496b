/*
 * Startup task with no work: execute only emits a matching pair of TraceWeaver markers.
 */
package com.nearme.play.app.task

import com.dalreren.perftest.trace.TraceWeaver
import startup.InitTask

/**
 * 占位符
 */
class NotFoundTask : InitTask("NOT_FOUND") {
    override fun execute(name: String) {
        TraceWeaver.i(102848)
        TraceWeaver.o(102848)
    }
}
