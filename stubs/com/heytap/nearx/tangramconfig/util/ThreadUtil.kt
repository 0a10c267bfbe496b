package com.heytap.nearx.tangramconfig.util

import java.util.concurrent.Executors

/*
 * Stands in for the cloud-config SDK's thread helper (its util package is not in any registry):
 * one shared pool of daemon threads.
 */
object ThreadUtil {
    private val pool = Executors.newCachedThreadPool { r -> Thread(r, "TangramConfig-pool").apply { isDaemon = true } }

    @JvmStatic
    fun executeInThreadPool(runnable: Runnable) = pool.execute(runnable)
}
