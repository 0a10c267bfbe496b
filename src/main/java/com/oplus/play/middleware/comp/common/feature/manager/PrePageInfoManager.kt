/*
 * Keeps one shared record of the previous module id, page id and switch type. setPreInfo or
 * updateSwitchType write it, and addPrePageStat copies both ids onto a stat agent.
 */
package com.oplus.play.middleware.comp.common.feature.manager

import app.stat2.StatAgent

class PrePageInfoManager {

    companion object {
        val instance: PrePageInfoManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            PrePageInfoManager()
        }
    }

    private var moduleId: String? = null
    private var pageId: String? = null
    var switchType: String = SwitchType.DEFAULT.type

    // Adds the previous module and page ids to the given stat agent
    fun addPrePageStat(statAgent: StatAgent?): StatAgent {
        // Throws if statAgent is null. Null ids are handed to add as they are.
        return statAgent!!.add("pre_module_id", moduleId)
            .add("pre_page_id", pageId)
    }

    fun setPreInfo(moduleId: String?, pageId: String?, switchType: String?) {
        this.pageId = pageId
        this.moduleId = moduleId
        // A null switchType keeps the earlier value, while both ids are overwritten, even with
        // null.
        switchType?.let {
            this.switchType = it
        }
    }

    fun updateSwitchType(switchType: String?) {
        switchType?.let {
            this.switchType = it
        }
    }

    enum class SwitchType(val type: String) {
        DEFAULT("0"),
        CLICK("1"),
        SCROLL("2")
    }
}
