/*
 * Holds a text config field tagged with field index 1 and returns it, logging the raw text on each
 * read.
 */
package cloud.torranor

import android.text.TextUtils
import com.heytap.nearx.tangramconfig.anotation.FieldIndex
import com.dalreren.perftest.trace.TraceWeaver
import logging.Logger2

internal class CloudConfigEntity {

    @FieldIndex(index = 1)
    private var value = ""

    fun getValue(): String {
        TraceWeaver.i(88790)
        Logger2.log("CloudConfig", "CloudConfigEntity value $value")
        // TextUtils.isEmpty also treats null as empty, so if the field ever holds null the caller
        // still gets an empty string.
        val v = if(TextUtils.isEmpty(value)) "" else value
        TraceWeaver.o(88790)
        return v
    }

}
