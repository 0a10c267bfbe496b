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
        // This exposure reuses the media browse exposure event id, with profile_edit as the
        // related content telling it apart.
        val statEvent = StatContext.getInstance().createEvent(
            StatConstant.StatEvent.MEDIA_VIDEO_BROWSE_EXPOSURE,
            StatContext.getDefaultType(true)
        )
            .put("page_id", "500")
            .put("mod_id", StatCache.getInstance().module)
            .put("experiment_id", null)
            .put("cont_type", "widget")
            .put("cont_desc", "normal_jump")
            .put("rela_cont_type", "icon")
            .put("rela_cont_desc", "profile_edit")
            .put("is_red", "0")
        statEvent.send()
        TraceWeaver.o(108117)
    }

    /**
     * kind is passed through unchanged, and isLogin is sent as the string "true" or "false".
     */
    fun reportDialogClick(isLogin: Boolean, kind: String) {
        TraceWeaver.i(108130)
        val statEvent = StatContext.getInstance().createEvent(
            StatConstant.StatEvent.COMMON_DIALOG_CLICK_COMMON,
            StatContext.getDefaultType(true)
        )
            .put("page_id", "500")
            .put("module_id", StatCache.getInstance().module)
            .put(
                "experiment_id",
                StatCache.getInstance().getExperimentId(null)
            )
            .put("type", "0")
            .put("is_login", isLogin.toString())
            .put("kind", kind)
        statEvent.send()
        TraceWeaver.o(108130)
    }

    fun reportWelfareExposure() {
        TraceWeaver.i(108115)
        val statEvent = StatContext.getInstance().createEvent(
            StatConstant.StatEvent.CHINA_RES_EXPOSE,
            StatContext.getDefaultType(true)
        )
            .put("page_id", "500")
            .put("mod_id", StatCache.getInstance().module)
            .put("cont_type", "widget")
            .put("cont_desc", "normal_jump")
            .put("rela_cont_type", "icon")
            .put("rela_cont_desc", "vou_welfare")
            .put("is_red","0")
        statEvent.send()
        TraceWeaver.o(108115)
    }

    /**
     * Unlike the exposure, the module id is fixed at "50" rather than read from StatCache, and no
     * is_red field is sent.
     */
    fun reportWelfareClick(realContDesc: String) {
        TraceWeaver.i(108133)
        val statEvent = StatContext.getInstance().createEvent(
            StatConstant.StatEvent.CHINA_RES_CLICK,
            StatContext.getDefaultType(true)
        )
            .put("mod_id", "50")
            .put("page_id", "500")
            .put("cont_type", "widget")
            .put("cont_desc", "normal_jump")
            .put("rela_cont_type", "icon")
            .put("rela_cont_desc", realContDesc)
        statEvent.send()
        TraceWeaver.o(108133)
    }
}
