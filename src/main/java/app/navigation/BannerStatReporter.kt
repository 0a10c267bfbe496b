/*
 * Sends analytics events for the add-widget text banner and the in-page add entry. Each method
 * builds one click or exposure event through StatContext, attaches fixed content keys plus module
 * and page ids, and sends it straight away. Banner events read their module and page ids from
 * StatCache at call time, while inner-page events use literal ids. Callers pass the public RESULT_
 * constants and, for banner clicks, a position code. The single shared object is created in the
 * companion init and is reached through instance.
 */
package app.navigation

import app.stat2.StatContext
import app.stat2.StatCache
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.standalone.stat.constant.StatConstant

class BannerStatReporter private constructor() {
    fun reportAddBannerClick(position: Int, result: Int) {
        TraceWeaver.i(103248)
        // Position 1 maps to copywriting and 2 to add, and any other value falls through to
        // cancel.
        val desc: String = when (position) {
            TYPE_COPY_WRITING -> "copywriting"
            TYPE_ADD_BTN -> "add"
            else -> "cancel"
        }
        // Only success and fail get text. RESULT_CANCEL (0), which the close-button path in
        // RecentPlayBannerManager sends, yields an empty result value.
        val resultDesc = when (result) {
            RESULT_SUCCESS -> "success"
            RESULT_FAIL -> "fail"
            else -> ""
        }
        // Module and page ids are read from StatCache when the event is built, so they reflect
        // whatever was cached last.
        StatContext.getInstance()
            .createEvent(
                StatConstant.StatEvent.CHINA_RES_CLICK,
                StatContext.getDefaultType(true)
            )
            .add(
                "mod_id",
                StatCache.getInstance().module
            )
            .add(
                "page_id",
                StatCache.getInstance().page
            )
            .add(
                "cont_type",
                "text_banner"
            )
            .add("cont_desc", "add_table_guidance")
            .add(
                "rela_cont_type",
                "button"
            )
            .add("rela_cont_desc", desc)
            .add("result", resultDesc).send()
        TraceWeaver.o(103248)
    }

    /**
     * Unlike the banner click, the content and button descriptions are fixed here, so no position
     * argument is needed.
     */
    fun reportInnerPageAddClick(result: Int) {
        TraceWeaver.i(103263)
        val resultDesc = when (result) {
            RESULT_SUCCESS -> "success"
            RESULT_FAIL -> "fail"
            else -> ""
        }
        // Module and page ids are literal strings rather than StatCache values, so this event does
        // not depend on the cached page.
        StatContext.getInstance()
            .createEvent(
                StatConstant.StatEvent.CHINA_RES_CLICK,
                StatContext.getDefaultType(true)
            )
            .add(
                "mod_id",
                "40"
            )
            .add(
                "page_id",
                "401"
            )
            .add(
                "cont_type",
                "text_banner"
            )
            .add("cont_desc", "inner_page_add_table")
            .add(
                "rela_cont_type",
                "button"
            )
            .add("rela_cont_desc", "add")
            .add("result", resultDesc).send()
        TraceWeaver.o(103263)
    }

    /**
     * Exposure events carry only the content keys, with no related button or result.
     */
    fun reportAddBannerExpose() {
        TraceWeaver.i(103240)
        StatContext.getInstance()
            .createEvent(
                StatConstant.StatEvent.CHINA_RES_EXPOSE,
                StatContext.getDefaultType(true)
            )
            .add(
                "mod_id",
                StatCache.getInstance().module
            )
            .add(
                "page_id",
                StatCache.getInstance().page
            )
            .add(
                "cont_type",
                "text_banner"
            )
            .add("cont_desc", "add_table_guidance")
            .send()
        TraceWeaver.o(103240)
    }

    fun reportInnerPageAddExpose() {
        TraceWeaver.i(103257)
        StatContext.getInstance().createEvent(
            StatConstant.StatEvent.CHINA_RES_EXPOSE,
            StatContext.getDefaultType(true)
        )
            .add("mod_id", "40")
            .add("page_id", "401")
            .add(
                "cont_type",
                "text_banner"
            )
            .add("cont_desc", "inner_page_add_table")
            .send()
        TraceWeaver.o(103257)
    }

    companion object {
        /**
         * Result codes shared with callers. Only 1 and 2 become text in the reports, so 0 is sent
         * as an empty string.
         */
        const val RESULT_CANCEL = 0
        const val RESULT_SUCCESS = 1
        const val RESULT_FAIL = 2
        /**
         * Position codes compared in reportAddBannerClick. They are private, so callers pass the
         * raw ints.
         */
        private const val TYPE_COPY_WRITING = 1
        private const val TYPE_ADD_BTN = 2
        @JvmField
        val instance: BannerStatReporter

        init {
            TraceWeaver.i(103269)
            instance =
                BannerStatReporter()
            TraceWeaver.o(103269)
        }
    }
}
