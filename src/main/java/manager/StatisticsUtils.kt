package manager

import app.stat2.StatContext
import com.oplus.play.standalone.stat.constant.StatConstant

/** Page statistics of the main tabs. */
object StatisticsUtils {

    /** Reports that the page (module and page id) was entered. */
    @JvmStatic
    fun reportPageEvent(moduleId: String, pageId: String) {
        StatContext.getInstance()
            .createEvent(StatConstant.StatEvent.PAGE_CLICK_ENTER, StatContext.getDefaultType(true))
            .add("module_id", moduleId)
            .add("page_id", pageId)
            .send()
    }
}
