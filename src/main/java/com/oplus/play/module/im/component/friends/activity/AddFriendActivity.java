/*
 * Hosts a screen where the user types a query into a search bar and starts a friend search by the
 * bar's functional button, the keyboard's search action or a tap on the search layout. Each of
 * these triggers goes through search(). search() checks connectivity first and only then hands the
 * work to a SearchPresenter, which was built with the search bar. A LoadingStateController laid
 * over the root view shows loading, empty and no-network states. Its retry click re-runs search()
 * only after a failure. The public methods toggle the search layout, its text and that overlay.
 */
package com.oplus.play.module.im.component.friends.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.garberex.appcompat.searchview.COUISearchBar;
import com.nearme.play.module.base.activity.BaseStatActivity;
import com.nearme.widget.util.UIUtil;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.module.im.R;

import jw.SearchPresenter;

import util.DensityUtil;

import network.NetworkUtil;

import pagestat.StatPageInfo;

import xg.KeyboardUtil;
import xg.LoadingStateController;

public class AddFriendActivity extends BaseStatActivity implements View.OnClickListener {
    /**
     * Created at the end of onSafeCreate. search() and onResume use it without a null check, so
     * both assume creation has finished.
     */
    private SearchPresenter searchPresenter;
    public RelativeLayout searchLayout;
    private EditText searchEditText;
    private TextView searchText;
    private LoadingStateController stateView;
    private COUISearchBar searchBar;

    /**
     * This view is kept apart from the state overlay. It is only read by isErrorViewVisible and is
     * never shown or hidden here.
     */
    private View commonErrorView;

    public AddFriendActivity() {
        TraceWeaver.i(98768);
        TraceWeaver.o(98768);
    }

    /**
     * Must run after setContentView, since it looks the bar up in the inflated layout. It also
     * fills searchEditText, which search() and onEditorAction use.
     */
    private void initSearchBar() {
        TraceWeaver.i(98770);
        searchBar = (COUISearchBar) findViewById(R.id.searchView);
        searchBar.setNavigationViewDrawable(ContextCompat.getDrawable(this, com.nearme.play.comp.common.R.drawable.coui_back_arrow));
        searchBar.getNavigationView().setId(R.id.add_friend_search_bar_navigation);
        searchBar.getNavigationView().setOnClickListener(this::onNavigationClick);
        searchEditText = searchBar.getSearchEditText();
        searchEditText.setId(R.id.add_friend_search_bar_edit);
        searchBar.setSearchAnimateType(1);
        searchBar.setOnClickListener(this::onSearchBarClick);

        // Only the end side gets padding: 10 dp converted to pixels for the current density.
        // Start, top and bottom stay 0.
        searchBar.setPaddingRelative(0, 0, UIUtil.dip2px(getContext(), 10f), 0);
        searchBar.M(1);
        searchBar.setFunctionalButtonText(getResources().getString(R.string.search_btn));
        searchBar.getFunctionalButton().setId(R.id.add_friend_search_bar_button);
        searchEditText.setHint(getResources().getString(R.string.friend_add_friend_search_hint));
        searchBar.getFunctionalButton().setOnClickListener(this::onFunctionalButtonClick);
        // The quick delete button may be absent, so its listener is attached only when it exists.
        if (searchBar.getQuickDeleteButton()!= null){
            searchBar.getQuickDeleteButton().setOnClickListener(this::onQuickDeleteClick);
        }
        searchEditText.setOnEditorActionListener(this::onEditorAction);
        TraceWeaver.o(98770);
    }

    private void onNavigationClick(View v) {
        finish();
    }

    private void onSearchBarClick(View v) {
        searchBar.L(1);
    }

    private void onFunctionalButtonClick(View v) {
        KeyboardUtil.hideKeyboard(v);
        search();
    }

    private void onQuickDeleteClick(View v) {
        if (null != searchPresenter) {
            searchPresenter.onQuickDelete();
        }
    }

    /**
     * Hides the keyboard for any editor action but searches only on IME_ACTION_SEARCH. Returning
     * true marks every action as handled, so the framework's default handling never runs.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        KeyboardUtil.hideKeyboard(v);
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            search();
        }
        return true;
    }

    /**
     * When offline it shows the no-network state and returns without touching the presenter, so no
     * search starts. When online it delegates to the presenter and then takes focus off the edit
     * text.
     */
    public void search() {
        TraceWeaver.i(98791);
        if (!NetworkUtil.isNetworkAvailable(this)) {
            stateView.showNoNetwork();
            TraceWeaver.o(98791);
            return;
        }
        searchPresenter.search();
        if (searchEditText != null) {
            searchEditText.clearFocus();
        }
        TraceWeaver.o(98791);
    }

    @Override
    public StatPageInfo onCreateStatPageInfo() {
        TraceWeaver.i(98776);
        // Page id "30" is shared with FriendListActivity and NewFriendActivity; the sub-page id is
        // what tells this screen apart.
        StatPageInfo p = new StatPageInfo("30", "303");
        TraceWeaver.o(98776);
        return p;
    }

    @Override
    protected void onDestroy() {
        TraceWeaver.i(98782);
        // The presenter is released before super.onDestroy. The null check covers a destroy that
        // comes before onSafeCreate created it.
        if (searchPresenter != null) {
            searchPresenter.onDestroy();
        }
        super.onDestroy();
        TraceWeaver.o(98782);
    }

    @Override
    protected void onPause() {
        TraceWeaver.i(98780);
        super.onPause();
        TraceWeaver.o(98780);
    }

    @Override
    protected void onResume() {
        TraceWeaver.i(98779);
        super.onResume();
        // Runs after super.onResume and relies on onSafeCreate having created the presenter.
        searchPresenter.onResume();
        TraceWeaver.o(98779);
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        TraceWeaver.i(98769);
        DensityUtil.setupBeforeContent(this);
        // The layout must be inflated before initSearchBar and the findViewById calls below can
        // find their views.
        setContentView(R.layout.friend_activity_add_friend);
        initSearchBar();

        searchLayout = (RelativeLayout) findViewById(R.id.search_layout);
        searchText = (TextView) findViewById(R.id.search_text);
        commonErrorView = findViewById(R.id.common_error_view);
        ViewGroup rootView = (ViewGroup) findViewById(R.id.view_root);
        // The retry listener reads stateView at click time, so by then the field is set.
        stateView = new LoadingStateController(rootView, new View.OnClickListener() {
            {
                TraceWeaver.i(98762);
                TraceWeaver.o(98762);
            }

            @Override
            public void onClick(View v) {
                TraceWeaver.i(98765);
                // retry the search only when the previous attempt failed
                if (LoadingStateController.State.NO_INTERNET == stateView.getState() || LoadingStateController.State.REQUEST_ERROR == stateView.getState()) {
                    search();
                }
                TraceWeaver.o(98765);
            }
        });

        setCOUIViewBackgroundColor(getAppBarLayout(), getCOUIBackgroundColor());
        setCOUIViewBackgroundColor(stateView.getView(), getCOUIBackgroundColor());

        // The page starts with the search layout gone and the overlay hidden. The two calls below
        // both end in stateView.hide(), so they need stateView created above.
        setSearchLayoutVisible(false);
        showEmptyState(false);
        showLoadingState(false);
        searchLayout.setOnClickListener(this);
        // Created last, once every view it may use exists.
        searchPresenter = new SearchPresenter(this, searchBar);
        TraceWeaver.o(98769);
    }

    public boolean isErrorViewVisible() {
        TraceWeaver.i(98783);
        boolean visible = commonErrorView.getVisibility() == View.VISIBLE;
        TraceWeaver.o(98783);
        return visible;
    }

    /**
     * true shows the no-result message. false hides the whole overlay whatever it shows, so it
     * also clears a loading or error state; showLoadingState(false) behaves the same way.
     */
    public void showEmptyState(boolean value) {
        TraceWeaver.i(98788);
        if (value) {
            stateView.showState(LoadingStateController.State.NO_DATA.setErrorDesc(R.string.friend_add_friend_search_no_result));
        } else {
            stateView.hide();
        }
        TraceWeaver.o(98788);
    }

    public void showLoadingState(boolean value) {
        TraceWeaver.i(98789);
        if (value) {
            stateView.showLoading();
        } else {
            stateView.hide();
        }
        TraceWeaver.o(98789);
    }

    public void setSearchLayoutVisible(boolean value) {
        TraceWeaver.i(98785);
        searchLayout.setVisibility(value ? View.VISIBLE : View.GONE);
        TraceWeaver.o(98785);
    }

    public void setSearchText(String text) {
        TraceWeaver.i(98787);
        searchText.setText(text);
        TraceWeaver.o(98787);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TraceWeaver.activityAt(this,hasFocus);
    }

    /**
     * Registered only on searchLayout in onSafeCreate. The id check ignores any other view.
     */
    @Override
    public void onClick(View v) {
        TraceWeaver.i(98790);
        if (v.getId() == R.id.search_layout) {
            search();
        }
        TraceWeaver.o(98790);
    }
}
