/*
 * Holds display data for one game entry (a result code, a message, two icon strings and a list of
 * SellingPoint items) and turns that list into a single statistic string. Every property wraps its
 * read or write between TraceWeaver calls that carry a fixed number. getStatFeatureIdStr reads
 * only the width and height of each SellingPoint.
 */
package com.nearme.play.model.data.entity

import app.card.util.Failure
import app.card.util.Success
import com.dalreren.perftest.trace.TraceWeaver
import java.io.Serializable

class GameDisplayInfo : Serializable {
    var code: Int? = 0
        get() {
            TraceWeaver.i(99525)
            val r2 = field
            TraceWeaver.o(99525)
            return r2
        }
        set(value) {
            TraceWeaver.i(99528)
            field = value
            TraceWeaver.o(99528)
        }

    var message: String? = null
        get() {
            TraceWeaver.i(99519)
            val r1 = field
            TraceWeaver.o(99519)
            return r1
        }
        set(value) {
            TraceWeaver.i(99522)
            field = value
            TraceWeaver.o(99522)
        }

    var leftIcon: String? = null
        get() {
            TraceWeaver.i(99508)
            val r1 = field
            TraceWeaver.o(99508)
            return r1
        }
        set(value) {
            TraceWeaver.i(99510)
            field = value
            TraceWeaver.o(99510)
        }

    var rightIcon: String? = null
        get() {
            TraceWeaver.i(99512)
            val r1 = field
            TraceWeaver.o(99512)
            return r1
        }
        set(value) {
            TraceWeaver.i(99516)
            field = value
            TraceWeaver.o(99516)
        }

    var sellingPointList: MutableList<SellingPoint>? = null
        get() {
            TraceWeaver.i(99533)
            val r1 = field
            TraceWeaver.o(99533)
            return r1
        }
        set(value) {
            TraceWeaver.i(99536)
            field = value
            TraceWeaver.o(99536)
        }

    init {
        TraceWeaver.i(99505)
        TraceWeaver.o(99505)
    }

    /**
     * Joins each selling point as "WxH", with "_" between entries. Widths 100 and 200 with heights
     * 50 and 80 give "100x50_200x80". A null or empty list leaves the result as an empty string,
     * and a null width or height prints as "null" inside its entry.
     */
    fun getStatFeatureIdStr(): String {
        TraceWeaver.i(99539)
        var returnStr = ""
        sellingPointList?.let { list ->
            if (list.isNotEmpty()) {
                returnStr = list.map { "${it.getWidth()}x${it.getHeight()}" }
                    .joinToString("_")
                Success(Unit)
            } else {
                Failure()
            }
        }
        TraceWeaver.o(99539)
        return returnStr
    }
}
