/*
 * Shared base for the friend list screens. initContent writes the subclass's module and page ids
 * into StatCache, builds the list layout and error helper in initViews, and then asks the subclass
 * for its presenter and attaches the recycler view to it. Subclasses supply createPresenter and
 * both ids. They may also override onRetry, reached from the error view's retry click, and
 * onItemsRefresh, reached from the toolbar action icon; both do nothing here. Lifecycle callbacks
 * are forwarded to the presenter, which calls back into the public show and hide methods to swap
 * between list, loading and error states.
 */
package com.oplus.play.feature.im.internel.friends.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.stat2.PageStatReporter;
import app.stat2.StatCache;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;
import com.oplus.play.middleware.comp.common.util.ClickTracker;
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper;

import app.res3.DrawableRes2;
import app.res3.LayoutIds2;
import app.res3.ViewIds;

import friends.BasePresenter;

import touch.HideKeyboardTouchListener;

import pagestat.PageStatInfo;

import com.oplus.play.core.util.DarkModeUtils;
import dialog.StatusBarUtil;

public abstract class BaseFriendListActivity<T extends BasePresenter> extends BaseStatActivity {
    protected RecyclerView recyclerView;
    protected LoadErrorViewHelper errorHelper;
    protected ViewGroup container;
    protected ImageView icon;
    protected TextView emptyText;
    protected T presenter;
    protected View listContainer;
    /**
     * Page index; here it is only set to 0 by resetPage and read through getPage.
     */
    protected int page;

    protected void initViews() {
        TraceWeaver.i(88245);
        StatusBarUtil.setStatusBarStyle(this, DarkModeUtils.isDarkMode(this));
        setContentView(LayoutIds2.activity_friend_list);
        recyclerView = findViewById(ViewIds.recycler_view);
        ViewGroup parent = findViewById(ViewIds.list_parent);
        container = findViewById(ViewIds.empty_container);
        icon = findViewById(ViewIds.empty_icon);
        emptyText = findViewById(ViewIds.empty_text);
        listContainer = findViewById(ViewIds.list_container);
        // Attached to the grandparent of list_parent; its retry click is routed to onRetry.
        errorHelper = new LoadErrorViewHelper((ViewGroup) parent.getParent(),
                this::onRetryClick);

        setBackgroundColorFromTheme(getAppBarLayout(), getToolbarColorRes());
        setBackgroundColorFromTheme(errorHelper.getErrorView(), getToolbarColorRes());

        // Default action icon; its click is tracked and then passed to onItemsRefresh, which does
        // nothing unless a subclass overrides it. Subclasses that hide the icon call
        // setActionIconRes(-1) after this.
        setActionIconRes(DrawableRes2.ic_action);
        setActionClickListener(this::onBackClick);

        HideKeyboardTouchListener touchHandler = HideKeyboardTouchListener.create(recyclerView, null);
        recyclerView.setOnTouchListener(touchHandler);
        StatusBarUtil.setupStatusBar(this);
        TraceWeaver.o(88245);
    }

    private void onBackClick(View view) {
        ClickTracker.track(view);
        onItemsRefresh();
    }

    /**
     * This method MUST be overrided by subclass.
     * @param activity :activity
     * @return Presenter object
     */
    protected abstract T createPresenter(BaseFriendListActivity activity);

    protected abstract String getPageId();

    protected abstract String getSubPageId();

    /**
     * Retrieves the page number.
     */
    public int getPage() {
        TraceWeaver.i(88304);
        int currpage = page;
        TraceWeaver.o(88304);
        return currpage;
    }

    /**
     * Must run after initViews, since the new presenter is attached to recyclerView; a null from
     * createPresenter ends the trace and throws IllegalArgumentException.
     */
    protected void initPresenter() {
        TraceWeaver.i(88259);
        presenter = createPresenter(this);
        if (presenter != null) {
            presenter.attachRecyclerView(recyclerView);
        } else {
            IllegalArgumentException illegalArgumentException = new IllegalArgumentException(
                    "Please override createPresenter");
            TraceWeaver.o(88259);
            throw illegalArgumentException;
        }
        TraceWeaver.o(88259);
    }

    /**
     * Hook for the action icon click; it is empty here, so without an override the click is only
     * tracked.
     */
    protected void onItemsRefresh() {
        TraceWeaver.i(88255);
        TraceWeaver.o(88255);
    }

    private void onRetryClick(View v) {
        onRetry();
    }

    /** SHOW THE LOADINFNG VIEW. */
    public void showLoadingView() {
        TraceWeaver.i(88300);
        // Guarded because errorHelper is null until initViews runs.
        if (errorHelper == null) {
            TraceWeaver.o(88300);
            return;
        }
        errorHelper.showLoading();
        TraceWeaver.o(88300);
    }

    /**
     * Show content view.
     */
    public void showContentView() {
        TraceWeaver.i(88292);
        // Reveals the list, clears any status and, through resetPage, sets page back to 0.
        listContainer.setVisibility(View.VISIBLE);
        errorHelper.clearStatus();
        resetPage();
        TraceWeaver.o(88292);
    }

    /**
     * Hook for the error view's retry click; it is empty here.
     */
    protected void onRetry() {
        TraceWeaver.i(88305);
        TraceWeaver.o(88305);
    }

    @Override
    protected void onResume() {
        TraceWeaver.i(88264);
        // The statistics ids are written again before super.onResume, so returning from another
        // screen restores this screen's ids; presenter must already exist from initContent.
        registerPageListener();
        super.onResume();

        presenter.onResume();
        TraceWeaver.o(88264);
    }

    protected void registerPageListener() {
        TraceWeaver.i(88295);
        // Writes this screen's ids into the shared StatCache and clears the experiment id each
        // time.
        StatCache.getInstance().setModule(getPageId());
        StatCache.getInstance().setPage(getSubPageId());
        StatCache.getInstance().setCurrentExperimentId(null);
        TraceWeaver.o(88295);
    }

    /** Reset the page. */
    public void resetPage() {
        TraceWeaver.i(88290);
        page = 0;
        errorHelper.clearStatus();
        TraceWeaver.o(88290);
    }

    @Override
    protected void onPause() {
        TraceWeaver.i(88266);
        // The presenter pauses before super.onPause, while onDestroy detaches it after
        // super.onDestroy and only if it was created.
        presenter.onPause();
        super.onPause();
        TraceWeaver.o(88266);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        TraceWeaver.i(88277);
        super.onActivityResult(requestCode, resultCode, data);
        // Results reach the presenter after the framework has handled them.
        presenter.onActivityResult(requestCode, resultCode, data);
        TraceWeaver.o(88277);
    }

    @Override
    protected void onDestroy() {
        TraceWeaver.i(88272);
        super.onDestroy();

        if (presenter != null) {
            presenter.detach();
        }
        TraceWeaver.o(88272);
    }

    /**
     * Show error status.
     */
    public void showErrorStatus(LoadErrorViewHelper.ErrorStatus status) {
        TraceWeaver.i(88286);
        if (errorHelper == null) {
            TraceWeaver.o(88286);
            return;
        }
        errorHelper.showStatus(status);
        TraceWeaver.o(88286);
    }

    public void showNoNetworkView() {
        TraceWeaver.i(88283);
        // Unlike the guarded show methods, this one expects initViews to have run.
        errorHelper.showNoInternet();
        TraceWeaver.o(88283);
    }

    /** Hide error view. */
    public void hideErrorView() {
        TraceWeaver.i(88302);
        if (errorHelper == null) {
            TraceWeaver.o(88302);
            return;
        }
        errorHelper.clearStatus();
        TraceWeaver.o(88302);
    }

    @Override
    protected int getContentViewId() {
        TraceWeaver.i(88310);
        // The recycler view's id is reported as the content view id.
        int resId = ViewIds.recycler_view;
        TraceWeaver.o(88310);
        return resId;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        TraceWeaver.i(88241);
        // Ids go first, then views, then the presenter that needs the recycler view; pending
        // statistics are flushed last.
        registerPageListener();
        initViews();
        initPresenter();
        PageStatReporter.flushPendingStats();
        TraceWeaver.o(88241);
    }

    public BaseFriendListActivity() {
        TraceWeaver.i(88237);
        TraceWeaver.o(88237);
    }

    @Override
    public PageStatInfo getTracker() {
        TraceWeaver.i(88307);
        // Returns null, so the base class supplies no PageStatInfo.
        PageStatInfo pageStatInfo = null;
        TraceWeaver.o(88307);
        return pageStatInfo;
    }
}
