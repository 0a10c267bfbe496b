/*
 * Static entry points for the search feature, with no state of their own. Two methods open
 * SearchActivity, each with an optional extra. bindAutoHint wraps an AutoHintLayout found in a
 * view tree in a small callback object. The other methods forward to the shared SearchRepository,
 * SearchKeyWordHolder or HintManager singletons.
 */
package app.search;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.common.base.Function;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.search.internal.ui.view.SearchActivity;
import com.oplus.play.feature.search.internal.util.hint.AutoHintLayout;

import java.util.Observer;

import app.search4.SearchRepository;
import search.SearchKeyWordHolder;

public class SearchNavigator {

    /**
     * 跳转到搜索页
     */
    public static void startSearchWithHotWord(Context context, String hotWord) {
        TraceWeaver.i(81579);
        Intent intent = new Intent(context, SearchActivity.class);
        // A null hotWord leaves the extra out, but an empty string is still sent under hot_word,
        // unlike startSpeechSearch.
        if (hotWord != null) {
            intent.putExtra("hot_word",hotWord);
        }

        // No FLAG_ACTIVITY_NEW_TASK is added, so context should be an Activity; Android requires
        // that flag when starting an activity from any other context.
        context.startActivity(intent);
        TraceWeaver.o(81579);
    }

    /**
     * 跳转到搜索页,并携带语音搜索词
     */
    public static void startSpeechSearch(Context context, String speechWord) {
        TraceWeaver.i(81586);
        Intent intent = new Intent(context, SearchActivity.class);
        // Null and empty words are both dropped, so SearchActivity then finds no speech_word
        // extra.
        if (speechWord != null && !speechWord.isEmpty()) {
            intent.putExtra("speech_word",speechWord);
        }
        context.startActivity(intent);
        TraceWeaver.o(81586);
    }

    /**
     * 添加订阅
     */
    public static void addObserver2(Observer observer) {
        TraceWeaver.i(81591);
        // Pair each call with removeObserver on the same instance, since deletion goes by that
        // object.
        SearchRepository.getInstance().addObserver(observer);
        TraceWeaver.o(81591);
    }

    /**
     * 删除订阅
     */
    public static void removeObserver(Observer observer) {
        TraceWeaver.i(81595);
        SearchRepository.getInstance().deleteObserver(observer);
        TraceWeaver.o(81595);
    }

    /**
     * 提供自动轮播控制接口
     */
    public interface AutoHintCallback {
        void setHintEnabled(boolean isHintEnabled);

        void setHintInterval(int rotationInterval);
    }

    /**
     *  绑定自动轮播控件
     */
    public static AutoHintCallback bindAutoHint(View parent, int hintId) {
        TraceWeaver.i(81572);
        if (parent == null) {
            TraceWeaver.o(81572);
            return null;
        }
        View findView = parent.findViewById(hintId);
        if (!(findView instanceof AutoHintLayout)) {
            TraceWeaver.o(81572);
            return null;
        }
        // Captured by the anonymous callback below, so the layout stays referenced for as long as
        // the callback is held.
        final AutoHintLayout finalHintLayout = (AutoHintLayout) findView;
        final AutoHintCallback autoHintCallback = new AutoHintCallback() {
            {
                TraceWeaver.i(81536);
                TraceWeaver.o(81536);
            }

            @Override
            public void setHintEnabled(boolean isHintEnabled) {
                TraceWeaver.i(81544);
                finalHintLayout.getAutoHintHelper().setVisible(isHintEnabled);
                TraceWeaver.o(81544);
            }

            @Override
            public void setHintInterval(int rotationInterval) {
                TraceWeaver.i(81540);
                finalHintLayout.getAutoHintHelper().setTextColor(rotationInterval);
                TraceWeaver.o(81540);
            }
        };
        TraceWeaver.o(81572);
        return autoHintCallback;
    }

    /**
     * 清除搜索监听
     */
    public static void clearSearchListener() {
        TraceWeaver.i(81599);
        // Clears the result listener, so the repository must tolerate a missing listener
        // afterwards.
        SearchRepository.getInstance().clearResultListener();
        TraceWeaver.o(81599);
    }

    /**
     * 获取搜索内容
     */
    public static String getSearchText() {
        TraceWeaver.i(81601);
        String mSearchText = SearchKeyWordHolder.getInstance().getSearchBoxText();
        TraceWeaver.o(81601);
        return mSearchText;
    }

    /**
     * 获取搜索结果数
     */
    public static String getSearchCount() {
        TraceWeaver.i(81605);
        // String.valueOf turns the repository's count into text, for example 12 becomes "12".
        String searchResult = String.valueOf(SearchRepository.getInstance().getSearchCount());
        TraceWeaver.o(81605);
        return searchResult;
    }

    /**
     * 获取热搜词
     */
    public static String getSearchHotWord() {
        TraceWeaver.i(81607);
        String hotWord =  SearchRepository.getInstance().getSearchHotWord();
        TraceWeaver.o(81607);
        return hotWord;
    }

    /**
     * 获取搜索关键词
     */
    public static String getSearchKeyword() {
        TraceWeaver.i(81609);
        String hotWord = SearchRepository.getInstance().getKeyword();
        TraceWeaver.o(81609);
        return hotWord;
    }

    /**
     * 获取搜索初始化提示
     */
    public static String getSearchHint() {
        TraceWeaver.i(81612);
        // Reads the hint the shared HintManager is showing, which is an empty string when no hint
        // layout is attached.
        String hotHint = HintManager.getInstance().getCurrentHint();
        TraceWeaver.o(81612);
        return hotHint;
    }

    /**
     * 获取搜索词
     */
    public static String getSearchWord() {
        TraceWeaver.i(81613);
        String searchWord = SearchRepository.getInstance().getSuggestKeyword();
        TraceWeaver.o(81613);
        return searchWord;
    }

    /**
     * 设置联想词提供者
     */
    public static void setSuggestionProvider(Function<String,String> provider) {
        TraceWeaver.i(81616);
        // The Guava Function is installed as the repository's keyword filter; this method only
        // forwards it.
        SearchRepository.getInstance().setKeywordFilter(provider);
        TraceWeaver.o(81616);
    }
}
