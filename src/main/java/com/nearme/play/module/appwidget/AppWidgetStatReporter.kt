package com.nearme.play.module.appwidget

import android.net.Uri
import android.text.TextUtils
import app.navigation.RecentPlayPopupController
import app.stat2.PageStatReporter
import app.stat2.StatCache
import app.stat2.StatContext
import app.stat2.StatPositionData
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.middleware.comp.common.app.RalneLiaStatData
import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter
import com.oplus.play.middleware.comp.common.feature.tabs.manager.TabManager
import com.oplus.play.middleware.comp.common.util.StringSlots
import com.oplus.play.standalone.stat.constant.StatConstant.StatEvent

object AppWidgetStatReporter {
    fun reportPopupResult(str: String?, z: Boolean, z2: Boolean) {
        // Each report opens a TraceWeaver section with its own id, and the matching o call with
        // that same id must run on every path.
        TraceWeaver.i(104178)
        // Result mapping: z=true and z2=true gives "success"; z=true and z2=false gives an empty
        // result; z=false and z2=true gives "success"; z=false and z2=false gives "fail".
        var str2 = "success"
        if (z) {
            if (!z2) {
                str2 = ""
            }
        } else if (!z2) {
            str2 = "fail"
        }
        // mod_id and page_id come from the first tab at send time, not the fixed widget ids used
        // by the widget reports.
        StatContext.getInstance().createEvent(StatEvent.CHINA_RES_CLICK, StatContext.getDefaultType(true))
                .add("mod_id", TabManager.getInstance().getFirstTabId().toString()).add("page_id", TabManager.getInstance().firstPageId.toString()).add("cont_type", "popup")
                .add("cont_desc", "play_recently_add_desktop").add("rela_cont_type", "button").add("experiment_id", str)
                .add("rela_cont_desc", if (z) "yes" else "no").add("result", str2).send()
        TraceWeaver.o(104178)
    }

    fun reportPopupExpose(str: String?) {
        TraceWeaver.i(104173)
        StatContext.getInstance().createEvent(StatEvent.CHINA_RES_EXPOSE, StatContext.getDefaultType(true))
                .add("mod_id", TabManager.getInstance().getFirstTabId().toString()).add("page_id", TabManager.getInstance().firstPageId.toString()).add("cont_type", "popup")
                .add("experiment_id", str).add("cont_desc", "play_recently_add_desktop").send()
        TraceWeaver.o(104173)
    }

    fun reportPopupClickFail(str: String?) {
        TraceWeaver.i(104183)
        StatContext.getInstance().createEvent(StatEvent.CHINA_RES_CLICK, StatContext.getDefaultType(true))
                .add("mod_id", TabManager.getInstance().getFirstTabId().toString()).add("page_id", TabManager.getInstance().firstPageId.toString()).add("cont_type", "popup")
                .add("cont_desc", "play_recently_add_desktop").add("rela_cont_type", "button").add("experiment_id", str)
                .add("rela_cont_desc", "").add("result", "fail").send()
        TraceWeaver.o(104183)
    }

    fun reportWidgetClick(uri: Uri?) {
        TraceWeaver.i(104188)
        if (uri != null) {
            // The package name is read from the full URI first, because the next line strips it
            // and the query is then parsed from the stripped string.
            val extractPkgName = JumpRouter.extractPkgName(uri.toString())
            val parse = Uri.parse(JumpRouter.removePkgName(uri.toString()))
            // If the URI is null or cannot be parsed, nothing is reported, but TraceWeaver.o still
            // runs so the i/o pair stays balanced.
            if (parse != null) {
                var queryParameter = parse.getQueryParameter("pos")
                if (queryParameter == null) {
                    // A missing pos is reported as "0", never null, so the slot and the event
                    // always carry a position.
                    queryParameter = "0"
                }
                val queryParameter2 = parse.getQueryParameter("app_id")
                val queryParameter3 = parse.getQueryParameter("deliveryId")
                var queryParameter4 = parse.getQueryParameter("versionId")
                if (queryParameter4 == null) {
                    // A missing versionId also defaults to "0"; it is sent as opt_obj.
                    queryParameter4 = "0"
                }
                val queryParameter5 = parse.getQueryParameter("odsId")
                val queryParameter6 = parse.getQueryParameter("traceId")
                val experimentId = RecentPlayPopupController.getInstance().experimentId
                // These shared statics and the slots below are written before the event is sent
                // and stay set after this call, so later reports read these widget values until
                // something else overwrites them.
                RalneLiaStatData.MODULE_ID_VALUE = "2030"
                RalneLiaStatData.PAGE_ID_VALUE = "5050"
                RalneLiaStatData.CARD_ID_VALUE = "20000010"
                RalneLiaStatData.KEY_AD_TRACE_ID = queryParameter6
                RalneLiaStatData.KEY_EXPERIMENT_ID_VALUE = experimentId
                StringSlots.setModuleId("2030")
                StringSlots.setPageId("5050")
                StringSlots.setCardId("20000010")
                StringSlots.setPos(queryParameter)
                StringSlots.setSourceKey("0")
                StringSlots.setTraceId(queryParameter6)
                StringSlots.setAppId(queryParameter2)
                StringSlots.setVid(queryParameter4)
                StringSlots.setExperimentId(experimentId)
                StringSlots.setPkgName(extractPkgName)
                StringSlots.setTargetId(queryParameter3)
                StatCache.getInstance().setModule("2030")
                StatCache.getInstance().setPage("5050")
                StatContext.getInstance().createEvent(StatEvent.GAME_CLICK, StatContext.getDefaultType(true))
                        .add("module_id", "2030").add("page_id", "5050").add("card_id", "20000010").add("card_pos", "0").add("card_code", "0")
                        .add("click_type", if (TextUtils.isEmpty(extractPkgName)) "container" else "icon").add("pos", queryParameter)
                        .add("ods_id", queryParameter5).add("target_id", if (TextUtils.isEmpty(extractPkgName)) null else queryParameter3)
                        .add("source_key", "0").add("trace_id", queryParameter6).add("app_id", queryParameter2)
                        .add("opt_obj", queryParameter4).add("experiment_id", experimentId).add("p_k", extractPkgName).send()
            }
        }
        TraceWeaver.o(104188)
    }

    fun reportAppExpose(str2: String?, str4: String?, str3: String?, str: String?) {
        TraceWeaver.i(104187)
        val statPositionData = StatPositionData()
        val arrayList = ArrayList<StatPositionData>()
        // The same "5050" and "2030" values sent below as page_id and module_id are stored here
        // under the user and chain fields.
        statPositionData.setUserId("5050")
        statPositionData.setChainId("2030")
        statPositionData.setCardId("20000010")
        // The arguments are stored in a different order from their names: str4 is the module id,
        // str2 the action id, str3 the main key and str the order id.
        statPositionData.setModuleId(str4)
        statPositionData.setActionId(str2)
        statPositionData.setMainKey(str3)
        statPositionData.setOrderId(str)
        arrayList.add(statPositionData)
        // The exposure list always holds exactly one entry, so this ext string describes a single
        // app.
        val buildExposureLogExt = PageStatReporter.buildExposureLogExt(arrayList)
        StatContext.getInstance().createEvent(StatEvent.EXPOSE_APP, StatContext.getDefaultType(true))
                .add("module_id", "2030").add("page_id", "5050").add("opt_obj", buildExposureLogExt).send()
        TraceWeaver.o(104187)
    }

    fun reportMoreGameClick() {
        TraceWeaver.i(104210)
        StatContext.getInstance().createEvent(StatEvent.CHINA_RES_CLICK, StatContext.getDefaultType(true))
                .add("mod_id", "2030").add("page_id", "5050").add("card_id", "20000010").add("cont_type", "widget").add("cont_desc", "normal_jump")
                .add("rela_cont_type", "icon").add("rela_cont_desc", "more_game").send()
        TraceWeaver.o(104210)
    }

    fun reportMoreGameExpose() {
        TraceWeaver.i(104203)
        StatContext.getInstance().createEvent(StatEvent.CHINA_RES_EXPOSE, StatContext.getDefaultType(true))
                .add("mod_id", "2030").add("page_id", "5050").add("card_id", "20000010").add("cont_type", "widget").add("cont_desc", "normal_jump")
                .add("rela_cont_type", "icon").add("rela_cont_desc", "more_game").send()
        TraceWeaver.o(104203)
    }

    fun reportCommonDialogClick() {
        TraceWeaver.i(104199)
        // The experiment id is read from the popup controller at click time, so it reflects
        // whichever experiment is current then.
        val experimentId = RecentPlayPopupController.getInstance().experimentId
        StatContext.getInstance().createEvent(StatEvent.COMMON_DIALOG_CLICK_COMMON, StatContext.getDefaultType(true))
                .add("module_id", "2030").add("page_id", "5050").add("card_id", "20000010").add("experiment_id", experimentId).add("card_pos", "0")
                .add("card_code", "0").add("kind", "22").add("type", "0").send()
        TraceWeaver.o(104199)
    }

    init {
        TraceWeaver.i(104170)
        TraceWeaver.o(104170)
    }
}
