/*
 * Builds analytics events for the welfare page through StatContext, with each static method adding
 * a fixed set of key-value fields to one event. Most events take their module id from getModuleId,
 * which reads the biz key from WelfareManager. The check-notice events read module and page from
 * StatCache instead. The three page-level events are passed through
 * PrePageInfoManager.addPrePageStat and PreCardTracker.fillPreTrace rather than ending in send(),
 * and each then sets the page switch type to CLICK. Click and expose events name the module field
 * mod_id, while page, wars and page-leave events use module_id.
 */
package com.oplus.play.feature.welfare.internal.welfare;

import app.stat2.StatCache;
import app.stat2.StatContext;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.feature.manager.PrePageInfoManager;
import com.oplus.play.middleware.comp.common.feature.manager.PreCardTracker;
import com.oplus.play.middleware.comp.common.feature.redpoint.RedPointManager;
import com.oplus.play.standalone.stat.constant.StatConstant;

import app.account.LoginHelper;

import api.WelfareManager;

public class WelfareStatReport {

    /**
     * The parameter is unused; module and page come from whatever StatCache holds when the event
     * is built.
     */
    public static void reportCheckNoticeClick(String ignored) {
        TraceWeaver.i(105094);
        StatContext.getInstance().createEvent(StatConstant.StatEvent.CHINA_RES_CLICK, StatContext.getDefaultType(true)).add("mod_id", StatCache.getInstance().getModule()).add("page_id", StatCache.getInstance().getPage()).add("cont_type", "popup").add("cont_desc", "check_notice").send();
        TraceWeaver.o(105094);
    }

    public static void reportCheckNoticeExpose(String ignored) {
        TraceWeaver.i(105092);
        StatContext.getInstance().createEvent(StatConstant.StatEvent.CHINA_RES_EXPOSE, StatContext.getDefaultType(true)).add("mod_id", StatCache.getInstance().getModule()).add("page_id", StatCache.getInstance().getPage()).add("cont_type", "popup").add("cont_desc", "check_notice").send();
        TraceWeaver.o(105092);
    }

    /**
     * The caller supplies the module, page and card ids, so this event does not depend on
     * WelfareManager; the click variant below adds a result field.
     */
    public static void reportNormalConfirmExpose(String moduleId, String pageId, String cardId, String relaContDesc) {
        TraceWeaver.i(105098);
        StatContext.getInstance().createEvent(StatConstant.StatEvent.CHINA_RES_EXPOSE, StatContext.getDefaultType(true)).add("mod_id", moduleId).add("page_id", pageId).add("card_id", cardId).add("cont_type", "widget").add("cont_desc", "normal_confirm").add("rela_cont_type", "button").add("rela_cont_desc", relaContDesc).send();
        TraceWeaver.o(105098);
    }

    public static void reportNormalConfirmClick(String moduleId, String pageId, String cardId, String relaContDesc, String result) {
        TraceWeaver.i(105100);
        StatContext.getInstance().createEvent(StatConstant.StatEvent.CHINA_RES_CLICK, StatContext.getDefaultType(true)).add("mod_id", moduleId).add("page_id", pageId).add("card_id", cardId).add("cont_type", "widget").add("cont_desc", "normal_confirm").add("rela_cont_type", "button").add("rela_cont_desc", relaContDesc).add("result", result).send();
        TraceWeaver.o(105100);
    }

    public static void reportNormalJumpClick(String iconDesc) {
        TraceWeaver.i(105072);
        // is_login is read from LoginHelper when the event is built and sent as "yes" or "no".
        StatContext.getInstance().createEvent(StatConstant.StatEvent.CHINA_RES_CLICK, StatContext.getDefaultType(true)).add("mod_id", getModuleId()).add("page_id", "5067").add("cont_type", "widget").add("cont_desc", "normal_jump").add("rela_cont_type", "icon").add("rela_cont_desc", iconDesc).add("is_login", LoginHelper.isUserLoggedIn() ? "yes" : "no").send();
        TraceWeaver.o(105072);
    }

    public static void reportWarsExpose(String ignored, String cardId, String tabId, String optObj) {
        TraceWeaver.i(105088);
        // This event uses module_id rather than mod_id, and its page id differs from the one used
        // by the other welfare-page events.
        StatContext.getInstance().createEvent(StatConstant.StatEvent.CARD_WELFARE_WARS_EXPOSE, StatContext.getDefaultType(true)).add("page_id", "5303").add("module_id", getModuleId()).add("card_id", cardId).add("tab_id", tabId).add("opt_obj", optObj).send();
        TraceWeaver.o(105088);
    }

    public static void reportPageLeave(String duration) {
        TraceWeaver.i(105070);
        // The built event gains previous-page fields from PrePageInfoManager and is then handed to
        // fillPreTrace; duration is sent as the dur field exactly as given.
        PreCardTracker.getInstance().fillPreTrace(PrePageInfoManager.Companion.getInstance().addPrePageStat(StatContext.getInstance().createEvent(StatConstant.StatEvent.PAGE_LEAVE, StatContext.getDefaultType(true)).add("module_id", getModuleId()).add("page_id", "5067").add("dur", duration)));
        PrePageInfoManager.Companion.getInstance().setSwitchType(PrePageInfoManager.SwitchType.CLICK.getType());
        TraceWeaver.o(105070);
    }

    public static void reportCardListResult(int reqResult, String errorCode, String errorMsg) {
        TraceWeaver.i(105096);
        // reqResult is sent as its decimal text, and no module id is attached to this event.
        StatContext.getInstance().createEvent(StatConstant.StatEvent.WELFARE_REQUEST_CARD_LIST_RESULT, StatContext.getDefaultType(true)).add("page_id", "5067").add("req_result", String.valueOf(reqResult)).add("error_code", errorCode).add("error_msg", errorMsg).send();
        TraceWeaver.o(105096);
    }

    public static void reportPageShow() {
        TraceWeaver.i(105066);
        PreCardTracker.getInstance().fillPreTrace(PrePageInfoManager.Companion.getInstance().addPrePageStat(StatContext.getInstance().createEvent(StatConstant.StatEvent.PAGE_SHOW, StatContext.getDefaultType(true)).add("module_id", getModuleId()).add("page_id", "5067")));
        PrePageInfoManager.Companion.getInstance().setSwitchType(PrePageInfoManager.SwitchType.CLICK.getType());
        TraceWeaver.o(105066);
    }

    public static void reportPageShowData() {
        TraceWeaver.i(105068);
        PreCardTracker.getInstance().fillPreTrace(PrePageInfoManager.Companion.getInstance().addPrePageStat(StatContext.getInstance().createEvent(StatConstant.StatEvent.PAGE_SHOW_DATA, StatContext.getDefaultType(true)).add("module_id", getModuleId()).add("page_id", "5067")));
        PrePageInfoManager.Companion.getInstance().setSwitchType(PrePageInfoManager.SwitchType.CLICK.getType());
        TraceWeaver.o(105068);
    }

    public static void reportMoreTaskClick(String ignored, String cardId, String cardCode, String cardPos) {
        TraceWeaver.i(105079);
        // Example: a red point on the sign-in path alone gives is_red "1", while red_number is
        // read only from the task path and may still be 0.
        int isRed = (RedPointManager.getInstance().hasRedPoint("/welfare/task") || RedPointManager.getInstance().hasRedPoint("/welfare/sign_in")) ? 1 : 0;
        StatContext.getInstance().createEvent(StatConstant.StatEvent.CHINA_RES_CLICK, StatContext.getDefaultType(true)).add("mod_id", getModuleId()).add("page_id", "5067").add("card_id", cardId).add("card_code", cardCode).add("card_pos", cardPos).add("cont_type", "widget").add("cont_desc", "normal_jump").add("rela_cont_type", "button").add("rela_cont_desc", "more_task").add("is_red", isRed != 0 ? "1" : "0").add("red_number", String.valueOf(RedPointManager.getInstance().getRedPointNum("/welfare/task"))).send();
        TraceWeaver.o(105079);
    }

    public static void reportSignInExpose(String relaContDesc, String points, String signDate, String relaContPos, boolean signReminder) {
        TraceWeaver.i(105075);
        // Carries the same fields as reportSignIn, except that rela_cont_desc takes the place of
        // result.
        StatContext.getInstance().createEvent(StatConstant.StatEvent.CHINA_RES_EXPOSE, StatContext.getDefaultType(true)).add("mod_id", getModuleId()).add("page_id", "5067").add("cont_type", "popup").add("cont_desc", "sign_in").add("rela_cont_desc", relaContDesc).add("rela_cont_pos", relaContPos).add("sign_date", signDate).add("points", points).add("sign_reminder", signReminder ? "1" : "0").send();
        TraceWeaver.o(105075);
    }

    /**
     * The outcome of a sign-in from the sign-in popup: result "yes" or "no", the points it gave
     * and the run of days signed; sign_reminder is encoded as "1" or "0".
     */
    public static void reportSignIn(String result, String points, String signDate, String relaContPos, boolean signReminder) {
        StatContext.getInstance().createEvent(StatConstant.StatEvent.CHINA_RES_CLICK, StatContext.getDefaultType(true)).add("mod_id", getModuleId()).add("page_id", "5067").add("cont_type", "popup").add("cont_desc", "sign_in").add("result", result).add("rela_cont_pos", relaContPos).add("sign_date", signDate).add("points", points).add("sign_reminder", signReminder ? "1" : "0").send();
    }

    public static void reportTaskClick(String ignored, String cardId, String cardCode, String cardPos, String relaContDesc, String taskId, String points, String result, String errorCode, String errorMsg, String contDesc) {
        TraceWeaver.i(105084);
        // Unlike the other widget events, cont_desc comes from the caller; result and the error
        // fields are passed through as given.
        StatContext.getInstance().createEvent(StatConstant.StatEvent.CHINA_RES_CLICK, StatContext.getDefaultType(true)).add("mod_id", getModuleId()).add("page_id", "5067").add("card_id", cardId).add("card_code", cardCode).add("card_pos", cardPos).add("cont_type", "widget").add("cont_desc", contDesc).add("rela_cont_type", "button").add("rela_cont_desc", relaContDesc).add("task_id", taskId).add("points", points).add("result", result).add("error_code", errorCode).add("error_msg", errorMsg).send();
        TraceWeaver.o(105084);
    }

    /**
     * Read from WelfareManager on every call, so each event carries the biz key that is current
     * when it is built.
     */
    public static String getModuleId() {
        TraceWeaver.i(105090);
        String bizKey = WelfareManager.getInstance().getBizKey();
        TraceWeaver.o(105090);
        return bizKey;
    }
}
