/*
 * Keeps system calendar events and reminders linked to business ids by pairing a calendar provider
 * helper with a Room table of CalendarMapping rows. getInstance creates the single manager and
 * runs init once, which opens the database and, if the table is empty, registers calendars that
 * already exist. createEventMapping writes the calendar, event and reminders through the helper
 * and then records their ids under bizId. deleteEventMapping and queryEventDetail start from that
 * row and use the helper to reach the event. The three public operations are synchronized on the
 * manager, so they do not interleave on one instance.
 */
package calendar

import android.content.Context
import androidx.room.Room
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.middleware.comp.common.feature.calendar.CalendarBizType
import com.oplus.play.middleware.comp.common.feature.calendar.data.CalendarData
import com.oplus.play.middleware.comp.common.feature.calendar.data.CalendarResult
import com.oplus.play.middleware.comp.common.feature.calendar.data.EventData
import com.oplus.play.middleware.comp.common.feature.calendar.data.ReminderData
import com.oplus.play.middleware.comp.common.feature.calendar.db.CalendarMappingDb
import app.calendar.db.CalendarMapping
import app.calendar.db.CalendarMappingDao
import calendar.provider.CalendarManager as CalendarOperationHelper

/**
 * 日历管理器类，负责管理日历事件和提醒的创建、查询、删除等操作
 */
class CalendarManager {
    /**
     * Both lateinit fields are assigned only in init. Using any other method on an instance that
     * was never initialized throws UninitializedPropertyAccessException.
     */
    private lateinit var calOpHelper: CalendarOperationHelper
    private lateinit var calendarMappingDao: CalendarMappingDao
    /**
     * Volatile so other threads see the flag once init sets it. It is set last, after the database
     * and default calendars are ready.
     */
    @Volatile private var initialized = false



    companion object {
        @Volatile
        private var instance: CalendarManager? = null

        /**
         * 获取单例实例，延迟初始化
         * @param context 应用上下文
         * @return CalendarManager 实例
         */
        fun getInstance(context: Context): CalendarManager {
            TraceWeaver.i(87181)
            // Double-checked locking: the unlocked read serves the common case, and the second
            // check inside the lock stops two threads from each building a manager. TraceWeaver.o
            // runs through also on both paths.
            return instance ?: synchronized(this) {
                instance ?: run {
                    val manager = CalendarManager()
                    manager.init(context.applicationContext)
                    instance = manager
                    instance
                }
            }
                ?.also { TraceWeaver.o(87181) }!!
        }
    }

    /**
     * 初始化日历管理器
     * @param context 应用上下文
     */
    fun init(context: Context) {
        TraceWeaver.i(87214)
        // Repeat calls return at once, without creating another helper or database.
        if (initialized) {
            TraceWeaver.o(87214)
            return
        }
        calOpHelper = CalendarOperationHelper(context)

        val db =
            Room.databaseBuilder(
                    context.applicationContext,
                    CalendarMappingDb::class.java,
                    "gc_calendar"
                )
                .build()
        calendarMappingDao = db.calendarMappingDao()
        // Must come after the DAO assignment because it reads calendarMappingDao.
        initDefaultCalendarsIfEmpty()
        initialized = true
        TraceWeaver.o(87214)
    }

    /**
     * 日历映射表为空时，处理各业务类型已存在的日历
     */
    private fun initDefaultCalendarsIfEmpty() {
        TraceWeaver.i(87223)
        // 检查当前日历映射表中的记录数量
        val count = calendarMappingDao.count()
        // A non-empty table means mappings were already recorded, so the scan of existing
        // calendars is skipped.
        if (count <= 0) {
            // 创建日历数据缓存实例
            val cache = CalendarDataCache()
            // 遍历所有日历业务类型
            for (calBizType in CalendarBizType.values()) {
                // 获取对应业务类型的日历数据并查询是否已存在
                val calId = calOpHelper.queryCalendarId(cache.getCalendarData(calBizType)).data
                // 日历已存在时，按其ID处理
                if (calId != null) {
                    // Only types whose calendar already exists are passed to saveCalendarId. A
                    // null id leaves that type alone, and createEventMapping inserts the calendar
                    // later when needed.
                    calOpHelper.saveCalendarId(calId.toLong())
                }
            }
        }
        TraceWeaver.o(87223)
    }

    /**
     * 创建事件映射
     * @param bizId 业务ID
     * @param calendarData 日历数据
     * @param event 事件数据
     * @param reminders 提醒数据列表
     * @return CalendarResult<Long> 创建结果
     */
    @Synchronized
    fun createEventMapping(
        bizId: String,
        calendarData: CalendarData,
        event: EventData,
        reminders: List<ReminderData>
    ): CalendarResult<Long> {
        TraceWeaver.i(87236)
        // 查询日历是否存在
        var calIdResult = calOpHelper.queryCalendarId(calendarData)
        // A calendar found by queryCalendarId is reused instead of inserted again.
        if (calIdResult.data == null) {
            // 若不存在，则插入新日历
            calIdResult = calOpHelper.insertCalendar(calendarData)
        }
        // If the insert also gave no id, its result is returned unchanged, with its code and
        // message, and nothing else is written.
        if (calIdResult.data == null) {
            TraceWeaver.o(87236)
            return calIdResult
        }
        val calId = calIdResult.data!!
        // 更新事件的日历ID
        event.calId = calId
        // 插入事件到日历
        val eventIdResult = calOpHelper.insertEvent(event)
        // A failed event insert returns its own result. Any calendar inserted above stays, and no
        // mapping row is written.
        if (eventIdResult.data == null) {
            TraceWeaver.o(87236)
            return eventIdResult
        }
        val eventId = eventIdResult.data
        // 处理提醒
        var remindIds = ""
        // Each reminder is bound to the new event, and a reminder whose insert returns no id is
        // skipped rather than failing the call. The ids are joined with commas: if the inserts
        // return 11, null and 14, the stored value is "11,14".
        for (reminder in reminders) {
            reminder.eventId = eventId
            val reminderIdResult = calOpHelper.insertReminder(reminder)
            val reminderId = reminderIdResult.data
            if (reminderId != null) {
                if (remindIds.isEmpty()) {
                    remindIds = reminderId.toString()
                } else {
                    remindIds += "," + reminderId
                }
            }
        }
        // 插入事件映射到数据库
        val eventMapping = CalendarMapping()
        eventMapping.bizId = bizId
        eventMapping.calId = calId
        eventMapping.eventId = eventId
        eventMapping.reminderId = remindIds
        // The mapping row is written only after the event insert succeeds. The result carries
        // SUCCESS_CODE and the event id.
        calendarMappingDao.insert(eventMapping)
        val result = CalendarResult(CalendarResult.SUCCESS_CODE, eventId)
        TraceWeaver.o(87236)
        return result
    }

    /**
     * 删除事件映射
     * @param bizId 业务ID
     * @return CalendarResult<Int> 删除结果
     */
    @Synchronized
    fun deleteEventMapping(bizId: String): CalendarResult<Int> {
        TraceWeaver.i(87255)
        val eventMapping = calendarMappingDao.query(bizId)
        if (eventMapping != null) {
            // 查询事件是否存在
            val eventResult = calOpHelper.queryEvent(eventMapping.calId, eventMapping.eventId)
            val event = eventResult.data
            // A found event is deleted below. If none is found, ERROR_CODE_QUERY_EVENT keeps the
            // mapping and returns that code and message, while any other code drops the row and
            // reports success.
            if (event != null) {
                // The mapping row is removed only when this delete reports SUCCESS_CODE, and the
                // delete result is returned in both cases, so a failed delete keeps the row.
                val deleteResult = calOpHelper.deleteEvent(event.calId, event.eventId)
                if (deleteResult.code == CalendarResult.SUCCESS_CODE) {
                    calendarMappingDao.deleteByBizId(bizId)
                }
                TraceWeaver.o(87255)
                return deleteResult
            } else {
                // 未查到事件
                val result =
                    if (eventResult.code == CalendarResult.ERROR_CODE_QUERY_EVENT) {
                        // 返回错误，数据库记录保留
                        CalendarResult<Int>(eventResult.code, null, eventResult.msg)
                    } else {
                        // 删除数据库记录
                        calendarMappingDao.deleteByBizId(bizId)
                        CalendarResult<Int>(CalendarResult.SUCCESS_CODE, null)
                    }
                TraceWeaver.o(87255)
                return result
            }
        } else {
            // Once the row is gone, further deletes of that bizId return SUCCESS_CODE with null
            // data.
            val result = CalendarResult<Int>(CalendarResult.SUCCESS_CODE, null)
            TraceWeaver.o(87255)
            return result
        }
    }

    /**
     * 查询事件详情
     * @param bizId 业务ID
     * @return CalendarResult<Triple<CalendarData?, EventData, List<ReminderData>?>> 查询结果
     */
    @Synchronized
    fun queryEventDetail(
        bizId: String
    ): CalendarResult<Triple<CalendarData?, EventData, List<ReminderData>?>> {
        TraceWeaver.i(87264)
        val eventMapping = calendarMappingDao.query(bizId)
        if (eventMapping != null) {
            // 查询事件是否存在
            val eventResult = calOpHelper.queryEvent(eventMapping.calId, eventMapping.eventId)
            val event = eventResult.data
            if (event != null) {
                // If the calendar or reminder query fails, the call still succeeds and null fills
                // that slot of the Triple.
                val calendarData = calOpHelper.queryCalendar(event.calId).data
                val remindersResult = calOpHelper.queryReminders(event.eventId)
                val result =
                    CalendarResult(
                        CalendarResult.SUCCESS_CODE,
                        Triple<CalendarData?, EventData, List<ReminderData>?>(
                            calendarData,
                            event,
                            remindersResult.data
                        )
                    )
                TraceWeaver.o(87264)
                return result
            } else {
                // 未查到事件，删除数据库记录
                if (eventResult.code != CalendarResult.ERROR_CODE_QUERY_EVENT) {
                    // Uses the same rule as deleteEventMapping: only ERROR_CODE_QUERY_EVENT keeps
                    // the row. Here, though, the event query's code and message are returned in
                    // both cases.
                    calendarMappingDao.deleteByBizId(bizId)
                }
                val result =
                    CalendarResult<Triple<CalendarData?, EventData, List<ReminderData>?>>(
                        eventResult.code,
                        null,
                        eventResult.msg
                    )
                TraceWeaver.o(87264)
                return result
            }
        } else {
            // 数据库映射不存在
            val result =
                CalendarResult<Triple<CalendarData?, EventData, List<ReminderData>?>>(1, null)
            TraceWeaver.o(87264)
            return result
        }
    }
}
