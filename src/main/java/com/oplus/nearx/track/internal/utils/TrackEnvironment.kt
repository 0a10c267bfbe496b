package com.oplus.nearx.track.internal.utils

import android.util.Log
import logging.Logger
import org.json.JSONObject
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

    /** The same log, as the event filters name it. */
    @JvmStatic
    fun getTrackContext(): Logger = Logger

    @get:JvmName("logger")
    val logger: Logger
        get() = Logger

    @JvmStatic
    fun getExceptionMessage(e: Throwable): String = e.toLogString()

    @JvmStatic
    fun getStackTraceMessage(e: Throwable): String = e.toLogString()

    /** An event's properties as the JSON text that is stored with it. */
    @JvmStatic
    fun toJsonString(properties: JSONObject): String = properties.toString()
}

/** The SDK's log, for code in this package. */
fun getLogger(): Logger = TrackEnvironment.getLogger()

/** An error as one log line: its class, message and stack. */
fun Throwable.toLogString(): String = Log.getStackTraceString(this).ifEmpty { toString() }

/** The SDK's log, as the storage and balance code names it. */
@get:JvmName("logger")
val logger: Logger
    get() = TrackEnvironment.getLogger()

/** The same log, as the upload client names it. */
val TAG: Logger
    get() = TrackEnvironment.getLogger()

fun getStackTraceMsg(e: Throwable): String = e.toLogString()
