/*
 * Builds analytics events through StatContext and sends them. Both events carry the fixed module
 * id "50" and page id "5038", plus the caller's previous module and page ids. The click event adds
 * source, trace, app, voucher and click-type fields and is sent with sendNow(true). The exposure
 * event carries only the object id and is sent with send().
 */
package app.stat5

import com.oplus.play.standalone.stat.constant.StatConstant
import app.stat2.StatContext

object GameStatReporter {

    /**
     * 上报播放点击的统计事件
     */
    fun reportPlayClick(
        pos: String,
        sourceKey: String,
        traceId: String,
        appId: String,
        optObj: String,
        vouId: Long,
        openType: Int,
        pK: String,
        preModuleId: String,
        prePageId: String
    ) {
        // vouId is sent as its decimal string, so 42 becomes "42". An openType of 0 gives
        // click_type "button", and any other value, negatives included, gives "icon".
        StatContext.getInstance()
            .createEvent(
                StatConstant.StatEvent.MEDIA_VIDEO_FULLSCREEN_OPEN_GAME,
                StatContext.getDefaultType(true)
            )
            .add("module_id", "50")
            .add("page_id", "5038")
            .add("pre_module_id", preModuleId)
            .add("pre_page_id", prePageId)
            .add("pos", pos)
            .add("source_key", sourceKey)
            .add("trace_id", traceId)
            .add("app_id", appId)
            .add("opt_obj", optObj)
            .add("vou_id", vouId.toString())
            .add("click_type", if (openType == 0) "button" else "icon")
            .add("p_k", pK)
            .sendNow(true)
    }

    /**
     * 上报曝光事件
     */
    fun reportExpose(
        optObj: String,
        preModuleId: String,
        prePageId: String
    ) {
        // Unlike the click report, this one uses send() rather than sendNow(true).
        StatContext.getInstance()
            .createEvent(
                StatConstant.StatEvent.EXPOSE_APP,
                StatContext.getDefaultType(true)
            )
            .add("module_id", "50")
            .add("page_id", "5038")
            .add("pre_module_id", preModuleId)
            .add("pre_page_id", prePageId)
            .add("opt_obj", optObj)
            .send()
    }
}
