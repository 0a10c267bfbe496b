package com.oplus.play.middleware.comp.common.util.mmkv

import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.mmkv.MmkvHolder
import com.oplus.play.core.mmkv.MmkvManager
import com.oplus.play.core.mmkv.mmkvBooleanProperty
import com.tencent.mmkv.MMKV

/**
 * Flags backed by the "tooltip_bubble" store.
 */
object TooltipBubbleSpUtils : MmkvHolder {

    /**
     * Uses mmkvBooleanProperty with its default key and default value.
     */
    var isSearchTipBubbleShowed: Boolean by mmkvBooleanProperty()

    override fun getMmkv(): MMKV {
        TraceWeaver.i(95024)
        val mmkv = MmkvManager.openMmkv("tooltip_bubble")
        TraceWeaver.o(95024)
        return mmkv
    }
}
