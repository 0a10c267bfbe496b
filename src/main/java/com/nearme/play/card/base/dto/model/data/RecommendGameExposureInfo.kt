/*
 * Extends a recommended game's exposure record with the app id and card id it is linked to. Both
 * default to 0 until set, and the accessors only wrap plain field access in trace calls.
 */
package com.nearme.play.card.base.dto.model.data

import com.nearme.play.card.base.dto.model.ResourceDto
import com.dalreren.perftest.trace.TraceWeaver

class RecommendGameExposureInfo(position: Int, itemDto: ResourceDto) : ExposureInfo(position, itemDto) {
    /** 关联的appId */
    var relativeAppId = 0L
        set(value) {
            TraceWeaver.i(89702)
            field = value
            TraceWeaver.o(89702)
        }
        get() {
            TraceWeaver.i(89701)
            TraceWeaver.o(89701)
            return field
        }
    /** 关联的卡片id */
    var relativeCardId = 0L
        set(value) {
            TraceWeaver.i(89705)
            field = value
            TraceWeaver.o(89705)
        }
        get() {
            TraceWeaver.i(89704)
            TraceWeaver.o(89704)
            return field
        }
    init {
        TraceWeaver.i(89695)
        TraceWeaver.o(89695)
    }
}
