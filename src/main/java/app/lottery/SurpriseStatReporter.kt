/*
 * Builds and sends statistics events for the surprise icon and its coupon popup through
 * StatContext. Each event carries mod_id from the shared StatCache module and a page id. Exposures
 * use CHINA_RES_EXPOSE and clicks use CHINA_RES_CLICK. Icon events map the surprise type to
 * "welfare", "activity", "game" or "unknown" and add a status of "0" for a null type and "1"
 * otherwise. Popup events map the coupon type to a coupon label instead.
 */
package app.lottery

import app.stat2.StatContext
import app.stat2.StatPositionData
import app.stat2.StatCache as TopicSharedTransition
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.standalone.stat.constant.StatConstant

object SurpriseStatReporter {

    /**
     * 上报惊喜图标曝光
     */
    fun reportExpose(data: StatPositionData) {
        // Same fields as reportNormalJumpExpose, but the page id is taken from data.userId and the
        // type from data.rank.
        TraceWeaver.i(106402)
        StatContext.getInstance().createEvent(StatConstant.StatEvent.CHINA_RES_EXPOSE,
                StatContext.getDefaultType(true))
                .add("mod_id", TopicSharedTransition.getInstance().module)
                .add("page_id", data.userId)
                .add("cont_type", "widget")
                .add("cont_desc", "normal_jump")
                .add("rela_cont_type", "icon")
                .add("suprise_type", when (data.rank) {
                    // Example: rank 3 gives "welfare" with status "1"; a null rank gives "unknown"
                    // with status "0".
                    1, 2, 3 -> "welfare"
                    4 -> "activity"
                    5 -> "game"
                    else -> "unknown"
                })
                .add("rela_cont_desc", "surprise")
                .add("suprise_status", if (data.rank == null) "0" else "1")
                .send()
        TraceWeaver.o(106402)
    }

    /**
     * 上报惊喜图标曝光，type为空时状态为"0"
     */
    fun reportNormalJumpExpose(pageId: Long, type: Int?) {
        TraceWeaver.i(106417)
        StatContext.getInstance().createEvent(StatConstant.StatEvent.CHINA_RES_EXPOSE,
                StatContext.getDefaultType(true))
                .add("mod_id", TopicSharedTransition.getInstance().module)
                .add("page_id", pageId.toString())
                .add("cont_type", "widget")
                .add("cont_desc", "normal_jump")
                .add("rela_cont_type", "icon")
                .add("suprise_type", when (type) {
                    // Example: type 5 gives "game" and status "1"; type 7 gives "unknown" but
                    // still status "1", since only null yields "0".
                    1, 2, 3 -> "welfare"
                    4 -> "activity"
                    5 -> "game"
                    else -> "unknown"
                })
                .add("rela_cont_desc", "surprise")
                .add("suprise_status", if (type == null) "0" else "1")
                .send()
        TraceWeaver.o(106417)
    }

    /**
     * 上报券弹窗曝光
     */
    fun reportCouponExpose(pageId: Long, type: Int?) {
        TraceWeaver.i(106447)
        StatContext.getInstance().createEvent(StatConstant.StatEvent.CHINA_RES_EXPOSE,
                StatContext.getDefaultType(true))
                .add("mod_id", TopicSharedTransition.getInstance().module)
                .add("page_id", pageId.toString())
                .add("cont_type", "popup")
                .add("cont_desc", when (type) {
                    // Example: 2 gives "kebi_coupon"; 4, 5 or null give an empty cont_desc.
                    1 -> "ad_coupon"
                    2 -> "kebi_coupon"
                    3 -> "coin_coupon"
                    else -> ""
                })
                .send()
        TraceWeaver.o(106447)
    }

    /**
     * 上报惊喜图标点击
     */
    fun reportNormalJumpClick(pageId: Long, type: Int?) {
        TraceWeaver.i(106432)
        StatContext.getInstance().createEvent(StatConstant.StatEvent.CHINA_RES_CLICK,
                StatContext.getDefaultType(true))
                .add("mod_id", TopicSharedTransition.getInstance().module)
                .add("page_id", pageId.toString())
                .add("cont_type", "widget")
                .add("cont_desc", "normal_jump")
                .add("rela_cont_type", "icon")
                .add("rela_cont_desc", "surprise")
                .add("suprise_type", when (type) {
                    // Called by triggerSurprise with the card's type, or with null before a
                    // request, so a request tap is recorded as "unknown" with status "0".
                    1, 2, 3 -> "welfare"
                    4 -> "activity"
                    5 -> "game"
                    else -> "unknown"
                })
                .add("suprise_status", if (type == null) "0" else "1")
                .send()
        TraceWeaver.o(106432)
    }

    /**
     * 上报券弹窗按钮点击
     */
    fun reportCouponClick(pageId: Long, type: Int?, was: Boolean) {
        TraceWeaver.i(106456)
        StatContext.getInstance().createEvent(StatConstant.StatEvent.CHINA_RES_CLICK,
                StatContext.getDefaultType(true))
                .add("mod_id", TopicSharedTransition.getInstance().module)
                .add("page_id", pageId.toString())
                .add("cont_type", "popup")
                .add("cont_desc", when (type) {
                    // Same coupon labels as reportCouponExpose; a type outside 1–3 sends an empty
                    // cont_desc.
                    1 -> "ad_coupon"
                    2 -> "kebi_coupon"
                    3 -> "coin_coupon"
                    else -> ""
                })
                .add("rela_cont_type", "button")
                .add("rela_cont_desc", if (was) "yes" else "no")
                .send()
        TraceWeaver.o(106456)
    }
}
