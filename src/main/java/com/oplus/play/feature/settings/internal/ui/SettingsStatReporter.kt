/*
 * Sends click analytics events from the settings screen through StatContext's event builder: each
 * method creates an event, adds string key-value fields and sends it at once. Most methods read
 * the current page and module from the StatCache singleton at call time, so the values sent are
 * whatever the cache holds at that moment. The others pass page and module ids directly. Nothing
 * is stored here, so the methods can be called in any order.
 */
package com.oplus.play.feature.settings.internal.ui

import app.stat2.StatCache
import app.stat2.StatContext
import com.oplus.play.standalone.stat.constant.StatConstant.StatEvent

/**
 * 设置页的埋点上报
 *
 */

class SettingsStatReporter {
    /**
     * Companion object, so callers use SettingsStatReporter.reportX() without an instance.
     */
    companion object {

        /**
         * The experiment id is looked up for the same cached page that is sent as page_id, so the
         * two fields agree. The module key here is "module_id", while the CHINA_RES_CLICK methods
         * use "mod_id".
         */
        fun reportDialogButtonClick(content: String) {
            StatContext.getInstance()
                    .createEvent(StatEvent.COMMON_DIALOG_CLICK_COMMON, StatContext.getDefaultType(true))
                    .add("module_id", StatCache.getInstance().module)
                    .add("page_id", StatCache.getInstance().page)
                    .add("experiment_id", StatCache.getInstance().getExperimentId(StatCache.getInstance().page))
                    .add("type", "0")
                    .add("kind", "2")
                    .add("action", "4")
                    .add("button_content", content)
                    .send()
        }

        /**
         * Sends a CHINA_RES_CLICK event with a widget/normal_jump/bar payload, with
         * "personal_information_list" as rela_cont_desc.
         */
        fun reportPersonalInfoClick() {
            StatContext.getInstance().createEvent(StatEvent.CHINA_RES_CLICK, StatContext.getDefaultType(true))
                    .add("page_id", StatCache.getInstance().page)
                    .add("mod_id", StatCache.getInstance().module)
                    .add("cont_type", "widget")
                    .add("cont_desc", "normal_jump")
                    .add("rela_cont_type", "bar")
                    .add("rela_cont_desc", "personal_information_list")
                    .send()
        }

        /**
         * Sends the same payload as reportPersonalInfoClick except that rela_cont_desc is
         * "sharing_list".
         */
        fun reportSharingListClick() {
            StatContext.getInstance().createEvent(StatEvent.CHINA_RES_CLICK, StatContext.getDefaultType(true))
                    .add("page_id", StatCache.getInstance().page)
                    .add("mod_id", StatCache.getInstance().module)
                    .add("cont_type", "widget")
                    .add("cont_desc", "normal_jump")
                    .add("rela_cont_type", "bar")
                    .add("rela_cont_desc", "sharing_list")
                    .send()
        }

        /**
         * Sends the same payload as reportPersonalInfoClick except that rela_cont_desc is "share".
         */
        fun reportShareClick() {
            StatContext.getInstance().createEvent(StatEvent.CHINA_RES_CLICK, StatContext.getDefaultType(true))
                    .add("page_id", StatCache.getInstance().page)
                    .add("mod_id", StatCache.getInstance().module)
                    .add("cont_type", "widget")
                    .add("cont_desc", "normal_jump")
                    .add("rela_cont_type", "bar")
                    .add("rela_cont_desc", "share")
                    .send()
        }

        /**
         * A version entry was tapped; the entry's name goes with the event.
         */
        fun reportUpgradeClick(pageName: String) {
            // Sends the same payload as the three methods above, but rela_cont_desc comes from the
            // caller. Passing "share" would produce an event identical to reportShareClick.
            StatContext.getInstance().createEvent(StatEvent.CHINA_RES_CLICK, StatContext.getDefaultType(true))
                    .add("page_id", StatCache.getInstance().page)
                    .add("mod_id", StatCache.getInstance().module)
                    .add("cont_type", "widget")
                    .add("cont_desc", "normal_jump")
                    .add("rela_cont_type", "bar")
                    .add("rela_cont_desc", pageName)
                    .send()
        }

        /**
         * Sends a different event that carries only page and module, with the module under
         * "module_id".
         */
        fun reportSettingAccountClick() {
            StatContext.getInstance().createEvent(StatEvent.MINE_CLICK_SETTING_ACCOUNT, StatContext.getDefaultType(true))
                    .add("page_id", StatCache.getInstance().page)
                    .add("module_id", StatCache.getInstance().module)
                    .send()
        }

        /**
         * 普通的跳转点击，描述和页面由参数传入
         */
        fun reportNormalJumpClick(desc: String, pageId: String) {
            // Does not read StatCache: the page id comes from the caller and the module is fixed
            // at "50". rela_cont_type is "button" rather than "bar".
            StatContext.getInstance().createEvent(StatEvent.CHINA_RES_CLICK, StatContext.getDefaultType(true))
                    .add("page_id", pageId)
                    .add("mod_id", "50")
                    .add("cont_type", "widget")
                    .add("cont_desc", "normal_jump")
                    .add("rela_cont_type", "button")
                    .add("rela_cont_desc", desc)
                    .send()
        }

        /**
         * Produces the same event as reportNormalJumpClick("user_agreement", "507").
         */
        fun reportUserAgreementClick() {
            StatContext.getInstance().createEvent(StatEvent.CHINA_RES_CLICK, StatContext.getDefaultType(true))
                    .add("page_id", "507")
                    .add("mod_id", "50")
                    .add("cont_type", "widget")
                    .add("cont_desc", "normal_jump")
                    .add("rela_cont_type", "button")
                    .add("rela_cont_desc", "user_agreement")
                    .send()
        }

    }
}
