/*
 * Runs the search screen: a search bar above one container that shows one card fragment at a time.
 * The recommend list is for an empty query, live suggestions appear while typing, and results
 * appear after a submit. Typing goes through a text watcher that posts a suggest lookup 500 ms
 * later and cancels any lookup still waiting; keyboard, button, back and fragment callbacks end in
 * performSearch or showFragment. Code that sets the text first clears textChangeTriggersSearch so
 * the watcher skips that one change. The last searched word and the visible fragment are saved
 * with the instance state, and a restored word, or else a speech word from the intent, is searched
 * again shortly after start.
 */
package com.oplus.play.feature.search.internal.ui.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.resid.DrawableRes2;

import app.stat2.StatCache;

import com.garberex.appcompat.searchview.COUISearchBar;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;
import com.oplus.play.middleware.comp.common.util.ActivityUtils;
import com.oplus.play.middleware.comp.common.util.ClickTracker;
import com.oplus.play.middleware.comp.common.util.KeyboardUtils;
import com.oplus.play.middleware.comp.common.util.MinorsModeUtil;

import java.util.List;

import logging.Logger2;

import pagestat.PageStatInfo;

import app.resource.ids2.ResIdGroup;
import app.resource.ids2.ResIds;

import util.DensityUtil;

import search.SearchKeyWordHolder;

import dialog.StatusBarUtil;

import app.search4.SearchRepository;

import searchstat.SearchStatHelper;

public class SearchActivity extends BaseStatActivity {

    private SearchSuggestFragment suggestFragment;
    private SearchRecommendFragment recommendFragment;
    private SearchResultFragment resultFragment;
    /**
     * Fragment last passed to showFragment or added by initFragments; it stays null in minors mode
     * when there is nothing to search at start.
     */
    private SearchCardsFragment currentFragment;

    private final String TAG = SearchActivity.class.getSimpleName();

    private SearchKeyWordHolder suggestManager;

    private COUISearchBar searchBar;
    private EditText searchEditText;
    private View contentContainer;

    /**
     * Only one posted task is tracked: every new post first removes the previous one from
     * searchEditText's queue, and onDestroy removes the last one.
     */
    private Runnable pendingSearch; // 防抖查询任务
    /**
     * One-shot switch: while false, the next text change is ignored and turns it back to true, so
     * code that writes the box clears it just before setText.
     */
    private boolean textChangeTriggersSearch = true;

    /**
     * Word of the last submitted search; saved in onSaveInstanceState and read back in initContent
     * only when the result fragment was showing.
     */
    private CharSequence searchWord;
    /**
     * Value of the speech_word intent extra, used as the start-up search when no word was
     * restored.
     */
    private CharSequence speechWord;

    /**
     * Tags under which the fragments are added; showFragment uses them to tell whether a fragment
     * is already in the fragment manager.
     */
    private final String recommendTag = "recommend";
    private final String suggestTag = "suggest";
    private final String resultTag = "result";

    private void addSearchTextWatcher() {
        TraceWeaver.i(83398);
        searchBar.getSearchEditText().addTextChangedListener(new TextWatcher() {
            {
                TraceWeaver.i(83258);
                TraceWeaver.o(83258);
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                TraceWeaver.i(83262);
                TraceWeaver.o(83262);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                TraceWeaver.i(83263);

                // A change made while the flag is false only re-arms the flag: the box text is not
                // forwarded to the keyword holder and no suggestion is scheduled.
                if (textChangeTriggersSearch) {
                    if (suggestManager != null) {
                        suggestManager.setSearchBoxText(charSequence.toString());
                    }

                    // Debounce: each keystroke removes the previously posted lookup and posts a
                    // fresh one, so typing "abc" quickly runs searchSuggest once, 500 ms after the
                    // c.
                    if (pendingSearch != null) {
                        searchEditText.removeCallbacks(pendingSearch);
                    }
                    pendingSearch = this::runSearchSuggest; // 500ms 防抖
                    searchEditText.postDelayed(pendingSearch, 500);
                } else {
                    textChangeTriggersSearch = true;
                }

                TraceWeaver.o(83263);
            }

            private void runSearchSuggest() {
                searchSuggest();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                TraceWeaver.i(83268);
                TraceWeaver.o(83268);
            }
        });

        searchEditText.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
        TraceWeaver.o(83398);
    }

    /**
     * Consumes every editor action by returning true. Only the search action submits: it uses the
     * typed text first, falls back to the hint when the box is empty, and does nothing when both
     * are empty.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        ClickTracker.trackClick(v);
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (!TextUtils.isEmpty(getQueryText())) {
                SearchStatHelper.reportKeyboardSearch(getQueryText());
                performSearch();
            } else if (!TextUtils.isEmpty(getHintText())) {
                SearchStatHelper.reportKeyboardHintSearch(getHintText());
                performSearch();
            }
        }
        return true;
    }

    /**
     * Same choice as the keyboard search action, reported under the button's stat events instead.
     */
    private void onFunctionalButtonClick(View view) {
        ClickTracker.trackClick(view);
        if (!TextUtils.isEmpty(getQueryText())) {
            SearchStatHelper.reportButtonSearch(getQueryText());
            performSearch();
        } else if (!TextUtils.isEmpty(getHintText())) {
            SearchStatHelper.reportButtonHintSearch(getHintText());
            performSearch();
        }
    }

    private void onNavigationClick3(View view) {
        onBackPressed();
    }

    private void onSearchBarClick(View view) {
        searchBar.f0(1);
    }

    /**
     * Switches the container to targetFragment by hiding the current one and adding the target
     * under its tag when the fragment manager does not hold it yet.
     */
    private void showFragment(SearchCardsFragment targetFragment) {

        TraceWeaver.i(83422);

        Logger2.debug("changePage", targetFragment.getClass().getName());

        // In minors mode only the result fragment can be shown; requests for recommend or suggest
        // are dropped and currentFragment keeps its old value.
        if (MinorsModeUtil.INSTANCE.isMinorsModeEnabled() && !(targetFragment instanceof SearchResultFragment)) {
            TraceWeaver.o(83422);
            return;
        }

        // The target is recorded even when the activity is no longer valid, so later calls compare
        // against it although no transaction ran.
        if (currentFragment == targetFragment || !ActivityUtils.isActivityValid(this)) {
            currentFragment = targetFragment;
            TraceWeaver.o(83422);
            return;
        }

        if (targetFragment instanceof SearchRecommendFragment) {
            SearchStatHelper.onRecommendShow();
        } else if (targetFragment instanceof SearchSuggestFragment) {
            SearchStatHelper.onSuggestShow();
        }

        // Whatever is held under the result tag is queued for removal in this same transaction,
        // before the target is added and shown.
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(resultTag);
        if (fragment != null) {
            beginTransaction.remove(fragment);
        }

        if (targetFragment == resultFragment && getSupportFragmentManager().findFragmentByTag(resultTag) == null) {
            beginTransaction.add(ResIds.fragmentContainerId, resultFragment, resultTag);
        } else if (targetFragment == suggestFragment && getSupportFragmentManager().findFragmentByTag(suggestTag) == null) {
            beginTransaction.add(ResIds.fragmentContainerId, suggestFragment, suggestTag);
        } else if (targetFragment == recommendFragment && getSupportFragmentManager().findFragmentByTag(recommendTag) == null) {
            beginTransaction.add(ResIds.fragmentContainerId, recommendFragment, recommendTag);
        }
        if (currentFragment != null) {
            beginTransaction.hide(currentFragment);
        }
        beginTransaction.show(targetFragment).commitAllowingStateLoss();
        // Runs the commit at once so the target is attached and shown before the caller continues,
        // as performSearch does when it calls resultFragment.search right after.
        getSupportFragmentManager().executePendingTransactions();
        currentFragment = targetFragment;

        TraceWeaver.o(83422);
    }

    /**
     * TextUtils.isGraphic needs at least one printable non-space character, so "   " is rejected
     * while " a " passes.
     */
    private boolean hasValidQuery() {
        TraceWeaver.i(83447);
        String query = getQueryText();
        boolean result = !TextUtils.isEmpty(query) && TextUtils.isGraphic(query);
        TraceWeaver.o(83447);
        return result;
    }

    /**
     * When the box is empty, the hint is first copied into it with the watcher switched off for
     * that one change. The pending debounced lookup is cancelled so a late searchSuggest cannot
     * switch away from the results. The result fragment is shown before search is called, and the
     * searched text becomes searchWord for the saved state.
     */
    private void performSearch() {
        TraceWeaver.i(83419);

        if (TextUtils.isEmpty(getQueryText())) {
            textChangeTriggersSearch = false;
            searchBar.getSearchEditText().setText(searchBar.getSearchEditText().getHint());
        }

        if (pendingSearch != null) {
            searchEditText.removeCallbacks(pendingSearch);
        }

        if (hasValidQuery()) {
            showFragment(resultFragment);
            resultFragment.search(getQueryText());
            searchWord = getQueryText();
            KeyboardUtils.hideKeyboard(getApplicationContext(), searchEditText);
        }
        TraceWeaver.o(83419);
    }

    /**
     * Puts a word from another source into the box without scheduling suggestions, then searches
     * it; an empty or null word is only logged.
     */
    private void searchFromOther(String word) {
        TraceWeaver.i(83402);

        if (TextUtils.isEmpty(word)) {
            Logger2.debug(TAG, "searchFromOther word is Empty");
            TraceWeaver.o(83402);
            return;
        }

        textChangeTriggersSearch = false;
        searchBar.getSearchEditText().setText(word);
        performSearch();
        TraceWeaver.o(83402);
    }

    /**
     * Runs from the debounced task. A valid query shows the suggest fragment, stores the keyword
     * in SearchRepository and asks the fragment to load suggestions. Otherwise the recommend
     * fragment comes back, for example after the text is deleted.
     */
    private void searchSuggest() {
        TraceWeaver.i(83400);
        if (hasValidQuery()) {
            showFragment(suggestFragment);
            SearchStatHelper.reportSuggestShow(getQueryText());
            SearchRepository.getInstance().setSuggestKeyword(getQueryText());
            suggestFragment.loadSuggestions(getQueryText());
        } else {
            showFragment(recommendFragment);
        }
        TraceWeaver.o(83400);
    }

    private String getQueryText() {
        TraceWeaver.i(83435);
        String text = searchBar.getSearchEditText().getText().toString();
        TraceWeaver.o(83435);
        return text;
    }

    /**
     * Returns null when no hint is set; callers test the result with TextUtils.isEmpty, which
     * treats null as empty.
     */
    private String getHintText() {
        TraceWeaver.i(83440);
        String hintText = null;
        if (searchBar.getSearchEditText().getHint() != null) {
            hintText = searchBar.getSearchEditText().getHint().toString();
        }
        TraceWeaver.o(83440);
        return hintText;
    }

    /**
     * Queues removal of every fragment the manager holds, such as those recreated along with the
     * activity, so initFragments works with fresh instances; the commit is not executed
     * immediately.
     */
    public void removeAllFragments() {
        TraceWeaver.i(83377);
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        if (fragmentList != null && fragmentList.size() > 0) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (int i = 0; i < fragmentList.size(); i++) {
                transaction.remove(fragmentList.get(i));
            }
            transaction.commitAllowingStateLoss();
        }
        TraceWeaver.o(83377);
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        TraceWeaver.i(83311);
        setContentView(ResIdGroup.secondId);

        // search_word is restored only if the saved current_fragment was the result fragment;
        // simple class names are compared, matching what onSaveInstanceState writes.
        String fragmentName = "";
        if (savedInstanceState == null) {
            fragmentName = "";
        } else {
            fragmentName = savedInstanceState.getString("current_fragment");
        }

        if (!TextUtils.isEmpty(fragmentName) && fragmentName.equals(SearchResultFragment.class.getSimpleName())) {
            searchWord = savedInstanceState.getCharSequence("search_word");
        }

        // With a restored word the watcher skips the first text change; this is decided before the
        // speech word is copied in below, so a speech-only start leaves the flag true.
        textChangeTriggersSearch = TextUtils.isEmpty(searchWord);

        speechWord = getIntent().getCharSequenceExtra("speech_word");

        // A restored word takes precedence; the speech word fills searchWord only when nothing was
        // restored.
        if (TextUtils.isEmpty(searchWord) && !TextUtils.isEmpty(speechWord)) {
            searchWord = speechWord;
        }

        // initSearchBar must run first because initFragments uses searchBar and searchEditText.
        // suggestManager is assigned after the watcher is attached, and onTextChanged tolerates it
        // being null.
        initSearchBar();
        initFragments();

        suggestManager = SearchKeyWordHolder.getInstance();
        SearchRepository.getInstance().refreshRequestId();

        SearchStatHelper.reportPageEnter();

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        TraceWeaver.o(83311);
    }

    private void initSearchBar() {
        TraceWeaver.i(83330);
        searchBar = findViewById(ResIds.searchBarId);
        searchBar.setNavigationViewDrawable(ContextCompat.getDrawable(this, DrawableRes2.navigationBack));
        searchBar.getNavigationView().setId(ResIds.navigationViewId);
        searchBar.getNavigationView().setOnClickListener(view -> onNavigationClick3(view));

        searchBar.setSearchAnimateType(1);
        searchBar.setOnClickListener(this::onSearchBarClick);
        searchBar.setPaddingRelative(0, 0, DensityUtil.dip2px(getActivity(), 10.0F), 0);
        // The input method animation is enabled only when no word is waiting to be searched at
        // start.
        searchBar.setInputMethodAnimationEnabled(TextUtils.isEmpty(searchWord));
        searchBar.g0(1);
        searchBar.setFunctionalButtonText("搜索");
        searchBar.getFunctionalButton().setId(ResIds.functionalButtonId);
        searchEditText = searchBar.getSearchEditText();
        searchEditText.setId(ResIds.searchEditTextId);
        TraceWeaver.o(83330);
    }

    /**
     * Creates the three fragments and wires the button, padding and text watcher. It then adds one
     * fragment: recommend when there is nothing to search, or result plus a delayed search of the
     * saved or speech word.
     */
    private void initFragments() {
        TraceWeaver.i(83347);
        removeAllFragments();
        suggestFragment = new SearchSuggestFragment();
        recommendFragment = new SearchRecommendFragment();
        resultFragment = new SearchResultFragment();

        // The hot_word extra becomes the hint, which the keyboard and button handlers search when
        // the box is empty.
        CharSequence hotWord = getIntent().getCharSequenceExtra("hot_word");
        if (!TextUtils.isEmpty(hotWord)) {
            searchBar.getSearchEditText().setHint(hotWord);
        }

        searchBar.getFunctionalButton().setOnClickListener(view -> onFunctionalButtonClick(view));
        contentContainer = findViewById(ResIds.contentContainerId);
        // Top padding equals the status bar height.
        contentContainer.setPadding(0, StatusBarUtil.getStatusBarHeight(getActivity()), 0, 0);

        addSearchTextWatcher();


        if (TextUtils.isEmpty(speechWord) && TextUtils.isEmpty(searchWord)) {
            // In minors mode no fragment is added and currentFragment stays null, matching
            // showFragment's rule that only results may be shown there.
            if (MinorsModeUtil.INSTANCE.isMinorsModeEnabled()) {
                TraceWeaver.o(83347);
                return;
            }
            getSupportFragmentManager().beginTransaction().add(ResIds.fragmentContainerId, recommendFragment, recommendTag).commitAllowingStateLoss();
            currentFragment = recommendFragment;
        } else {
            getSupportFragmentManager().beginTransaction().add(ResIds.fragmentContainerId, resultFragment, resultTag).commitAllowingStateLoss();
            currentFragment = resultFragment;

            if (pendingSearch != null) {
                searchEditText.removeCallbacks(pendingSearch);
            }

            // A restored word wins over the speech word. The search is posted after 500 ms through
            // the same pendingSearch slot, so typing before then cancels it.
            CharSequence queryWord = !TextUtils.isEmpty(searchWord) ? searchWord : speechWord;
            pendingSearch = () -> searchWithWord(queryWord); // 500ms 防抖
            searchEditText.postDelayed(pendingSearch, 500);


        }

        TraceWeaver.o(83347);
    }

    /**
     * Ignores an empty word; otherwise searches it through searchFromOther, which sets the text
     * without triggering suggestions.
     */
    private void searchWithWord(CharSequence queryWord) {
        if (!TextUtils.isEmpty(queryWord)) {
            searchFromOther(queryWord.toString());
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        TraceWeaver.i(83372);
        // current_fragment is written only when a fragment is showing; without it initContent
        // reads null and restores no word.
        outState.putCharSequence("search_word", searchWord);

        if (currentFragment != null) {
            outState.putCharSequence("current_fragment", currentFragment.getClass().getSimpleName());
        }
        super.onSaveInstanceState(outState);
        TraceWeaver.o(83372);
    }

    /**
     * True when the page cached in StatCache is one of four page codes; getTracker depends on it.
     */
    private boolean isRestrictedSource() {
        TraceWeaver.i(83390);
        String page = StatCache.getInstance().getPage();
        boolean result = "803".equals(page) || "802".equals(page) ||
                         "804".equals(page) || "805".equals(page);
        TraceWeaver.o(83390);
        return result;
    }

    /**
     * Returns a PageStatInfo for module 80 and the cached page only for those pages, and null for
     * any other page.
     */
    @Override
    public PageStatInfo getTracker() {
        TraceWeaver.i(83382);
        PageStatInfo result = null;
        if (isRestrictedSource()) {
            result = new PageStatInfo("80", StatCache.getInstance().getPage());
        }
        TraceWeaver.o(83382);
        return result;
    }

    /**
     * Public entry points for the fragments: each reports the click under its own stat event, then
     * searches the clicked word like any other search started from code.
     */
    public void searchFromHistory(String searchWord, ResourceDto resourceDto) {
        TraceWeaver.i(83407);
        SearchStatHelper.reportRecommendWordClick(searchWord, resourceDto);
        searchFromOther(searchWord);
        TraceWeaver.o(83407);
    }

    public void searchFromAssociation(String searchWord, ResourceDto resourceDto) {
        TraceWeaver.i(83411);
        SearchStatHelper.reportSuggestWordClick(searchWord, resourceDto);
        searchFromOther(searchWord);
        TraceWeaver.o(83411);
    }

    public void searchFromRelated(String searchWord, ResourceDto resourceDto) {
        TraceWeaver.i(83415);
        // Reports the query still in the box together with the clicked word, so it must run before
        // searchFromOther replaces the text.
        SearchStatHelper.reportResultWordClick(getQueryText(), searchWord, resourceDto);
        searchFromOther(searchWord);
        TraceWeaver.o(83415);
    }

    /**
     * From the result fragment, back clears the box, resets the hint to hot_word or empty, and
     * returns to recommend instead of closing. In minors mode, or from another fragment, the
     * activity handles back as usual.
     */
    @Override
    public void onBackPressed() {
        TraceWeaver.i(83299);
        KeyboardUtils.hideKeyboard(getActivity(), contentContainer);
        if (currentFragment instanceof SearchResultFragment && !MinorsModeUtil.INSTANCE.isMinorsModeEnabled()) {
            CharSequence hotWord = getIntent().getCharSequenceExtra("hot_word");
            searchBar.getSearchEditText().setText("");
            searchBar.getSearchEditText().setHint(TextUtils.isEmpty(hotWord) ? "" : hotWord);
            showFragment(recommendFragment);
        } else {
            super.onBackPressed();
        }
        TraceWeaver.o(83299);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TraceWeaver.activityAt(this, hasFocus);
    }

    /**
     * Drops the references to the fragments, the current fragment and the keyword holder after the
     * activity is destroyed.
     */
    private void releaseFragments() {
        TraceWeaver.i(83452);
        if (resultFragment != null) {
            resultFragment = null;
        }
        if (recommendFragment != null) {
            recommendFragment = null;
        }
        if (suggestFragment != null) {
            suggestFragment = null;
        }
        if (currentFragment != null) {
            currentFragment = null;
        }
        if (suggestManager != null) {
            suggestManager = null;
        }
        TraceWeaver.o(83452);
    }

    /**
     * Removes the last posted search so it cannot run after destroy, releases SearchRepository,
     * then drops references.
     */
    @Override
    protected void onDestroy() {
        TraceWeaver.i(83421);
        super.onDestroy();
        if (searchEditText != null) {
            searchEditText.removeCallbacks(pendingSearch);
        }
        SearchRepository.getInstance().release();
        releaseFragments();
        TraceWeaver.o(83421);
    }

    /**
     * Sets the StatCache module to 80 on every resume, not only on creation.
     */
    @Override
    protected void onResume() {
        TraceWeaver.i(83387);
        super.onResume();
        StatCache.getInstance().setModule("80");
        TraceWeaver.o(83387);
    }

    public SearchActivity() {
        TraceWeaver.i(83291);
        TraceWeaver.o(83291);
    }
}
