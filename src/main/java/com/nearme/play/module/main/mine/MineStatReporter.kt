/*
 * Builds and sends statistics events for the Mine page: a profile-edit exposure, a dialog click,
 * and a welfare exposure and click. Each method gets an event from the shared StatContext with its
 * default type, chains key/value pairs onto it and sends it straight away. All four tag page_id
 * "500". No state is kept between calls, so the methods can be called in any order.
 */
package com.nearme.play.module.main.mine

import app.stat2.StatCache
import app.stat2.StatContext
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.standalone.stat.constant.StatConstant

object MineStatReporter {
    /**
     * 用户资料编辑曝光打点
     */
    fun reportProfileEditExposure() {
        TraceWeaver.i(108117)
        // The module value is read from StatCache at the moment the event is built, not stored
        // here.
        val statEvent = StatContext.getInstance().createEvent(
            StatConstant.StatEvent.MEDIA_VIDEO_BROWSE_EXPOSURE,
            StatContext.getDefaultType(true)
        )
            .add("page_id", "500")
            .add("mod_id", StatCache.getInstance().module)
            .add("experiment_id", null)
            .add("cont_type", "widget")
            .add("cont_desc", "normal_jump")
            .add("rela_cont_type", "icon")
            .add("rela_cont_desc", "profile_edit")
            .add("is_red", "0")
        statEvent.send()
        TraceWeaver.o(108117)
    }

    /**
     * isLogin is sent as the text "true" or "false", and kind is passed through unchanged, so the
     * caller decides its value.
     */
    fun reportDialogClick(isLogin: Boolean, kind: String) {
        TraceWeaver.i(108130)
        val statEvent = StatContext.getInstance().createEvent(
            StatConstant.StatEvent.COMMON_DIALOG_CLICK_COMMON,
            StatContext.getDefaultType(true)
        )
            .add("page_id", "500")
            .add("module_id", StatCache.getInstance().module)
            .add(
                "experiment_id",
                StatCache.getInstance().getExperimentId(null)
            )
            .add("type", "0")
            .add("is_login", isLogin.toString())
            .add("kind", kind)
        statEvent.send()
        TraceWeaver.o(108130)
    }

    /**
     * Same widget and icon tags as the profile-edit exposure, but the event is CHINA_RES_EXPOSE
     * and rela_cont_desc is fixed to "vou_welfare".
     */
    fun reportWelfareExposure() {
        TraceWeaver.i(108115)
        val statEvent = StatContext.getInstance().createEvent(
            StatConstant.StatEvent.CHINA_RES_EXPOSE,
            StatContext.getDefaultType(true)
        )
            .add("page_id", "500")
            .add("mod_id", StatCache.getInstance().module)
            .add("cont_type", "widget")
            .add("cont_desc", "normal_jump")
            .add("rela_cont_type", "icon")
            .add("rela_cont_desc", "vou_welfare")
            .add("is_red","0")
        statEvent.send()
        TraceWeaver.o(108115)
    }

    fun reportWelfareClick(realContDesc: String) {
        TraceWeaver.i(108133)
        // Unlike the exposure events, this one sends a fixed mod_id instead of the module from
        // StatCache, and the caller supplies rela_cont_desc.
        val statEvent = StatContext.getInstance().createEvent(
            StatConstant.StatEvent.CHINA_RES_CLICK,
            StatContext.getDefaultType(true)
        )
            .add("mod_id", "50")
            .add("page_id", "500")
            .add("cont_type", "widget")
            .add("cont_desc", "normal_jump")
            .add("rela_cont_type", "icon")
            .add("rela_cont_desc", realContDesc)
        statEvent.send()
        TraceWeaver.o(108133)
    }
}
