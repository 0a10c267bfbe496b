/*
 * Immutable holder of four nullable strings; being a data class, it compares, hashes and copies by
 * these values.
 */
package com.oplus.play.middleware.comp.common.util

import androidx.annotation.Keep
import com.dalreren.perftest.trace.TraceWeaver

@Keep
data class FindItemInfo(
        val itemType: String?,
        val packageName: String?,
        val className: String?,
        val itemId: String?) {

    init {
        TraceWeaver.i(93940)
        TraceWeaver.o(93940)
    }

}
