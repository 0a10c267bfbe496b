package com.oplus.nearx.track.internal.utils

import android.util.Log
import logging.Logger
import java.util.concurrent.Executors

/**
 * The tracking SDK's environment: the log it writes to (under its several names) and how it
 * writes errors into that log.
 */
object TrackEnvironment {

    /** The SDK's background worker: one daemon thread, tasks run in order. */
    private val worker = Executors.newSingleThreadExecutor { r ->
        Thread(r, "track-worker").apply { isDaemon = true }
    }

    /** Runs the block on the SDK's worker thread. */
    @JvmStatic
    fun execute(block: () -> Unit) = worker.execute(block)

    @JvmStatic
    fun getLogger(): Logger = Logger

    /** The same log, as the SDK's content helpers name it. */
    @JvmStatic
    fun getLogTag(): Logger = Logger
}

/** The SDK's log, for code in this package. */
fun getLogger(): Logger = TrackEnvironment.getLogger()

/** An error as one log line: its class, message and stack. */
fun Throwable.toLogString(): String = Log.getStackTraceString(this).ifEmpty { toString() }
