/*
 * Shows a paged list of daily recommendations. initContent builds the views, then loadData checks
 * the network and asks SingleDayRecommendManager for the pager's current page, and PagingHelper
 * asks for later pages through pagingCallback. Every response arrives in the callback built by
 * loadPage. On success that callback fills or extends DailyRecommendAdapter; when the first page
 * has no data it shows the empty container; and it tells the pager when paging is over.
 * LoadErrorViewHelper covers the loading, no-network and failed states, and its retry click runs
 * loadData again.
 */
package com.nearme.play.module.recommend;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.heytap.instant.game.web.proto.dailyRecommend.DailyRecommendDto;
import com.heytap.instant.game.web.proto.dailyRecommend.DailyRecommendRsp;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.NetworkStateManager;
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;
import com.oplus.play.middleware.comp.common.base.recycler.PagingListener;
import com.oplus.play.middleware.comp.common.base.recycler.PagingHelper;
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper;
import com.oplus.play.middleware.comp.common.view.component.RecyclerListSwitchView;

import pagestat.PageStatInfo;

import java.util.List;

import recommend.DailyRecommendAdapter;

import dialog.StatusBarUtil;

import app.navigation.ActivityTransitionCleaner;

public class SingleDayRecommendListActivity extends BaseStatActivity {
    private PagingHelper pagingHelper;
    private LoadErrorViewHelper loadErrorHelper;
    private RecyclerListSwitchView listView;
    private DailyRecommendAdapter adapter;
    /**
     * Holds only the items of the latest response; each successful page overwrites it.
     */
    private List<DailyRecommendDto> recommendDtos;
    private SingleDayRecommendManager recommendManager;
    private FrameLayout emptyContainer;
    /**
     * Built with the activity, so it exists before initViews hands it to PagingHelper; each
     * load-more request goes straight to loadPage with the pager's page and size, and the boolean
     * argument is ignored.
     */
    private final PagingListener pagingCallback = new PagingListener() {
        {
            TraceWeaver.i(119311);
            TraceWeaver.o(119311);
        }

        @Override
        public void onLoadMore(int cur, int pageSize, boolean flag) {
            TraceWeaver.i(119314);
            loadPage(cur, pageSize);
            TraceWeaver.o(119314);
        }
    };

    public SingleDayRecommendListActivity() {
        TraceWeaver.i(119326);
        TraceWeaver.o(119326);
    }

    @Override
    protected int getContentViewId() {
        TraceWeaver.i(119349);
        TraceWeaver.o(119349);
        return R.id.rlv_recommend_list;
    }

    /**
     * Must run before loadData, which uses the error helper, the pager and the manager created
     * here.
     */
    private void initViews() {
        TraceWeaver.i(119342);
        listView = (RecyclerListSwitchView) findViewById(R.id.rlv_recommend_list);
        View loadFailView = findViewById(R.id.load_failed_layout);
        emptyContainer = (FrameLayout) findViewById(R.id.fl_empty_data_container);
        adapter = new DailyRecommendAdapter(this, listView);
        listView.setAdapter(adapter);
        loadErrorHelper = new LoadErrorViewHelper(
                (ViewGroup) loadFailView.getParent(), new View.OnClickListener() {
            {
                TraceWeaver.i(119285);
                TraceWeaver.o(119285);
            }

            @Override
            public void onClick(View v) {
                TraceWeaver.i(119289);
                // Retry clears the error view first; with no network it shows the no-internet
                // state again instead of loading.
                loadErrorHelper.hide();

                if (!NetworkStateManager.isNetworkAvailable(getActivity())) {
                    loadErrorHelper.showNoInternet();
                    TraceWeaver.o(119289);
                    return;
                }
                loadErrorHelper.showLoading();
                // loadData checks the network a second time and shows the loading state again
                // before requesting the pager's current page.
                loadData();
                TraceWeaver.o(119289);
            }
        });
        setBackgroundColorFromTheme(getAppBarLayout(), getStatusBarColorRes());
        setBackgroundColorFromTheme(loadErrorHelper.getErrorView(), getStatusBarColorRes());

        // Paging is configured to start at page 0, which the first loadData request then passes to
        // the manager as pageNo.
        pagingHelper = new PagingHelper.Builder(listView, pagingCallback)
                .startPage(0)
                .build();
        recommendManager = new SingleDayRecommendManager();
        // Registered so the manager's onDestroy clears its callbacks when this activity is
        // destroyed, and late responses are not delivered.
        getLifecycle().addObserver(recommendManager);
        TraceWeaver.o(119342);
    }

    private void loadData() {
        TraceWeaver.i(119353);
        if (NetworkStateManager.isNetworkAvailable(getActivity())) {
            loadErrorHelper.showLoading();
            loadPage(pagingHelper.getPage(), pagingHelper.getPageSize());
        } else {
            loadErrorHelper.showNoInternet();
        }
        TraceWeaver.o(119353);
    }

    /**
     * Every page, first or later, goes through here; the manager replaces its stored callback on
     * each call, so only the latest request's callback receives a response.
     */
    protected void loadPage(int cur, int pageSize) {
        TraceWeaver.i(119357);
        recommendManager.loadRecommendList(cur, pageSize, new SingleDayRecommendManager.RecommendListCallback() {
            {
                TraceWeaver.i(119300);
                TraceWeaver.o(119300);
            }

            @Override
            public void onRequestFailed() {
                TraceWeaver.i(119312);
                // A failure shows the failed view whatever page was asked for; the pager gets no
                // success or finished call here.
                loadErrorHelper.showLoadFailed();
                TraceWeaver.o(119312);
            }

            @Override
            public void onRecommendLoaded(DailyRecommendRsp dailyRecommendRsp, String traceId) {
                TraceWeaver.i(119304);
                if (null != dailyRecommendRsp) {
                    recommendDtos = dailyRecommendRsp.getDailyRecommendDtos();
                    if (null != recommendDtos) {
                        loadErrorHelper.hide();
                        // A non-null list counts as success even when it is empty; the empty
                        // container is shown only for a null list or a null response.
                        pagingHelper.onLoadSuccess();
                        listView.setVisibility(View.VISIBLE);
                        emptyContainer.setVisibility(View.GONE);
                        adapter.setTraceId(traceId);
                        // The first page goes to setItems and later pages to appendItems.
                        if (pagingHelper.isFirstPage()) {
                            adapter.setItems(recommendDtos);
                        } else {
                            adapter.appendItems(recommendDtos);
                            // appendItems leaves the refresh to its caller
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // A null list on the first page swaps the list for the empty container; on
                        // later pages the shown items stay and only paging stops.
                        if (pagingHelper.isFirstPage()) {
                            loadErrorHelper.hide();
                            listView.setVisibility(View.GONE);
                            emptyContainer.setVisibility(View.VISIBLE);
                        }
                        pagingHelper.onLoadFinished();
                    }
                    // The server's end flag stops paging even after a page that did load items.
                    if (dailyRecommendRsp.isEnd()) {
                        pagingHelper.onLoadFinished();
                    }
                } else {
                    // A null response is handled like a null list: empty container on the first
                    // page, and paging stops.
                    if (pagingHelper.isFirstPage()) {
                        loadErrorHelper.hide();
                        listView.setVisibility(View.GONE);
                        emptyContainer.setVisibility(View.VISIBLE);
                    }
                    pagingHelper.onLoadFinished();
                }
                TraceWeaver.o(119304);
            }
        });
        TraceWeaver.o(119357);
    }

    @Override
    protected void onDestroy() {
        TraceWeaver.i(119360);
        super.onDestroy();
        // The null check covers a destroy before initViews ran; exposure state is reset before the
        // adapter reference is dropped.
        if (adapter != null) {
            adapter.resetExposure();
            adapter = null;
        }
        ActivityTransitionCleaner.clearExitTransitions(this);
        TraceWeaver.o(119360);
    }

    @Override
    public PageStatInfo getTracker() {
        TraceWeaver.i(119332);
        final PageStatInfo pageStatInfo = new PageStatInfo("40", "402");
        TraceWeaver.o(119332);
        return pageStatInfo;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        TraceWeaver.i(119335);
        setContentView(R.layout.activity_recommend_list);
        setTitle(R.string.recommend_title);
        initToolbar();
        initViews();
        // Starts loading right after the views exist, so the loading or no-internet state shows at
        // once.
        loadData();
        StatusBarUtil.applyStatusBarStyle(this);
        TraceWeaver.o(119335);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TraceWeaver.activityAt(this, hasFocus);
    }
}
