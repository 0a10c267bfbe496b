package com.heytap.nearx.tangramconfig.datasource.task

import com.heytap.nearx.tangramconfig.api.Callback
import com.heytap.nearx.tangramconfig.api.ICloudStepTask
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Runs a step task: [execute] in the calling thread, [enqueue] on the shared worker pool with the
 * result (or the error) handed to the callback. While it runs the task's config counts as being
 * worked on (see [LogicDispatcher]).
 */
open class RealExecutor<In, Out>(private val task: ICloudStepTask<In, Out>) {

    fun execute(): Out {
        val configId = task.configId()
        LogicDispatcher.instance.onStart(configId)
        try {
            return task.process()
        } finally {
            LogicDispatcher.instance.onEnd(configId)
        }
    }

    fun enqueue(callback: Callback<Out>) {
        EXECUTOR.execute {
            val result = try {
                execute()
            } catch (e: Throwable) {
                callback.onFailure(e)
                return@execute
            }
            callback.onResult(result)
        }
    }

    companion object {
        private val EXECUTOR: ExecutorService = Executors.newCachedThreadPool { r ->
            Thread(r, "TangramConfig-task").apply { isDaemon = true }
        }
    }
}
