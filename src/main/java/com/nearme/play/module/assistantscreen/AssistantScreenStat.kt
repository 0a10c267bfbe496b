/*
 * Sends the exposure and click analytics events for the subscription guide popup, each built
 * through StatContext with shared module, page, content-type and experiment parameters. When
 * tabGuide is true, both events use fixed module and page ids; otherwise they take the first tab's
 * ids from TabManager.
 */
package com.nearme.play.module.assistantscreen

import app.stat2.StatContext
import com.oplus.play.middleware.comp.common.feature.tabs.manager.TabManager
import com.oplus.play.standalone.stat.constant.StatConstant

/**
 *@description: 订阅引导埋点统计
 */
object AssistantScreenStat {

    fun reportPopupExpose(tabGuide: Boolean) {
        StatContext.getInstance()
            .createEvent(
                StatConstant.StatEvent.CHINA_RES_EXPOSE,
                StatContext.getDefaultType(true)
            )
            .addParam("mod_id", if (tabGuide) "40" else "${TabManager.getInstance().getFirstTabId()}")
            .addParam("page_id", if (tabGuide) "401" else "${TabManager.getInstance().firstPageId}")
            .addParam("cont_type", "popup")
            .addParam("experiment_id", AssistScreenGuideManager.expItemId)
            .addParam("target_id", "")
            .addParam("cont_desc", "subscription_guidance")
            .send()
    }

    /**
     * This event repeats the exposure event's identifying fields and adds the related content
     * fields for the add button, so a click can be matched to its exposure.
     */
    fun reportPopupClick(tabGuide: Boolean) {
        StatContext.getInstance()
            .createEvent(
                StatConstant.StatEvent.CHINA_RES_CLICK,
                StatContext.getDefaultType(true)
            )
            .addParam("mod_id", if (tabGuide) "40" else "${TabManager.getInstance().getFirstTabId()}")
            .addParam("page_id", if (tabGuide) "401" else "${TabManager.getInstance().firstPageId}")
            .addParam("cont_type", "popup")
            .addParam("cont_desc", "subscription_guidance")
            .addParam("rela_cont_type", "button")
            .addParam("rela_cont_desc", "add")
            .addParam("target_id", "")
            .addParam("experiment_id", AssistScreenGuideManager.expItemId)
            .send()
    }
}
