/*
 * Pairs an id with its collection records; the list defaults to null rather than empty, so readers
 * must handle both cases.
 */
package com.oplus.play.feature.settings.api.model

import com.dalreren.perftest.trace.TraceWeaver

import java.io.Serializable

data class PersonalInfoCollectDetailInfo(
    val id: String,
    val collectRecords: ArrayList<PersonalInfoCollectRecordInfo>? = null
) : Serializable {
    init {
        TraceWeaver.i(81394)
        TraceWeaver.o(81394)
    }
}
