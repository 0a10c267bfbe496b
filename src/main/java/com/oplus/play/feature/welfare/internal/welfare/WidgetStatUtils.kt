/*
 * Sends desktop-widget analytics events through StatContext. Each function builds one exposure or
 * click event, sends it at once, and wraps the work in a matched TraceWeaver.i/o pair. The bar
 * functions read mod_id from the StatCache singleton at call time and use a fixed page and
 * relation fields. A bar exposure and its click therefore differ only in event type and in whether
 * messageId may be null.
 */
package com.oplus.play.feature.welfare.internal.welfare

import app.stat2.StatCache
import app.stat2.StatContext
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.standalone.stat.constant.StatConstant.StatEvent

/**
 * Reports click and exposure statistics of the desktop widget.
 */
internal object WidgetStatUtils {
    fun exposeBarMessage(messageId: String) {
        TraceWeaver.i(94110)
        StatContext.getInstance()
            .createEvent(StatEvent.CHINA_RES_EXPOSE, StatContext.getDefaultType(true))
            .add("mod_id", StatCache.getInstance().module)
            .add("page_id", "100")
            .add("cont_type", "widget")
            .add("cont_desc", "normal_jump")
            .add("rela_cont_type", "bar")
            .add("rela_cont_desc", "operation_push")
            .add("message_id", messageId)
            .send()
        TraceWeaver.o(94110)
    }

    /**
     * messageId is nullable here but not in exposeBarMessage, and it is passed to add unchanged.
     */
    fun reportBarClick(messageId: String?) {
        TraceWeaver.i(94112)
        StatContext.getInstance()
            .createEvent(StatEvent.CHINA_RES_CLICK, StatContext.getDefaultType(true))
            .add("mod_id", StatCache.getInstance().module)
            .add("page_id", "100")
            .add("cont_type", "widget")
            .add("cont_desc", "normal_jump")
            .add("rela_cont_type", "bar")
            .add("rela_cont_desc", "operation_push")
            .add("message_id", messageId)
            .send()
        TraceWeaver.o(94112)
    }

    /**
     * Attaches no mod_id or page_id, unlike the bar events. scene is sent under is_red and num
     * under red_number, both as plain strings.
     */
    fun reportRedDotClick(scene: String, num: String) {
        TraceWeaver.i(94114)
        StatContext.getInstance()
            .createEvent(StatEvent.CHINA_RES_CLICK, StatContext.getDefaultType(true))
            .add("cont_type", "widget")
            .add("cont_desc", "normal_jump")
            .add("rela_cont_type", "icon")
            .add("rela_cont_desc", "gh_desk")
            .add("is_red", scene)
            .add("red_number", num)
            .send()
        TraceWeaver.o(94114)
    }
}
