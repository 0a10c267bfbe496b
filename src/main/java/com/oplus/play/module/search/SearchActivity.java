/*
 * Runs the search screen: a search bar on top and one of three card fragments (recommend, suggest,
 * result) in a shared container, with one of them shown at a time. Typing goes through a text
 * watcher that waits 500 ms, then shows the suggest page for a valid word or the recommend page
 * for anything else. The search button, the keyboard search key and word clicks reported by the
 * fragments all end in doSearch, which switches to the result page and starts its search. Code
 * that sets the text itself first clears textChangeEnabled, so the watcher skips that one change.
 * onSafeCreate must run initSearchBar before initFragments, because initFragments sets the hint
 * and the listeners on the bar.
 */
package com.oplus.play.module.search;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.garberex.appcompat.searchview.COUISearchBar;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.common.stat.StatPageManager;
import com.nearme.play.module.base.activity.BaseStatActivity;
import com.nearme.widget.util.UIUtil;
import com.dalreren.perftest.trace.TraceWeaver;

import commonutil.InputMethodUtil;
import commonutil.KeyboardUtil;

import java.util.List;

import logging.Logger;

import searchstat.SearchStatHelper;

import searchword.SearchWordChecker;
import searchword.SearchWordManager;

import pagestat.StatPageInfo;

import uiutil.ActivityUtil;
import uiutil.StatusBarUtils;

public class SearchActivity extends BaseStatActivity {
    private final String tag = SearchActivity.class.getSimpleName();
    /**
     * Assigned in onSafeCreate only after initFragments has attached the text watcher, and nulled
     * on destroy, so the watcher null-checks it before passing on each word.
     */
    private SearchWordManager searchManager;

    private COUISearchBar searchBar;
    private EditText searchEditText;

    private SearchSuggestFragment suggestFragment;
    private SearchRecommendFragment recommendFragment;
    private SearchResultFragment resultFragment;
    /**
     * The fragment now on screen; changePage hides it when switching, so it has to be set before
     * the first changePage, which initFragments does.
     */
    private SearchCardsFragment currentFragment;

    /**
     * Single pending task posted on the edit text, either the typing delay or the speech-word
     * search; each new post first cancels the previous one, so at most one is waiting.
     */
    private Runnable delayedSearchTask;
    private View rootView;
    /**
     * One-shot switch: set to false just before the code sets the text itself. The next
     * onTextChanged then skips the delayed task and searchManager and resets it to true, so text
     * set by code never opens the suggest page.
     */
    private boolean textChangeEnabled = true;

    private final String recommendTag = "recommend";
    private final String suggestTag = "suggest";
    private final String resultTag = "result";
    /**
     * Word passed in the launch intent under speech_word; when it is present the screen starts on
     * the result page and searches for it after 500 ms.
     */
    private CharSequence speechWord;

    public SearchActivity() {
        TraceWeaver.i(93014);
        TraceWeaver.o(93014);
    }

    /**
     * Swaps the visible fragment in one transaction: drops any fragment tagged as result, adds the
     * target under its tag if the manager lacks it, hides the current one and shows the target.
     * Nothing happens when the target is already current or the activity is not alive, yet
     * currentFragment is still set in both cases.
     */
    private void changePage(SearchCardsFragment newFragment) {
        TraceWeaver.i(93108);
        Logger.debug("changePage", newFragment.getClass().getName());
        if (currentFragment != newFragment && ActivityUtil.isAlive(this)) {
            // 埋点
            if (newFragment instanceof SearchRecommendFragment) {
                // 跳转到推荐页
                SearchStatHelper.reportRecommendPageShow();
            } else if (newFragment instanceof SearchSuggestFragment) {
                // 跳转到联想页
                SearchStatHelper.reportSuggestPageShow();
            }

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            Fragment oldResultFragment = getSupportFragmentManager().findFragmentByTag(resultTag);
            if (oldResultFragment != null) {
                transaction.remove(oldResultFragment);
            }
            //解决推荐页/联想页到结果页的跳转
            if (newFragment == resultFragment) {
                if (getSupportFragmentManager().findFragmentByTag(resultTag) == null) {
                    transaction.add(R.id.search_page_container, resultFragment, resultTag);
                }
            } else if (newFragment == suggestFragment) {
                if (getSupportFragmentManager().findFragmentByTag(suggestTag) == null) {
                    transaction.add(R.id.search_page_container, suggestFragment, suggestTag);
                }
            } else if (newFragment == recommendFragment) {
                if (getSupportFragmentManager().findFragmentByTag(recommendTag) == null) {
                    transaction.add(R.id.search_page_container, recommendFragment, recommendTag);
                }
            }
            // commitAllowingStateLoss lets the switch go through even after state is saved;
            // executePendingTransactions applies it at once, so a later findFragmentByTag already
            // sees the change.
            transaction.hide(currentFragment).show(newFragment).commitAllowingStateLoss();
            getSupportFragmentManager().executePendingTransactions();
        }
        currentFragment = newFragment;
        TraceWeaver.o(93108);
    }

    /**
     * A keyword counts as valid only when the typed text is non-empty and SearchWordChecker
     * accepts it; the hint is never checked here.
     */
    private boolean isValidKeyword() {
        TraceWeaver.i(93116);
        String word = getInputText();
        boolean valid;
        if (TextUtils.isEmpty(word) || !SearchWordChecker.isValid(word)) {
            valid = false;
        } else {
            valid = true;
        }
        TraceWeaver.o(93116);
        return valid;
    }

    private void doSearch() {
        TraceWeaver.i(93101);
        if (TextUtils.isEmpty(getInputText())) {
            // With an empty box the hint is copied in as the search word, and the flag keeps the
            // watcher from turning that into a suggest request. Example: empty input with hint
            // "abc" becomes the text "abc", which is then checked and searched.
            textChangeEnabled = false;
            searchBar.getSearchEditText().setText(searchBar.getSearchEditText().getHint());
        }
        if (isValidKeyword()) {
            // Cancelling the pending delayed task keeps a late onInputChanged from replacing the
            // result page with the suggest page.
            searchEditText.removeCallbacks(delayedSearchTask);
            changePage(resultFragment);
            resultFragment.search(getInputText());
            InputMethodUtil.hideSoftInput(getApplicationContext(), searchEditText);
        }
        TraceWeaver.o(93101);
    }


    private String getInputText() {
        TraceWeaver.i(93110);
        String text = searchBar.getSearchEditText().getText().toString();
        TraceWeaver.o(93110);
        return text;
    }

    private String getHintText() {
        TraceWeaver.i(93114);
        // Returns null when the bar has no hint; callers pass the value to TextUtils.isEmpty,
        // which treats null as empty, so no hint search starts.
        if (searchBar.getSearchEditText().getHint() != null) {
            String text = searchBar.getSearchEditText().getHint().toString();
            TraceWeaver.o(93114);
            return text;
        }
        TraceWeaver.o(93114);
        return null;
    }

    /**
     * Sets up the bar with a back arrow, the search button text and fixed view ids for the
     * navigation view, the button and the edit text, and keeps the edit text in searchEditText for
     * posting delayed tasks.
     */
    private void initSearchBar() {
        TraceWeaver.i(93046);
        searchBar = findViewById(R.id.searchView);
        searchBar.setNavigationViewDrawable(ContextCompat.getDrawable(this,
                com.nearme.play.comp.common.R.drawable.coui_back_arrow));
        searchBar.getNavigationView().setId(R.id.search_bar_navigation);
        searchBar.getNavigationView().setOnClickListener(v -> {
            onNavigationClick(v);
        });

        searchBar.setSearchAnimateType(1);
        searchBar.setOnClickListener(v -> onSearchBarClick(v));

        // Leaves 10 dp of end padding, converted to pixels for the screen density.
        searchBar.setPaddingRelative(0, 0, UIUtil.dip2px(getContext(), 10), 0);
        searchBar.M(1);

        searchBar.setFunctionalButtonText("搜索");
        searchBar.getFunctionalButton().setId(R.id.search_bar_button);
        searchEditText = searchBar.getSearchEditText();
        searchEditText.setId(R.id.search_bar_edit);
        TraceWeaver.o(93046);
    }

    /**
     * Resets the fragment manager and builds fresh fragments, then picks the first page from the
     * intent: the result page when speech_word is set, the recommend page otherwise.
     */
    private void initFragments() {
        TraceWeaver.i(93052);
        // Whatever the fragment manager already holds, such as fragments the system restored, is
        // removed so the new instances are the only ones in the container.
        removeAllFragments();
        suggestFragment = new SearchSuggestFragment();
        recommendFragment = new SearchRecommendFragment();
        resultFragment = new SearchResultFragment();

        // The caller's hot word replaces the layout hint; the back handlers put the same word back
        // when leaving the result page.
        CharSequence hotWord = getIntent().getCharSequenceExtra("hot_word");
        if (!TextUtils.isEmpty(hotWord)) {
            searchBar.getSearchEditText().setHint(hotWord);
        }

        searchBar.getFunctionalButton().setOnClickListener(v -> {
            onFunctionalButtonClick(v);
        });

        rootView = findViewById(R.id.root);
        // Top padding equal to the status bar height keeps the content below the status bar.
        rootView.setPadding(0, StatusBarUtils.getStatusBarHeight(getContext()), 0, 0);

        initListeners();
        speechWord = getIntent().getCharSequenceExtra("speech_word");
        if (!TextUtils.isEmpty(speechWord)) {
            // The result fragment is added directly rather than through changePage, because there
            // is no current fragment yet to hide.
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.search_page_container, resultFragment, resultTag)
                    .commitAllowingStateLoss();
            currentFragment = resultFragment;
            if (delayedSearchTask != null) {
                searchEditText.removeCallbacks(delayedSearchTask);
            }
            // searchSpeechWord goes through searchWord and doSearch, which find the result page
            // already current, so changePage makes no transaction and only the search runs.
            delayedSearchTask = () -> searchSpeechWord();
            searchEditText.postDelayed(delayedSearchTask, 500);
        } else {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.search_page_container, recommendFragment, recommendTag)
                    .commitAllowingStateLoss();
            currentFragment = recommendFragment;
        }
        TraceWeaver.o(93052);
    }

    private boolean isSpecialChannel() {
        TraceWeaver.i(93077);
        String currentChannelId = StatPageManager.getInstance().getPageId();
        boolean special = false;
        // True only when the current stat page id is 802, 803 or 804; onCreateStatPageInfo uses
        // this to decide whether to return page info.
        if ("803".equals(currentChannelId)
                || "802".equals(currentChannelId)
                || "804".equals(currentChannelId)) {
            special = true;
        }
        TraceWeaver.o(93077);
        return special;
    }

    /**
     * Focus is cleared for every editor action, but only IME_ACTION_SEARCH starts a search, for
     * the typed word or else the hint, each with its own stat report. It always returns true, so
     * every editor action counts as handled.
     */
    private boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        KeyboardUtil.clearFocus(view);
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (!TextUtils.isEmpty(getInputText())) {
                SearchStatHelper.reportKeyboardSearch(getInputText());
                doSearch();
            } else {
                if (!TextUtils.isEmpty(getHintText())) {
                    SearchStatHelper.reportKeyboardHintSearch(getHintText());
                    doSearch();
                }
            }
        }
        return true;
    }

    private void onNavigationClick(View v) {
        InputMethodUtil.hideSoftInput(getContext(), rootView);
        // On the result page the back arrow goes to the recommend page instead of closing,
        // restoring the intent's hot word as hint or an empty hint; on any other page it finishes
        // the activity.
        if (currentFragment != null && currentFragment instanceof SearchResultFragment) {
            CharSequence hotWord = getIntent().getCharSequenceExtra("hot_word");
            // Clearing the text is not guarded by textChangeEnabled, so the watcher also schedules
            // a delayed task; 500 ms later the empty text is invalid and onInputChanged keeps the
            // recommend page.
            searchBar.getSearchEditText().setText("");
            searchBar.getSearchEditText().setHint(TextUtils.isEmpty(hotWord) ? "" : hotWord);
            changePage(recommendFragment);
        } else {
            finish();
        }
    }

    private void onSearchBarClick(View v) {
        searchBar.L(1);
    }

    private void onFunctionalButtonClick(View v) {
        KeyboardUtil.clearFocus(v);
        if (!TextUtils.isEmpty(getInputText())) {
            SearchStatHelper.reportButtonSearch(getInputText());
            doSearch();
        } else {
            if (!TextUtils.isEmpty(getHintText())) {
                SearchStatHelper.reportButtonHintSearch(getHintText());
                doSearch();
            }
        }
    }

    private void searchSpeechWord() {
        // Only posted when speechWord is non-empty, so it is not null here.
        searchWord(speechWord.toString());
    }

    private void releaseFragments() {
        TraceWeaver.i(93118);
        if (resultFragment != null){
            resultFragment = null;
        }
        if (recommendFragment != null){
            recommendFragment = null;
        }
        if (suggestFragment != null){
            suggestFragment = null;
        }
        if (currentFragment != null){
            currentFragment = null;
        }
        if (searchManager != null){
            searchManager = null;
        }
        TraceWeaver.o(93118);
    }

    /**
     * Shared path for every word click and for the speech word: an empty word is logged and
     * dropped; otherwise it is written into the box with the watcher suppressed, then searched.
     */
    private void searchWord(String word) {
        TraceWeaver.i(93091);
        if (TextUtils.isEmpty(word)) {
            Logger.debug(tag, "searchFromOther word is Empty");
            TraceWeaver.o(93091);
            return;
        }
        textChangeEnabled = false;
        searchBar.getSearchEditText().setText(word);
        doSearch();
        TraceWeaver.o(93091);
    }

    /**
     * Runs 500 ms after the last keystroke: a valid word shows the suggest page and asks it for
     * suggestions, anything else shows the recommend page.
     */
    private void onInputChanged() {
        TraceWeaver.i(93089);
        if (isValidKeyword()) {
            changePage(suggestFragment);
            SearchStatHelper.reportSuggestShow(getInputText());
            suggestFragment.search(getInputText());
        } else {
            changePage(recommendFragment);
        }
        TraceWeaver.o(93089);
    }

    private void initListeners() {
        TraceWeaver.i(93085);
        searchBar.getSearchEditText().addTextChangedListener(new TextWatcher() {
            {
                TraceWeaver.i(92949);
                TraceWeaver.o(92949);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                TraceWeaver.i(92951);
                TraceWeaver.o(92951);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                TraceWeaver.i(92955);
                // Every change cancels the pending task and posts a new one, so only the last
                // change within 500 ms runs; this also cancels a speech-word search that is still
                // waiting. Example: typing a and then b 200 ms apart leaves one task, which runs
                // 500 ms after b for "ab".
                if (textChangeEnabled) {
                    if (searchManager != null) {
                        searchManager.onWordChanged(s.toString());
                    }
                    if (delayedSearchTask != null) {
                        searchEditText.removeCallbacks(delayedSearchTask);
                    }
                    delayedSearchTask = () -> onDelayedInput();
                    searchEditText.postDelayed(delayedSearchTask, 500);
                } else {
                    // A change made by code was skipped; re-arm the watcher for the next change.
                    textChangeEnabled = true;
                }
                TraceWeaver.o(92955);
            }

            @Override
            public void afterTextChanged(Editable s) {
                TraceWeaver.i(92965);
                TraceWeaver.o(92965);
            }

            private void onDelayedInput() {
                onInputChanged();
            }
        });
        searchEditText.setOnEditorActionListener((view, actionId, event) -> {
            return onEditorAction(view, actionId, event);
        });
        TraceWeaver.o(93085);
    }

    /**
     * 移除当前所有的Fragment
     */
    public void removeAllFragments() {
        TraceWeaver.i(93071);
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null && fragments.size() > 0) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (int i = 0; i < fragments.size(); i++) {
                transaction.remove(fragments.get(i));
            }
            // The removal is queued, not run at once, but queued commits run in order, so it
            // happens before the adds that initFragments commits afterwards.
            transaction.commitAllowingStateLoss();
        }
        TraceWeaver.o(93071);
    }

    public void searchFromRecommend(String keyword, ResourceDto dto) {
        TraceWeaver.i(93093);
        SearchStatHelper.reportRecommendWordClick(keyword, dto);
        searchWord(keyword);
        TraceWeaver.o(93093);
    }

    public void searchFromSuggest(String keyword, ResourceDto dto) {
        TraceWeaver.i(93095);
        SearchStatHelper.reportSuggestWordClick(keyword, dto);
        searchWord(keyword);
        TraceWeaver.o(93095);
    }

    public void searchFromResult(String keyword, ResourceDto dto) {
        TraceWeaver.i(93097);
        // The stat takes the text still in the box, which is the previous search, so it has to be
        // read before searchWord overwrites it with keyword.
        SearchStatHelper.reportResultWordClick(getInputText(), keyword, dto);
        searchWord(keyword);
        TraceWeaver.o(93097);
    }

    //=========================================OVERRIDE========================================//

    @Override
    public void onBackPressed() {
        TraceWeaver.i(93024);
        InputMethodUtil.hideSoftInput(getContext(), rootView);
        // Same rule as the back arrow: from the result page go back to the recommend page with the
        // hot word restored; otherwise use the default back handling.
        if (currentFragment instanceof SearchResultFragment) {
            CharSequence hotWord = getIntent().getCharSequenceExtra("hot_word");
            searchBar.getSearchEditText().setText("");
            searchBar.getSearchEditText().setHint(TextUtils.isEmpty(hotWord) ? "" : hotWord);
            changePage(recommendFragment);
        } else {
            super.onBackPressed();
        }
        TraceWeaver.o(93024);
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        TraceWeaver.i(93037);
        setContentView(R.layout.search_activity);
        // initSearchBar must come first, since initFragments reads searchBar and searchEditText.
        initSearchBar();
        initFragments();
        searchManager = SearchWordManager.getInstance();
        SearchStatHelper.reportPageEnter();
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        TraceWeaver.o(93037);
    }

    @Override
    public StatPageInfo onCreateStatPageInfo() {
        TraceWeaver.i(93074);
        StatPageInfo pageInfo = null;
        // Page info made of "80" and the current page id is returned only for page ids 802, 803
        // and 804; otherwise the result is null.
        if (isSpecialChannel()) {
            pageInfo = new StatPageInfo("80", StatPageManager.getInstance().getPageId());
        }
        TraceWeaver.o(93074);
        return pageInfo;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TraceWeaver.activityAt(this, hasFocus);
    }

    @Override
    protected void onDestroy() {
        TraceWeaver.i(93106);
        super.onDestroy();
        // Drops a waiting delayed task or speech search so it cannot run on a destroyed activity,
        // then clears the shared search session and the fragment references.
        if (searchEditText != null) {
            searchEditText.removeCallbacks(delayedSearchTask);
        }
        SearchSessionManager.getInstance().clear();
        releaseFragments();
        TraceWeaver.o(93106);
    }
}
