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
        // The click event always reports module "50" and page "5038"; callers only supply the
        // preceding module and page.
        StatContext.getInstance()
            .createEvent(
                StatConstant.StatEvent.MEDIA_VIDEO_FULLSCREEN_OPEN_GAME,
                StatContext.getDefaultType(true)
            )
            .put("module_id", "50")
            .put("page_id", "5038")
            .put("pre_module_id", preModuleId)
            .put("pre_page_id", prePageId)
            .put("pos", pos)
            .put("source_key", sourceKey)
            .put("trace_id", traceId)
            .put("app_id", appId)
            .put("opt_obj", optObj)
            .put("vou_id", vouId.toString())
            .put("click_type", if (openType == 0) "button" else "icon")
            .put("p_k", pK)
            .report(true)
    }

    /**
     * 上报曝光事件
     */
    fun reportExpose(
        optObj: String,
        preModuleId: String,
        prePageId: String
    ) {
        // The exposure event shares the same fixed module and page ids as the click event.
        StatContext.getInstance()
            .createEvent(
                StatConstant.StatEvent.EXPOSE_APP,
                StatContext.getDefaultType(true)
            )
            .put("module_id", "50")
            .put("page_id", "5038")
            .put("pre_module_id", preModuleId)
            .put("pre_page_id", prePageId)
            .put("opt_obj", optObj)
            .report()
    }
}
