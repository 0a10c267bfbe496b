/*
 * Stores one collected item: its content name and the moment it was recorded. Both are captured
 * when the object is built. The class is Serializable so it can travel inside a CollectDetailInfo
 * list.
 */
package com.nearme.play.module.telvelia

import com.dalreren.perftest.trace.TraceWeaver
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date

class CollectRecordInfo(content: String?) : Serializable{

    init {
        TraceWeaver.i(119260)
        TraceWeaver.o(119260)
    }

    //记录时间
    var recordTime: Long = 0
        get() {
            TraceWeaver.i(119267)
            TraceWeaver.o(119267)
            return field
        }
        set(value) {
            TraceWeaver.i(119270)
            field = value
            TraceWeaver.o(119270)
        }

    //采集内容名称
    var content: String = ""
        get() {
            TraceWeaver.i(119274)
            TraceWeaver.o(119274)
            return field
        }
        set(value) {
            TraceWeaver.i(119280)
            field = value
            TraceWeaver.o(119280)
        }

    /**
     * This block runs after the property initializers above because init blocks and initializers
     * run in declaration order, so it overwrites their defaults. A null content becomes the empty
     * string, and recordTime is stamped with the current epoch milliseconds.
     */
    init {
        this.content = content.orEmpty()
        this.recordTime = System.currentTimeMillis()
    }

    override fun toString(): String {
        TraceWeaver.i(119284)
        TraceWeaver.o(119284)
        // A new SimpleDateFormat is built on each call and uses the device's default time zone and
        // locale, so the same record can print a different wall-clock time on another device.
        return "CollectRecordInfo(" +
          "recordTime=${SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(recordTime))}, " +
          "content='$content')"
    }
}
