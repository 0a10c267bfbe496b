/*
 * Carries a titled group of GameDto games with a subtitle, an icon URL and a moreUrl string. Every
 * property defaults to null and has a traced getter and setter that pass the value through
 * unchanged.
 */
package com.nearme.play.model.data

import com.nearme.play.card.base.dto.model.ResourceDto
import com.dalreren.perftest.trace.TraceWeaver

class GameGroupDto2 : ResourceDto() {
    /**
     * The setter keeps the caller's list reference, so later changes to a mutable list passed in
     * show through the getter.
     */
    var games: List<GameDto>? = null
        get() {
            TraceWeaver.i(99161)
            val result: List<GameDto>? = field
            TraceWeaver.o(99161)
            return result
        }
        set(value) {
            TraceWeaver.i(99166)
            field = value
            TraceWeaver.o(99166)
        }

    var title: String? = null
        get() {
            TraceWeaver.i(99170)
            val result = field
            TraceWeaver.o(99170)
            return result
        }
        set(value) {
            TraceWeaver.i(99172)
            field = value
            TraceWeaver.o(99172)
        }

    var subtitle: String? = null
        get() {
            TraceWeaver.i(99177)
            val result = field
            TraceWeaver.o(99177)
            return result
        }
        set(value) {
            TraceWeaver.i(99180)
            field = value
            TraceWeaver.o(99180)
        }

    var iconUrl: String? = null
        get() {
            TraceWeaver.i(99184)
            val result = field
            TraceWeaver.o(99184)
            return result
        }
        set(value) {
            TraceWeaver.i(99187)
            field = value
            TraceWeaver.o(99187)
        }

    var moreUrl: String? = null
        get() {
            TraceWeaver.i(99189)
            val result = field
            TraceWeaver.o(99189)
            return result
        }
        set(value) {
            TraceWeaver.i(99191)
            field = value
            TraceWeaver.o(99191)
        }

    /**
     * Runs after the property initialisers and assigns nothing, so a new group holds only nulls.
     */
    init {
        TraceWeaver.i(99159)
        TraceWeaver.o(99159)
    }
}
