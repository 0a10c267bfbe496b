/*
 * Builds and sends stat events for the floating buoy: exposure and click for an activity
 * promotion, and exposure and click for a real-name activity. Each method silently drops the event
 * when a required id is null; otherwise it creates an event through StatContext, adds its fields
 * and sends it. Promotion events use fixed mod and page ids and look up the experiment id from
 * StatCache. Real-name events take their mod and page ids from the first tab and their experiment
 * id from the caller.
 */
package buoy

import app.stat2.StatCache
import app.stat2.StatContext
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.middleware.comp.common.feature.tabs.manager.TabManager
import com.oplus.play.standalone.stat.constant.StatConstant

object BuoyStatReporter {

    init {
        TraceWeaver.i(88983)
        TraceWeaver.o(88983)
    }

    // 浮窗活动推广曝光
    fun reportVideoExposure(
        contId: Long?,
        traceId: String?,
        targetId: String?,
        materialId: Long?
    ) {
        TraceWeaver.i(88986)
        // Both ids are converted to strings below, so a missing one aborts the report, while a
        // null targetId or traceId is added as is.
        if (contId == null || materialId == null) {
            TraceWeaver.o(88986)
            return
        }
        StatContext.getInstance()
            .createEvent(
                StatConstant.StatEvent.MEDIA_VIDEO_BROWSE_EXPOSURE,
                StatContext.getDefaultType(true)
            )
            .add("mod_id", "10")
            .add("page_id", "100")
            .add("experiment_id", StatCache.getInstance().getExperimentId(null))
            .add("target_id", targetId)
            .add("cont_type", "buoy")
            .add("cont_desc", "activity_promotion")
            .add("cont_id", contId.toString())
            .add("trace_id", traceId)
            .add("material_id", materialId.toString())
            .send()
        TraceWeaver.o(88986)
    }

    // 浮窗活动推广点击
    fun reportChinaResClick(
        contId: Long?,
        traceId: String?,
        targetId: String?,
        isPop: Boolean,
        materialId: Long?
    ) {
        TraceWeaver.i(88993)
        if (contId == null || materialId == null){
            TraceWeaver.o(88993)
            return
        }
        // Sends the same fields as reportVideoExposure plus a picture relation, and goes out
        // through sendNow with isPop instead of send.
        StatContext.getInstance()
            .createEvent(
                StatConstant.StatEvent.CHINA_RES_CLICK,
                StatContext.getDefaultType(true)
            )
            .add("mod_id", "10")
            .add("page_id", "100")
            .add("experiment_id", StatCache.getInstance().getExperimentId(null))
            .add("target_id", targetId)
            .add("cont_type", "buoy")
            .add("cont_desc", "activity_promotion")
            .add("cont_id", contId.toString())
            .add("rela_cont_type", "picture")
            .add("rela_cont_desc", null)
            .add("trace_id", traceId)
            .add("material_id", materialId.toString())
            .sendNow(isPop)
        TraceWeaver.o(88993)
    }
    /**
     * Shares its event type with reportVideoExposure and is told apart by cont_type suspension_box
     * and cont_desc realname_activity.
     */
    fun reportRealnameExposure(
        contId: Long?,
        experimentId: String?
    ) {
        TraceWeaver.i(88989)
        if (contId == null){
            TraceWeaver.o(88989)
            return
        }
        // Only contId is required, and a null experimentId is added as is.
        StatContext.getInstance()
            .createEvent(
                StatConstant.StatEvent.MEDIA_VIDEO_BROWSE_EXPOSURE,
                StatContext.getDefaultType(true)
            )
            .add("mod_id", TabManager.getInstance().getFirstTabId().toString())
            .add("page_id", TabManager.getInstance().firstPageId.toString())
            .add("cont_type","suspension_box")
            .add("cont_desc", "realname_activity")
            .add("cont_id", contId.toString())
            .add("experiment_id", experimentId)
            .send()
        TraceWeaver.o(88989)
    }

    /**
     * 实名认证活动点击统计
     */
    fun reportRealnameClick(
        contId: Long?,
        relaContDesc: String?,
        experimentId: String?
    ) {
        TraceWeaver.i(89001)
        if (contId == null){
            TraceWeaver.o(89001)
            return
        }
        // Click counterpart of reportRealnameExposure, where relaContDesc names the pressed
        // element and the relation type is fixed to button.
        StatContext.getInstance()
            .createEvent(
                StatConstant.StatEvent.CHINA_RES_CLICK,
                StatContext.getDefaultType(true)
            )
            .add("mod_id", TabManager.getInstance().getFirstTabId().toString())
            .add("page_id", TabManager.getInstance().firstPageId.toString())
            .add("cont_type", "suspension_box")
            .add("cont_desc", "realname_activity")
            .add("cont_id", contId.toString())
            .add("rela_cont_type", "button")
            .add("rela_cont_desc", relaContDesc)
            .add("experiment_id", experimentId)
            .send()
        TraceWeaver.o(89001)
    }
}
