/*
 * A shared base for the calendar JS APIs. execute picks add, delete or query on CalendarHelper
 * from the type constant and blocks the caller until the work finishes on the IO dispatcher.
 */
package com.nearme.play.view.component.jsInterface.common.impl

import android.content.Context
import jm.CalendarHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import java.util.concurrent.CancellationException

open class CalendarEvent {

    companion object {
        const val ADD = 0
        const val DEL = 1
        const val QUERY = 2
    }

    /**
     * Any type other than ADD, DEL or QUERY returns false, and any throwable other than
     * cancellation also maps to false.
     */
    fun execute(context: Context, jsonObject: JSONObject, type: Int): Boolean = runBlocking(Dispatchers.IO) {
       return@runBlocking try {
            when (type) {
                ADD -> CalendarHelper.instance.addEvent(context, jsonObject)

                DEL -> CalendarHelper.instance.deleteEvent(context, jsonObject)

                QUERY -> CalendarHelper.instance.queryEvent(context, jsonObject)

                else -> false
            }
        } catch (t: Throwable) {
            // Cancellation is rethrown so that it still propagates instead of being reported as
            // false.
            if (t is CancellationException) throw t
            else return@runBlocking false

        }
    }
}
