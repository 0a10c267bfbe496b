/*
 * Keeps recent search keywords, most recent first, stored as one string in preferences. The list
 * is loaded lazily by addKeyword or explicitly by loadHistory, which replaces the in-memory list
 * with the stored one; each add rewrites the stored string and then notifies an optional listener.
 */
package search;

import android.text.TextUtils;

import com.google.common.base.Function;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.search.internal.util.StringToListUtil;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;

import java.util.Collections;
import java.util.List;

/**
 * Desc: 搜索历史
 */
public class SearchHistory {
    private Function<String, String> historyListener;
    //搜索历史记录
    private List<String> history;

    public void addKeyword(String keyword) {
        TraceWeaver.i(82445);
        if (TextUtils.isEmpty(keyword)) {
            TraceWeaver.o(82445);
            return;
        }
        if (null == history) {
            loadHistory();
        }
        // Removing an existing copy moves a repeated keyword to the front instead of duplicating
        // it, e.g. [b, a] plus a gives [a, b].
        history.remove(keyword);
        // When exactly ten entries are held, the oldest at index 9 is dropped before inserting,
        // keeping the size at ten.
        if (history.size() == 10) {
            history.remove(9);
        }
        history.add(0, keyword);
        String historyStr = StringToListUtil.listToString(history);
        PreferenceHelper.setSearchHistory(BaseApp.getSharedBaseApp(), historyStr);

        Function<String, String> listener = historyListener;
        if (listener != null) {
            listener.apply(keyword);
        }
        TraceWeaver.o(82445);
    }

    /**
     * The stored string is cleared even if the history was never loaded.
     */
    public void clearHistory() {
        TraceWeaver.i(82453);
        if (null != history) {
            history.clear();
        }
        PreferenceHelper.setSearchHistory(BaseApp.getSharedBaseApp(), "");
        TraceWeaver.o(82453);
    }

    public List<String> loadHistory() {
        TraceWeaver.i(82442);
        String historyStr = PreferenceHelper.getSearchHistory(BaseApp.getSharedBaseApp());
        history = StringToListUtil.stringToList(historyStr);
        // Returns a read-only view over the same list addKeyword mutates, so later adds show
        // through it.
        List<String> result = Collections.unmodifiableList(history);
        TraceWeaver.o(82442);
        return result;
    }

    public void setHistoryListener(Function<String, String> historyListener) {
        TraceWeaver.i(82451);
        this.historyListener = historyListener;
        TraceWeaver.o(82451);
    }

    public SearchHistory() {
        TraceWeaver.i(82440);
        TraceWeaver.o(82440);
    }
}
