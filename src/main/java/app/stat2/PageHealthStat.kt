/*
 * Sends one page-health statistics event with scene, category, score and trace id, turning the
 * score into a string. Each method opens and closes a TraceWeaver trace with the same id.
 */
package app.stat2

import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.standalone.stat.constant.StatConstant.StatEvent

object PageHealthStat {

    init {
        TraceWeaver.i(93352)
        TraceWeaver.o(93352)
    }

    fun reportHealth(scene: String?, category: String?, score: Int, traceId: String?) {
        TraceWeaver.i(93345)
        StatContext.getInstance()
            .createEvent(StatEvent.DEV_PAGE_HEALTH, StatContext.getDefaultType(true))
            .add("scene", scene)
            .add("category", category)
            .add("score", "$score")
            .add("trace_id", traceId)
            .send()
        TraceWeaver.o(93345)
    }
}
