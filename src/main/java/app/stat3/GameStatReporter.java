/*
 * Static helpers that build and send analytics events through StatContext. Each method creates an
 * event of a StatConstant type with the default type, adds fixed keys and the caller's values, and
 * then calls send() or sendNow(...). Page ids come from getPageId for int page types, or from
 * StatCache's current page and module in methods that take no page type. Long ids go through
 * String.valueOf, so a null id is sent as "null".
 */
package app.stat3;

import app.stat2.StatAgent;
import app.stat2.StatCache;
import app.stat2.StatContext;

import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.entity.GameInfo;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.stat.constant.StatConstant;
import com.oplus.play.standalone.stat.constant.StatConstant.StatEvent;

public class GameStatReporter {
    /**
     * Game click with message type 2 and click type "button", sent with sendNow(true). gameInfo
     * must be non-null because its fields are read directly.
     */
    public static void reportGameClickWithInfo(int pageType, Long cardId, Long voucherId, GameInfo gameInfo, String traceId) {
        TraceWeaver.i(94410);
        StatContext.getInstance().createEvent(StatConstant.StatEvent.GAME_CLICK, StatContext.getDefaultType(true)).add("module_id", "2046").add("page_id", getPageId(pageType)).add("card_id", String.valueOf(cardId)).add("message_type", String.valueOf(2)).add("app_id", String.valueOf(gameInfo.getAppid())).add("opt_obj", String.valueOf(gameInfo.getVid())).add("vou_id", String.valueOf(voucherId)).add("click_type", "button").add("trace_id", traceId).add("p_k", gameInfo.getPkgName()).sendNow(true);
        TraceWeaver.o(94410);
    }

    /**
     * Resource click for a widget "normal_jump", with the related button id and description. It is
     * sent with send().
     */
    public static void reportResClick(int pageType, Long cardId, Long relaId, String relaContDesc) {
        TraceWeaver.i(94408);
        StatContext.getInstance().createEvent(StatConstant.StatEvent.CHINA_RES_CLICK, StatContext.getDefaultType(true)).add("mod_id", "2046").add("page_id", getPageId(pageType)).add("card_id", String.valueOf(cardId)).add("cont_type", "widget").add("cont_desc", "normal_jump").add("rela_cont_id", String.valueOf(relaId)).add("rela_cont_type", "button").add("rela_cont_desc", relaContDesc).send();
        TraceWeaver.o(94408);
    }

    /**
     * Game click on a card with message type 2. A null source key is sent as "0". The caller's now
     * flag is passed to sendNow.
     */
    public static void reportGameClickCard(int pageType, GameInfo gameInfo, String traceId, int cardPos, int pos, String experimentId, Long cardId, Long targetId, boolean now, String cardCode) {
        TraceWeaver.i(94400);
        StatContext.getInstance().createEvent(StatConstant.StatEvent.GAME_CLICK, StatContext.getDefaultType(true)).add("module_id", "2046").add("page_id", getPageId(pageType)).add("card_id", String.valueOf(cardId)).add("message_type", String.valueOf(2)).add("card_pos", String.valueOf(cardPos)).add("pos", String.valueOf(pos)).add("target_id", String.valueOf(targetId)).add("source_key", gameInfo.getSrcKey() == null ? "0" : gameInfo.getSrcKey()).add("trace_id", traceId).add("app_id", String.valueOf(gameInfo.getAppid())).add("opt_obj", String.valueOf(gameInfo.getVid())).add("experiment_id", experimentId).add("p_k", gameInfo.getPkgName()).sendNow(now);
        TraceWeaver.o(94400);
    }

    /**
     * Same fields as reportGameClickCard, but with message type 3 and the card code added.
     */
    public static void reportGameCardCode(int pageType, GameInfo gameInfo, String traceId, int cardPos, int pos, String experimentId, Long cardId, Long targetId, String cardCode, boolean now) {
        TraceWeaver.i(94391);
        StatContext.getInstance().createEvent(StatConstant.StatEvent.GAME_CLICK, StatContext.getDefaultType(true)).add("module_id", "2046").add("page_id", getPageId(pageType)).add("card_id", String.valueOf(cardId)).add("message_type", String.valueOf(3)).add("card_pos", String.valueOf(cardPos)).add("card_code", cardCode).add("pos", String.valueOf(pos)).add("target_id", String.valueOf(targetId)).add("source_key", gameInfo.getSrcKey() == null ? "0" : gameInfo.getSrcKey()).add("trace_id", traceId).add("app_id", String.valueOf(gameInfo.getAppid())).add("opt_obj", String.valueOf(gameInfo.getVid())).add("experiment_id", experimentId).add("p_k", gameInfo.getPkgName()).sendNow(now);
        TraceWeaver.o(94391);
    }

    /**
     * Exposure counterpart of reportResClick, except that module and page come from the caller as
     * strings.
     */
    public static void reportResExpose(String module, String page, Long card, Long rela, String relaDesc) {
        TraceWeaver.i(94404);
        StatContext.getInstance().createEvent(StatConstant.StatEvent.CHINA_RES_EXPOSE, StatContext.getDefaultType(true)).add("mod_id", module).add("page_id", page).add("card_id", String.valueOf(card)).add("cont_type", "widget").add("cont_desc", "normal_jump").add("rela_cont_id", String.valueOf(rela)).add("rela_cont_type", "button").add("rela_cont_desc", relaDesc).send();
        TraceWeaver.o(94404);
    }

    /**
     * App exposure with message type 4 on the page chosen by pageType.
     */
    public static void reportAppExpose(int pageType, String optObj) {
        TraceWeaver.i(94396);
        StatContext.getInstance().createEvent(StatConstant.StatEvent.EXPOSE_APP, StatContext.getDefaultType(true)).add("module_id", "2046").add("page_id", getPageId(pageType)).add("message_type", String.valueOf(4)).add("opt_obj", optObj).send();
        TraceWeaver.o(94396);
    }

    /**
     * Maps 0 to "5064" and 1 to "5065". Any other value, for example 2 or -1, gives "5066".
     */
    private static String getPageId(int pageType) {
        TraceWeaver.i(94437);
        String pageId = "5066";
        if (pageType != 0) {
            if (pageType == 1) {
                pageId = "5065";
            }
        } else {
            pageId = "5064";
        }
        TraceWeaver.o(94437);
        return pageId;
    }

    public static void reportEventClick(StatConstant.StatEvent event, int pageType, String cardId, String eventId, int type) {
        TraceWeaver.i(94388);
        // Message type is "4" when type is 3 and "1" for every other type.
        StatContext.getInstance().createEvent(event, StatContext.getDefaultType(true)).add("mod_id", "2046").add("page_id", getPageId(pageType)).add("card_id", cardId).add("message_type", type == 3 ? "4" : "1").add("ods_id", eventId).add("cont_type", "message").add("cont_desc", "image_text").send();
        TraceWeaver.o(94388);
    }

    public static void reportEventDuration(StatConstant.StatEvent event, int pageType, long duration) {
        TraceWeaver.i(94385);
        StatAgent statAgent = StatContext.getInstance().createEvent(event, StatContext.getDefaultType(true)).add("module_id", "2046").add("page_id", getPageId(pageType));
        // The duration is added only when positive. Zero or a negative value sends the event
        // without "dur".
        if (duration > 0) {
            statAgent.add("dur", "" + duration);
        }
        statAgent.send();
        TraceWeaver.o(94385);
    }

    public static void reportTipClick(int type) {
        TraceWeaver.i(94376);
        String description = "notification_page";
        // Type 0 maps to "coupons_page" and type 1 to "activities_page". Any other type gives
        // "notification_page". The page comes from StatCache.
        if (type == 0) {
            description = "coupons_page";
        } else if (type == 1) {
            description = "activities_page";
        }
        StatContext.getInstance().createEvent(StatConstant.StatEvent.CHINA_RES_CLICK, StatContext.getDefaultType(true)).add("mod_id", "2046").add("page_id", StatCache.getInstance().getPage()).add("cont_type", "widget").add("cont_desc", "normal_jump").add("rela_cont_type", "tag").add("rela_cont_desc", description).send();
        TraceWeaver.o(94376);
    }

    public static void reportAppExposeWithModule(String optObj, String type) {
        TraceWeaver.i(94425);
        // Module and page are read from StatCache at call time, and the message type is the
        // caller's string.
        StatContext.getInstance().createEvent(StatConstant.StatEvent.EXPOSE_APP, StatContext.getDefaultType(true)).add("module_id", StatCache.getInstance().getModule()).add("page_id", StatCache.getInstance().getPage()).add("message_type", type).add("opt_obj", optObj).send();
        TraceWeaver.o(94425);
    }

    public static void reportDownloadCardClick(int pageType, String odsId, String cardId, String pos, String experimentId, String traceId) {
        TraceWeaver.i(94417);
        // Download-card click with a fixed pos of "0", card code "9" and message type 3.
        StatContext.getInstance().createEvent(StatConstant.StatEvent.CARD_DOWNLOAD_CLICK, StatContext.getDefaultType(true)).add("module_id", "2046").add("page_id", getPageId(pageType)).add("ods_id", odsId).add("card_id", cardId).add("message_type", String.valueOf(3)).add("card_pos", pos).add("pos", "0").add("experiment_id", experimentId).add("card_code", "9").add("trace_id", traceId).send();
        TraceWeaver.o(94417);
    }

    public static void reportBannerExpose(String optObj) {
        TraceWeaver.i(94414);
        // Banner exposure with message type 3 on StatCache's current module and page.
        StatContext.getInstance().createEvent(StatConstant.StatEvent.EXPOSE_BANNER, StatContext.getDefaultType(true)).add("module_id", StatCache.getInstance().getModule()).add("page_id", StatCache.getInstance().getPage()).add("message_type", String.valueOf(3)).add("opt_obj", optObj).send();
        TraceWeaver.o(94414);
    }

    public static void reportGameDtoClick(int pageType, GameDto gameDto, String cardPos, String cardId, String experimentId, String traceId, String pos) {
        TraceWeaver.i(94430);
        // Sends nothing when gameDto or its GameInfo is null. Unlike the card methods, the source
        // key is passed as is, without defaulting to "0", and target_id is the delivery id.
        if (!(gameDto == null || gameDto.getGameInfo() == null)) {
            StatContext.getInstance().createEvent(StatConstant.StatEvent.GAME_CLICK, StatContext.getDefaultType(true)).add("module_id", "2046").add("page_id", getPageId(pageType)).add("card_id", cardId).add("message_type", String.valueOf(3)).add("card_pos", cardPos).add("card_code", "9").add("pos", pos).add("target_id", gameDto.getDeliveryId()).add("source_key", gameDto.getGameInfo().getSrcKey()).add("trace_id", traceId).add("app_id", String.valueOf(gameDto.getGameInfo().getAppid())).add("opt_obj", String.valueOf(gameDto.getGameInfo().getVid())).add("experiment_id", experimentId).add("p_k", gameDto.getGameInfo().getPkgName()).sendNow(true);
        }
        TraceWeaver.o(94430);
    }
}
