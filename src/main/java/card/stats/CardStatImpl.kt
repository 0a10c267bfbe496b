/*
 * Reports two analytics events for the close button of the recent-also-play card: an exposure and
 * a click. Each builds an event through StatContext and attaches the caller's page and card
 * fields, the current module from StatCache and fixed content tags. It then sends the event, all
 * between a matching TraceWeaver i/o pair.
 */
package card.stats

import app.stat2.StatCache
import app.stat2.StatContext
import com.nearme.play.card.impl.stat.CardStat
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.standalone.stat.constant.StatConstant

/**
 * 卡片内埋点
 */
class CardStatImpl : CardStat {

    /** 最近又在玩场景 **/

    override fun exposureRecentAlsoPlayCloseBtn(pageId: String?, cardId: String?, cardPos: String?, cardCode: String?, experimentId: String?) {
        TraceWeaver.i(90617)
        // mod_id is read from StatCache when the event is reported. Null arguments are passed to
        // add unchanged.
        StatContext.getInstance().createEvent(StatConstant.StatEvent.CHINA_RES_EXPOSE, StatContext.getDefaultType(true))
            .add("page_id", pageId)
            .add("mod_id", StatCache.getInstance().module)
            .add("card_id", cardId)
            .add("card_pos", cardPos)
            .add("card_code", cardCode)
            .add("experiment_id", experimentId)
            .add("cont_type", "widget")
            .add("cont_desc", "normal_confirm")
            .add("rela_cont_type", "button")
            .add("rela_cont_desc", "card_close").send()
        TraceWeaver.o(90617)
    }

    /**
     * Sends the same fields and fixed tags as the exposure method, and only the event constant and
     * the trace id differ, so the two field lists stay identical.
     */
    override fun clickRecentAlsoPlayCloseBtn(pageId: String?, cardId: String?, cardPos: String?, cardCode: String?, experimentId: String?) {
        TraceWeaver.i(90621)
        StatContext.getInstance().createEvent(StatConstant.StatEvent.CHINA_RES_CLICK, StatContext.getDefaultType(true))
            .add("page_id", pageId)
            .add("mod_id", StatCache.getInstance().module)
            .add("card_id", cardId)
            .add("card_pos", cardPos)
            .add("card_code", cardCode)
            .add("experiment_id", experimentId)
            .add("cont_type", "widget")
            .add("cont_desc", "normal_confirm")
            .add("rela_cont_type", "button")
            .add("rela_cont_desc", "card_close").send()
        TraceWeaver.o(90621)
    }

}
