/*
 * A singleton handler for web-page calendar requests, where each call takes a JSONObject and
 * reduces a CalendarResult to true only for SUCCESS_CODE. It fixes the business type to
 * H5_ACTIVITY, which decides which CalendarData the inherited getCalendarData loads.
 * createReminder goes through the permission and low-memory gates in order and then builds an
 * EventData plus a list of ReminderData from the JSON fields before calling createEvent.
 */
package calendar.bridge

import android.content.Context
import calendar.hasCalendarPermission
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.middleware.comp.common.app.BaseApp
import com.oplus.play.middleware.comp.common.feature.calendar.CalendarBizType
import com.oplus.play.middleware.comp.common.feature.calendar.data.CalendarResult
import com.oplus.play.middleware.comp.common.feature.calendar.data.EventData
import com.oplus.play.middleware.comp.common.feature.calendar.data.ReminderData
import org.json.JSONObject

/**
 * 日历日程H5处理类
 */
object H5CalendarHandler : BaseCalendarHandler() {

    /**
     * This fixed type selects the calendar that the inherited getCalendarData caches for the
     * singleton.
     */
    override fun getBizType(): CalendarBizType {
        TraceWeaver.i(88279)
        val h5Activity = CalendarBizType.H5_ACTIVITY
        TraceWeaver.o(88279)
        return h5Activity
    }

    fun hasEventDetails(context: Context, jsonObject: JSONObject): Boolean {
        TraceWeaver.i(88306)
        // A missing "id" is not rejected here; it flows into the query unchanged.
        val activityId = jsonObject.optString("id")
        val queryEventDetail = queryEventDetails(context, activityId)
        // Every non-success outcome, including missing permission and basic mode, collapses to
        // false, so callers cannot tell which one happened.
        val success = queryEventDetail.code == CalendarResult.SUCCESS_CODE
        TraceWeaver.o(88306)
        return success
    }

    fun hasEvent(context: Context, jsonObject: JSONObject): Boolean {
        TraceWeaver.i(88311)
        // Like hasEventDetails, only SUCCESS_CODE from queryEventStatus counts as true.
        val activityId = jsonObject.optString("id")
        val queryEventStatus = queryEventStatus(context, activityId)
        val success = queryEventStatus.code == CalendarResult.SUCCESS_CODE
        TraceWeaver.o(88311)
        return success
    }

    fun createReminder(context: Context, jsonObject: JSONObject): Boolean {
        TraceWeaver.i(88282)
        val activityId = jsonObject.optString("id")
        // From an Activity this may start a permission request, and the current call then takes
        // the failure branch.
        val hasPermission = checkCalendarPermission(context)
        if (!hasPermission) {
            // The error result is built only so its code can be compared; no calendar call happens
            // on this path.
            val noPermissionResult: CalendarResult<Long> = noPermissionResult()
            val success = noPermissionResult.code == CalendarResult.SUCCESS_CODE
            TraceWeaver.o(88282)
            return success
        } else if (BaseApp.getSharedBaseApp().isLowMemory()) {
            val basicModeResult: CalendarResult<Long> = basicModeResult()
            val success = basicModeResult.code == CalendarResult.SUCCESS_CODE
            TraceWeaver.o(88282)
            return success
        } else if (hasCalendarPermission(context)) {
            val success = CalendarResult<Long>(
                CalendarResult.ERROR_CODE_ADD_CALENDAR, null, "create remind failed, " +
                        "please turn off privacy avatar."
            ).code == CalendarResult.SUCCESS_CODE
            TraceWeaver.o(88282)
            return success
        } else {
            val title = jsonObject.optString("title")
            val description = jsonObject.optString("desc")
            // optLong returns 0 for an absent or non-numeric field, so a missing time becomes 0.
            val startTime = jsonObject.optLong("startTime")
            var endTime = jsonObject.optLong("endTime")
            // Clamps the end so it never falls before the start, e.g. startTime 1000 and endTime
            // 500 give an end of 1000.
            if (endTime < startTime) {
                endTime = startTime
            }
            // Stays null when there is no "repeatRule" object, which gives a one-off event.
            var rrule: String? = null

            val repeatRule = jsonObject.optJSONObject("repeatRule")
            if (repeatRule != null) {
                // For example {"freq":"WEEKLY","interval":2,"until":"X"} gives
                // "FREQ=WEEKLY;INTERVAL=2;UNTIL=X"; absent fields are inserted as an empty string
                // or 0 without validation.
                rrule = "FREQ=" +
                        repeatRule.optString("freq") +
                        ";INTERVAL=" +
                        repeatRule.optInt("interval") +
                        ";UNTIL=" +
                        repeatRule.optString("until")
            }
            // Passed into EventData as a raw string, not parsed.
            val extension = jsonObject.optString("jsonExtensions")

            val eventData = EventData(
                title, description, startTime, endTime, rrule, extension
            )

            // Without a "reminders" array this list stays empty and the event is created without
            // reminders.
            val reminders = arrayListOf<ReminderData>()
            val reminderArray = jsonObject.optJSONArray("reminders")
            if (reminderArray != null) {
                val reminderSize = reminderArray.length()
                for (index in 0 until reminderSize) {
                    // optJSONObject returns null when an array entry is not an object, and such
                    // entries are skipped.
                    val reminderData = reminderArray.optJSONObject(index) ?: continue
                    // Absent "minutes" or "method" fields default to 0.
                    val minutes = reminderData.optInt("minutes")
                    val method = reminderData.optInt("method")
                    reminders.add(ReminderData(minutes, method))
                }
            }
            // createEvent does no checks of its own; the branches above are the only gating before
            // the write.
            val createEventResult = createEvent(activityId, eventData, reminders)
            val success = createEventResult.code == CalendarResult.SUCCESS_CODE
            TraceWeaver.o(88282)
            return success
        }
    }
}
