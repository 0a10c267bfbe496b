package task.chain

import startup.InitTask
import d3.TaskProvider

/**
 * Task names that run one after another, in the order given; a later one starts only when the one
 * before it has finished.
 */
class ChainedTask(val names: List<String>) {

    /**
     * Hands out the task for a name, asking the provider once per name.
     */
    open class TaskCache(private val provider: TaskProvider) {
        private val tasks = HashMap<String, InitTask>()

        @Synchronized
        fun get(name: String): InitTask {
            return tasks.getOrPut(name) { provider.createTask(name) }
        }
    }
}
