/*
 * Provides the shared skeleton for the friend list screens. It inflates a common layout with a
 * RecyclerView and a state overlay, gets a presenter from the subclass through createPresenter,
 * attaches it to the list, and forwards lifecycle events and activity results to it. onSafeCreate
 * fixes the order bindStatPage, initViews, initData, so the views exist before the presenter
 * attaches. Subclasses supply stat page ids and may override onRefresh and onAddRequested, which
 * are empty here. The overlay's retry click calls onRefresh, and the right button calls
 * onAddRequested after hiding the keyboard.
 */
package com.oplus.play.module.im.component.friends.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nearme.play.common.stat.StatPageManager;
import app.stat2.PageStatReporter;
import com.nearme.play.module.base.activity.BaseStatActivity;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.module.im.R;

import fo.HideKeyboardTouchListener;

import jw.BasePresenter;

import util.DensityUtil;

import pagestat.StatPageInfo;

import xg.KeyboardUtil;
import xg.LoadingStateController;

public abstract class BaseFriendListActivity<T extends BasePresenter> extends BaseStatActivity {

    protected RecyclerView recyclerView;
    protected LoadingStateController stateView;
    protected T presenter;
    /**
     * This class only ever sets it to 0, through resetPageIndex.
     */
    protected int pageIndex;

    protected ViewGroup errorInfoInnerLayout;
    protected ImageView errorIcon;
    protected TextView errorText;
    protected View contentLayout;

    public BaseFriendListActivity() {
        TraceWeaver.i(98831);
        TraceWeaver.o(98831);
    }

    private void onErrorRetryClick(View v) {
        onRefresh();
    }

    private void onRightButtonClick(View v) {
        KeyboardUtil.hideKeyboard(v);
        onAddRequested();
    }

    protected void onAddRequested() {
        TraceWeaver.i(98846);
        TraceWeaver.o(98846);
    }

    /**
     * Runs in onSafeCreate and again in each onResume before super.onResume. So every return to
     * the screen rewrites the page and sub-page ids and clears the page extra.
     */
    protected void bindStatPage() {
        TraceWeaver.i(98891);
        StatPageManager.getInstance().setPageId(getStatPageId());
        StatPageManager.getInstance().setSubPageId(getStatSubPageId());
        StatPageManager.getInstance().setPageExtra(null);
        TraceWeaver.o(98891);
    }

    /**
     * resetPageIndex hides the overlay a second time and leaves the page index at 0.
     */
    public void showContent() {
        TraceWeaver.i(98888);
        contentLayout.setVisibility(View.VISIBLE);
        stateView.hide();
        resetPageIndex();
        TraceWeaver.o(98888);
    }

    /**
     * The null guard is needed because stateView exists only after initViews. showContent,
     * resetPageIndex and showNetworkError have no guard and need initViews to have run.
     */
    public void showState(LoadingStateController.State state) {
        TraceWeaver.i(98880);
        if (null == stateView) {
            TraceWeaver.o(98880);
            return;
        }
        stateView.showState(state);
        TraceWeaver.o(98880);
    }

    public void showLoading() {
        TraceWeaver.i(98900);
        if (null == stateView) {
            TraceWeaver.o(98900);
            return;
        }
        stateView.showLoading();
        TraceWeaver.o(98900);
    }

    @Override
    protected int getScrollViewResId() {
        TraceWeaver.i(98927);
        int id = R.id.recycler_view;
        TraceWeaver.o(98927);
        return id;
    }

    /**
     * Needs recyclerView from initViews. A null presenter throws IllegalArgumentException, which
     * ends onSafeCreate before the pending stats are flushed.
     */
    protected void initData() {
        TraceWeaver.i(98849);
        presenter = createPresenter(this);
        if (null == presenter) {
            IllegalArgumentException e = new IllegalArgumentException("Please override createPresenter");
            TraceWeaver.o(98849);
            throw e;
        }

        presenter.attach(recyclerView);
        TraceWeaver.o(98849);
    }

    /**
     * Called once, from initData, and must return a non-null presenter.
     */
    protected abstract T createPresenter(BaseFriendListActivity activity);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        TraceWeaver.i(98869);
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
        TraceWeaver.o(98869);
    }

    /**
     * This class reports its page through bindStatPage rather than through this hook.
     */
    @Override
    public StatPageInfo onCreateStatPageInfo() {
        TraceWeaver.i(98922);
        TraceWeaver.o(98922);
        return null;
    }

    /**
     * super runs first here, then the presenter is released. The null check covers a presenter
     * that was never created.
     */
    @Override
    protected void onDestroy() {
        TraceWeaver.i(98864);
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
        TraceWeaver.o(98864);
    }

    /**
     * The presenter is paused before super.onPause. There is no null check, so this assumes
     * initData succeeded.
     */
    @Override
    protected void onPause() {
        TraceWeaver.i(98860);
        presenter.onPause();
        super.onPause();
        TraceWeaver.o(98860);
    }

    @Override
    protected void onResume() {
        TraceWeaver.i(98857);
        bindStatPage();
        super.onResume();
        presenter.onResume();
        TraceWeaver.o(98857);
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        TraceWeaver.i(98835);
        bindStatPage();
        initViews();
        initData();
        PageStatReporter.flushPendingStats();
        TraceWeaver.o(98835);
    }

    public int getPageIndex() {
        TraceWeaver.i(98912);
        int pageIndex = this.pageIndex;
        TraceWeaver.o(98912);
        return pageIndex;
    }

    public void resetPageIndex() {
        TraceWeaver.i(98885);
        pageIndex = 0;
        stateView.hide();
        TraceWeaver.o(98885);
    }

    public void hideStateView() {
        TraceWeaver.i(98907);
        if (null == stateView) {
            TraceWeaver.o(98907);
            return;
        }
        stateView.hide();
        TraceWeaver.o(98907);
    }

    protected void initViews() {
        TraceWeaver.i(98838);
        DensityUtil.setupBeforeContent(this);
        setContentView(R.layout.friend_activity_base_friend_list);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        ViewGroup errorView = (ViewGroup) findViewById(R.id.error_info_layout);
        errorInfoInnerLayout = (ViewGroup) findViewById(R.id.error_info_inner_layout);
        errorIcon = (ImageView) findViewById(R.id.error_icon);
        errorText = (TextView) findViewById(R.id.error_text);
        contentLayout = findViewById(R.id.content_layout);
        // The overlay is built on the error layout's parent view, and its retry click ends in
        // onRefresh.
        stateView = new LoadingStateController((ViewGroup) errorView.getParent(), this::onErrorRetryClick);
        setCOUIViewBackgroundColor(getAppBarLayout(), getCOUIBackgroundColor());
        setCOUIViewBackgroundColor(stateView.getView(), getCOUIBackgroundColor());
        // Default add button. Subclasses that do not want it replace it after calling
        // super.initViews.
        setRightBtn(R.drawable.drawable_friends_add_icon);
        setRightBtnOnClickListener(this::onRightButtonClick);
        HideKeyboardTouchListener hideKeyboardTouchListener = HideKeyboardTouchListener.create(recyclerView, null);
        recyclerView.setOnTouchListener(hideKeyboardTouchListener);
        // Pairs with setupBeforeContent, which must run before setContentView.
        DensityUtil.setupAfterContent(this);
        TraceWeaver.o(98838);
    }

    public void showNetworkError() {
        TraceWeaver.i(98875);
        stateView.showNoNetwork();
        TraceWeaver.o(98875);
    }

    protected void onRefresh() {
        TraceWeaver.i(98917);
        TraceWeaver.o(98917);
    }

    protected abstract String getStatPageId();

    protected abstract String getStatSubPageId();
}
