/*
 * Holds a page id together with the list of CollectRecordInfo entries collected for that page. The
 * class is Serializable, so the whole object can be stored or passed as one value. collectRecords
 * starts as null rather than an empty list, so readers must handle null.
 */
package com.nearme.play.module.telvelia

import com.dalreren.perftest.trace.TraceWeaver
import java.io.Serializable

class CollectDetailInfo(id: String) : Serializable{

    init {
        TraceWeaver.i(119249)
        TraceWeaver.o(119249)
    }

    //页面的id
    var id: String = id
        get() {
            TraceWeaver.i(119252)
            TraceWeaver.o(119252)
            return field
        }

        set(value) {
            TraceWeaver.i(119254)
            field = value
            TraceWeaver.o(119254)
        }

    //该页面数据收集详情
    var collectRecords: ArrayList<CollectRecordInfo>? = null
        get() {
            TraceWeaver.i(119257)
            TraceWeaver.o(119257)
            return field
        }
        set(value) {
            TraceWeaver.i(119261)
            field = value
            TraceWeaver.o(119261)
        }

    override fun toString(): String {
        TraceWeaver.i(119264)
        TraceWeaver.o(119264)
        // The list prints through ArrayList.toString, which calls each CollectRecordInfo.toString
        // in turn; a list that was never set prints as null.
        return "CollectDetailInfo(id=$id, collectRecords=$collectRecords)"
    }



}
