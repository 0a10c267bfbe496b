package startup

import android.util.Log
import startup.InitTask
import task.chain.ChainedTask
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService

/**
 * The start-up task graph. Each entry of the task list is a task name or a chain of names. A
 * synchronous task runs on the calling thread; from the first asynchronous task on, the rest of its
 * chain runs on the flow's executor, in order. start returns once every synchronous task has run and
 * every blocking task has finished.
 */
object TaskFlow {
    private const val TAG = "TaskFlow"

    class Builder internal constructor(internal val executor: ExecutorService) {
        internal var loginCheck: (() -> Boolean)? = null
        internal var cache: ChainedTask.TaskCache? = null
        internal var blocking: Array<String> = emptyArray()
        internal var entries: Array<out Any> = emptyArray()
    }

    @JvmStatic
    fun withLoginCheck(builder: Builder, check: () -> Boolean): Builder {
        builder.loginCheck = check
        return builder
    }

    @JvmStatic
    fun withTaskFactory(builder: Builder, factory: () -> ChainedTask.TaskCache): Builder {
        builder.cache = factory()
        return builder
    }

    @JvmStatic
    fun withBlockingTasks(builder: Builder, names: () -> Array<String>): Builder {
        builder.blocking = names()
        return builder
    }

    @JvmStatic
    fun withTasks(builder: Builder, tasks: () -> Array<out Any>): Builder {
        builder.entries = tasks()
        return builder
    }

    @JvmStatic
    fun chain(vararg names: String): ChainedTask {
        return ChainedTask(names.toList())
    }

    @JvmStatic
    fun start(builder: Builder) {
        val cache = builder.cache ?: throw IllegalStateException("no task factory")
        val loggedIn = builder.loginCheck?.invoke() ?: false
        val sequences = builder.entries.map { entry ->
            when (entry) {
                is ChainedTask -> entry.names
                is String -> listOf(entry)
                else -> throw IllegalArgumentException("not a task: $entry")
            }
        }
        val blocking = builder.blocking.toSet()
        val pending = CountDownLatch(sequences.flatten().count { it in blocking })
        Log.d(TAG, "start, logged in: $loggedIn, tasks: $sequences")
        for (names in sequences) {
            val firstAsync = names.indexOfFirst { cache.get(it).isAsync }
            val inline = if (firstAsync < 0) names else names.subList(0, firstAsync)
            inline.forEach { run(cache.get(it), it, blocking, pending) }
            if (firstAsync >= 0) {
                val rest = names.subList(firstAsync, names.size)
                builder.executor.execute { rest.forEach { run(cache.get(it), it, blocking, pending) } }
            }
        }
        pending.await()
    }

    private fun run(task: InitTask, name: String, blocking: Set<String>, pending: CountDownLatch) {
        try {
            task.execute(name)
        } catch (e: Exception) {
            Log.e(TAG, "task $name failed", e)
        } finally {
            if (name in blocking) {
                pending.countDown()
            }
        }
    }
}
