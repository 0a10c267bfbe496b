package app.chat.helper;

import com.oplus.play.middleware.comp.common.feature.redpoint.RedPointCalculateType;
import com.oplus.play.middleware.comp.common.feature.redpoint.RedPointManager;

/**
 * The count of unhandled friend requests (system messages of the friend service), shown as the
 * count of the friend-request red point ("/message/friends_apply"), which rolls up into the
 * message tab.
 */
public class SysMsgCounter {

    private static final String PATH = "/message/friends_apply";

    public static void setCount(int count) {
        RedPointManager.getInstance().calculateRedPoint(PATH, count, RedPointCalculateType.REPLACE);
    }
}
