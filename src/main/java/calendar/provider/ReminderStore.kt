/*
 * Adds reminders to events and lists the reminders of one event in the reminders table of the
 * given provider authority. Results are wrapped in CalendarResult as in the other stores. An
 * insert gives the new row id, and a query gives the list of matching reminders. Query failures
 * return early, and the cursor is closed in a finally block.
 */
package calendar.provider

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.CalendarContract

import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.middleware.comp.common.feature.calendar.data.CalendarResult
import com.oplus.play.middleware.comp.common.feature.calendar.data.ReminderData

class ReminderStore(private val context: Context, authority: String) {

    private val remindersUri: Uri

    init {
        TraceWeaver.i(87635)
        remindersUri = Uri.parse("content://$authority/reminders")
        TraceWeaver.o(87635)
    }

    fun insertReminder(reminderData: ReminderData): CalendarResult<Long> {
        TraceWeaver.i(87641)
        val values = ContentValues()
        // Only the event id, minutes and method are written. The reminder's own id is assigned by
        // the provider and read back from the insert URI.
        values.put(CalendarContract.Reminders.EVENT_ID, reminderData.eventId)
        values.put(CalendarContract.Reminders.MINUTES, reminderData.minutes)
        values.put(CalendarContract.Reminders.METHOD, reminderData.method)
        val result: CalendarResult<Long> = try {
            val insertUri = context.contentResolver.insert(remindersUri, values)
            val id = ContentUris.parseId(insertUri!!)
            CalendarResult(CalendarResult.SUCCESS_CODE, id)
        } catch (e: Throwable) {
            CalendarResult(CalendarResult.ERROR_CODE_ADD_REMINDER, null, e.message)
        }
        TraceWeaver.o(87641)
        return result
    }

    fun queryReminders(eventId: Long): CalendarResult<List<ReminderData>> {
        TraceWeaver.i(87664)
        val reminders = ArrayList<ReminderData>()
        val columns = arrayOf(
            CalendarContract.Reminders.EVENT_ID,
            CalendarContract.Reminders._ID,
            CalendarContract.Reminders.MINUTES,
            CalendarContract.Reminders.METHOD
        )
        val selection = "(${CalendarContract.Reminders.EVENT_ID} = ?)"
        val selectionArgs = arrayOf(eventId.toString())
        // A query failure returns ERROR_CODE_QUERY_REMINDER at once, calling TraceWeaver.o first.
        var cursor: Cursor? = try {
            context.contentResolver.query(remindersUri, columns, selection, selectionArgs, null)
        } catch (e: Throwable) {
            TraceWeaver.o(87664)
            return CalendarResult(CalendarResult.ERROR_CODE_QUERY_REMINDER, null, e.message)
        }
        val result: CalendarResult<List<ReminderData>> = try {
            // A fresh cursor sits before its first row, so moveToNext visits every row, including
            // the first. Example: reminders at 10 and 30 minutes give a two-element list with
            // SUCCESS_CODE. Zero rows give SUCCESS_CODE_NO_DATA with a null value, not an empty
            // list.
            if (null != cursor && cursor.count > 0) {
                while (cursor.moveToNext()) {
                    val reminderData = ReminderData(
                        cursor.getLong(cursor.getColumnIndex(CalendarContract.Reminders.EVENT_ID)),
                        cursor.getLong(cursor.getColumnIndex(CalendarContract.Reminders._ID)),
                        cursor.getInt(cursor.getColumnIndex(CalendarContract.Reminders.MINUTES)),
                        cursor.getInt(cursor.getColumnIndex(CalendarContract.Reminders.METHOD))
                    )
                    reminders.add(reminderData)
                }
                CalendarResult(CalendarResult.SUCCESS_CODE, reminders)
            } else {
                CalendarResult(CalendarResult.SUCCESS_CODE_NO_DATA, null)
            }
        } catch (e: Throwable) {
            CalendarResult(CalendarResult.ERROR_CODE_QUERY_REMINDER, null, e.message)
        } finally {
            cursor?.close()
        }
        TraceWeaver.o(87664)
        return result
    }
}
