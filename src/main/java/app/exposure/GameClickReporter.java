package app.exposure;

import app.game.InstantUtils;
import app.stat2.StatCache;
import app.stat2.StatContext;
import app.stat2.StatPositionData;

import com.nearme.play.model.data.entity.GameInfo;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.app.RalneLiaStatData;
import com.oplus.play.standalone.stat.constant.StatConstant;

public class GameClickReporter {

    public static void reportGameClick(GameInfo gameInfo, ItemProvider itemProvider) {
        TraceWeaver.i(115086);
        // gameInfo must be non-null; the package lookup result goes straight to getItemAt, so the
        // provider must tolerate whatever index it returns for an unknown package.
        StatPositionData model = itemProvider.getItemAt(itemProvider.indexOfPackage(gameInfo.getPkgName()));
        if (model == null) {
            TraceWeaver.o(115086);
            return;
        }
        // StatCache and the trace id are set before the event so later events read the same
        // values.
        RalneLiaStatData.setTraceId(model.getPageCode());
        StatCache.getInstance().setOptObj(String.valueOf(gameInfo.getVid()));
        StatCache.getInstance().setProductKey(gameInfo.getPkgName());
        StatCache.getInstance().setAppId(gameInfo.getAppid());
        StatContext.getInstance().createEvent(StatConstant.StatEvent.GAME_CLICK, StatContext.getDefaultType(true)).put("page_id", StatCache.getInstance().getPage()).put("module_id", StatCache.getInstance().getModule()).put("experiment_id", null).put("opt_obj", String.valueOf(gameInfo.getVid())).put("app_id", String.valueOf(gameInfo.getAppid())).put("p_k", StatCache.getInstance().getProductKey()).put("card_id", model.getCardId(false)).put("card_pos", model.getCardTitle(false)).put("pos", model.getAppId(false)).put("source_key", model.getSrcKey(false)).put("ods_id", model.getOdsId()).put("trace_id", model.getPageCode()).put("target_id", model.getDataId()).report();
        TraceWeaver.o(115086);
    }
    public static void reportGameClickWithoutCard(String pageId, String moduleId, GameInfo gameInfo) {
        TraceWeaver.i(115120);
        if (gameInfo == null) {
            TraceWeaver.o(115120);
            return;
        }
        // Card-related fields are sent as "0" because no list item is associated with this click.
        StatContext.getInstance().createEvent(StatConstant.StatEvent.GAME_CLICK, StatContext.getDefaultType(true)).put("page_id", pageId).put("module_id", moduleId).put("experiment_id", null).put("opt_obj", String.valueOf(gameInfo.getVid())).put("app_id", String.valueOf(gameInfo.getAppid())).put("p_k", gameInfo.getPkgName()).put("card_id", "0").put("card_pos", "0").put("pos", "0").put("source_key", gameInfo.getSrcKey()).put("trace_id", "0").put("click_type", "0").put("card_code", "0").put("ods_id", gameInfo.getOdsId()).put("engine_version", InstantUtils.getPlatformVersion()).put("engine_pkg_name", InstantUtils.getPlatformPackage()).put("click_id", RalneLiaStatData.getClickId()).put("target_id", "0").report();
        TraceWeaver.o(115120);
    }
}
