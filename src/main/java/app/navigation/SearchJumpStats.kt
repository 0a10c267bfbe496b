/*
 * Sends one search-jump analytics event of the type the caller chooses, tagged as a normal jump
 * from the search icon in a widget. Its module and page ids come from the first tab in TabManager
 * at call time and are converted to strings.
 */
package app.navigation

import app.stat2.StatContext
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.middleware.comp.common.feature.tabs.manager.TabManager
import com.oplus.play.standalone.stat.constant.StatConstant

object SearchJumpStats {

    @JvmStatic
    fun reportSearchJump(statEvent: StatConstant.StatEvent) {
        TraceWeaver.i(103246)
        StatContext.getInstance().createEvent(
            statEvent,
            StatContext.getDefaultType(true)
        )
            .add(
                "mod_id",
                TabManager.getInstance().getFirstTabId().toString()
            )
            .add(
                "page_id",
                TabManager.getInstance().firstPageId.toString()
            )
            .add(
                "cont_type",
                "widget"
            )
            .add("cont_desc", "normal_jump")
            .add(
                "rela_cont_type",
                "icon"
            )
            .add("rela_cont_desc", "search_breeno")
            .send()
        TraceWeaver.o(103246)
    }
}
