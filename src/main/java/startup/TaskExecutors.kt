package startup

import java.util.concurrent.ExecutorService

/**
 * Starts a task flow whose asynchronous tasks run on a given executor.
 */
class TaskExecutors private constructor() {

    fun create(executor: ExecutorService): TaskFlow.Builder {
        return TaskFlow.Builder(executor)
    }

    companion object {
        @JvmField
        val executors = TaskExecutors()
    }
}
