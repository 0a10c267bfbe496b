/*
 * Base screen for a paged game list. onSafeCreate sets the layout, then calls the subclass's
 * initData, builds views and adapter, calls createLoader, binds retry and builds a PagingHelper
 * before requesting the first page. Subclasses fetch in loadPage and pass responses to
 * handleGameListResult. On the UI thread it replaces or appends adapter data, or records a failure
 * and shows the error view if no page has ever loaded. Item clicks start games with a download
 * listener; download errors are ignored while the page is inactive, and download results update
 * the adapter.
 */
package com.nearme.play.module.category;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.nearme.play.app.App;
import com.nearme.play.app_common.R;
import com.nearme.play.common.stat.ClickStatHelper;
import com.nearme.play.common.stat.ListExposeTracker;
import com.nearme.play.common.stat.StatResult;
import com.nearme.play.model.data.entity.SingleGameInfo;
import com.nearme.play.module.base.activity.BaseSubTabActivity;
import com.nearme.play.uiwidget.QgListView;
import com.dalreren.perftest.trace.TraceWeaver;

import config.FeatureConfig;

import converter.GameDataConverter;

import download.DownloadErrorFilter;
import download.DownloadListener;
import download.DownloadResultCallback;

import game.GameLauncher;
import game.GameStartHelper;

import gameitem.GameItemClickListener;

import gamelist.GameListResponse;

import java.util.List;

import immersive.ImmersiveHelper;

import listadapter.GameListAdapter;

import logging.LogUtil;

import paging.PagingCallback;
import paging.PagingHelper;

import recent.RecentPlayData;

import clicktrack.ViewClickTracker;

public abstract class GameListActivity extends BaseSubTabActivity {

    protected GameItemClickListener itemClickListener;
    private QgListView listView;
    private View loadingView;
    private View errorView;
    private PagingHelper pagingHelper;
    private GameListAdapter adapter;
    private ListExposeTracker statTracker;
    /**
     * Set true on the first successful page and never reset, so later failures keep the existing
     * list rather than showing the error view.
     */
    private boolean hasLoadedData;
    private List<RecentPlayData> gameList;

    /**
     * PagingHelper calls this for further pages; the isForce flag is not used.
     */
    private final PagingCallback pageLoadCallback = new PagingCallback() {
        {
            TraceWeaver.i(126410);
            TraceWeaver.o(126410);
        }

        @Override
        public void onLoadPage(int offset, int limit, boolean isForce) {
            TraceWeaver.i(126411);
            loadPage(offset, limit);
            TraceWeaver.o(126411);
        }
    };

    public GameListActivity() {
        TraceWeaver.i(126435);
        TraceWeaver.o(126435);
    }

    private void bindRetryClick() {
        TraceWeaver.i(126443);
        errorView.setOnClickListener(this::onRetryClick);
        TraceWeaver.o(126443);
    }

    private Activity getHostActivity() {
        TraceWeaver.i(126447);
        TraceWeaver.o(126447);
        return this;
    }

    /**
     * appBarLayout is a field of the base class. The adapter is created here, after initData, so a
     * subclass can use data read in initData when building it. statTracker must exist before
     * onResume and onPause use it.
     */
    @SuppressLint("ClickableViewAccessibility")
    @TargetApi(21)
    private void initViews() {
        TraceWeaver.i(126441);
        setBackBtn();
        setFullScreen();
        listView = findViewById(R.id.lv_game_list);
        loadingView = findViewById(R.id.common_loading_view);
        errorView = findViewById(R.id.common_error_view);
        appBarLayout = findViewById(R.id.appbar_layout);
        adapter = createAdapter();
        listView.setAdapter(adapter);
        statTracker = new ListExposeTracker(listView, adapter);
        if (ImmersiveHelper.isSupported()) {
            listView.setNestedScrollingEnabled(true);
        }
        bindScrollView(listView);
        TraceWeaver.o(126441);
    }

    protected abstract GameListAdapter createAdapter();

    protected abstract void createLoader();

    /**
     * Puts the screen back into its loading state, then re-requests the page PagingHelper
     * currently points at.
     */
    private void onRetryClick(View view) {
        errorView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        requestInitialPage();
    }

    private void requestInitialPage() {
        TraceWeaver.i(126437);
        // Passes PagingHelper's current page number and page size as offset and limit.
        loadPage(pagingHelper.getPageNo(), pagingHelper.getPageSize());
        TraceWeaver.o(126437);
    }

    protected abstract void loadPage(int offset, int limit);

    protected QgListView getListView() {
        TraceWeaver.i(126449);
        QgListView qgListView = listView;
        TraceWeaver.o(126449);
        return qgListView;
    }

    protected void handleGameListResult(StatResult<GameListResponse> result) {
        TraceWeaver.i(126444);
        // Results can be delivered off the main thread, so every view and adapter change is posted
        // to the UI thread.
        this.runOnUiThread(new Runnable() {
            {
                TraceWeaver.i(126413);
                TraceWeaver.o(126413);
            }

            private void showErrorView() {
                errorView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
            }

            @Override
            public void run() {
                TraceWeaver.i(126414);
                LogUtil.debug("PagingHelper", "onReturnGameListResp");
                GameListResponse response = result != null ? result.getData() : null;
                // A null result, null data or an empty game list all count as a failed load.
                if (response != null && response.getGames() != null && response.getGames().size() > 0) {
                    LogUtil.debug("PagingHelper", "loadPageSuccess");
                    pagingHelper.onLoadSuccess();
                    hasLoadedData = true;
                    loadingView.setVisibility(View.GONE);
                    errorView.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    gameList = GameDataConverter.convert(response.getGames());
                    for (RecentPlayData item : gameList) {
                        // Each converted item carries the stat info from the same result, for
                        // click and exposure reporting.
                        item.setStatInfo(result.getStatInfo());
                    }
                    // The first page replaces the adapter data; later pages append to it.
                    if (pagingHelper.isFirstPage()) {
                        adapter.setData(gameList);
                    } else {
                        adapter.addData(gameList);
                    }
                    // isEnd tells PagingHelper that no more pages should be requested.
                    if (response.isEnd()) {
                        pagingHelper.onLoadEnd();
                    }
                } else {
                    LogUtil.debug("PagingHelper", "loadPageFail");
                    pagingHelper.onLoadFail();
                    if (!hasLoadedData) {
                        // The error view appears 500 ms later, and only if no page has ever
                        // loaded.
                        errorView.postDelayed(() -> showErrorView(), 500L);
                    }
                }
                TraceWeaver.o(126414);
            }
        });
        TraceWeaver.o(126444);
    }

    @Override
    protected int getScrollViewResId() {
        TraceWeaver.i(126450);
        int id = R.id.lv_game_list;
        TraceWeaver.o(126450);
        return id;
    }

    /*-------------------below are activity life cycle--------------------*/

    @Override
    protected void onDestroy() {
        TraceWeaver.i(126440);
        super.onDestroy();
        // The null check covers a destroy that happens before onSafeCreate has built the helper.
        if (pagingHelper != null) {
            pagingHelper.release();
        }
        TraceWeaver.o(126440);
    }


    @Override
    protected void onPause() {
        TraceWeaver.i(126439);
        super.onPause();
        // Exposure tracking is paused while the screen is not in the foreground and resumed in
        // onResume.
        statTracker.setActive(false);
        TraceWeaver.o(126439);
    }

    @Override
    protected void onResume() {
        TraceWeaver.i(126438);
        super.onResume();
        statTracker.setActive(true);
        TraceWeaver.o(126438);
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        TraceWeaver.i(126436);
        setContentView(R.layout.game_list_activity_layout);
        // The order matters: initData runs before initViews because createAdapter may use its
        // data, and createLoader runs before requestInitialPage because loadPage uses the loader.
        // The PagingHelper is also built first, because requestInitialPage reads its page number
        // and size.
        initData();
        initViews();
        createLoader();
        bindRetryClick();
        pagingHelper = new PagingHelper.Builder(getListView(), pageLoadCallback).build();
        requestInitialPage();
        // The screen registers with the page business only when the feature flag is on.
        if (FeatureConfig.isEnabled()) {
            App.getInstance().getPageBusiness().register(this);
        }
        TraceWeaver.o(126436);
    }


    /*--------------------below are abstracts----------------*/

    protected abstract void initData();

    /**
     * Returns true while the base activity's mIsActive flag is false, so download errors are
     * dropped for an inactive screen.
     */
    private final DownloadErrorFilter downloadStateChecker = new DownloadErrorFilter() {
        {
            TraceWeaver.i(126419);
            TraceWeaver.o(126419);
        }

        @Override
        public boolean shouldIgnore() {
            TraceWeaver.i(126420);
            if (!mIsActive) {
                LogUtil.debug("game_download", "页面不活跃，不处理下载错误结果");
                TraceWeaver.o(126420);
                return true;
            } else {
                TraceWeaver.o(126420);
                return false;
            }
        }
    };

    private final DownloadResultCallback downloadResultCallback = new DownloadResultCallback() {
        {
            TraceWeaver.i(126423);
            TraceWeaver.o(126423);
        }

        @Override
        public void onResult(final String pkgName, final int resultState) {
            TraceWeaver.i(126424);
            // Refreshes the row for this package with the new download state.
            adapter.updateDownloadState(pkgName, resultState);
            TraceWeaver.o(126424);
        }
    };

    /**
     * Declared after the filter and the callback, so both fields are already initialised when this
     * initializer runs.
     */
    private final DownloadListener downloadListener = new DownloadListener(downloadStateChecker, downloadResultCallback);

    {
        // This instance initializer runs before the constructor body and long before onSafeCreate,
        // so itemClickListener is set when createAdapter passes it to the adapter.
        itemClickListener = new GameItemClickListener() {
            {
                TraceWeaver.i(126427);
                TraceWeaver.o(126427);
            }

            @Override
            public void onItemClick(View view, SingleGameInfo singleGameInfo) {
                TraceWeaver.i(126428);
                ViewClickTracker.track(view);
                // While this package is still downloading, a toast is shown and both the click
                // stat and the game start are skipped.
                if (GameLauncher.isDownloading(singleGameInfo.getPkgName())) {
                    Toast.makeText(GameListActivity.this, R.string.game_download_tips_downloading, Toast.LENGTH_SHORT).show();
                    TraceWeaver.o(126428);
                    return;
                }
                ClickStatHelper.reportClick(singleGameInfo, adapter);
                GameStartHelper.startGame(getHostActivity(), singleGameInfo, downloadListener);
                TraceWeaver.o(126428);
            }
        };
    }

}
