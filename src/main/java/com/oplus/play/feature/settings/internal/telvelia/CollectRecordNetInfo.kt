/*
 * Stores one text entry with a size given by the caller, stamped with the wall-clock time at
 * construction; toString prints the time and content but not the size.
 */
package com.oplus.play.feature.settings.internal.telvelia

import com.dalreren.perftest.trace.TraceWeaver
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date

class CollectRecordNetInfo(
    content: String?,
    var size: Int
) : Serializable {
    var content: String = ""
    var recordTime: Long = 0

    init {
        // Null content becomes an empty string, and recordTime is set once here; nothing in this
        // class updates it later.
        this.content = content ?: ""
        recordTime = System.currentTimeMillis()
    }

    override fun toString(): String {
        TraceWeaver.i(82042)
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val formattedTime = format.format(Date(this.recordTime))
        val text = "CollectRecordInfo(recordTime=$formattedTime, content='$content')"
        TraceWeaver.o(82042)
        return text
    }
}
