/*
 * Passes a TaskFactory built from the same enabled flag to ChainedTask.TaskCache as its task
 * provider.
 */
package com.nearme.play.app.task

import com.dalreren.perftest.trace.TraceWeaver
import task.chain.ChainedTask

internal class TaskFactoryHolder(private val enabled: Boolean) : ChainedTask.TaskCache(TaskFactory(enabled)) {
	init {
		TraceWeaver.i(102224)
		TraceWeaver.o(102224)
	}
}
