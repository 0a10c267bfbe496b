/*
 * Creates, looks up and deletes rows in the calendars table of whichever provider authority it is
 * given. The constructor builds the calendars URI once, and each method makes one ContentResolver
 * call against it. The outcome is wrapped in a CalendarResult: SUCCESS_CODE with a value,
 * SUCCESS_CODE_NO_DATA when nothing matched, or a method-specific error code carrying the
 * exception message. Provider exceptions are caught and turned into error results, and cursors are
 * closed in finally blocks.
 */
package calendar.provider

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.CalendarContract

import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.middleware.comp.common.feature.calendar.data.CalendarData
import com.oplus.play.middleware.comp.common.feature.calendar.data.CalendarResult

import java.util.TimeZone

class CalendarStore(private val context: Context, authority: String) {

    private val calendarsUri: Uri

    init {
        TraceWeaver.i(87455)
        calendarsUri = Uri.parse("content://$authority/calendars")
        TraceWeaver.o(87455)
    }

    fun insertCalendar(calendarData: CalendarData): CalendarResult<Long> {
        TraceWeaver.i(87461)
        val values = ContentValues()
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, calendarData.accountName)
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, calendarData.accountType)
        values.put(CalendarContract.Calendars.NAME, calendarData.calendarName)
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, calendarData.calendarDisplayName)
        values.put(CalendarContract.Calendars.CALENDAR_COLOR, calendarData.calendarColor)
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, calendarData.calendarAccessLevel)
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, calendarData.ownerAccount)

        // These fixed values make the new calendar synced and visible, let its time zone be
        // changed and let organizers respond. The time zone is the device default at the moment of
        // insertion.
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1)
        values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().id)
        values.put(CalendarContract.Calendars.VISIBLE, 1)
        values.put(CalendarContract.Calendars.CAN_MODIFY_TIME_ZONE, 1)
        values.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 1)

        // Each event may hold at most 8 reminders. The three allowed lists are comma-separated
        // codes of the reminder methods, availability values and attendee types the calendar
        // accepts.
        values.put(CalendarContract.Calendars.MAX_REMINDERS, 8)
        values.put(CalendarContract.Calendars.ALLOWED_REMINDERS, "0,1,2,3,4")
        values.put(CalendarContract.Calendars.ALLOWED_AVAILABILITY, "0,1,2")
        values.put(CalendarContract.Calendars.ALLOWED_ATTENDEE_TYPES, "0,1,2")

        // Calendars can only be created through the sync adapter path
        val uri = calendarsUri.buildUpon()
            .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, calendarData.accountName)
            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, calendarData.accountType)
            .build()

        val result: CalendarResult<Long> = try {
            val insertUri = context.contentResolver.insert(uri, values)
            val id = ContentUris.parseId(insertUri!!)
            CalendarResult(CalendarResult.SUCCESS_CODE, id)
        } catch (e: Throwable) {
            CalendarResult(CalendarResult.ERROR_CODE_ADD_CALENDAR, null, e.message)
        }
        TraceWeaver.o(87461)
        return result
    }

    /**
     * Finds an existing calendar by exact match on six fields. Color is not part of the match, so
     * calendars that differ only in color are treated as the same one. The access level is
     * compared through its string form.
     */
    fun queryCalendarId(calendarData: CalendarData): CalendarResult<Long> {
        TraceWeaver.i(87506)
        val projection = arrayOf(CalendarContract.Calendars._ID)
        val selection = "(${CalendarContract.Calendars.ACCOUNT_NAME} = ?) AND " +
                "(${CalendarContract.Calendars.ACCOUNT_TYPE} = ?) AND " +
                "(${CalendarContract.Calendars.NAME} = ?) AND " +
                "(${CalendarContract.Calendars.CALENDAR_DISPLAY_NAME} = ?) AND " +
                "(${CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL} = ?) AND " +
                "(${CalendarContract.Calendars.OWNER_ACCOUNT} = ?)"
        val selectionArgs = arrayOf(
            calendarData.accountName,
            calendarData.accountType,
            calendarData.calendarName,
            calendarData.calendarDisplayName,
            calendarData.calendarAccessLevel.toString(),
            calendarData.ownerAccount
        )

        var cursor: Cursor? = null
        val result: CalendarResult<Long> = try {
            cursor = context.contentResolver.query(calendarsUri, projection, selection, selectionArgs, null)
            // A null cursor and an empty cursor both give SUCCESS_CODE_NO_DATA, not an error. When
            // several rows match, the id of the first returned row is used, and no sort order is
            // requested.
            if (null != cursor && cursor.count > 0) {
                cursor.moveToFirst()
                val idIndex = cursor.getColumnIndex(CalendarContract.Calendars._ID)
                // getColumnIndex returns -1 when the column is absent from the result. That case
                // is reported as a query error with no message.
                if (idIndex == -1) {
                    CalendarResult(CalendarResult.ERROR_CODE_QUERY_CALENDAR, null)
                } else {
                    val calendarId = cursor.getLong(idIndex)
                    CalendarResult(CalendarResult.SUCCESS_CODE, calendarId)
                }
            } else {
                CalendarResult(CalendarResult.SUCCESS_CODE_NO_DATA, null)
            }
        } catch (e: Throwable) {
            CalendarResult(CalendarResult.ERROR_CODE_QUERY_CALENDAR, null, e.message)
        } finally {
            cursor?.close()
        }
        TraceWeaver.o(87506)
        return result
    }

    fun queryCalendar(id: Long): CalendarResult<CalendarData> {
        TraceWeaver.i(87489)
        val projection = arrayOf(
            CalendarContract.Calendars._ID,
            CalendarContract.Calendars.ACCOUNT_NAME,
            CalendarContract.Calendars.ACCOUNT_TYPE,
            CalendarContract.Calendars.NAME,
            CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,
            CalendarContract.Calendars.CALENDAR_COLOR,
            CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL,
            CalendarContract.Calendars.OWNER_ACCOUNT
        )

        val selection = "(${CalendarContract.Calendars._ID} = ?)"
        val selectionArgs = arrayOf(id.toString())

        // The query runs in its own try, so a failure returns at once and calls TraceWeaver.o
        // first to keep the i/o pair matched. No cursor exists yet to close at that point; the
        // read below has its own try whose finally closes it.
        var cursor: Cursor? = try {
            context.contentResolver.query(calendarsUri, projection, selection, selectionArgs, null)
        } catch (e: Throwable) {
            TraceWeaver.o(87489)
            return CalendarResult(CalendarResult.ERROR_CODE_QUERY_CALENDAR, null, e.message)
        }

        val result: CalendarResult<CalendarData> = try {
            if (null != cursor && cursor.count > 0) {
                cursor.moveToFirst()
                val idIndex = cursor.getColumnIndex(CalendarContract.Calendars._ID)
                val accountNameIndex = cursor.getColumnIndex(CalendarContract.Calendars.ACCOUNT_NAME)
                val accountTypeIndex = cursor.getColumnIndex(CalendarContract.Calendars.ACCOUNT_TYPE)
                val nameIndex = cursor.getColumnIndex(CalendarContract.Calendars.NAME)
                val calendarDisplayNameIndex = cursor.getColumnIndex(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME)
                val calendarColorIndex = cursor.getColumnIndex(CalendarContract.Calendars.CALENDAR_COLOR)
                val calendarAccessLevelIndex = cursor.getColumnIndex(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL)
                val ownerAccountIndex = cursor.getColumnIndex(CalendarContract.Calendars.OWNER_ACCOUNT)

                // If any one column is absent, the whole read fails instead of returning partial
                // data.
                if (idIndex == -1 || accountNameIndex == -1 || accountTypeIndex == -1 || nameIndex == -1
                    || calendarDisplayNameIndex == -1 || calendarColorIndex == -1 || calendarAccessLevelIndex == -1 || ownerAccountIndex == -1
                ) {
                    CalendarResult(CalendarResult.ERROR_CODE_QUERY_CALENDAR, null)
                } else {
                    val calendarId = cursor.getLong(idIndex)
                    val name = cursor.getString(accountNameIndex)
                    val accountType = cursor.getString(accountTypeIndex)
                    val calendarName = cursor.getString(nameIndex)
                    val calendarDisplayName = cursor.getString(calendarDisplayNameIndex)
                    val calendarColor = cursor.getInt(calendarColorIndex)
                    val calendarAccessLevel = cursor.getInt(calendarAccessLevelIndex)
                    val ownerAccount = cursor.getString(ownerAccountIndex)

                    // The arguments must follow CalendarData's constructor order. The local named
                    // name holds ACCOUNT_NAME, not the calendar NAME column, which is in
                    // calendarName.
                    val calendarData = CalendarData(calendarId, name, accountType, calendarName, calendarDisplayName, calendarColor, calendarAccessLevel, ownerAccount)
                    CalendarResult(CalendarResult.SUCCESS_CODE, calendarData)
                }
            } else {
                CalendarResult(CalendarResult.SUCCESS_CODE_NO_DATA, null)
            }
        } catch (e: Throwable) {
            CalendarResult(CalendarResult.ERROR_CODE_QUERY_CALENDAR, null, e.message)
        } finally {
            cursor?.close()
        }
        TraceWeaver.o(87489)
        return result
    }

    /**
     * Deletes by id through the plain calendars URI, without the sync-adapter parameters used on
     * insert. A count of 0 means no row matched and still comes back with SUCCESS_CODE.
     */
    fun deleteCalendar(id: Long): CalendarResult<Int> {
        TraceWeaver.i(87476)
        val selection = "(${CalendarContract.Calendars._ID} = ?)"
        val selectionArgs = arrayOf(id.toString())
        val result: CalendarResult<Int> = try {
            val deleteCount = context.contentResolver.delete(calendarsUri, selection, selectionArgs)
            CalendarResult(CalendarResult.SUCCESS_CODE, deleteCount)
        } catch (e: Throwable) {
            CalendarResult(CalendarResult.ERROR_CODE_DEL_CALENDAR, null, e.message)
        }
        TraceWeaver.o(87476)
        return result
    }
}
