/*
 * Routes calendar, event and reminder operations to one of two calendar content provider
 * authorities, picked once per instance. Each insert, delete and query method first calls
 * resolveAuthority, which checks package metadata and a system setting on first use and keeps the
 * pick in calendarAuthority. It then builds a fresh CalendarStore, EventStore or ReminderStore for
 * that authority and returns that store's CalendarResult unchanged. The companion check
 * supportsReminderInstantLink is also called directly by EventStore on every event insert.
 * saveCalendarId works apart from the provider and only writes shared preferences.
 */
package calendar.provider

import android.content.Context
import android.content.pm.PackageManager
import android.provider.Settings

import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.middleware.comp.common.feature.calendar.data.CalendarData
import com.oplus.play.middleware.comp.common.feature.calendar.data.CalendarResult
import com.oplus.play.middleware.comp.common.feature.calendar.data.EventData
import com.oplus.play.middleware.comp.common.feature.calendar.data.ReminderData

class CalendarManager(private val context: Context) {

    /**
     * An empty string means not yet resolved. Only resolveAuthority assigns it, and only while it
     * is empty, so a migration that happens later in the life of this instance is not picked up.
     */
    private var calendarAuthority: String

    init {
        TraceWeaver.i(87350)
        calendarAuthority = ""
        TraceWeaver.o(87350)
    }

    // Picks the calendar provider authority once and caches it: the ColorOS provider is used
    // only when it supports instant links and the data has not been migrated to the system provider.
    private fun resolveAuthority(): String {
        TraceWeaver.i(87353)
        // Returning the cached value skips the package and settings lookups on every call after
        // the first.
        if (calendarAuthority.isNotEmpty()) {
            TraceWeaver.o(87353)
            return calendarAuthority
        }
        
        // Example: the non-system package declares instant link support and key_calendar_migration
        // is 0, so the first authority is chosen. If that package is missing,
        // supportsReminderInstantLink gives false and the system authority is chosen.
        calendarAuthority = if (supportsReminderInstantLink(context) && !isCalendarMigrated()) {
            "com.coloros.calendar"
        } else {
            "com.android.calendar"
        }
        TraceWeaver.o(87353)
        return calendarAuthority
    }

    // True when both calendar packages are merge versions and the migration flag is set.
    private fun isCalendarMigrated(): Boolean {
        TraceWeaver.i(87358)
        try {
            val oplusCalendar = context.packageManager.getApplicationInfo("com.coloros.calendar", PackageManager.GET_META_DATA)
            val hasMergeClue = oplusCalendar.metaData.getBoolean("mergeVersion")
            val frameworkCalendar = context.packageManager.getApplicationInfo("com.android.providers.calendar", PackageManager.GET_META_DATA)
            // A framework provider with no metadata bundle counts as not merged.
            val isFrameworkMerged = frameworkCalendar.metaData?.getBoolean("mergeVersion") ?: false
            val migrated = if (hasMergeClue && isFrameworkMerged) {
                // The default 0 makes an absent setting count as not migrated; only the exact
                // value 1 means migrated.
                Settings.System.getInt(context.contentResolver, "key_calendar_migration", 0) == 1
            } else {
                false
            }
            TraceWeaver.o(87358)
            return migrated
        } catch (e: PackageManager.NameNotFoundException) {
            TraceWeaver.o(87358)
            return false
        }
    }

    /**
     * A new store is created per call; it keeps only the context and the URI built from the
     * authority, so creating one costs a single URI parse.
     */
    fun insertCalendar(calendarData: CalendarData): CalendarResult<Long> {
        TraceWeaver.i(87378)
        val result = calendar.provider.CalendarStore(context, resolveAuthority()).insertCalendar(calendarData)
        TraceWeaver.o(87378)
        return result
    }

    /**
     * Keeps the id of a calendar of the app found already on the device (made by an earlier
     * install), so that it is known as the app's own.
     */
    fun saveCalendarId(id: Long) {
        // Ids are kept as strings in one string set, so adding an id that is already present
        // leaves the set unchanged. The plus operator builds a new set instead of changing the one
        // returned by getStringSet, which must not be modified in place. apply writes
        // asynchronously.
        val prefs = context.getSharedPreferences("calendar_ids", Context.MODE_PRIVATE)
        val ids = prefs.getStringSet("ids", emptySet()) ?: emptySet()
        prefs.edit().putStringSet("ids", ids + id.toString()).apply()
    }

    fun insertEvent(eventData: EventData): CalendarResult<Long> {
        TraceWeaver.i(87386)
        val result = calendar.provider.EventStore(context, resolveAuthority()).insertEvent(eventData)
        TraceWeaver.o(87386)
        return result
    }

    fun insertReminder(reminderData: ReminderData): CalendarResult<Long> {
        TraceWeaver.i(87405)
        val result = calendar.provider.ReminderStore(context, resolveAuthority()).insertReminder(reminderData)
        TraceWeaver.o(87405)
        return result
    }

    fun deleteCalendar(id: Long): CalendarResult<Int> {
        TraceWeaver.i(87382)
        val result = calendar.provider.CalendarStore(context, resolveAuthority()).deleteCalendar(id)
        TraceWeaver.o(87382)
        return result
    }

    fun deleteEvent(calendarId: Long, eventId: Long): CalendarResult<Int> {
        TraceWeaver.i(87388)
        val result = calendar.provider.EventStore(context, resolveAuthority()).deleteEvent(calendarId, eventId)
        TraceWeaver.o(87388)
        return result
    }

    fun queryReminders(eventId: Long): CalendarResult<List<ReminderData>> {
        TraceWeaver.i(87400)
        val result = calendar.provider.ReminderStore(context, resolveAuthority()).queryReminders(eventId)
        TraceWeaver.o(87400)
        return result
    }

    fun queryCalendar(id: Long): CalendarResult<CalendarData> {
        TraceWeaver.i(87374)
        val result = calendar.provider.CalendarStore(context, resolveAuthority()).queryCalendar(id)
        TraceWeaver.o(87374)
        return result
    }

    fun queryCalendarId(calendarData: CalendarData): CalendarResult<Long> {
        TraceWeaver.i(87370)
        val result = calendar.provider.CalendarStore(context, resolveAuthority()).queryCalendarId(calendarData)
        TraceWeaver.o(87370)
        return result
    }

    fun queryEvent(calendarId: Long, eventId: Long): CalendarResult<EventData> {
        TraceWeaver.i(87383)
        val result = calendar.provider.EventStore(context, resolveAuthority()).queryEvent(calendarId, eventId)
        TraceWeaver.o(87383)
        return result
    }

    companion object {
        /**
         * Reads a boolean metadata flag from the non-system calendar package. A missing package,
         * metadata bundle or key all give false. The result is not cached, so it is looked up
         * again on each call.
         */
        fun supportsReminderInstantLink(context: Context): Boolean {
            TraceWeaver.i(87321)
            val supported = try {
                val oplusCalendar = context.packageManager.getApplicationInfo("com.coloros.calendar", PackageManager.GET_META_DATA)
                oplusCalendar.metaData?.getBoolean("support_reminder_instant_link") ?: false
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
            TraceWeaver.o(87321)
            return supported
        }
    }
}
