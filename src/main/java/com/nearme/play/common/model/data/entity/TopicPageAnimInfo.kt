/*
 * Serializable holder for topic page animation data: two picture URLs, a game list, and an
 * editable title and description. Every getter and setter wraps its field access in TraceWeaver
 * markers and stores or returns the value unchanged, with no validation. basePic, mainBodyPic and
 * resList are fixed at construction, while title and desc can be reassigned later.
 */
package com.nearme.play.common.model.data.entity

import com.nearme.play.model.data.GameDto
import com.dalreren.perftest.trace.TraceWeaver
import java.io.Serializable

class TopicPageAnimInfo(title: String?,
                        desc: String?,
                        basePic: String?, mainBodyPic: String?, resList: List<GameDto>?):Serializable {
    val basePic: String? = basePic
        get() {
            TraceWeaver.i(103027)
            val value = field
            TraceWeaver.o(103027)
            return value
        }

    val mainBodyPic: String? = mainBodyPic
        get() {
            TraceWeaver.i(103033)
            val value = field
            TraceWeaver.o(103033)
            return value
        }

    /**
     * Keeps the list reference exactly as passed, so changes the caller makes to a mutable list
     * show through this getter.
     */
    val resList: List<GameDto>? = resList
        get() {
            TraceWeaver.i(103035)
            val value = field
            TraceWeaver.o(103035)
            return value
        }

    var title: String? = title
        get() {
            TraceWeaver.i(103038)
            val value = field
            TraceWeaver.o(103038)
            return value
        }
        set(value) {
            TraceWeaver.i(103041)
            field = value
            TraceWeaver.o(103041)
        }

    var desc: String? = desc
        get() {
            TraceWeaver.i(103043)
            val value = field
            TraceWeaver.o(103043)
            return value
        }
        set(value) {
            TraceWeaver.i(103045)
            field = value
            TraceWeaver.o(103045)
        }

    init {
        TraceWeaver.i(103046)
        TraceWeaver.o(103046)
    }

}
