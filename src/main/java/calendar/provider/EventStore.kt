/*
 * Inserts, reads and deletes rows in the events table of the given provider authority and reports
 * each outcome as a CalendarResult code, the same way the calendar and reminder stores do. Queries
 * and deletes match on both calendar id and event id. Before inserting, insertEvent asks
 * CalendarManager whether the non-system calendar package supports instant links. If it does, the
 * event's JSON extensions are added under an extra column.
 */
package calendar.provider

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.CalendarContract
import android.text.TextUtils

import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.middleware.comp.common.feature.calendar.data.CalendarResult
import com.oplus.play.middleware.comp.common.feature.calendar.data.EventData

class EventStore(private val context: Context, authority: String) {
    private val eventsUri: Uri

    init {
        TraceWeaver.i(87564)
        eventsUri = Uri.parse("content://$authority/events")
        TraceWeaver.o(87564)
    }

    fun insertEvent(eventData: EventData): CalendarResult<Long> {
        TraceWeaver.i(87569)
        val values = ContentValues()
        values.put(CalendarContract.Events.TITLE, eventData.title)
        values.put(CalendarContract.Events.DESCRIPTION, eventData.desc)
        values.put(CalendarContract.Events.CALENDAR_ID, eventData.calId)
        values.put(CalendarContract.Events.EVENT_TIMEZONE, eventData.timezone)
        values.put(CalendarContract.Events.DTSTART, eventData.startTime)
        values.put(CalendarContract.Events.RRULE, eventData.repeatRule)
        values.put(CalendarContract.Events.DURATION, eventData.duration)
        // An end time is only stored for events without a duration
        values.put(CalendarContract.Events.DTEND, if (eventData.duration == null) eventData.endTime else null)

        // This capability check reads only the non-system package's metadata and does not depend
        // on the authority this store was built with. TextUtils.isEmpty treats null and empty
        // extensions alike, so either one skips the extra column.
        if (CalendarManager.supportsReminderInstantLink(context) && !TextUtils.isEmpty(eventData.jsonExtensions)) {
            try {
                values.put("events_json_extensions", eventData.jsonExtensions)
            } catch (e: Throwable) {
            }
        }

        // A null insert URI or a non-numeric trailing id throws inside the try. It is reported as
        // ERROR_CODE_ADD_EVENT with the exception message.
        val result: CalendarResult<Long> = try {
            val insertUri = context.contentResolver.insert(eventsUri, values)
            val id = ContentUris.parseId(insertUri!!)
            CalendarResult(CalendarResult.SUCCESS_CODE, id)
        } catch (e: Throwable) {
            CalendarResult(CalendarResult.ERROR_CODE_ADD_EVENT, null, e.message)
        }
        TraceWeaver.o(87569)
        return result
    }

    fun queryEvent(calendarId: Long, eventId: Long): CalendarResult<EventData> {
        TraceWeaver.i(87582)
        val columns = arrayOf(
            CalendarContract.Events.CALENDAR_ID,
            CalendarContract.Events._ID,
            CalendarContract.Events.TITLE,
            CalendarContract.Events.DESCRIPTION,
            CalendarContract.Events.EVENT_TIMEZONE,
            CalendarContract.Events.DTSTART,
            CalendarContract.Events.DTEND,
            CalendarContract.Events.RRULE,
            CalendarContract.Events.DURATION,
            CalendarContract.Events.ORIGINAL_ID
        )
        // Because both ids must match, an event id that belongs to another calendar gives
        // SUCCESS_CODE_NO_DATA.
        val selection = "(${CalendarContract.Events.CALENDAR_ID} = ?) AND (${CalendarContract.Events._ID} = ?)"
        val selectionArgs = arrayOf(calendarId.toString(), eventId.toString())

        // A failed query returns ERROR_CODE_QUERY_EVENT immediately, after calling TraceWeaver.o
        // so the trace pair stays matched.
        var cursor: Cursor? = try {
            context.contentResolver.query(eventsUri, columns, selection, selectionArgs, null)
        } catch (e: Throwable) {
            TraceWeaver.o(87582)
            return CalendarResult(CalendarResult.ERROR_CODE_QUERY_EVENT, null, e.message)
        }

        val result: CalendarResult<EventData> = try {
            if (null != cursor && cursor.count > 0) {
                cursor.moveToFirst()
                // Only the first matching row is read. The arguments follow EventData's
                // constructor order, and the tenth argument is always null. ORIGINAL_ID is read as
                // a string.
                val eventData = EventData(
                    cursor.getLong(cursor.getColumnIndex(CalendarContract.Events.CALENDAR_ID)),
                    cursor.getLong(cursor.getColumnIndex(CalendarContract.Events._ID)),
                    cursor.getString(cursor.getColumnIndex(CalendarContract.Events.TITLE)),
                    cursor.getString(cursor.getColumnIndex(CalendarContract.Events.DESCRIPTION)),
                    cursor.getString(cursor.getColumnIndex(CalendarContract.Events.EVENT_TIMEZONE)),
                    cursor.getLong(cursor.getColumnIndex(CalendarContract.Events.DTSTART)),
                    cursor.getLong(cursor.getColumnIndex(CalendarContract.Events.DTEND)),
                    cursor.getString(cursor.getColumnIndex(CalendarContract.Events.RRULE)),
                    cursor.getString(cursor.getColumnIndex(CalendarContract.Events.DURATION)),
                    null,
                    cursor.getString(cursor.getColumnIndex(CalendarContract.Events.ORIGINAL_ID))
                )
                CalendarResult(CalendarResult.SUCCESS_CODE, eventData)
            } else {
                CalendarResult(CalendarResult.SUCCESS_CODE_NO_DATA, null)
            }
        } catch (e: Throwable) {
            CalendarResult(CalendarResult.ERROR_CODE_QUERY_EVENT, null, e.message)
        } finally {
            cursor?.close()
        }
        TraceWeaver.o(87582)
        return result
    }

    fun deleteEvent(calendarId: Long, eventId: Long): CalendarResult<Int> {
        TraceWeaver.i(87576)
        // A count of 0 means no event matched both ids, and it still comes back with SUCCESS_CODE.
        val selection = "(${CalendarContract.Events.CALENDAR_ID} = ?) AND (${CalendarContract.Events._ID} = ?)"
        val selectionArgs = arrayOf(calendarId.toString(), eventId.toString())
        val result: CalendarResult<Int> = try {
            val deleteCount = context.contentResolver.delete(eventsUri, selection, selectionArgs)
            CalendarResult(CalendarResult.SUCCESS_CODE, deleteCount)
        } catch (e: Throwable) {
            CalendarResult(CalendarResult.ERROR_CODE_DEL_EVENT, null, e.message)
        }
        TraceWeaver.o(87576)
        return result
    }
}
