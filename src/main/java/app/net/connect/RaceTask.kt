package app.net.connect

import java.io.IOException

/**
 * A task to run.
 */
interface RaceTask {
    /**
     * Runs the task, offering its result to [filter]. Throws on failure.
     */
    @Throws(IOException::class)
    fun run(filter: TaskFilter)
}
