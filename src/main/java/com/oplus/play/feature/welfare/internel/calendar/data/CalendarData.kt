/*
 * Holds one calendar's settings as an immutable data class that @Keep shields from code shrinking
 * and renaming. The secondary constructor fills calId with -1 when no system-assigned ID is at
 * hand. Equality and hashing come from the generated data-class members.
 */
package com.oplus.play.feature.welfare.internel.calendar.data

import androidx.annotation.Keep

/**
 * 日程模块-日历的数据模型
 *
 * @constructor
 * @param calId       由系统分配的calender的ID
 * @param accountName 账户名
 * @param accountType 账户类型
 * @param calendarName 日历名称
 * @param calendarDisplayName 日历显示名称
 * @param calendarColor 日历颜色
 * @param calendarAccessLevel 日历访问权限
 * @param ownerAccount  拥有日历的账户名称
 *
 */
@Keep
data class CalendarData constructor(
        val calId: Long,
        val accountName: String,
        val accountType: String,
        val calendarName: String?,
        val calendarDisplayName: String,
        val calendarColor: Int,
        val calendarAccessLevel: Int,
        val ownerAccount: String) {

    /**
     * 使用默认calId(-1)创建日历
     */
    constructor(accountName: String,
                accountType: String,
                calendarName: String?,
                calendarDisplayName: String,
                calendarColor: Int,
                calendarAccessLevel: Int,
                ownerAccount: String
    ) : this(-1L, accountName, accountType, calendarName, calendarDisplayName,
            calendarColor, calendarAccessLevel, ownerAccount)

    /**
     * Replaces the generated toString only to print calendarColor in lowercase hex. For example,
     * the ARGB int -16776961 prints as 0xff0000ff, and leading zeros are dropped. String fields
     * are single-quoted, and a null calendarName prints as 'null'.
     */
    override fun toString(): String {
        return "CalendarData(calId=$calId, accountName='$accountName', accountType='$accountType', calendarName='$calendarName', calendarDisplayName='$calendarDisplayName', calendarColor=0x${Integer.toHexString(calendarColor)}, calendarAccessLevel=$calendarAccessLevel, ownerAccount='$ownerAccount')"
    }
}
