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
     * Every report reads StatCache when it is called, so the page and module sent are whatever is
     * cached at that moment.
     */
    companion object {

        fun reportDialogButtonClick(content: String) {
            // The experiment id is looked up by the page cached at send time, so it must match the
            // page_id put just above.
            StatContext.instance
                    .createEvent(StatEvent.COMMON_DIALOG_CLICK_COMMON, StatContext.getDefaultType(true))
                    .put("module_id", StatCache.instance.module)
                    .put("page_id", StatCache.instance.page)
                    .put("experiment_id", StatCache.instance.getExperimentId(StatCache.instance.page))
                    .put("type", "0")
                    .put("kind", "2")
                    .put("action", "4")
                    .put("button_content", content)
                    .report()
        }

        fun reportPersonalInfoClick() {
            // This event keys the module as "mod_id", while the dialog and account events use
            // "module_id"; keep each key as it is or the fields will not line up.
            StatContext.instance.createEvent(StatEvent.CHINA_RES_CLICK, StatContext.getDefaultType(true))
                    .put("page_id", StatCache.instance.page)
                    .put("mod_id", StatCache.instance.module)
                    .put("cont_type", "widget")
                    .put("cont_desc", "normal_jump")
                    .put("rela_cont_type", "bar")
                    .put("rela_cont_desc", "personal_information_list")
                    .report()
        }

        fun reportSharingListClick() {
            StatContext.instance.createEvent(StatEvent.CHINA_RES_CLICK, StatContext.getDefaultType(true))
                    .put("page_id", StatCache.instance.page)
                    .put("mod_id", StatCache.instance.module)
                    .put("cont_type", "widget")
                    .put("cont_desc", "normal_jump")
                    .put("rela_cont_type", "bar")
                    .put("rela_cont_desc", "sharing_list")
                    .report()
        }

        fun reportSettingAccountClick() {
            StatContext.instance.createEvent(StatEvent.MINE_CLICK_SETTING_ACCOUNT, StatContext.getDefaultType(true))
                    .put("page_id", StatCache.instance.page)
                    .put("module_id", StatCache.instance.module)
                    .report()
        }

        /**
         * 普通的跳转点击，描述和页面由参数传入
         */
        fun reportNormalJumpClick(desc: String, pageId: String) {
            // Unlike the other click reports, page and module come from the caller and a fixed
            // "50", not from StatCache, so this reports correctly even when the cache holds
            // another page.
            StatContext.instance.createEvent(StatEvent.CHINA_RES_CLICK, StatContext.getDefaultType(true))
                    .put("page_id", pageId)
                    .put("mod_id", "50")
                    .put("cont_type", "widget")
                    .put("cont_desc", "normal_jump")
                    .put("rela_cont_type", "button")
                    .put("rela_cont_desc", desc)
                    .report()
        }

        fun reportUserAgreementClick() {
            // Page "507" and module "50" are fixed here, so the event carries them whatever page
            // is cached.
            StatContext.instance.createEvent(StatEvent.CHINA_RES_CLICK, StatContext.getDefaultType(true))
                    .put("page_id", "507")
                    .put("mod_id", "50")
                    .put("cont_type", "widget")
                    .put("cont_desc", "normal_jump")
                    .put("rela_cont_type", "button")
                    .put("rela_cont_desc", "user_agreement")
                    .report()
        }

    }
}
