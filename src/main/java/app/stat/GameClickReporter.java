package app.stat;

import app.stat2.StatContext;

import com.heytap.instant.game.web.proto.snippet.component.bottom.item.ItemBottom;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.stat.constant.StatConstant.StatEvent;

public class GameClickReporter {

    /**
     * Sends one game-click event. Card id, card position, position and card code are always
     * reported as "0" and click_type as "container"; all game fields are read from itemBottom's
     * props and game DTO, so none of these may be null.
     */
    public static void reportGameClick(ItemBottom itemBottom, String textId, String traceId, String moduleId, String pageId){
        TraceWeaver.i(119225);
        StatContext.getInstance().createEvent(
                StatConstant.StatEvent.GAME_CLICK,StatContext.getDefaultType(true)).
                put("module_id", moduleId).
                put("page_id", pageId).
                put("experiment_id", null).
                put("text_id", textId).
                put("trace_id", traceId).
                put("click_type", "container").
                put("ods_id", String.valueOf(itemBottom.getProps().getGameDto().getOdsId())).
                put("card_id", "0").
                put("card_pos", "0").
                put("pos", "0").
                put("card_code", "0").
                put("opt_obj", String.valueOf(itemBottom.getProps().getGameDto().getvId())).
                put("app_id", String.valueOf(itemBottom.getProps().getGameDto().getAppId())).
                put("p_k", String.valueOf(itemBottom.getProps().getGameDto().getPkgName())).
                put("source_key", String.valueOf(itemBottom.getProps().getGameDto().getSrcKey())).
                put("target_id", itemBottom.getProps().getGameDto().getDeliveryId()).
                report(true);
        TraceWeaver.o(119225);
    }
}
