/*
 * Holds the search history as a lazily created singleton backed by a string in shared preferences.
 * getHistory parses that string when nothing is cached. saveHistory replaces the cache at once and
 * writes the serialized list on a worker thread.
 */
package search;

import com.nearme.play.model.data.TagDto2;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.search.internal.util.StringToListUtil;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;
import com.oplus.play.core.util.ThreadUtils;

import java.util.Collections;
import java.util.List;

public class SearchHistoryManager {

    private static SearchHistoryManager instance;
    public static float defaultTextSize;
    private List<TagDto2> history;

    static {
        TraceWeaver.i(82097);
        instance = null;
        defaultTextSize = 24;
        TraceWeaver.o(82097);
    }

    public SearchHistoryManager() {
        TraceWeaver.i(82077);
        TraceWeaver.o(82077);
    }

    public static SearchHistoryManager getInstance() {
        TraceWeaver.i(82080);
        if (instance == null) {
            instance = new SearchHistoryManager();
        }
        SearchHistoryManager localSearchHistoryManager = instance;
        TraceWeaver.o(82080);
        return localSearchHistoryManager;
    }

    public List<TagDto2> getHistory() {
        TraceWeaver.i(82082);
        // A null or empty cache counts as not loaded, so while the history is empty every call
        // re-reads and re-parses the preference string.
        if ((this.history == null) || (this.history.size() <= 0)) {
            this.history = StringToListUtil.stringToList(
                    PreferenceHelper.getHotWords(BaseApp.getSharedBaseApp()));
            // A null parse result is stored and returned as null, so callers must handle null as
            // well as an empty list.
            if (this.history == null) {
                TraceWeaver.o(82082);
                return null;
            }
            // Callers get a read-only view backed by the cached list.
            List list = Collections.unmodifiableList(this.history);
            TraceWeaver.o(82082);
            return list;
        }
        List localList = Collections.unmodifiableList(this.history);
        TraceWeaver.o(82082);
        return localList;
    }


    private static void persistHistory(List paramList) {
        PreferenceHelper.saveHotWords(BaseApp.getSharedBaseApp(),
                StringToListUtil.listToString(paramList));
    }

    /**
     * Writes run on a worker thread; the in-memory cache is updated at once, so getHistory
     * returns the saved list.
     */
    public void saveHistory(List<TagDto2> paramList) {
        TraceWeaver.i(82088);
        // The caller's list itself becomes the cache, so later changes to it show up in getHistory
        // and in the persisted write if they happen before it runs.
        this.history = paramList;
        List localList = paramList;
        ThreadUtils.executeWork(() -> {
            SearchHistoryManager.persistHistory(localList);
        });
        TraceWeaver.o(82088);
    }
}
