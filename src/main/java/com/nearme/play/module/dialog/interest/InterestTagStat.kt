/*
 * Sends click and exposure stat events for the interest-tag popup, both tagged with the same
 * module, page and content fields.
 */
package com.nearme.play.module.dialog.interest

import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.standalone.stat.constant.StatConstant
import app.stat2.StatContext

object InterestTagStat {

    /**
     * The click event adds the button value in rela_cont_desc; the dialog passes "yes", "no" or
     * "other".
     */
    @JvmStatic
    fun reportClick(relaContDesc: String?){
        TraceWeaver.i(106352)

        StatContext.getInstance().createEvent(StatConstant.StatEvent.CHINA_RES_CLICK, StatContext.getDefaultType(true))
            .add("mod_id", "10")
            .add("page_id", "100")
            .add("cont_type","popup")
            .add("cont_desc","interest_tags")
            .add("rela_cont_type","button")
            .add("rela_cont_desc",relaContDesc)
            .send()

        TraceWeaver.o(106352)
    }

    /**
     * Called from the dialog's initView just before the dialog is shown, so it is sent once for
     * each dialog built.
     */
    @JvmStatic
    fun reportExpose(){
        TraceWeaver.i(106358)

        StatContext.getInstance().createEvent(StatConstant.StatEvent.CHINA_RES_EXPOSE, StatContext.getDefaultType(true))
            .add("mod_id", "10")
            .add("page_id", "100")
            .add("cont_type","popup")
            .add("cont_desc","interest_tags")
            .send()

        TraceWeaver.o(106358)
    }
}
