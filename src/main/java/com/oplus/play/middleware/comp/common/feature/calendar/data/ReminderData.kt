/*
 * Holds one reminder for a calendar event: how many minutes ahead to remind, a method code, and
 * the event and reminder ids.
 */
package com.oplus.play.middleware.comp.common.feature.calendar.data

import androidx.annotation.Keep

/**
 * 指定某一个日程的提醒方式
 * @param minutes 提前多长时间提醒
 * @param method 提醒方式，具体枚举值见CalendarContract.Reminders
 */
@Keep
data class ReminderData @JvmOverloads constructor(
        var eventId: Long,
        var reminderId: Long,
        var minutes: Int,
        var method: Int
) {
    /**
     * Sets both ids to -1, so only the lead time and method are given.
     */
    constructor(minutes: Int,method:Int):this(-1,-1,minutes,method)
}
