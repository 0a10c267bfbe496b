/*
 * Holds two integer constants that tell a common download icon apart from a small one.
 */
package com.nearme.play.card.impl.domain

import com.dalreren.perftest.trace.TraceWeaver

object DownloadIconType {

    const val COMMON_DOWNLOAD_ICON = 0
    const val SMALL_DOWNLOAD_ICON = 1

    init {
        TraceWeaver.i(92856)
        TraceWeaver.o(92856)
    }
}
