/*
 * A Serializable pair of a version id and an Int mode type; data-class equality compares both
 * fields.
 */
package com.oplus.play.feature.settings.api.model

import com.dalreren.perftest.trace.TraceWeaver

import java.io.Serializable

data class TelveLiaInfo(
    val versionId: String,
    val modeType: Int
): Serializable {
    init {
        TraceWeaver.i(81666)
        TraceWeaver.o(81666)
    }
}
