package com.heytap.nearx.tangramconfig.observable

import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/**
 * Where an [Observable] runs its subscribe step or delivers its values.
 */
class Scheduler private constructor(private val executor: Executor) {

    fun execute(block: () -> Unit) = executor.execute(block)

    companion object {
        private val count = AtomicInteger()

        /** The io pool: cached daemon threads named "cloudconfig-io-N". */
        private val IO = Scheduler(Executors.newCachedThreadPool(ThreadFactory { r ->
            Thread(r, "cloudconfig-io-${count.incrementAndGet()}").apply { isDaemon = true }
        }))

        @JvmStatic
        fun io(): Scheduler = IO

        /** Runs the block on the io pool. */
        @JvmStatic
        fun executeIO(block: () -> Unit) = IO.execute(block)
    }
}
