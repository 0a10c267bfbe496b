/*
 * Carries one content entry's name, id, picture URL, description and delivery id, each a nullable
 * string that stays null until set. Every accessor only returns or stores its backing field
 * between a TraceWeaver.i and TraceWeaver.o pair, with no validation or conversion.
 */
package com.nearme.play.model.data

import com.nearme.play.card.base.dto.model.ResourceDto
import com.dalreren.perftest.trace.TraceWeaver

/**
 * Extends ResourceDto, so it can be handed to code that takes that base type.
 */
class ContentInfoDto : ResourceDto() {
    var name: String? = null
        get() {
            TraceWeaver.i(99111)
            val result = field
            TraceWeaver.o(99111)
            return result
        }
        set(value) {
            TraceWeaver.i(99113)
            field = value
            TraceWeaver.o(99113)
        }

    var contentId: String? = null
        get() {
            TraceWeaver.i(99116)
            val result = field
            TraceWeaver.o(99116)
            return result
        }
        set(value) {
            TraceWeaver.i(99117)
            field = value
            TraceWeaver.o(99117)
        }

    var picUrl: String? = null
        get() {
            TraceWeaver.i(99120)
            val result = field
            TraceWeaver.o(99120)
            return result
        }
        set(value) {
            TraceWeaver.i(99123)
            field = value
            TraceWeaver.o(99123)
        }

    var desc: String? = null
        get() {
            TraceWeaver.i(99124)
            val result = field
            TraceWeaver.o(99124)
            return result
        }
        set(value) {
            TraceWeaver.i(99128)
            field = value
            TraceWeaver.o(99128)
        }

    var deliveryId: String? = null
        get() {
            TraceWeaver.i(99132)
            val result = field
            TraceWeaver.o(99132)
            return result
        }
        set(value) {
            TraceWeaver.i(99134)
            field = value
            TraceWeaver.o(99134)
        }

    /**
     * Construction only records a trace pair; no property is given a value here.
     */
    init {
        TraceWeaver.i(99106)
        TraceWeaver.o(99106)
    }
}
