package d3

import startup.InitTask

/**
 * Makes the start-up task registered under a name.
 */
interface TaskProvider {
    fun createTask(taskName: String): InitTask
}
