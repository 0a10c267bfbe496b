/*
 * Holds a batch's code, title, description and enabled flag, plus a list of ExposureItem entries
 * that starts empty.
 */
package message.model

import com.dalreren.perftest.trace.TraceWeaver

import java.util.ArrayList

class OperationBatch {
    var code = 0
    var title: String = ""
    var desc: String = ""
    var enabled = false
    val items: ArrayList<ExposureItem>

    init {
        TraceWeaver.i(84787)
        items = ArrayList()
        TraceWeaver.o(84787)
    }
}
