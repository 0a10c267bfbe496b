/*
 * Sends click statistics events for the ad-free voucher page. Each method builds one
 * `CHINA_RES_CLICK` event under module 50 and page 5041, adds fixed fields, and sends it at once.
 * The three methods differ in content type and in the `rela_cont_desc` value; only the "use" click
 * carries a voucher id.
 */
package com.oplus.play.feature.welfare.internal.myproperty.adfree

import app.stat2.StatContext

import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.standalone.stat.constant.StatConstant.StatEvent

/**
 * 页面埋点
 */
object AdFreeVoucherStat {
    init {
        TraceWeaver.i(89525)
        TraceWeaver.i(89499)
        TraceWeaver.o(89499)
        TraceWeaver.o(89525)
    }

    /**
     * A null voucher id is sent as an empty `rela_cont_id`, so the event is still recorded.
     */
    fun clickVoucherUse(adFreeVoucherId : Long?) {
        TraceWeaver.i(89501)
        StatContext.getInstance()
            .createEvent(StatEvent.CHINA_RES_CLICK, StatContext.getDefaultType(true))
            .add("module_id", "50")
            .add("page_id", "5041")
            .add("cont_type", "button")
            .add("cont_desc", "normal_jump")
            .add("rela_cont_id", adFreeVoucherId?.toString() ?: "")
            .add("rela_cont_type", "button")
            .add("rela_cont_desc", "ad_vou_use")
            .send()
        TraceWeaver.o(89501)
    }

    /**
     * Same as the description click except for `rela_cont_desc`, which marks the invalid-voucher
     * action.
     */
    fun clickVoucherInvalid() {
        TraceWeaver.i(89511)
        StatContext.getInstance()
            .createEvent(StatEvent.CHINA_RES_CLICK, StatContext.getDefaultType(true))
            .add("module_id", "50")
            .add("page_id", "5041")
            .add("cont_type", "widget")
            .add("cont_desc", "normal_jump")
            .add("rela_cont_type", "button")
            .add("rela_cont_desc", "ad_vou_invalid")
            .send()
        TraceWeaver.o(89511)
    }

    fun clickVoucherDesc() {
        TraceWeaver.i(89518)
        StatContext.getInstance()
            .createEvent(StatEvent.CHINA_RES_CLICK, StatContext.getDefaultType(true))
            .add("module_id", "50")
            .add("page_id", "5041")
            .add("cont_type", "widget")
            .add("cont_desc", "normal_jump")
            .add("rela_cont_type", "button")
            .add("rela_cont_desc", "ad_vou_desc")
            .send()
        TraceWeaver.o(89518)
    }
}
