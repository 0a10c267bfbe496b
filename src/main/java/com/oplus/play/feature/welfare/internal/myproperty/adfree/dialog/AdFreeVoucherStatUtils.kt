/*
 * Statistics helpers for the ad-free voucher popup. Each call logs one line and then sends a
 * single event under `mod_id` 10 and page 100 with content type popup. The expose method sends a
 * `CHINA_RES_EXPOSE` event. The click method sends a `CHINA_RES_CLICK` event and adds the pressed
 * button through `rela_cont_desc`.
 */
package com.oplus.play.feature.welfare.internal.myproperty.adfree.dialog

import app.stat2.StatContext

import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.standalone.stat.constant.StatConstant.StatEvent

import logging.Logger2

object AdFreeVoucherStatUtils {
    init {
        TraceWeaver.i(91600)
        TraceWeaver.i(91588)
        TraceWeaver.o(91588)
        TraceWeaver.o(91600)
    }

    /**
     * 埋点-10-100-popup-元素被展示 EXPOSURE
     */
    fun exposeVoucherDialog(contDesc: String) {
        TraceWeaver.i(91592)
        Logger2.log("AdFreeVoucherStatUtils", "exposeAdFreeVoucherDialog ====> contDesc=$contDesc")
        StatContext.getInstance()
            .createEvent(StatEvent.CHINA_RES_EXPOSE, StatContext.getDefaultType(true))
            .add("mod_id", "10")
            .add("page_id", "100")
            .add("cont_type", "popup")
            .add("cont_desc", contDesc)
            .send()
        TraceWeaver.o(91592)
    }

    fun clickVoucherDialog(contDesc: String, relaContDesc: String) {
        TraceWeaver.i(91595)
        // Only the button description is logged; the popup's `contDesc` goes only into the event.
        Logger2.log("AdFreeVoucherStatUtils", "clickAdFreeVoucherDialog ====> relaContDesc=$relaContDesc")
        StatContext.getInstance()
            .createEvent(StatEvent.CHINA_RES_CLICK, StatContext.getDefaultType(true))
            .add("mod_id", "10")
            .add("page_id", "100")
            .add("cont_type", "popup")
            .add("cont_desc", contDesc)
            .add("rela_cont_type", "button")
            .add("rela_cont_desc", relaContDesc)
            .send()
        TraceWeaver.o(91595)
    }
}
