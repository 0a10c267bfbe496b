package com.oplus.play.feature.welfare.internel.calendar.data

import androidx.annotation.Keep

/**
 * 日程Event的数据模型
 *
 * @constructor
 * @param calId Account分配的唯一id
 * @param eventId Event分配的唯一id
 * @param title 事件标题
 * @param desc 事件描述
 * @param timezone 事件所在时区
 * @param startTime 事件开始时间(ms)
 * @param endTime 事件结束时间(ms)
 * @param repeatRule 重复规则
 * @param duration 事件持续多长时间
 * @param jsonExtensions 事件额外信息
 * @param originalId 原始事件id
 *
 */
@Keep
data class EventData constructor(
        var calId: Long,
        var eventId: Long,
        var title: String = "",
        var desc: String? = "",
        var timezone: String = "",
        var startTime: Long = 0,
        var endTime: Long = 0,
        var repeatRule: String? = null,
        val duration: String? = null,
        var jsonExtensions: String? = null,
        var originalId: String? = null
) {
        /**
         * 使用默认calId、eventId(-1)和时区Asia/Shanghai创建事件
         */
        constructor(title: String, desc: String?, startTime: Long,
                    endTime: Long, repeatRule: String?, jsonExtensions: String?
        ) : this(calId = -1L, eventId = -1L, title = title, desc = desc,
                timezone = "Asia/Shanghai", startTime = startTime, endTime = endTime,
                repeatRule = repeatRule, duration = null, jsonExtensions = jsonExtensions,
                originalId = null)
}
