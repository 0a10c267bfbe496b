/*
 * Runs one calendar operation, chosen by an integer type code, against H5CalendarHandler and
 * reduces every outcome to a Boolean for the JS bridge subclasses. The work runs on the IO
 * dispatcher, but runBlocking holds the caller's thread until it finishes.
 */
package com.oplus.play.feature.web.internal.jsinterface.common.impl

import android.content.Context
import calendar.bridge.H5CalendarHandler
import com.dalreren.perftest.trace.TraceWeaver
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.json.JSONObject

open class CalendarEvent {
    init {
        TraceWeaver.i(81038)
        TraceWeaver.o(81038)
    }

    companion object {
        /**
         * These are the type codes passed to execute; any other value makes execute return false
         * without calling the handler.
         */
        const val ADD = 0x00
        const val DEL = 0x01
        const val QUERY = 0x02

        init {
            TraceWeaver.i(80989)
            TraceWeaver.o(80989)
        }
    }

    fun execute(context: Context, jsonObject: JSONObject, type: Int): Boolean {
        TraceWeaver.i(81042)
        val booleanValue = runBlocking(Dispatchers.IO) {
            TraceWeaver.i(81004)
            val result = try {
                when (type) {
                    ADD -> {
                        H5CalendarHandler.createReminder(context, jsonObject)
                    }

                    DEL -> {
                        H5CalendarHandler.hasEvent(context, jsonObject)
                    }

                    QUERY -> {
                        H5CalendarHandler.hasEventDetails(context, jsonObject)
                    }

                    else -> {
                        false
                    }
                }
            } catch (e: Throwable) {
                // Cancellation is rethrown so it propagates out of runBlocking, and its closing
                // trace call runs first so the trace pair stays matched. Every other Throwable,
                // including a handler failure, becomes false.
                if (e is CancellationException) {
                    TraceWeaver.o(81004)
                    throw e
                }
                false
            }
            TraceWeaver.o(81004)
            result
        }
        TraceWeaver.o(81042)
        return booleanValue
    }
}
