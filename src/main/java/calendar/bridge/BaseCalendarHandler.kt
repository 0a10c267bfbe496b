/*
 * Base class for calendar features: a subclass names its CalendarBizType, and getCalendarData
 * loads that type's CalendarData from a new CalendarDataCache on first use and keeps it for the
 * instance. The query methods first check calendar permission, then the app's low-memory state,
 * and return error results (no-permission or basic-mode codes with null data) before reaching
 * CalendarManager. How permission is checked depends on the context: for an Activity it checks by
 * package name and starts a runtime request when something is missing, while any other context is
 * only checked. createEvent skips both checks, so callers must run them first.
 */
package calendar.bridge

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import calendar.CalendarDataCache
import calendar.CalendarManager
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.middleware.comp.common.app.BaseApp
import com.oplus.play.middleware.comp.common.feature.calendar.CalendarBizType
import com.oplus.play.middleware.comp.common.feature.calendar.data.CalendarData
import com.oplus.play.middleware.comp.common.feature.calendar.data.CalendarResult
import com.oplus.play.middleware.comp.common.feature.calendar.data.EventData
import com.oplus.play.middleware.comp.common.feature.calendar.data.ReminderData
import com.oplus.play.middleware.comp.common.feature.manager.FeatureManager
import kotlin.Triple

/**
 * 日历日程处理基类
 */
abstract class BaseCalendarHandler {

    /**
     * lateinit: it is filled by the first getCalendarData call, and reading it before that throws.
     */
    private lateinit var calendarData: CalendarData

    companion object {
        /**
         * Both read and write are required; if either one is missing, calendar access counts as
         * denied.
         */
        private val calendarPermissions = arrayOf(
            Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_CALENDAR
        )
    }

    /**
     * Checks grants for the given package through PackageManager and returns false at the first
     * permission not granted; an empty array yields true.
     */
    private fun checkPermissions(
        context: Context, packageName: String, permissions: Array<String>
    ): Boolean {
        TraceWeaver.i(88224)
        val pm = context.packageManager
        for (permission in permissions) {
            if (pm.checkPermission(permission, packageName) == PackageManager.PERMISSION_GRANTED) {
                continue
            }
            TraceWeaver.o(88224)
            return false
        }
        TraceWeaver.o(88224)
        return true
    }

    /**
     * Same all-must-be-granted rule as checkPermissions, but checked for the calling process
     * through ContextCompat rather than for a package name.
     */
    private fun hasCalendarPermissions(context: Context): Boolean {
        TraceWeaver.i(88205)
        for (permission in calendarPermissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                TraceWeaver.o(88205)
                return false
            }
        }
        TraceWeaver.o(88205)
        return true
    }

    /**
     * Always asks for both calendar permissions with request code 200 from FeatureManager's
     * current activity; the request is asynchronous, so the caller still sees the permission as
     * missing on this call.
     */
    private fun requestCalendarPermissions(context: Context, permissions: Array<String>) {
        TraceWeaver.i(88227)
        if (calendarPermissions.isNotEmpty()) {
            ActivityCompat.requestPermissions(
                FeatureManager.getCurrentActivity(), calendarPermissions, 200
            )
        }
        TraceWeaver.o(88227)
    }

    /**
     * Loaded only once, so later changes to what getBizType returns have no effect; a subclass's
     * getBizType must already work when this is first called.
     */
    fun getCalendarData(): CalendarData {
        TraceWeaver.i(88194)
        if (!::calendarData.isInitialized) {
            calendarData = CalendarDataCache().getCalendarData(getBizType())
        }
        TraceWeaver.o(88194)
        return calendarData
    }

    abstract fun getBizType(): CalendarBizType

    /**
     * Runs no permission or low-memory check and writes through the application-level
     * CalendarManager, with the calendar taken from getCalendarData.
     */
    fun createEvent(
        id: String, event: EventData, reminders: List<ReminderData>
    ): CalendarResult<Long> {
        TraceWeaver.i(88213)
        val result = CalendarManager.getInstance(BaseApp.getSharedBaseApp())
            .createEventMapping(id, getCalendarData(), event, reminders)
        TraceWeaver.o(88213)
        return result
    }

    fun queryEventDetails(
        context: Context, id: String
    ): CalendarResult<Triple<CalendarData?, EventData, List<ReminderData>?>> {
        TraceWeaver.i(88209)
        // Permission is checked before memory, so an app that lacks permission and is also low on
        // memory gets the no-permission code; from an Activity this check may also pop up the
        // permission request.
        val result: CalendarResult<Triple<CalendarData?, EventData, List<ReminderData>?>> = if (!checkCalendarPermission(context)) {
            noPermissionResult()
        } else if (BaseApp.getSharedBaseApp().isLowMemory()) {
            basicModeResult()
        } else {
            CalendarManager.getInstance(BaseApp.getSharedBaseApp()).queryEventDetail(id)
        }
        TraceWeaver.o(88209)
        return result
    }

    fun queryEventStatus(context: Context, id: String): CalendarResult<Int> {
        TraceWeaver.i(88217)
        // Uses the same gating order as queryEventDetails; only when both checks pass is
        // CalendarManager called for the id.
        val result: CalendarResult<Int> = if (!checkCalendarPermission(context)) {
            noPermissionResult()
        } else if (BaseApp.getSharedBaseApp().isLowMemory()) {
            basicModeResult()
        } else {
            CalendarManager.getInstance(BaseApp.getSharedBaseApp()).deleteEventMapping(id)
        }
        TraceWeaver.o(88217)
        return result
    }

    /**
     * The Activity branch has a side effect: if access is missing it starts the permission request
     * before returning false.
     */
    fun checkCalendarPermission(context: Context): Boolean {
        TraceWeaver.i(88198)
        val hasPermission: Boolean
        if (context is Activity) {
            val packageName = BaseApp.getSharedBaseApp().packageName
            hasPermission = checkPermissions(context, packageName, calendarPermissions)
            if (!hasPermission) {
                requestCalendarPermissions(context, calendarPermissions)
            }
        } else {
            hasPermission = hasCalendarPermissions(context)
        }
        TraceWeaver.o(88198)
        return hasPermission
    }

    /**
     * Generic so one builder serves results of any payload type; the data field is null.
     */
    fun <T> noPermissionResult(): CalendarResult<T> {
        TraceWeaver.i(88221)
        val noPermissionResult = CalendarResult<T>(
            CalendarResult.ERROR_CODE_NO_PERMISSION, null, "no calendar permission"
        )
        TraceWeaver.o(88221)
        return noPermissionResult
    }

    /**
     * Returned while the app reports low memory, also with null data.
     */
    fun <T> basicModeResult(): CalendarResult<T> {
        TraceWeaver.i(88223)
        val basicModeResult = CalendarResult<T>(CalendarResult.ERROR_CODE_BASIC_MODE, null, "basic mode")
        TraceWeaver.o(88223)
        return basicModeResult
    }
}
