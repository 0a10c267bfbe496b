/*
 * Sends two analytics events for the game feedback popup through StatContext: an exposure when the
 * popup is seen and a click on one of its buttons. Both events carry the same fixed module, page
 * and content fields. The caller's app, object, package and option values are passed through
 * unchanged.
 */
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
        // Exposure is recorded as the resource-expose event, with the default type from
        // getDefaultType(true), and is built and sent in one chain.
        StatContext
            .getInstance()
            .createEvent(StatConstant.StatEvent.CHINA_RES_EXPOSE, StatContext.getDefaultType(true))
            .add("mod_id", "10")
            .add("page_id", "100")
            .add("cont_type", "popup")
            .add("cont_desc", "game_feedback")
            .add("feedback_options", feedbackOptions)
            .add("app_id", appId)
            .add("opt_obj", optObj)
            .add("p_k", pk)
            .send()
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
        // The click event differs from the exposure only in the two button fields. Because yes is
        // a nullable Boolean, both false and null are reported as "no".
        StatContext
            .getInstance()
            .createEvent(
                StatConstant.StatEvent.CHINA_RES_CLICK,
                StatContext.getDefaultType(true)
            )
            .add("mod_id", "10")
            .add("page_id", "100")
            .add("cont_type", "popup")
            .add("cont_desc", "game_feedback")
            .add("rela_cont_type", "button")
            .add("rela_cont_desc", if (yes == true) "yes" else "no")
            .add("feedback_options", feedbackOptions)
            .add("app_id", appId)
            .add("opt_obj", optObj)
            .add("p_k", pk)
            .send()
        TraceWeaver.o(106148)
    }
}
