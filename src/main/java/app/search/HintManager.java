/*
 * Keeps one shared AutoHintLayout and feeds it lists of names to rotate as search-box hints.
 * attachHintLayout must first inflate that layout into a container. refreshHints then reads search
 * history on a worker thread and posts the names back to the UI thread, while setHotWords applies
 * a caller's list directly. pauseRotation cancels the rotation timer and getCurrentHint reads the
 * hint on display. release drops the layout, after which the null-checked methods do nothing.
 */
package app.search;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.nearme.play.model.data.TagDto2;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ThreadUtils;
import com.oplus.play.feature.search.internal.util.hint.AutoHintLayout;

import java.util.ArrayList;
import java.util.List;

import app.resource.ids2.ResIdGroup;
import app.resource.ids2.ViewIdGroup;

import search.SearchHistoryManager;

public class HintManager {

    /**
     * Set by attachHintLayout and cleared by release. refreshHints, pauseRotation, setHotWords and
     * getCurrentHint each check it for null before use.
     */
    private AutoHintLayout hintLayout;
    private static HintManager instance;

    public HintManager() {
        TraceWeaver.i(81628);
        TraceWeaver.o(81628);
    }

    /**
     * Lazily creates the shared instance, synchronized so two first calls cannot each build one.
     * The constructor is public, so other instances can still be made with new.
     */
    public synchronized static HintManager getInstance() {
        TraceWeaver.i(81631);
        if (null == instance) {
            instance = new HintManager();
        }
        TraceWeaver.o(81631);
        return instance;
    }

    /**
     * Runs from refreshHints' ThreadUtils.executeSingle task and copies each history entry's name
     * into a new list. Only a non-empty list is posted to the UI thread, because the layout's
     * views may only be changed there. A null or empty history leaves the current rotation
     * untouched.
     */
    private void loadHints() {

        List<TagDto2> historyList = SearchHistoryManager.getInstance().getHistory();
        List<String> pandoraList = new ArrayList<>();
        //历史记录
        if (null != historyList && historyList.size() > 0) {
            for (TagDto2 item : historyList) {
                pandoraList.add(item.getName());
            }
        }

        if (pandoraList.size() > 0) {
            ThreadUtils.runOnUiThread(() -> {
                showHints(pandoraList);
            });
        }

    }

    /**
     * Blanks the search edit text's own hint, then starts the layout rotating through the list.
     * Any exception is printed and swallowed; this includes the NullPointerException thrown if
     * release cleared hintLayout after loadHints was queued.
     */
    private void showHints(List<String> pandoraList) {
        try {
            EditText etHeaderSearch = hintLayout.findViewById(ViewIdGroup.searchEditText);
            etHeaderSearch.setHint("");

            hintLayout.startHintRotation(pandoraList, true);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The context argument is not used. Loading is queued only when a layout is attached, and its
     * result reaches the views through loadHints' runOnUiThread call.
     */
    public void refreshHints(Context context) {
        TraceWeaver.i(81636);
        if (hintLayout != null) {
            ThreadUtils.executeSingle(() -> {
                loadHints();
            });
        }
        TraceWeaver.o(81636);
    }

    public void pauseRotation() {
        TraceWeaver.i(81635);
        if (hintLayout != null) {
            hintLayout.cancelHintTimer();
        }
        TraceWeaver.o(81635);
    }

    /**
     * context must be an Activity and layout a LinearLayout; otherwise the cast exception is
     * printed and swallowed. The inflated view is stored in hintLayout in either case, but it is
     * added to the container, filling it, only when the container has no children yet.
     */
    public void attachHintLayout(Context context, View layout) {
        TraceWeaver.i(81644);
        try {
            hintLayout = (AutoHintLayout) ((Activity) context).getLayoutInflater()
                    .inflate(ResIdGroup.thirdId, null);
            LinearLayout linearLayout = (LinearLayout) layout;
            if (hintLayout == null || linearLayout != null && linearLayout.getChildCount() <= 0) {
                linearLayout.addView(hintLayout, LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        TraceWeaver.o(81644);
    }

    /**
     * Synchronous counterpart of refreshHints for a caller-supplied list, so it must be called on
     * the UI thread because it touches views. The edit text's hint is cleared even when words is
     * null or empty, and in that case rotation is not restarted.
     */
    public void setHotWords(List<TagDto2> words) {
        TraceWeaver.i(81638);
        if(hintLayout != null) {
            EditText etHeaderSearch = hintLayout.findViewById(ViewIdGroup.searchEditText);
            etHeaderSearch.setHint("");
            List<String> pandoraList = new ArrayList<>();
            if(words != null && words.size() > 0) {
                for(TagDto2 item : words) {
                    pandoraList.add(item.getName());
                }
            }
            if(pandoraList.size() > 0) {
                hintLayout.startHintRotation(pandoraList, true);
            }
        }
        TraceWeaver.o(81638);
    }

    /**
     * Returns an empty string rather than null when no layout is attached.
     */
    public String getCurrentHint() {
        TraceWeaver.i(81647);
        if (hintLayout != null) {
            String hint = hintLayout.getCurrentHint();
            TraceWeaver.o(81647);
            return hint;
        }
        TraceWeaver.o(81647);
        return "";
    }

    /**
     * Only drops the reference; the view stays in its container and is not touched here.
     */
    public void release() {
        TraceWeaver.i(81650);
        hintLayout = null;
        TraceWeaver.o(81650);
    }
}
