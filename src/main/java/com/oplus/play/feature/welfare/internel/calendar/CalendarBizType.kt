/*
 * Maps each reminder business kind to the lowercase string key held in type.
 */
package com.oplus.play.feature.welfare.internel.calendar

/**
 * 日程提醒业务类型
 *
 */
internal enum class CalendarBizType(val type: String) {
    BOOK_GAME("book_game"),         // 预约游戏
    H5_ACTIVITY("h5_activity"),     // H5活动
    QUICK_BUY("quick_buy"),         // 限时折扣
    BOOK_EVENT("book_event")        // 预约赛事
}
