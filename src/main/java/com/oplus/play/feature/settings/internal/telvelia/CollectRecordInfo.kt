/*
 * Stores one text entry stamped with the wall-clock time at construction, and prints that time as
 * a readable date.
 */
package com.oplus.play.feature.settings.internal.telvelia

import com.dalreren.perftest.trace.TraceWeaver
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date

class CollectRecordInfo(
    content: String?
) : Serializable {
    var content: String = ""
    var recordTime: Long = 0

    init {
        // A null content is stored as an empty string, so content is never null after
        // construction.
        this.content = content ?: ""
        recordTime = System.currentTimeMillis()
    }

    override fun toString(): String {
        TraceWeaver.i(81997)
        // A new formatter is built on every call and uses the default locale and time zone.
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val formattedTime = format.format(Date(this.recordTime))
        val text = "CollectRecordInfo(recordTime=$formattedTime, content='$content')"
        TraceWeaver.o(81997)
        return text
    }
}
