/*
 * Static helpers that build and send analytics events through StatContext, each wrapped in
 * TraceWeaver enter/exit calls. Every method first resolves a page id and a module id from hasTab.
 * With a tab, the page id is the literal 106 and the module id is the first value TabManager
 * returns for that page. Without one, the page id is "5039" and the module id is StatCache's
 * current module. Events are created with StatContext.getDefaultType(true), given string fields
 * and sent. reportBannerExposure also writes page, module and experiment id into StatCache, and
 * reportPageShow hands its events to PreCardTracker.
 */
package app.report2;

import app.stat2.PageStatReporter;
import app.stat2.StatAgent;
import app.stat2.StatCache;
import app.stat2.StatContext;
import app.stat2.StatPositionData;

import com.heytap.instant.game.web.proto.card.GameDto;
import com.heytap.instant.game.web.proto.card.PictureCardDto;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.feature.manager.PreCardTracker;
import com.oplus.play.middleware.comp.common.feature.tabs.manager.TabManager;
import com.oplus.play.standalone.stat.constant.StatConstant;

import java.util.ArrayList;
import java.util.List;

public class StatReporter2 {

    public static void reportCardDownloadClick(String odsId, String cardId, String cardCode, String pos, String key,
                                              boolean hasTab, String experimentId) {
        TraceWeaver.i(116097);
        // Only tab[0] is read, and only when hasTab is true, so in that case the returned array
        // must hold at least one element or the read throws ArrayIndexOutOfBoundsException.
        int[] tab = TabManager.Companion.getInstance().getTabAndExpIds(106);
        // For example, hasTab true with the array {12, 7} gives tabId "12" and pageId "106";
        // hasTab false gives pageId "5039" and the module currently cached in StatCache.
        String tabId = hasTab ? String.valueOf(tab[0]) : StatCache.getInstance().getModule();
        String pageId = hasTab ? String.valueOf(106) : "5039";
        StatContext.getInstance().createEvent(StatConstant.StatEvent.CARD_DOWNLOAD_CLICK,
                        StatContext.getDefaultType(true))
                .add("page_id", pageId)
                .add("module_id", tabId)
                .add("ods_id", odsId)
                .add("card_id", cardId)
                .add("card_pos", cardCode)
                .add("experiment_id", experimentId)
                .add("trace_id", key)
                .add("card_code", pos).send();
        TraceWeaver.o(116097);
    }

    public static void reportBannerExposure(PictureCardDto dto, String gradeId, boolean hasTab, String orderId) {
        TraceWeaver.i(116085);
        int[] tab = TabManager.Companion.getInstance().getTabAndExpIds(106);
        String tabId = hasTab ? String.valueOf(tab[0]) : StatCache.getInstance().getModule();
        String pageId = hasTab ? String.valueOf(106) : "5039";
        // Writes the resolved page and module into the shared StatCache before sending, so later
        // reporters here that run without a tab read this tabId from StatCache.getModule().
        StatCache.getInstance().setPage(pageId);
        StatCache.getInstance().setModule(tabId);
        // Looks up the page's experiment id by the page id's integer form and caches it; a
        // NumberFormatException is caught and printed, and the exposure event is still sent.
        try {
            String expId = TabManager.Companion.getInstance().getExpItemId(Integer.parseInt(pageId));
            StatCache.getInstance().setCurrentExperimentId(expId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // With a null dto the list stays empty, and the event is still sent with whatever
        // buildExposureLogExt returns for an empty list. Otherwise one record is built: card title
        // "0", version 0 and an empty source key are fixed, the rest come from dto, gradeId and
        // orderId, and numeric dto ids become strings through String.valueOf.
        StatPositionData statPositionData = new StatPositionData();
        List<StatPositionData> list = new ArrayList<>();
        if (dto != null) {
            statPositionData.setUserId(String.valueOf(dto.getPageId()));
            statPositionData.setCardTitle("0");
            statPositionData.setVersion(0);
            statPositionData.setSrcKey("");
            statPositionData.setOdsId(dto.getOdsId());
            statPositionData.setCardId(String.valueOf(dto.getCardId()));
            statPositionData.setGradeId(String.valueOf(dto.getCode()));
            statPositionData.setPageCode(gradeId);
            statPositionData.setOrderId(orderId);
            list.add(statPositionData);
        }

        // The position list is encoded into one opt_obj string and sent as a single field.
        String opt_obj = PageStatReporter.buildExposureLogExt(list);
        StatContext.getInstance().createEvent(StatConstant.StatEvent.EXPOSE_BANNER,
                        StatContext.getDefaultType(true))
                .add("page_id", pageId)
                .add("module_id", tabId)
                .add("opt_obj", opt_obj).send();


        TraceWeaver.o(116085);
    }

    public static void reportVideoFullscreenOpenGame(String cardCode, String pos, GameDto gameDto, String key,
                                               String code, boolean hasTab, int cardId, int cardCode2) {
        TraceWeaver.i(116078);
        int[] tab = TabManager.Companion.getInstance().getTabAndExpIds(106);
        String tabId = hasTab ? String.valueOf(tab[0]) : StatCache.getInstance().getModule();
        String pageId = hasTab ? String.valueOf(106) : "5039";
        // Nothing is reported when gameDto is null, although page and module are still resolved
        // first.
        if (gameDto != null) {
            // page_id joins page and card id with an underscore; for example, hasTab true and
            // cardId 42 give "106_42". card_code is "8" when cardCode2 is 2 and "7" for any other
            // value, and numeric game fields go through String.valueOf.
            StatContext.getInstance().createEvent(StatConstant.StatEvent.MEDIA_VIDEO_FULLSCREEN_OPEN_GAME,
                            StatContext.getDefaultType(true))
                    .add("page_id", pageId + "_" + cardId)
                    .add("module_id",tabId)
                    .add("card_code", cardCode2 == 2 ? "8" : "7")
                    .add("click_type", cardCode)
                    .add("pos", pos)
                    .add("target_id", gameDto.getDeliveryId())
                    .add("source_key", gameDto.getSrcKey())
                    .add("trace_id", key)
                    .add("ods_id", gameDto.getOdsId())
                    .add("app_id", String.valueOf(gameDto.getAppId()))
                    .add("opt_obj", String.valueOf(gameDto.getvId()))
                    .add("experiment_id", code)
                    .add("p_k", gameDto.getPkgName()).send();
        }

        TraceWeaver.o(116078);
    }

    public static void reportAppExpose(String opt_obj, boolean hasTab, int cardId) {
        TraceWeaver.i(116075);

        int[] tab = TabManager.Companion.getInstance().getTabAndExpIds(106);
        String tabId = hasTab ? String.valueOf(tab[0]) : StatCache.getInstance().getModule();
        String pageId = hasTab ? String.valueOf(106) : "5039";
        // opt_obj is passed through as given, with no encoding here. page_id takes the same
        // page_cardId form, so no tab and cardId 3 give "5039_3".
        StatContext.getInstance().createEvent(StatConstant.StatEvent.EXPOSE_APP,
                StatContext.getDefaultType(true))
                .add("page_id", pageId + "_" + cardId)
                .add("module_id", tabId)
                .add("opt_obj", opt_obj)
                .send();

        TraceWeaver.o(116075);
    }

    public static void reportChinaResClick(boolean hasTab) {
        TraceWeaver.i(116063);
        int[] tab = TabManager.Companion.getInstance().getTabAndExpIds(106);
        String tabId = hasTab ? String.valueOf(tab[0]) : StatCache.getInstance().getModule();
        String pageId = hasTab ? String.valueOf(106) : "5039";
        // Uses the key mod_id rather than module_id, as reportFollowClick and reportChinaResExpose
        // also do; the four cont/rela fields are fixed literals here.
        StatContext.getInstance().createEvent(StatConstant.StatEvent.CHINA_RES_CLICK,
                        StatContext.getDefaultType(true)).add("page_id", pageId).add("mod_id", tabId)
                .add("cont_type", "widget")
                .add("cont_desc", "normal_jump")
                .add("rela_cont_type", "button")
                .add("rela_cont_desc", "more_categories")
                .send();
        TraceWeaver.o(116063);
    }

    public static void reportPageShow(boolean hasTab) {
        TraceWeaver.i(116043);
        int[] tab = TabManager.Companion.getInstance().getTabAndExpIds(106);
        String tabId = hasTab ? String.valueOf(tab[0]) : StatCache.getInstance().getModule();
        String pageId = hasTab ? String.valueOf(106) : "5039";
        // PAGE_SHOW and PAGE_SHOW_DATA get identical page and module fields. Each is passed to
        // PreCardTracker.fillPreTrace, and this method calls send() on neither.
        StatAgent event = StatContext.getInstance()
                .createEvent(StatConstant.StatEvent.PAGE_SHOW, StatContext.getDefaultType(true))
                .add("page_id", pageId)
                .add("module_id", tabId);
        PreCardTracker.getInstance().fillPreTrace(event);
        StatAgent event2 = StatContext.getInstance()
                .createEvent(StatConstant.StatEvent.PAGE_SHOW_DATA, StatContext.getDefaultType(true))
                .add("page_id", pageId)
                .add("module_id", tabId);
        PreCardTracker.getInstance().fillPreTrace(event2);
        TraceWeaver.o(116043);
    }

    public static void reportPageLeave(boolean hasTab, long duration) {
        TraceWeaver.i(116048);
        int[] tab = TabManager.Companion.getInstance().getTabAndExpIds(106);
        String tabId = hasTab ? String.valueOf(tab[0]) : StatCache.getInstance().getModule();
        String pageId = hasTab ? String.valueOf(106) : "5039";
        // duration is sent as its decimal string; for example, 1500 becomes "1500". No unit
        // conversion happens here.
        StatContext.getInstance().createEvent(StatConstant.StatEvent.PAGE_LEAVE, StatContext.getDefaultType(true))
                .add("page_id", pageId)
                .add("module_id", tabId)
                .add("dur",  String.valueOf(duration)).send();
        TraceWeaver.o(116048);
    }

    public static void reportKeDraleRelClick(boolean hasTab) {
        TraceWeaver.i(116070);
        int[] tab = TabManager.Companion.getInstance().getTabAndExpIds(106);
        String tabId = hasTab ? String.valueOf(tab[0]) : StatCache.getInstance().getModule();
        String pageId = hasTab ? String.valueOf(106) : "5039";
        // type "0" and kind "34" are fixed, so only page and module vary between calls.
        StatContext.getInstance().createEvent(StatConstant.StatEvent.KE_COIN_TICKET_BUTTON_CLICK, StatContext.getDefaultType(true))
                .add("page_id", pageId)
                .add("module_id", tabId)
                .add("type", "0")
                .add("kind", "34").send();
        TraceWeaver.o(116070);
    }

    public static void reportFollowClick(boolean hasTab, String key) {
        TraceWeaver.i(116116);
        int[] tab = TabManager.Companion.getInstance().getTabAndExpIds(106);
        String tabId = hasTab ? String.valueOf(tab[0]) : StatCache.getInstance().getModule();
        String pageId = hasTab ? String.valueOf(106) : "5039";
        // key is the only caller-supplied field and fills rela_cont_desc; the remaining cont
        // fields and the button type are literals.
        StatContext.getInstance().createEvent(StatConstant.StatEvent.CLICK_FOLLOW, StatContext.getDefaultType(true))
                .add("page_id", pageId)
                .add("mod_id", tabId)
                .add("cont_type", "widget")
                .add("cont_desc", "normal_jump")
                .add("rela_cont_desc", key)
                .add("rela_cont_type", "button").send();
        TraceWeaver.o(116116);
    }

    public static void reportChinaResExpose(boolean hasTab, String key) {
        TraceWeaver.i(116109);
        int[] tab = TabManager.Companion.getInstance().getTabAndExpIds(106);
        String tabId = hasTab ? String.valueOf(tab[0]) : StatCache.getInstance().getModule();
        String pageId = hasTab ? String.valueOf(106) : "5039";
        // Has the same field set as reportChinaResClick, except that rela_cont_desc comes from key
        // instead of a fixed literal.
        StatContext.getInstance().createEvent(StatConstant.StatEvent.CHINA_RES_EXPOSE,
                        StatContext.getDefaultType(true))
                .add("page_id", pageId)
                .add("mod_id", tabId)
                .add("cont_type", "widget")
                .add("cont_desc", "normal_jump")
                .add("rela_cont_type", "button")
                .add("rela_cont_desc", key)
                .send();
        TraceWeaver.o(116109);
    }

    public static void reportCommonDialogClickType0(String c_key, String opt_key, long trace_id, boolean hasTab) {
        TraceWeaver.i(116058);
        int[] tab = TabManager.Companion.getInstance().getTabAndExpIds(106);
        String tabId = hasTab ? String.valueOf(tab[0]) : StatCache.getInstance().getModule();
        String pageId = hasTab ? String.valueOf(106) : "5039";
        // Shares the COMMON_DIALOG_CLICK_COMMON event with reportCommonDialogClickType1. This
        // variant sends type "0" plus an extra action "4" field. trace_id goes out as tag_id in
        // decimal form; for example, 9001 gives "9001".
        StatContext.getInstance().createEvent(StatConstant.StatEvent.COMMON_DIALOG_CLICK_COMMON, StatContext.getDefaultType(true))
                .add("page_id", pageId)
                .add("module_id", tabId)
                .add("source_key", c_key)
                .add("type", "0")
                .add("kind", "32")
                .add("action", "4")
                .add("button_content", opt_key)
                .add("tag_id", String.valueOf(trace_id))
                .send();
        TraceWeaver.o(116058);
    }

    public static void reportCommonDialogClickType1(String c_key, String opt_key, long trace_id, boolean hasTab) {
        TraceWeaver.i(116053);
        int[] tab = TabManager.Companion.getInstance().getTabAndExpIds(106);
        String tabId = hasTab ? String.valueOf(tab[0]) : StatCache.getInstance().getModule();
        String pageId = hasTab ? String.valueOf(106) : "5039";
        // Differs from the type 0 variant only in sending type "1" and leaving out the action
        // field; its arguments come in the same order.
        StatContext.getInstance().createEvent(StatConstant.StatEvent.COMMON_DIALOG_CLICK_COMMON, StatContext.getDefaultType(true))
                .add("page_id", pageId)
                .add("module_id", tabId)
                .add("source_key", c_key)
                .add("type", "1")
                .add("kind", "32")
                .add("button_content", opt_key)
                .add("tag_id", String.valueOf(trace_id))
                .send();
        TraceWeaver.o(116053);
    }
}
