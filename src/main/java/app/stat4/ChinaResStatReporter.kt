/*
 * Sends two statistics events, a click and an exposure, through StatContext. Both carry the same
 * fixed content and relation descriptors plus the page id and red-state flag, and each call is
 * wrapped in a TraceWeaver entry and exit pair.
 */
package app.stat4

import app.stat2.StatCache
import app.stat2.StatContext
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.standalone.stat.constant.StatConstant.StatEvent

object ChinaResStatReporter {

    /**
     * The module id comes from the shared StatCache rather than from the caller; isRed is sent as
     * its decimal string, so 1 becomes "1".
     */
    fun reportResClick(isRed: Int, pageId: String?) {
        TraceWeaver.i(107617)
        StatContext.getInstance()
            .createEvent(StatEvent.CHINA_RES_CLICK, StatContext.getDefaultType(true))
            .addParam("mod_id", StatCache.getInstance().module)
            .addParam("page_id", pageId)
            .addParam("cont_type", "widget")
            .addParam("cont_desc", "normal_jump")
            .addParam("rela_cont_type", "button")
            .addParam("rela_cont_desc", "message_in")
            .addParam("is_red", isRed.toString())
            .send()
        TraceWeaver.o(107617)
    }

    /**
     * Unlike reportResClick, the module id is supplied by the caller and is sent as given,
     * including null.
     */
    fun reportResExpose(isRed: Int, pageId: String?, modId: String?) {
        TraceWeaver.i(107608)
        StatContext.getInstance()
            .createEvent(StatEvent.CHINA_RES_EXPOSE, StatContext.getDefaultType(true))
            .addParam("mod_id", modId)
            .addParam("page_id", pageId)
            .addParam("cont_type", "widget")
            .addParam("cont_desc", "normal_jump")
            .addParam("rela_cont_type", "button")
            .addParam("rela_cont_desc", "message_in")
            .addParam("is_red", isRed.toString())
            .send()
        TraceWeaver.o(107608)
    }

}
