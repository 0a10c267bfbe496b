/*
 * Holds a serializable list of records under an id; collectRecords starts as null, not empty, so
 * readers must check for null first.
 */
package com.oplus.play.feature.settings.internal.telvelia

import com.dalreren.perftest.trace.TraceWeaver
import java.io.Serializable

class CollectDetailInfo(
    var id: String
) : Serializable {
    var collectRecords: ArrayList<CollectRecordInfo>? = null

    override fun toString(): String {
        TraceWeaver.i(81838)
        val text = "CollectDetailInfo(id=$id, collectRecords=$collectRecords)"
        TraceWeaver.o(81838)
        return text
    }
}
