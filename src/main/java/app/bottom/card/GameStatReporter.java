/*
 * Static helpers that build and send game stat events through StatContext. Each one creates an
 * event with StatContext.getDefaultType(true), adds fixed module and page values plus the caller's
 * ids, and ends with send. Every reporter except reportOdsClick first looks up the cached
 * experiment id for prePageId in StatCache and merges it with the passed sequence through
 * SequenceUtil. The four install reporters differ mainly in their event constant and cont_desc
 * value.
 */
package app.bottom.card;

import app.stat2.StatCache;
import app.stat2.StatContext;

import com.heytap.instant.game.web.proto.card.GameDto;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.util.SequenceUtil;
import com.oplus.play.standalone.stat.constant.StatConstant;

/**
 * 游戏相关上报工具类
 */
public class GameStatReporter {

    /**
     * dto must not be null, since its fields are read directly; position is sent as a decimal
     * string under pos.
     */
    public static void reportCardClick(GameDto dto, String traceId, String pageId, String cardCode, String targetId, int position, String prePageId, String preExpIdSeq, String preCardId) {
        TraceWeaver.i(120896);
        // Experiment id cached for prePageId, merged with preExpIdSeq into the value sent as
        // experiment_id.
        String expId = StatCache.getInstance().getExperimentId(prePageId);
        expId = SequenceUtil.mergeSequences(expId, preExpIdSeq);
        // The pageId and cardCode parameters fill pre_module_id and pre_page_id. Module and page
        // go under module_id, where the install events below use mod_id.
        StatContext.getInstance().createEvent(StatConstant.StatEvent.GAME_CLICK, StatContext.getDefaultType(true))
                .add("module_id", "2028")
                .add("page_id", "5304")
                .add("pre_module_id", pageId)
                .add("pre_page_id", cardCode)
                .add("pre_card_id", preCardId)
                .add("click_type", "button")
                .add("pos", String.valueOf(position))
                .add("target_id", targetId)
                .add("source_key", dto.getSrcKey())
                .add("trace_id", traceId)
                .add("app_id", String.valueOf(dto.getAppId()))
                .add("app_type", "apk_game")
                .add("opt_obj", String.valueOf(dto.getvId()))
                .add("experiment_id", expId)
                .add("p_k", String.valueOf(dto.getPkgName()))
                .send();
        TraceWeaver.o(120896);
    }

    /**
     * prePageId only selects the cached experiment id; pageId and cardCode fill pre_module_id and
     * pre_page_id.
     */
    public static void reportStartClick(GameDto gameDto, String traceId, String prePageId, String preExpIdSeq, String pageId, String cardCode, String preCardId) {
        TraceWeaver.i(120901);
        String expId = StatCache.getInstance().getExperimentId(prePageId);
        expId = SequenceUtil.mergeSequences(expId, preExpIdSeq);
        // String.valueOf turns a null package name into the text null rather than throwing.
        StatContext.getInstance()
                .createEvent(StatConstant.StatEvent.GAME_DOWNLOAD_INSTALL_CLICK, StatContext.getDefaultType(true))
                .add("mod_id", "2028")
                .add("page_id", "5304")
                .add("cont_type", "install")
                .add("cont_desc", "start")
                .add("trace_id", traceId)
                .add("app_id", String.valueOf(gameDto.getAppId()))
                .add("app_type", "apk_game")
                .add("opt_obj", String.valueOf(gameDto.getvId()))
                .add("experiment_id", expId)
                .add("p_k", String.valueOf(gameDto.getPkgName()))
                .add("pre_module_id", pageId)
                .add("pre_page_id", cardCode)
                .add("pre_card_id", preCardId)
                .send();
        TraceWeaver.o(120901);
    }

    /**
     * Same fields as reportStartClick, but with the proceed event and cont_desc continue.
     */
    public static void reportContinueClick(GameDto gameDto, String traceId, String prePageId, String experimentId, String pageId, String cardCode, String preCardId) {
        TraceWeaver.i(120912);
        String expId = StatCache.getInstance().getExperimentId(prePageId);
        expId = SequenceUtil.mergeSequences(expId, experimentId);
        StatContext.getInstance()
                .createEvent(StatConstant.StatEvent.GAME_DOWNLOAD_PROCEED_CLICK, StatContext.getDefaultType(true))
                .add("mod_id", "2028")
                .add("page_id", "5304")
                .add("cont_type", "install")
                .add("cont_desc", "continue")
                .add("trace_id", traceId)
                .add("app_id", String.valueOf(gameDto.getAppId()))
                .add("app_type", "apk_game")
                .add("opt_obj", String.valueOf(gameDto.getvId()))
                .add("experiment_id", expId)
                .add("p_k", String.valueOf(gameDto.getPkgName()))
                .add("pre_module_id", pageId)
                .add("pre_page_id", cardCode)
                .add("pre_card_id", preCardId)
                .send();
        TraceWeaver.o(120912);
    }

    /**
     * The only reporter that also sends rela_cont_type and rela_cont_desc.
     */
    public static void reportPauseClick(GameDto gameDto, String traceId, String prePageId,
                                        String experimentId, String relaContType, String relaContDesc,
                                        String pageId, String cardCode, String preCardId) {
        TraceWeaver.i(120907);
        String expId = StatCache.getInstance().getExperimentId(prePageId);
        expId = SequenceUtil.mergeSequences(expId, experimentId);
        StatContext.getInstance()
                .createEvent(StatConstant.StatEvent.GAME_DOWNLOAD_PAUSED_CLICK, StatContext.getDefaultType(true))
                .add("mod_id", "2028")
                .add("page_id", "5304")
                .add("cont_type", "install")
                .add("cont_desc", "suspend")
                .add("rela_cont_type", relaContType)
                .add("rela_cont_desc", relaContDesc)
                .add("trace_id", traceId)
                .add("app_id", String.valueOf(gameDto.getAppId()))
                .add("app_type", "apk_game")
                .add("opt_obj", String.valueOf(gameDto.getvId()))
                .add("experiment_id", expId)
                .add("p_k", String.valueOf(gameDto.getPkgName()))
                .add("pre_module_id", pageId)
                .add("pre_page_id", cardCode)
                .add("pre_card_id", preCardId)
                .send();
        TraceWeaver.o(120907);
    }

    /**
     * Same fields as reportStartClick, but with the installed event and cont_desc finish.
     */
    public static void reportInstallFinished(GameDto gameDto, String traceId, String prePageId,
                                             String experimentId, String pageId, String cardCode, String preCardId) {
        TraceWeaver.i(120905);
        String expId = StatCache.getInstance().getExperimentId(prePageId);
        expId = SequenceUtil.mergeSequences(expId, experimentId);
        StatContext.getInstance()
                .createEvent(StatConstant.StatEvent.GAME_DOWNLOAD_INSTALLED, StatContext.getDefaultType(true))
                .add("mod_id", "2028")
                .add("page_id", "5304")
                .add("cont_type", "install")
                .add("cont_desc", "finish")
                .add("trace_id", traceId)
                .add("app_id", String.valueOf(gameDto.getAppId()))
                .add("app_type", "apk_game")
                .add("opt_obj", String.valueOf(gameDto.getvId()))
                .add("experiment_id", expId)
                .add("p_k", String.valueOf(gameDto.getPkgName()))
                .add("pre_module_id", pageId)
                .add("pre_page_id", cardCode)
                .add("pre_card_id", preCardId)
                .send();
        TraceWeaver.o(120905);
    }

    /**
     * Sends no experiment id and adds ods_id from the caller; gameDto must not be null.
     */
    public static void reportOdsClick(String odsId, String traceId, String pageId, String cardCode, GameDto gameDto) {
        TraceWeaver.i(120917);
        StatContext.getInstance()
                .createEvent(StatConstant.StatEvent.GAME_CLICK, StatContext.getDefaultType(true))
                .add("trace_id", traceId)
                .add("module_id", "2028")
                .add("page_id", "5304")
                .add("click_type", "button")
                .add("pre_module_id", pageId)
                .add("pre_page_id", cardCode)
                .add("ods_id", odsId)
                .add("opt_obj", String.valueOf(gameDto.getvId()))
                .add("app_id", String.valueOf(gameDto.getAppId()))
                .add("p_k", String.valueOf(gameDto.getPkgName()))
                .send();
        TraceWeaver.o(120917);
    }
}
