package com.nearme.play.module.dialog.feedback

import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.standalone.stat.constant.StatConstant
import app.stat2.StatContext

object FeedbackStatReporter {
    @JvmStatic
    fun reportExposure(
        appId: String?,
        optObj: String?,
        pk: String?,
        feedbackOptions: String?
    ) {
        TraceWeaver.i(106156)
        // Exposure event for the feedback popup. The module and page ids and the content fields
        // must match the ones in reportClick so both events group under the same popup.
        StatContext
            .getInstance()
            .createEvent(StatConstant.StatEvent.CHINA_RES_EXPOSE, StatContext.getDefaultType(true))
            .put("mod_id", "10")
            .put("page_id", "100")
            .put("cont_type", "popup")
            .put("cont_desc", "game_feedback")
            .put("feedback_options", feedbackOptions)
            .put("app_id", appId)
            .put("opt_obj", optObj)
            .put("p_k", pk)
            .report()
        TraceWeaver.o(106156)
    }

    @JvmStatic
    fun reportClick(
        appId: String?,
        optObj: String?,
        pk: String?,
        yes: Boolean?,
        feedbackOptions: String?
    ) {
        TraceWeaver.i(106148)
        // Click event for one of the popup's buttons, sharing the same identifying fields as the
        // exposure event.
        StatContext
            .getInstance()
            .createEvent(
                StatConstant.StatEvent.OVERSEA_RES_CLICK,
                StatContext.getDefaultType(true)
            )
            .put("mod_id", "10")
            .put("page_id", "100")
            .put("cont_type", "popup")
            .put("cont_desc", "game_feedback")
            .put("rela_cont_type", "button")
            .put("rela_cont_desc", if (yes == true) "yes" else "no")
            .put("feedback_options", feedbackOptions)
            .put("app_id", appId)
            .put("opt_obj", optObj)
            .put("p_k", pk)
            .report()
        TraceWeaver.o(106148)
    }
}
