/*
 * Keeps the search-tip-bubble flag in the "tooltip_bubble" MMKV store.
 */
package com.oplus.play.middleware.comp.common.util.mmkv

import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.mmkv.MmkvHolder
import com.oplus.play.core.mmkv.MmkvManager
import com.oplus.play.core.mmkv.mmkvBoolean
import com.tencent.mmkv.MMKV

object TooltipBubbleSpUtils : MmkvHolder {

    /**
     * Uses mmkvBoolean with its default key and default value.
     */
    var isSearchTipBubbleShowed: Boolean by mmkvBoolean()

    /**
     * The store is opened through MmkvManager on each read of this property, with no caching in
     * this object.
     */
    override val mmkv: MMKV?
        get() {
            TraceWeaver.i(95024)
            val mmkv = MmkvManager.openMmkv("tooltip_bubble")
            TraceWeaver.o(95024)
            return mmkv
        }
}
