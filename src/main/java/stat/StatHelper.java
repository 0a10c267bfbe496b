package stat;

import app.stat2.StatAgent;
import app.stat2.StatCache;
import app.stat2.StatContext;

import com.oplus.play.standalone.stat.constant.StatConstant;

/**
 * Statistics events of the app (on StatContext), and the home page's that the card list reports itself.
 */
public class StatHelper {
    private static final StatHelper INSTANCE = new StatHelper();

    public static StatHelper getInstance() {
        return INSTANCE;
    }

    public static int getDefaultType(boolean isDiffUploadMode) {
        return StatContext.getDefaultType(isDiffUploadMode);
    }

    /** An event of the app's statistics (StatContext's, with the shared parameters). */
    public StatAgent createEvent(StatConstant.StatEvent event, int type) {
        return StatContext.getInstance().createEvent(event, type);
    }

    /** An event given by its category and name codes. */
    public StatAgent createCustomEvent(String categoryCode, String nameCode, int type) {
        return StatContext.getInstance().createEvent(categoryCode, nameCode, type);
    }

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
