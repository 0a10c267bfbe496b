/*
 * Holds a Long record time and its content text; it stays Serializable because detail info objects
 * hold lists of it.
 */
package com.oplus.play.feature.settings.api.model

import com.dalreren.perftest.trace.TraceWeaver

import java.io.Serializable

data class PersonalInfoCollectRecordInfo(
    val recordTime: Long,
    val content: String
): Serializable {

    init {
        TraceWeaver.i(81467)
        TraceWeaver.o(81467)
    }
}
