/*
 * Describes one collected-information type with four Int fields and a String id; both Boolean
 * flags default to false when callers omit them.
 */
package com.oplus.play.feature.settings.api.model

import com.dalreren.perftest.trace.TraceWeaver

import java.io.Serializable

data class PersonalInfoCollectTypeInfo(
    val groupTitleResId: Int,
    val descId: Int,
    val purpose: Int,
    val scene: Int,
    val id: String,
    val sensitive: Boolean = false,
    val userInfoFlag: Boolean = false
): Serializable {
    init {
        TraceWeaver.i(81552)
        TraceWeaver.o(81552)
    }
}
