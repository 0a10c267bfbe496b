/*
 * Holds a content string and a size, stamped at construction with the current time in
 * milliseconds, and is Serializable.
 */
package com.nearme.play.module.telvelia

import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date

class CollectRecordNetInfo(content: String?, size: Int) : Serializable {
    var content = ""
    var size = 0
    var recordTime: Long = System.currentTimeMillis()

    init {
        // A null argument is stored as an empty string.
        this.content = content ?: ""
        this.size = size
    }

    override fun toString(): String {
        // The time is formatted in the default locale and time zone, and size is not printed.
        return "CollectRecordInfo(recordTime=${SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(recordTime))}, content='$content')"
    }

}
