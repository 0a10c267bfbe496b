package com.oplus.play.feature.welfare.internel.calendar.data

import androidx.annotation.Keep

/**
 * 日程reminder的数据模型
 *
 * @constructor
 * @param eventId  ReminderTablet中对应的Event ID
 * @param reminderId 由系统分配
 * @param minutes 标识事件发生时间之前的多少分钟意味着“提示时间”
 * @param method 提醒方式
 *
 **/
@Keep
data class ReminderData(
        var eventId: Long,
        var reminderId: Long,
        var minutes: Int,
        var method: Int) {

        /**
         * 使用默认eventId和reminderId(-1)创建提醒
         */
        constructor(minutes: Int, method: Int)
                : this(eventId = -1L,
                reminderId = -1L,
                minutes = minutes,
                method = method) {
        }
}
