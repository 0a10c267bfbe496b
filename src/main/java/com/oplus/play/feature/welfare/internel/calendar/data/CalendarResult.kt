/*
 * Carries the outcome of a calendar operation as a status code, a nullable payload of type T and a
 * nullable message. Error codes are grouped by hundreds: -1xx calendars, -2xx events, -3xx
 * reminders, -4xx permission and -5xx basic mode. A code's band therefore shows which stage
 * failed.
 */
package com.oplus.play.feature.welfare.internel.calendar.data

import androidx.annotation.Keep

/**
 * 日历模块-请求结果的数据类
 *
 * @constructor
 * @param code 请求结果code(非负为成功,负数为错误)
 * @param data 请求结果数据
 * @param msg 错误信息
 *
 */
@Keep
data class CalendarResult<T> (
        val code: Int,
        val data: T?,
        val msg: String?)
{
        /**
         * Sets msg to an empty string rather than null; for example,
         * CalendarResult(SUCCESS_CODE_NO_DATA, null) yields msg equal to "".
         */
        constructor(code: Int, data: T?) : this(code, data, "")

        companion object {
                /**
                 *  请求code
                 */
                const val SUCCESS_CODE = 0              // 请求成功且有数据
                const val SUCCESS_CODE_NO_DATA = 1      // 请求成功但无数据
                const val ERROR_CODE_ADD_CALENDAR = -101        // 添加日历失败
                const val ERROR_CODE_DEL_CALENDAR = -102        // 删除日历失败
                const val ERROR_CODE_QUERY_CALENDAR = -103      // 查询日历失败
                const val ERROR_CODE_ADD_EVENT = -201           // 添加事件失败
                const val ERROR_CODE_DEL_EVENT = -202           // 删除事件失败
                const val ERROR_CODE_QUERY_EVENT = -203         // 查询事件失败
                const val ERROR_CODE_ADD_REMINDER = -301        // 添加提醒失败
                const val ERROR_CODE_DEL_REMINDER = -302        // 删除提醒失败
                const val ERROR_CODE_QUERY_REMINDER = -303      // 查询提醒失败
                const val ERROR_CODE_NO_PERMISSION = -401       // 无权限
                const val ERROR_CODE_BASIC_MODE = -501          // 基础模式
        }
}
