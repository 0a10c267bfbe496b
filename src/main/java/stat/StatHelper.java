package stat;

import app.stat2.StatCache;
import app.stat2.StatContext;

import com.oplus.play.standalone.stat.constant.StatConstant;

/**
 * Home page statistics that the card list reports itself.
 */
public class StatHelper {

    /**
     * A pull to refresh on the home card list: the page, the current module, and the last card in
     * view (its id, its place among the page's cards and the experiments it runs under).
     */
    public static void reportPullRefresh(long pageId, long cardId, int cardIndex, String experimentIds) {
        StatContext.getInstance().createEvent(StatConstant.StatEvent.PAGE_REFRESH,
                        StatContext.getDefaultType(true))
                .add("page_id", String.valueOf(pageId))
                .add("module_id", StatCache.getInstance().getModule())
                .add("card_id", String.valueOf(cardId))
                .add("card_pos", String.valueOf(cardIndex))
                .add("experiment_id", experimentIds)
                .send();
    }
}
