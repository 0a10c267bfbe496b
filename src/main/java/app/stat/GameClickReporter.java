/*
 * Sends one game-click statistics event right away: it creates a GAME_CLICK event on the shared
 * StatContext, fills fixed fields and fields read from the item's game DTO, and sends it.
 */
package app.stat;

import app.stat2.StatContext;

import com.heytap.instant.game.web.proto.snippet.component.bottom.item.ItemBottom;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.stat.constant.StatConstant;

public class GameClickReporter {

    /**
     * itemBottom, its props and their game DTO must all be non-null; otherwise the DTO lookup
     * throws before sendNow and the closing trace call is skipped.
     */
    public static void reportGameClick(ItemBottom itemBottom, String textId, String traceId, String moduleId, String pageId){
        TraceWeaver.i(119225);
        // The card, position and code fields are sent as the literal "0", and experiment_id is
        // sent as null.
        StatContext.getInstance().createEvent(
                StatConstant.StatEvent.GAME_CLICK,StatContext.getDefaultType(true)).
                add("module_id", moduleId).
                add("page_id", pageId).
                add("experiment_id", null).
                add("text_id", textId).
                add("trace_id", traceId).
                add("click_type", "container").
                add("ods_id", String.valueOf(itemBottom.getProps().getGameDto().getOdsId())).
                add("card_id", "0").
                add("card_pos", "0").
                add("pos", "0").
                add("card_code", "0").
                add("opt_obj", String.valueOf(itemBottom.getProps().getGameDto().getvId())).
                add("app_id", String.valueOf(itemBottom.getProps().getGameDto().getAppId())).
                add("p_k", String.valueOf(itemBottom.getProps().getGameDto().getPkgName())).
                add("source_key", String.valueOf(itemBottom.getProps().getGameDto().getSrcKey())).
                add("target_id", itemBottom.getProps().getGameDto().getDeliveryId()).
                sendNow(true);
        TraceWeaver.o(119225);
    }
}
