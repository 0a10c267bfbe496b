package com.heytap.nearx.tangramconfig.datasource.task

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * Counts the step tasks running per config, so a caller can tell whether a config is already
 * being fetched or stored before starting another fetch of it.
 */
class LogicDispatcher private constructor() {

    private val running = ConcurrentHashMap<String, AtomicInteger>()

    fun existRunningLogic(configId: String): Boolean = (running[configId]?.get() ?: 0) > 0

    internal fun onStart(configId: String) {
        running.getOrPut(configId) { AtomicInteger() }.incrementAndGet()
    }

    internal fun onEnd(configId: String) {
        running[configId]?.decrementAndGet()
    }

    companion object {
        @JvmStatic
        val instance: LogicDispatcher by lazy { LogicDispatcher() }
    }
}
