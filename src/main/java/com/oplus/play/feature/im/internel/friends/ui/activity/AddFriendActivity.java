/*
 * Screen for searching friends to add. The search button, the keyboard search action and taps on
 * the result container all lead to search(), which checks the network and then hands the query to
 * AddFriendPresenter. The presenter is built last in initContent with this activity and the search
 * bar, and it calls back into the public show and set methods. Those methods switch between
 * loading, empty-result, title and container states, all drawn through one LoadErrorViewHelper.
 * onResume reports the page as shown, and onDestroy cancels any running search.
 */
package com.oplus.play.feature.im.internel.friends.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.resid.DrawableRes2;

import com.garberex.appcompat.searchview.COUISearchBar;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.NetworkStateManager;
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;
import com.oplus.play.middleware.comp.common.util.ClickTracker;
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper;

import app.res3.LayoutIds2;
import app.res3.ViewIds;

import friends.AddFriendPresenter;

import pagestat.PageStatInfo;

import com.oplus.play.core.util.DarkModeUtils;
import util.DensityUtil;

import dialog.StatusBarUtil;

public class AddFriendActivity extends BaseStatActivity implements View.OnClickListener {
    /**
     * Result area; it is hidden at start, and a tap on it reruns search() through onClick.
     */
    public RelativeLayout container;
    /**
     * Shows the loading, no-data and no-internet states over the error container; every show and
     * hide method here goes through it, so it must exist before any of them runs.
     */
    private LoadErrorViewHelper errorHelper;
    /**
     * Assigned at the end of initContent; some listeners wired earlier check it for null, but
     * search() expects it to be set.
     */
    private AddFriendPresenter presenter;
    private TextView titleView;
    private COUISearchBar searchBar;
    private EditText searchEditText;
    private View contentView;

    /**
     * Init search bar.
     */
    private void initSearchBar() {
        // Wires the navigation view to close the page, the functional button and the keyboard
        // search action to search(), and the quick-delete button to reset the presenter's search
        // state; the inner views get fixed ids so they can be found by id.
        TraceWeaver.i(88158);
        searchBar = findViewById(ViewIds.search_bar);
        searchBar.setNavigationViewDrawable(ContextCompat.getDrawable(this, DrawableRes2.navigationBack));
        searchBar.getNavigationView().setId(ViewIds.search_bar_navigation);
        searchBar.getNavigationView().setOnClickListener(this::onNavigationClick);
        searchEditText = searchBar.getSearchEditText();
        searchEditText.setId(ViewIds.search_bar_edit_text);

        searchBar.setSearchAnimateType(1);
        searchBar.setOnClickListener(this::onSearchBarClick);
        // End padding is 10 dp converted to pixels, so at a density of 3.0 it is 30 px.
        searchBar.setPaddingRelative(0, 0, DensityUtil.dip2px(getActivity(), 10.0F), 0);

        searchBar.g0(1);
        searchBar.setFunctionalButtonText(getResources().getString(id.StringRes.search));
        searchBar.getFunctionalButton().setId(ViewIds.search_bar_button);
        searchEditText.setHint(getResources().getString(id.StringRes.search_friend_hint));
        searchBar.getFunctionalButton().setOnClickListener(this::onSearchButtonClick);

        // The quick-delete button may be absent, so its listener is attached only when it exists.
        if (searchBar.getQuickDeleteButton() != null) {
            searchBar.getQuickDeleteButton().setOnClickListener(this::onQuickDeleteClick);
        }

        searchEditText.setOnEditorActionListener(this::onSearchEditorAction);
        TraceWeaver.o(88158);
    }

    private void onNavigationClick(View view) {
        finish();
    }

    private void onSearchButtonClick(View view) {
        ClickTracker.track(view);
        search();
    }

    private void onSearchBarClick(View view) {
        searchBar.f0(1);
    }

    private void onQuickDeleteClick(View view) {
        if (presenter != null) {
            presenter.resetSearchState();
        }
    }

    /**
     * Returns true for every editor action, so the event is always consumed; the click is tracked
     * for any action, but only IME_ACTION_SEARCH starts a search.
     */
    private boolean onSearchEditorAction(TextView v, int actionId, KeyEvent event) {
        ClickTracker.track(v);
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            search();
        }
        return true;
    }

    /** Search. */
    public void search() {
        // When offline, the method stops here with the no-internet state, whose retry click calls
        // search() again; when online, the presenter runs the query and the edit text loses focus.
        TraceWeaver.i(88197);
        if (!NetworkStateManager.isNetworkAvailable(this)) {
            errorHelper.showNoInternet();
            TraceWeaver.o(88197);
            return;
        }

        presenter.searchFriend();
        if (searchEditText != null) {
            searchEditText.clearFocus();
        }
        TraceWeaver.o(88197);
    }

    /** If result is empty then show empty tip. */
    public void showEmptyState(boolean show) {
        // Hiding clears whatever status the helper shows, so it also removes a loading or
        // no-internet state, not only the empty tip.
        TraceWeaver.i(88182);
        if (show) {
            errorHelper.showStatus(LoadErrorViewHelper.ErrorStatus.NO_DATA.setErrorDesc(id.StringRes.no_search_result));
        } else {
            errorHelper.clearStatus();
        }
        TraceWeaver.o(88182);
    }

    /** The loading state. */
    public void showLoadingState(boolean show) {
        // As in showEmptyState, hiding clears any status, not just the loading view.
        TraceWeaver.i(88187);
        if (show) {
            errorHelper.showLoading();
        } else {
            errorHelper.clearStatus();
        }
        TraceWeaver.o(88187);
    }

    /** Shows or hides the container. */
    public void setContainerVisible(boolean visible) {
        TraceWeaver.i(88178);
        container.setVisibility(visible ? View.VISIBLE : View.GONE);
        TraceWeaver.o(88178);
    }

    /** Set the title text. */
    public void setTitleText(String desc) {
        TraceWeaver.i(88180);
        titleView.setText(desc);
        TraceWeaver.o(88180);
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // The order matters: the search bar is built before the presenter that receives it, and
        // errorHelper and container are assigned before the initial state calls below use them.
        TraceWeaver.i(88148);
        StatusBarUtil.setStatusBarStyle(this, DarkModeUtils.isDarkMode(this));
        setContentView(LayoutIds2.activity_add_friend);
        initSearchBar();

        container = findViewById(ViewIds.add_friend_container);
        titleView = findViewById(ViewIds.result_title);
        contentView = findViewById(ViewIds.content_view);

        ViewGroup parent = findViewById(ViewIds.error_container);
        errorHelper = new LoadErrorViewHelper(parent, new View.OnClickListener() {
            {
                TraceWeaver.i(88123);
                TraceWeaver.o(88123);
            }

            @Override
            public void onClick(View v) {
                TraceWeaver.i(88126);
                // Retries only for the no-internet and request-error states; a click on the
                // no-data state does nothing.
                if (LoadErrorViewHelper.ErrorStatus.NO_INTERNET == errorHelper.getErrorStatus() ||
                        LoadErrorViewHelper.ErrorStatus.REQUEST_ERROR == errorHelper.getErrorStatus()) {
                    search();
                }
                TraceWeaver.o(88126);
            }
        });

        setBackgroundColorFromTheme(getAppBarLayout(), getToolbarColorRes());
        setBackgroundColorFromTheme(errorHelper.getErrorView(), getToolbarColorRes());

        //first init search state
        setContainerVisible(false);
        // Both calls clear the helper's status, so the page opens with the result area hidden and
        // no status shown.
        showEmptyState(false);
        showLoadingState(false);

        container.setOnClickListener(this);

        // Built last, so presenter callbacks find every view and errorHelper already assigned.
        presenter = new AddFriendPresenter(this, searchBar);

        TraceWeaver.o(88148);
    }

    public AddFriendActivity() {
        TraceWeaver.i(88145);
        TraceWeaver.o(88145);
    }

    @Override
    protected void onResume() {
        TraceWeaver.i(88169);
        super.onResume();
        presenter.reportAddFriendShown();
        TraceWeaver.o(88169);
    }

    @Override
    protected void onPause() {
        TraceWeaver.i(88171);
        super.onPause();
        TraceWeaver.o(88171);
    }

    @Override
    protected void onDestroy() {
        TraceWeaver.i(88173);
        // Cancels a running search before teardown; the null check covers an activity destroyed
        // before initContent created the presenter.
        if (presenter != null) {
            presenter.cancelSearch();
        }

        super.onDestroy();
        TraceWeaver.o(88173);
    }

    /** Retrieve whether the content view is visible or not. */
    public boolean isContentVisible() {
        TraceWeaver.i(88175);
        // Reads the visibility of content_view, which setContainerVisible does not change.
        boolean visible = contentView.getVisibility() == View.VISIBLE;
        TraceWeaver.o(88175);
        return visible;
    }

    @Override
    public void onClick(View v) {
        TraceWeaver.i(88193);
        if (v.getId() == ViewIds.add_friend_container) {
            search();
        }
        TraceWeaver.o(88193);
    }

    @Override
    public PageStatInfo getTracker() {
        TraceWeaver.i(88165);
        // Fixed module and page ids for this screen's page statistics.
        PageStatInfo pageStatInfo = new PageStatInfo("30", "303");
        TraceWeaver.o(88165);
        return pageStatInfo;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TraceWeaver.activityAt(this, hasFocus);
    }
}
