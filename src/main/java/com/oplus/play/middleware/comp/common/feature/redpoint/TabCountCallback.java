package com.oplus.play.middleware.comp.common.feature.redpoint;

import java.util.HashMap;

/**
 * Answer of {@link MessageRedPointHelper#requestTabCounts}: the unread messages of the whole
 * message box and of each of its tabs (tab position to count).
 */
public interface TabCountCallback {
    void onTabCountsLoaded(int totalCount, HashMap<Integer, Integer> tabMap);
}
