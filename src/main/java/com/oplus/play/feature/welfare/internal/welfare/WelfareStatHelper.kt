package com.oplus.play.feature.welfare.internal.welfare

import api.WelfareManager
import app.stat2.StatContext
import com.oplus.play.standalone.stat.constant.StatConstant.StatEvent

/**
 * The welfare tab's page statistics: its show and stay, the sign-in entry's exposure and the
 * clicks on its buttons.
 */
object WelfareStatHelper {

    fun reportPageExpose() {
        WelfareStatReport.reportPageShow()
    }

    fun reportStayDuration(duration: String) {
        WelfareStatReport.reportPageLeave(duration)
    }

    fun reportSignInExpose() {
        StatContext.getInstance()
            .createEvent(StatEvent.CHINA_RES_EXPOSE, StatContext.getDefaultType(true))
            .add("mod_id", WelfareManager.getInstance().bizKey)
            .add("page_id", "5067")
            .add("cont_type", "button")
            .add("cont_desc", "sign_in")
            .send()
    }

    fun reportClick(contDesc: String) {
        WelfareStatUtils.clickPageButton("5067", contDesc)
    }
}
