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
     * The merged experiment id is the cached id for prePageId combined with preExpIdSeq. module_id
     * and page_id are fixed to "2028" and "5304" for this card's events.
     */
    public static void reportCardClick(GameDto dto, String traceId, String pageId, String cardCode, String targetId, int position, String prePageId, String preExpIdSeq, String preCardId) {
        TraceWeaver.i(120896);
        String expId = StatCache.getInstance().getExperimentId(prePageId);
        expId = SequenceUtil.mergeSequences(expId, preExpIdSeq);
        StatContext.getInstance().createEvent(StatConstant.StatEvent.GAME_CLICK, StatContext.getDefaultType(true))
                .put("module_id", "2028")
                .put("page_id", "5304")
                .put("pre_module_id", pageId)
                .put("pre_page_id", cardCode)
                .put("pre_card_id", preCardId)
                .put("click_type", "button")
                .put("pos", String.valueOf(position))
                .put("target_id", targetId)
                .put("source_key", dto.getSrcKey())
                .put("trace_id", traceId)
                .put("app_id", String.valueOf(dto.getAppId()))
                .put("app_type", "apk_game")
                .put("opt_obj", String.valueOf(dto.getvId()))
                .put("experiment_id", expId)
                .put("p_k", String.valueOf(dto.getPkgName()))
                .report();
        TraceWeaver.o(120896);
    }

    /**
     * This event and the other install events use the key "mod_id", while the click events use
     * "module_id".
     */
    public static void reportStartClick(GameDto gameDto, String traceId, String prePageId, String preExpIdSeq, String pageId, String cardCode, String preCardId) {
        TraceWeaver.i(120901);
        String expId = StatCache.getInstance().getExperimentId(prePageId);
        expId = SequenceUtil.mergeSequences(expId, preExpIdSeq);
        StatContext.getInstance()
                .createEvent(StatConstant.StatEvent.GAME_DOWNLOAD_INSTALL_CLICK, StatContext.getDefaultType(true))
                .put("mod_id", "2028")
                .put("page_id", "5304")
                .put("cont_type", "install")
                .put("cont_desc", "start")
                .put("trace_id", traceId)
                .put("app_id", String.valueOf(gameDto.getAppId()))
                .put("app_type", "apk_game")
                .put("opt_obj", String.valueOf(gameDto.getvId()))
                .put("experiment_id", expId)
                .put("p_k", String.valueOf(gameDto.getPkgName()))
                .put("pre_module_id", pageId)
                .put("pre_page_id", cardCode)
                .put("pre_card_id", preCardId)
                .report();
        TraceWeaver.o(120901);
    }

    public static void reportContinueClick(GameDto gameDto, String traceId, String prePageId, String experimentId, String pageId, String cardCode, String preCardId) {
        TraceWeaver.i(120912);
        String expId = StatCache.getInstance().getExperimentId(prePageId);
        // Here the second argument to the merge is the experimentId parameter. The merge is the
        // same as for preExpIdSeq in the other reporters.
        expId = SequenceUtil.mergeSequences(expId, experimentId);
        StatContext.getInstance()
                .createEvent(StatConstant.StatEvent.GAME_DOWNLOAD_PROCEED_CLICK, StatContext.getDefaultType(true))
                .put("mod_id", "2028")
                .put("page_id", "5304")
                .put("cont_type", "install")
                .put("cont_desc", "continue")
                .put("trace_id", traceId)
                .put("app_id", String.valueOf(gameDto.getAppId()))
                .put("app_type", "apk_game")
                .put("opt_obj", String.valueOf(gameDto.getvId()))
                .put("experiment_id", expId)
                .put("p_k", String.valueOf(gameDto.getPkgName()))
                .put("pre_module_id", pageId)
                .put("pre_page_id", cardCode)
                .put("pre_card_id", preCardId)
                .report();
        TraceWeaver.o(120912);
    }

    /**
     * relaContType and relaContDesc are forwarded unchanged as rela_cont_type and rela_cont_desc.
     */
    public static void reportPauseClick(GameDto gameDto, String traceId, String prePageId,
                                        String experimentId, String relaContType, String relaContDesc,
                                        String pageId, String cardCode, String preCardId) {
        TraceWeaver.i(120907);
        String expId = StatCache.getInstance().getExperimentId(prePageId);
        expId = SequenceUtil.mergeSequences(expId, experimentId);
        StatContext.getInstance()
                .createEvent(StatConstant.StatEvent.GAME_DOWNLOAD_PAUSED_CLICK, StatContext.getDefaultType(true))
                .put("mod_id", "2028")
                .put("page_id", "5304")
                .put("cont_type", "install")
                .put("cont_desc", "suspend")
                .put("rela_cont_type", relaContType)
                .put("rela_cont_desc", relaContDesc)
                .put("trace_id", traceId)
                .put("app_id", String.valueOf(gameDto.getAppId()))
                .put("app_type", "apk_game")
                .put("opt_obj", String.valueOf(gameDto.getvId()))
                .put("experiment_id", expId)
                .put("p_k", String.valueOf(gameDto.getPkgName()))
                .put("pre_module_id", pageId)
                .put("pre_page_id", cardCode)
                .put("pre_card_id", preCardId)
                .report();
        TraceWeaver.o(120907);
    }

    public static void reportInstallFinished(GameDto gameDto, String traceId, String prePageId,
                                             String experimentId, String pageId, String cardCode, String preCardId) {
        TraceWeaver.i(120905);
        String expId = StatCache.getInstance().getExperimentId(prePageId);
        expId = SequenceUtil.mergeSequences(expId, experimentId);
        StatContext.getInstance()
                .createEvent(StatConstant.StatEvent.GAME_DOWNLOAD_INSTALLED, StatContext.getDefaultType(true))
                .put("mod_id", "2028")
                .put("page_id", "5304")
                .put("cont_type", "install")
                .put("cont_desc", "finish")
                .put("trace_id", traceId)
                .put("app_id", String.valueOf(gameDto.getAppId()))
                .put("app_type", "apk_game")
                .put("opt_obj", String.valueOf(gameDto.getvId()))
                .put("experiment_id", expId)
                .put("p_k", String.valueOf(gameDto.getPkgName()))
                .put("pre_module_id", pageId)
                .put("pre_page_id", cardCode)
                .put("pre_card_id", preCardId)
                .report();
        TraceWeaver.o(120905);
    }

    /**
     * No experiment id is merged for this event. gameDto must not be null, since its getters are
     * called directly.
     */
    public static void reportOdsClick(String odsId, String traceId, String pageId, String cardCode, GameDto gameDto) {
        TraceWeaver.i(120917);
        StatContext.getInstance()
                .createEvent(StatConstant.StatEvent.GAME_CLICK, StatContext.getDefaultType(true))
                .put("trace_id", traceId)
                .put("module_id", "2028")
                .put("page_id", "5304")
                .put("click_type", "button")
                .put("pre_module_id", pageId)
                .put("pre_page_id", cardCode)
                .put("ods_id", odsId)
                .put("opt_obj", String.valueOf(gameDto.getvId()))
                .put("app_id", String.valueOf(gameDto.getAppId()))
                .put("p_k", String.valueOf(gameDto.getPkgName()))
                .report();
        TraceWeaver.o(120917);
    }
}
