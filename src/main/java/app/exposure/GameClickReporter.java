/*
 * Sends game click statistics events in two forms. reportGameClick finds the list item for a game
 * by package name through an ItemProvider, sets a trace id and stores the game's ids in the
 * StatCache singleton. It then sends an event whose card fields come from that item.
 * reportGameClickWithoutCard sends the same event type with the card id, positions, trace id and
 * target id set to "0".
 */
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
        // When getItemAt returns null for the index found, the method returns before setting the
        // trace id or writing StatCache, so that shared state stays unchanged.
        StatPositionData model = itemProvider.getItemAt(itemProvider.indexOfPackage(gameInfo.getPkgName()));
        if (model == null) {
            TraceWeaver.o(115086);
            return;
        }
        RalneLiaStatData.setTraceId(model.getPageCode());
        StatCache.getInstance().setOptObj(String.valueOf(gameInfo.getVid()));
        StatCache.getInstance().setProductKey(gameInfo.getPkgName());
        StatCache.getInstance().setAppId(gameInfo.getAppid());
        // p_k is read back from StatCache just after setProductKey, so it carries this game's
        // package name.
        StatContext.getInstance().createEvent(StatConstant.StatEvent.GAME_CLICK, StatContext.getDefaultType(true)).add("page_id", StatCache.getInstance().getPage()).add("module_id", StatCache.getInstance().getModule()).add("experiment_id", null).add("opt_obj", String.valueOf(gameInfo.getVid())).add("app_id", String.valueOf(gameInfo.getAppid())).add("p_k", StatCache.getInstance().getProductKey()).add("card_id", model.getCardId(false)).add("card_pos", model.getCardTitle(false)).add("pos", model.getAppId(false)).add("source_key", model.getSrcKey(false)).add("ods_id", model.getOdsId()).add("trace_id", model.getPageCode()).add("target_id", model.getDataId()).send();
        TraceWeaver.o(115086);
    }
    public static void reportGameClickWithoutCard(String pageId, String moduleId, GameInfo gameInfo) {
        TraceWeaver.i(115120);
        // A null game sends nothing. This path needs no ItemProvider and does not write StatCache.
        if (gameInfo == null) {
            TraceWeaver.o(115120);
            return;
        }
        StatContext.getInstance().createEvent(StatConstant.StatEvent.GAME_CLICK, StatContext.getDefaultType(true)).add("page_id", pageId).add("module_id", moduleId).add("experiment_id", null).add("opt_obj", String.valueOf(gameInfo.getVid())).add("app_id", String.valueOf(gameInfo.getAppid())).add("p_k", gameInfo.getPkgName()).add("card_id", "0").add("card_pos", "0").add("pos", "0").add("source_key", gameInfo.getSrcKey()).add("trace_id", "0").add("click_type", "0").add("card_code", "0").add("ods_id", gameInfo.getOdsId()).add("engine_version", InstantUtils.getPlatformVersion()).add("engine_pkg_name", InstantUtils.getPlatformPackage()).add("click_id", RalneLiaStatData.getClickId()).add("target_id", "0").send();
        TraceWeaver.o(115120);
    }
}
