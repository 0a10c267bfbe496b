/*
 * Holds a text config field tagged with field index 1 and reads it back as 1, 0 or -1, logging the
 * raw text on each read.
 */
package cloud.torranor

import android.text.TextUtils
import com.heytap.nearx.tangramconfig.anotation.FieldIndex
import com.dalreren.perftest.trace.TraceWeaver
import logging.Logger2

internal class CacheExposeEntity {

    @FieldIndex(index = 1)
    private var value = "-1"

    fun getValue(): Int? {
        TraceWeaver.i(88825)
        Logger2.log("CloudConfig", "CacheExposeEntity value $value")
        // A leading minus fails the digit check, so the default "-1" gives -1; "01" passes and
        // parses to 1, while "2" passes but matches neither branch and also gives -1.
        if (TextUtils.isDigitsOnly(value)){
            if (value.toIntOrNull() == 1){
                TraceWeaver.o(88825)
                return 1
            }else if (value.toIntOrNull() == 0){
                TraceWeaver.o(88825)
                return 0
            }
        }
        TraceWeaver.o(88825)
        return -1
    }

}
