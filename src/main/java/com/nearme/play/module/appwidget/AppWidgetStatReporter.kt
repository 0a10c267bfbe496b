/*
 * Sends analytics events for the recent-play "add to desktop" popup, the desktop widget and a
 * common dialog, each method building one event through the StatContext builder chain and ending
 * with send(). Popup events take their module and page ids from TabManager at call time, while
 * widget and dialog events use the fixed ids "2030", "5050" and card "20000010". The widget click
 * path also parses the launch Uri and writes the click context into shared static state
 * (RalneLiaStatData fields and StringSlots) before sending. The methods keep no state of their own
 * and can be called in any order; each is wrapped in a TraceWeaver.i/o pair with a matching
 * number.
 */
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

/**
 * A singleton object, so every caller shares the same reporter; its only shared writes are the
 * static fields set in reportWidgetClick.
 */
object AppWidgetStatReporter {
    /**
     * Sends one click event for the popup button, where rela_cont_desc is "yes" or "no" from
     * confirmed alone and result follows the mapping below.
     */
    fun reportPopupResult(experimentId: String?, confirmed: Boolean, widgetAdded: Boolean) {
        TraceWeaver.i(104178)
        // Result mapping: confirmed=true and widgetAdded=true gives "success"; confirmed=true and
        // widgetAdded=false gives an empty result; confirmed=false and widgetAdded=true gives
        // "success"; confirmed=false and widgetAdded=false gives "fail".
        var result = "success"
        if (confirmed) {
            if (!widgetAdded) {
                result = ""
            }
        } else if (!widgetAdded) {
            result = "fail"
        }
        // mod_id and page_id are read from TabManager when the event is built, so they follow
        // whatever first tab is current at that moment.
        StatContext.getInstance().createEvent(StatEvent.CHINA_RES_CLICK, StatContext.getDefaultType(true))
                .add("mod_id", TabManager.getInstance().getFirstTabId().toString()).add("page_id", TabManager.getInstance().firstPageId.toString()).add("cont_type", "popup")
                .add("cont_desc", "play_recently_add_desktop").add("rela_cont_type", "button").add("experiment_id", experimentId)
                .add("rela_cont_desc", if (confirmed) "yes" else "no").add("result", result).send()
        TraceWeaver.o(104178)
    }

    /**
     * Exposure counterpart of the popup click events, with the same cont_desc and experiment id
     * but no button fields or result.
     */
    fun reportPopupExpose(experimentId: String?) {
        TraceWeaver.i(104173)
        StatContext.getInstance().createEvent(StatEvent.CHINA_RES_EXPOSE, StatContext.getDefaultType(true))
                .add("mod_id", TabManager.getInstance().getFirstTabId().toString()).add("page_id", TabManager.getInstance().firstPageId.toString()).add("cont_type", "popup")
                .add("experiment_id", experimentId).add("cont_desc", "play_recently_add_desktop").send()
        TraceWeaver.o(104173)
    }

    /**
     * Always reports result "fail" with an empty rela_cont_desc, so it cannot be told apart from a
     * click by a "yes" or "no" button.
     */
    fun reportPopupClickFail(experimentId: String?) {
        TraceWeaver.i(104183)
        StatContext.getInstance().createEvent(StatEvent.CHINA_RES_CLICK, StatContext.getDefaultType(true))
                .add("mod_id", TabManager.getInstance().getFirstTabId().toString()).add("page_id", TabManager.getInstance().firstPageId.toString()).add("cont_type", "popup")
                .add("cont_desc", "play_recently_add_desktop").add("rela_cont_type", "button").add("experiment_id", experimentId)
                .add("rela_cont_desc", "").add("result", "fail").send()
        TraceWeaver.o(104183)
    }

    /**
     * A null uri sends nothing, and only the trace calls run.
     */
    fun reportWidgetClick(uri: Uri?) {
        TraceWeaver.i(104188)
        if (uri != null) {
            // The package name is taken from the raw string, and the query parameters are read
            // from the string left after removePkgName.
            val pkgName = JumpRouter.extractPkgName(uri.toString())
            val strippedUri = Uri.parse(JumpRouter.removePkgName(uri.toString()))
            if (strippedUri != null) {
                // Missing pos and versionId default to "0", while appId, deliveryId, odsId and
                // traceId stay null and are added to the event as null.
                var pos = strippedUri.getQueryParameter("pos")
                if (pos == null) {
                    pos = "0"
                }
                val appId = strippedUri.getQueryParameter("app_id")
                val deliveryId = strippedUri.getQueryParameter("deliveryId")
                var versionId = strippedUri.getQueryParameter("versionId")
                if (versionId == null) {
                    versionId = "0"
                }
                val odsId = strippedUri.getQueryParameter("odsId")
                val traceId = strippedUri.getQueryParameter("traceId")
                // The experiment id is read from the popup controller at click time, not passed in
                // by the caller.
                val experimentId = RecentPlayPopupController.getInstance().experimentId
                // These static assignments overwrite whatever an earlier click stored and stay set
                // after this method returns, so code that reads them later sees this click's
                // values.
                RalneLiaStatData.MODULE_ID_VALUE = "2030"
                RalneLiaStatData.PAGE_ID_VALUE = "5050"
                RalneLiaStatData.CARD_ID_VALUE = "20000010"
                RalneLiaStatData.KEY_AD_TRACE_ID = traceId
                RalneLiaStatData.KEY_EXPERIMENT_ID_VALUE = experimentId
                StringSlots.setModuleId("2030")
                StringSlots.setPageId("5050")
                StringSlots.setCardId("20000010")
                StringSlots.setPos(pos)
                StringSlots.setSourceKey("0")
                StringSlots.setTraceId(traceId)
                StringSlots.setAppId(appId)
                StringSlots.setVid(versionId)
                StringSlots.setExperimentId(experimentId)
                StringSlots.setPkgName(pkgName)
                StringSlots.setTargetId(deliveryId)
                StatCache.getInstance().setModule("2030")
                StatCache.getInstance().setPage("5050")
                // An empty or null pkgName makes click_type "container" and forces target_id to
                // null even when deliveryId is present. For example, a uri with deliveryId=7 and
                // no package gives "container" with target_id null, and the same uri with a
                // package gives "icon" with target_id "7".
                StatContext.getInstance().createEvent(StatEvent.GAME_CLICK, StatContext.getDefaultType(true))
                        .add("module_id", "2030").add("page_id", "5050").add("card_id", "20000010").add("card_pos", "0").add("card_code", "0")
                        .add("click_type", if (TextUtils.isEmpty(pkgName)) "container" else "icon").add("pos", pos)
                        .add("ods_id", odsId).add("target_id", if (TextUtils.isEmpty(pkgName)) null else deliveryId)
                        .add("source_key", "0").add("trace_id", traceId).add("app_id", appId)
                        .add("opt_obj", versionId).add("experiment_id", experimentId).add("p_k", pkgName).send()
            }
        }
        TraceWeaver.o(104188)
    }

    /**
     * Wraps the given ids in a one-element position list and sends the string built by
     * buildExposureLogExt as opt_obj. The moduleId argument only reaches the position data,
     * because the event's own module_id is always "2030".
     */
    fun reportAppExpose(actionId: String?, moduleId: String?, mainKey: String?, orderId: String?) {
        TraceWeaver.i(104187)
        val statPositionData = StatPositionData()
        val positions = ArrayList<StatPositionData>()
        statPositionData.setUserId("5050")
        statPositionData.setChainId("2030")
        statPositionData.setCardId("20000010")
        statPositionData.setModuleId(moduleId)
        statPositionData.setActionId(actionId)
        statPositionData.setMainKey(mainKey)
        statPositionData.setOrderId(orderId)
        positions.add(statPositionData)
        val exposureLogExt = PageStatReporter.buildExposureLogExt(positions)
        StatContext.getInstance().createEvent(StatEvent.EXPOSE_APP, StatContext.getDefaultType(true))
                .add("module_id", "2030").add("page_id", "5050").add("opt_obj", exposureLogExt).send()
        TraceWeaver.o(104187)
    }

    /**
     * Uses the same fields as reportMoreGameExpose and differs only in the event type.
     */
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

    /**
     * Uses the same fixed widget ids as the other widget events, adds kind "22" and type "0", and
     * reads the experiment id from the popup controller at call time.
     */
    fun reportCommonDialogClick() {
        TraceWeaver.i(104199)
        val experimentId = RecentPlayPopupController.getInstance().experimentId
        StatContext.getInstance().createEvent(StatEvent.COMMON_DIALOG_CLICK_COMMON, StatContext.getDefaultType(true))
                .add("module_id", "2030").add("page_id", "5050").add("card_id", "20000010").add("experiment_id", experimentId).add("card_pos", "0")
                .add("card_code", "0").add("kind", "22").add("type", "0").send()
        TraceWeaver.o(104199)
    }

    /**
     * Runs once when the object is first used and only brackets itself with trace calls.
     */
    init {
        TraceWeaver.i(104170)
        TraceWeaver.o(104170)
    }
}
