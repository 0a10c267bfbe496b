/*
 * Lists calendar business kinds, each tied to a fixed string code.
 */
package com.oplus.play.middleware.comp.common.feature.calendar

enum class CalendarBizType(val type : String ) {

    BOOK_GAME("book_game"),
    H5_ACTIVITY ("h5_activity"),
    QUICK_BUY("quick_buy"),
    BOOK_EVENT ("book_event")
}
