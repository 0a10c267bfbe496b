/*
 * Carries a notice tied to a game, with a title, a date, an enabled flag, a sort order, a
 * description and a picture URL. game, title and date trace both reads and writes, while the other
 * four trace only writes.
 */
package com.nearme.play.model.data

import com.nearme.play.card.base.dto.model.ResourceDto
import com.dalreren.perftest.trace.TraceWeaver
import java.util.Date

class NoticeDto : ResourceDto() {
    var game: GameDto? = null
        get() {
            TraceWeaver.i(99330)
            val result = field
            TraceWeaver.o(99330)
            return result
        }
        set(value) {
            TraceWeaver.i(99332)
            field = value
            TraceWeaver.o(99332)
        }

    var title: String? = null
        get() {
            TraceWeaver.i(99357)
            val result = field
            TraceWeaver.o(99357)
            return result
        }
        set(value) {
            TraceWeaver.i(99358)
            field = value
            TraceWeaver.o(99358)
        }

    /**
     * The getter hands back the stored Date instance, so a caller that mutates it changes this
     * notice's date too.
     */
    var date: Date? = null
        get() {
            TraceWeaver.i(99314)
            val result = field
            TraceWeaver.o(99314)
            return result
        }
        set(value) {
            TraceWeaver.i(99317)
            field = value
            TraceWeaver.o(99317)
        }

    /**
     * A nullable Boolean, so an unset flag reads as null, which is distinct from false.
     */
    var enabled: Boolean? = null
        set(value) {
            TraceWeaver.i(99354)
            field = value
            TraceWeaver.o(99354)
        }

    /**
     * Also nullable: it stays null until set, which is distinct from an order of 0.
     */
    var sortOrder: Long? = null
        set(value) {
            TraceWeaver.i(99348)
            field = value
            TraceWeaver.o(99348)
        }

    var desc: String? = null
        set(value) {
            TraceWeaver.i(99340)
            field = value
            TraceWeaver.o(99340)
        }

    var picUrl: String? = null
        set(value) {
            TraceWeaver.i(99326)
            field = value
            TraceWeaver.o(99326)
        }

    init {
        TraceWeaver.i(99312)
        TraceWeaver.o(99312)
    }
}
