/*
 * Shows a paged list of gold detail records fetched from the server. onSafeCreate builds the views
 * and a RecordPager that starts at page 1, then requests the first page; each later page change
 * from the pager calls loadPageData, which checks the network and either ends loading (showing a
 * no-network state if nothing is listed) or fetches the page. The fetch callback fills or extends
 * the adapter, decides when the list is complete and drives the loading, placeholder and state
 * views. Below Android S, over-scroll is turned off while a request runs.
 */
package com.nearme.play.module.myproperty;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.heytap.instant.game.web.proto.userTask.MyGoldDetailItemDto;
import com.nearme.play.R;
import com.nearme.play.app.App;
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;
import com.oplus.play.middleware.comp.common.view.component.RecyclerListSwitchView;

import fv.ActivityStateUtil;
import fv.PageLifecycleHelper;
import fv.PageStyleHelper;
import fv.StatePageView;

import gt.PageChangeListener;
import gt.RecordPager;

import java.util.List;

import li.RecordAdapter;

import pagestat.StatPageInfo;

import ns.UserGrowthManager;

import network.NetworkUtil;

public class CoinDetailActivity extends BaseStatActivity {
    private RecyclerListSwitchView recyclerView;
    private RecordPager listController;
    private RecordAdapter adapter;

    private View placeholderView;
    private RelativeLayout loadingLayout;
    private View progressView;
    private StatePageView statusView;
    private UserGrowthManager dataManager;

    private final int typeAll = 0;
    private final int typeDefault = typeAll;
    private final int typeSecond = 1;
    private final int typeThird = 2;

    private final PageChangeListener pageListener = new PageChangeListener() {
        @Override
        public void onPageChanged(int page, int pageSize, boolean refresh) {
            loadPageData(0, page, pageSize);
        }
    };

    /**
     * Loads whatever page the current controller points at, which is page 1 right after the
     * controller is built.
     */
    private void requestPage(int type) {
        loadPageData(type, this.listController.getPageNo(), this.listController.getPageSize());
    }

    /**
     * Only an empty list switches to the no-network state, so records already loaded stay visible
     * when a later page fails the network check.
     */
    private void showNoNetworkIfEmpty() {
        if (adapter.getCount() == 0) {
            statusView.showState(StatePageView.StatePageType.NO_INTERNET);
        }
    }

    private void fetchCoinDetails(int page, int pageSize) {
        // The loading layout, placeholder and loading state appear only for the first page; later
        // pages load without them.
        if (listController.isFirstPage()) {
            loadingLayout.setVisibility(View.VISIBLE);
            this.placeholderView.setVisibility(View.VISIBLE);
            statusView.showLoading();
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            //关闭过度滚动
            this.recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        MinePropertyRequests.requestGoldDetails(page, pageSize, new MinePropertyRequests.AllRecordsCallback() {
            // On failure the pager is marked as having no more data, with a blank footer; a retry
            // builds a new controller to start again at page 1.
            @Override
            public void onFailure() {
                loadingLayout.setVisibility(View.GONE);
                statusView.showState(StatePageView.StatePageType.REQUEST_ERROR);
                CoinDetailActivity.this.listController.setFooterText(" ");
                CoinDetailActivity.this.listController.setNoMoreData();
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                    //打开过度滚动
                    CoinDetailActivity.this.recyclerView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
                }
            }

            @Override
            public void onSuccess(List<MyGoldDetailItemDto> records, String errorMessage) {
                // A response that arrives after the activity is no longer active only restores
                // over-scroll and leaves the views untouched.
                if (!ActivityStateUtil.isActive(CoinDetailActivity.this)) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                        CoinDetailActivity.this.recyclerView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
                    }
                    return;
                }

                loadingLayout.setVisibility(View.GONE);
                placeholderView.setVisibility(View.GONE);
                // A null record list ends paging; if the adapter is still empty, the no-data state
                // with the no-records message is shown.
                if (records == null) {
                    adapter.finishGoldLoading();
                    if (adapter.getCount() <= 0) {
                        statusView.showState(StatePageView.StatePageType.NO_DATA.setErrorDesc(R.string.play_no_game_records));
                    }
                    listController.setNoMoreData();
                    listController.setFooterText(" ");

                } else {
                    statusView.hideState();
                    listController.finishLoading();
                    // The first page replaces the adapter's gold records and later pages append to
                    // them.
                    if (listController.isFirstPage()){
                        adapter.setGoldRecords(records, typeAll);
                    } else {
                        adapter.appendGoldRecords(records, typeAll);
                    }
                }

                // The loaded-all footer is set only while online and with at least one record
                // listed. A page of fewer than 20 records counts as the last: 12 records on page 3
                // end paging, while exactly 20 leave it open.
                if (NetworkUtil.isNetworkAvailable(App.getInstance()) && adapter.getCount() > 0) {
                    if (records == null) {
                        listController.setNoMoreData();
                        listController.setFooterText(getResources().getString(R.string.play_list_loaded_all));
                    } else if(records.size() < 20) {
                        listController.setNoMoreData();
                        listController.setFooterText(getResources().getString(R.string.play_list_loaded_all));
                    }
                }
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                    CoinDetailActivity.this.recyclerView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
                }
            }
        });
    }

    private void initDataManager() {
        dataManager = UserGrowthManager.getInstance();
        dataManager.init();
    }

    private void initViews() {
        recyclerView = findViewById(R.id.recycler_coin_detail);
        placeholderView = findViewById(R.id.placeholder_coin_detail);
        loadingLayout = findViewById(R.id.rl_loading_view_coin_detail);
        progressView = findViewById(R.id.activity_myproperty_progress_view);
        statusView = new StatePageView((ViewGroup) progressView.getParent(), v -> onRetryClick(v));

        adapter = new RecordAdapter(this);

        listController = new RecordPager.RecordPagerBuilder(recyclerView, pageListener)
                .setPageNo(1)
                .setStartIndex(1)
                .build();
        recyclerView.setAdapter(adapter);
    }

    /**
     * Builds a fresh controller instead of resetting the old one, so paging restarts at page 1
     * with start index 1 before the page is requested again.
     */
    private void onRetryClick(View retryView) {
        listController = new RecordPager.RecordPagerBuilder(recyclerView, pageListener)
                .setPageNo(1)
                .setStartIndex(1)
                .build();
        requestPage(0);
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        PageLifecycleHelper.register(this);
        setContentView(R.layout.activity_coins_detail);
        setBackBtn();
        setTitle(R.string.play_coin_detail_title_new);

        initViews();
        initDataManager();
        requestPage(0);

        PageStyleHelper.apply(this);
    }

    protected void loadPageData(int type, int page, int pageSize) {
        if (!NetworkUtil.isNetworkAvailable(App.getInstance())) {
            adapter.finishGoldLoading();
            showNoNetworkIfEmpty();

        } else {
            fetchCoinDetails(page, pageSize);
            // The progress view is hidden once a request is sent; offline it stays as it is.
            progressView.setVisibility(View.GONE);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PageLifecycleHelper.unregister(this);
    }

    @Override
    protected int getScrollViewResId() {
        return R.id.recycler_coin_detail;
    }

    @Override
    public StatPageInfo onCreateStatPageInfo() {
        return null;
    }
}
