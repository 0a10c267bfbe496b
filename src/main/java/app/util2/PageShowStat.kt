/*
 * Sends a page-show statistics event, tagged with page ids and deeplink type, through the shared
 * stat context.
 */
package app.util2

import debug.DebugFlag
import app.stat2.StatContext
import com.nearme.play.app.App
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.standalone.stat.constant.StatConstant.StatEvent

class PageShowStat {
    companion object {
        fun reportPageShow(pageId: String, preModuleId: String, prePageId: String, deeplinkType: String) {
            TraceWeaver.i(103974)
            // The event is sent only when all three conditions hold, otherwise the call does
            // nothing, and module_id is always the fixed "2043".
            if (DebugFlag.isEnabled() && App.getSharedApp().isOverseas() && StatContext.getInstance().isInitialized()) {
                StatContext.getInstance().createEvent(StatEvent.PAGE_SHOW, StatContext.getDefaultType(true)).add("module_id", "2043").add("page_id", pageId).add("pre_module_id", preModuleId).add("pre_page_id", prePageId).add("deeplink_type", deeplinkType).send()
            }
            TraceWeaver.o(103974)
        }
    }
}
