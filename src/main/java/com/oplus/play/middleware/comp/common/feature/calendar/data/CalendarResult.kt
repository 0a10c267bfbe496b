/*
 * Generic result of a calendar operation, holding a status code, an optional payload and an
 * optional message, with the code values defined in the companion.
 */
package com.oplus.play.middleware.comp.common.feature.calendar.data

import androidx.annotation.Keep
import com.dalreren.perftest.trace.TraceWeaver

@Keep
data class CalendarResult<T> (val code: Int, val data: T?, val msg: String? ) {
    init {
        TraceWeaver.i(87796)
        TraceWeaver.o(87796)
    }

    companion object {
        init {
            TraceWeaver.i(87784)
            TraceWeaver.o(87784)
        }

        /**
         * 0 and 1 mean success. Errors are negative: the hundreds digit names the target (1
         * calendar, 2 event, 3 reminder) and the last digit names the action (1 add, 2 delete, 3
         * query), so -203 is a failed event query.
         */
        const val SUCCESS_CODE = 0
        const val SUCCESS_CODE_NO_DATA = 1
        // 日历处理错误
        const val ERROR_CODE_ADD_CALENDAR = -101
        const val ERROR_CODE_DEL_CALENDAR = -102
        const val ERROR_CODE_QUERY_CALENDAR = -103
        const val ERROR_CODE_ADD_EVENT = -201
        const val ERROR_CODE_DEL_EVENT = -202
        const val ERROR_CODE_QUERY_EVENT = -203
        const val ERROR_CODE_ADD_REMINDER = -301
        const val ERROR_CODE_DEL_REMINDER = -302
        const val ERROR_CODE_QUERY_REMINDER = -303
        // 无权限错误
        const val ERROR_CODE_NO_PERMISSION = -401
        const val ERROR_CODE_BASIC_MODE = -501//基础模式
        
    }

    /**
     * 方便直接赋空字符串
     */
    constructor(code: Int, data: T?) : this(code, data, "") {
    TraceWeaver.i(87814)
        TraceWeaver.o(87814)
    }

    override fun toString(): String {
    TraceWeaver.i(87838)
        // The two-argument constructor gives output such as CalendarResult(code=1, data=null,
        // msg=), while a null msg prints as null.
        val s = "CalendarResult(code=$code, data=$data, msg=$msg)"
        TraceWeaver.o(87838)
        return s
    }
}
