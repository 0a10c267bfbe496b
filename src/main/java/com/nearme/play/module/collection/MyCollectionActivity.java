/*
 * Shows the user's favorite games as a paged list, fetching each page through FavoriteManager and
 * reporting page-show statistics. initContent builds the views, creates a PagingHelper starting at
 * page 0, and loads the first page at once. Later pages are requested by PagingHelper through
 * pagingListener, which leads into loadPage. Replies come back to this activity in its role as
 * FavoritePageCallback: onPageLoaded replaces or appends the adapter data, and onLoadFailed shows
 * an error view whose retry path reloads. When the activity was started with a pkgName extra,
 * destroying it routes to that game's page.
 */
package com.nearme.play.module.collection;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import app.stat2.StatCache;
import app.stat2.StatContext;

import com.heytap.instant.game.web.proto.usergame.response.FavoritePageRsp;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.NetworkStateManager;
import com.oplus.play.middleware.comp.common.base.activity.BaseSubTabActivity;
import com.oplus.play.middleware.comp.common.base.recycler.PagingHelper;
import com.oplus.play.middleware.comp.common.base.recycler.PagingListener;
import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter;
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper;
import com.oplus.play.middleware.comp.common.view.component.RecyclerListSwitchView;
import com.oplus.play.standalone.stat.constant.StatConstant;

import dialog.StatusBarUtil;

import pagestat.PageStatInfo;

/**
 * 我的收藏
 */
public class MyCollectionActivity extends BaseSubTabActivity implements View.OnClickListener, FavoriteManager.FavoritePageCallback {

    private FavoriteGameAdapter adapter;
    private RecyclerListSwitchView recyclerListSwitchView;
    private LoadErrorViewHelper loadErrorViewHelper;
    private PagingHelper pagingHelper;
    /**
     * Passes PagingHelper's load-more requests on to loadPage. isPull2Refresh is ignored, so a
     * refresh loads the given page in the same way as any other load.
     */
    private final PagingListener pagingListener = new PagingListener() {

        @Override
        public void onLoadMore(int pageNo, int pageSize, boolean isPull2Refresh) {
            TraceWeaver.i(120102);
            loadPage(pageNo, pageSize);
            TraceWeaver.o(120102);
        }
    };
    /**
     * Source module and page ids read from the launching intent and sent as pre_module_id and
     * pre_page_id in the page-show event; either may be null.
     */
    private String preModuleId;
    private String prePageId;
    /**
     * Stays null unless the intent carries a pkgName extra; onDestroy only jumps when this is
     * non-empty.
     */
    private String pkgName;

    public MyCollectionActivity() {
        TraceWeaver.i(120110);
        TraceWeaver.o(120110);
    }

    @Override
    public PageStatInfo getTracker() {
        TraceWeaver.i(120113);
        StatCache.getInstance().setModule("50");
        StatCache.getInstance().setPage("506");
        StatCache.getInstance().setCurrentExperimentId(null);
        TraceWeaver.o(120113);
        return null;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        TraceWeaver.i(120116);
        setContentView(R.layout.activity_my_collection);
        setTitle(R.string.personal_center_my_favorite_word);

        setBackgroundColorFromTheme(getAppBarLayout(), getToolbarColorRes());
        setBackgroundColorFromTheme(findViewById(R.id.id_action_bar), getToolbarColorRes());
        initToolbar();

        // Must run before loadData, because loadData uses pagingHelper and loadErrorViewHelper,
        // and both are created here.
        initView();

        StatusBarUtil.applyStatusBarPadding(this);
        // The first request is sent before the intent extras are read; loading does not depend on
        // them.
        loadData();

        Intent intent = getIntent();
        preModuleId = intent.getStringExtra("module");
        prePageId = intent.getStringExtra("page");
        if(intent.hasExtra("pkgName")){
            pkgName = intent.getStringExtra("pkgName");
        }
        // The page-show event uses the same module and page ids as getTracker, plus the ids of the
        // caller read just above.
        StatContext.getInstance().createEvent(StatConstant.StatEvent.PAGE_SHOW, StatContext.getDefaultType(true))
                .add("page_id", "506")
                .add("module_id", "50")
                .add("pre_module_id", preModuleId)
                .add("pre_page_id", prePageId)
                .send();
        TraceWeaver.o(120116);
    }

    @Override
    protected int getContentViewId() {
        TraceWeaver.i(120144);
        int contentViewResId = R.id.list;
        TraceWeaver.o(120144);
        return contentViewResId;
    }

    private void initView() {
        TraceWeaver.i(120121);
        View toolbar = findViewById(R.id.id_action_bar);
        View pagingLayout = findViewById(R.id.paging_layout);
        recyclerListSwitchView = findViewById(R.id.list);
        adapter = new FavoriteGameAdapter(this);
        recyclerListSwitchView.setAdapter(adapter);
        // The loading and error view is attached to the toolbar's parent, and its retry clicks go
        // to onRetryClick.
        loadErrorViewHelper = new LoadErrorViewHelper ((ViewGroup) toolbar.getParent(), this::onRetryClick);
        // Paging starts at page 0, so the first loadData requests page 0. isFirstPage later
        // decides whether a reply replaces the list or is appended to it.
        pagingHelper = new PagingHelper.Builder(recyclerListSwitchView, pagingListener, pagingLayout).startPage(0).build();
        TraceWeaver.o(120121);
    }

    /**
     * Acts only in the no-internet and request-error states; a click in any other state does
     * nothing. The network is checked again first, so a retry while offline only shows no-internet
     * again without sending a request.
     */
    private void onRetryClick(View view) {
        if (loadErrorViewHelper.getErrorStatus() == LoadErrorViewHelper.ErrorStatus.NO_INTERNET
                || loadErrorViewHelper.getErrorStatus() == LoadErrorViewHelper.ErrorStatus.REQUEST_ERROR) {
            loadErrorViewHelper.clearStatus();
            if (!NetworkStateManager.isNetworkAvailable(getActivity())) {
                loadErrorViewHelper.showNoInternet();
                return;
            }
            loadErrorViewHelper.showLoading();
            loadData();
        }
    }

    /**
     * Requests the current PagingHelper page and shows the loading state when the network is
     * available; otherwise it shows no-internet and sends nothing.
     */
    private void loadData() {
        TraceWeaver.i(120127);
        if (NetworkStateManager.isNetworkAvailable(this)) {
            loadPage(pagingHelper.getPage(), pagingHelper.getPageSize());
            loadErrorViewHelper.showLoading();
        } else {
            loadErrorViewHelper.showNoInternet();
        }
        TraceWeaver.o(120127);
    }

    /**
     * Both loadData and pagingListener fetch pages through this method, which passes this activity
     * as the callback.
     */
    protected void loadPage(final int pageNo, int pageSize) {
        TraceWeaver.i(120131);
        FavoriteManager.getInstance().queryFavoritePage(pageNo, pageSize, this);
        TraceWeaver.o(120131);
    }

    @Override
    protected void onResume() {
        TraceWeaver.i(120133);
        super.onResume();
        TraceWeaver.o(120133);
    }

    @Override
    public void onClick(View v) {
        TraceWeaver.i(120136);
        int i = v.getId();
        // Only the back button is handled here; it finishes the activity.
        if (i == R.id.id_back) {
            finish();
        }
        TraceWeaver.o(120136);
    }

    @Override
    public void onDestroy() {
        TraceWeaver.i(120140);
        super.onDestroy();
        if(!TextUtils.isEmpty(pkgName)) {
            JumpRouter.jumpWithTraceId(this, "oap://qg/game?pkgName=" + pkgName, "");
        }
        TraceWeaver.o(120140);
    }

    @Override
    public void onPageLoaded(FavoritePageRsp pageRsp, String responseExtra) {
        TraceWeaver.i(120151);
        if(pageRsp!=null) {
            if (pageRsp.getFavoriteList() != null) {
                loadErrorViewHelper.clearStatus();
                pagingHelper.onLoadSuccess();
                if (pagingHelper.isFirstPage()) {
                    adapter.replaceData(pageRsp.getFavoriteList(), responseExtra);
                } else {
                    adapter.appendData(pageRsp.getFavoriteList(), responseExtra);
                }
            } else {
                if (pagingHelper.isFirstPage()) {
                    loadErrorViewHelper.showStatus(LoadErrorViewHelper.ErrorStatus.NO_FAVORITES.setErrorDesc(R.string.collection_content_null));
                }
                pagingHelper.onLoadFinished();
            }
            if(pageRsp.isEnd()){
                pagingHelper.onLoadFinished();
            }
        }
        TraceWeaver.o(120151);
    }

    @Override
    public void onLoadFailed() {
        TraceWeaver.i(120165);
        loadErrorViewHelper.showRequestError();
        TraceWeaver.o(120165);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TraceWeaver.activityAt(this, hasFocus);
    }
}
