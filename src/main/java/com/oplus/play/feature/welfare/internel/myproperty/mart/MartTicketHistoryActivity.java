/*
 * Shows the user's ticket history in an activity, using the same paged list and load-more rules as
 * the ticket fragment but with query type 1. onSafeCreate sets the layout, then builds the list
 * and then sets up the window. The list code binds a ListPageLoader to the list, adapter and error
 * helper, and loads the first page at once. Scrolling near the bottom requests the next page
 * unless a load is already in progress. Retry on the error view reloads from the first page only
 * while the network is available.
 */
package com.oplus.play.feature.welfare.internel.myproperty.mart;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.annotation.Nullable;

import welfareres.LayoutIds;
import welfareres.ViewIds;

import com.oplus.play.core.util.NetworkUtils;
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper;

import logging.Logger;

import pagestat.StatPageInfo;

import id.StringRes;

import ticketlist.ListPageLoader;
import ticketlist.TicketListAdapter;

import screen.ScreenUtils;

/**
 * 商城票券-历史记录页面
 */
public class MartTicketHistoryActivity extends BaseStatActivity {

    private final String statsTypeKey = "martStampsType";

    private LoadErrorViewHelper errorViewHelper;
    private TicketListAdapter adapter;
    private int scrollState= AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
    private ListView listView;
    private ListPageLoader pageLoader;

    private void initErrorView() {
        View viewNetErr = findViewById(ViewIds.netErrorView);
        // The error helper sits on the parent of the network error view and sends clicks to
        // onRetryClick.
        errorViewHelper = new LoadErrorViewHelper((ViewGroup) viewNetErr.getParent(),v -> onRetryClick(v));
    }

    private void initList() {
        setTitle(StringRes.ticketHistoryTitle);
        adapter = new TicketListAdapter(getContext(),1);
        // Creates errorViewHelper, which must exist before it is passed to bind below.
        initErrorView();
        listView = findViewById(ViewIds.ticketList);
        listView.setAdapter(adapter);
        pageLoader = new ListPageLoader();
        // Query type 1 separates this history list from the fragment's list, which uses 0.
        pageLoader.setQueryType(1);
        pageLoader.bind(listView, adapter, errorViewHelper, 2);
        pageLoader.loadData(true);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int _scrollState) {
                scrollState=_scrollState;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // With fewer than 10 items, scrolling never asks for more pages; the end footer is
                // shown once the loader's last page flag is set.
                if (pageLoader == null || totalItemCount<10){
                    if(totalItemCount>0&&pageLoader!=null&&pageLoader.isLastPage){
                        pageLoader.showEndFooter();
                    }
                    return;
                }
                Logger.d("MartStampsActivity", "onScroll isLoading " + pageLoader.isLoading());
                // Skips the request while a page is loading, so a second request for the same page
                // is not sent.
                if(!pageLoader.isLoading()) {
                    // 接近底部时加载更多
                    if (listView.getLastVisiblePosition() > totalItemCount - 6) {
                        pageLoader.loadData(false);
                    }
                }
            }
        });
    }

    private void onRetryClick(View v) {
        Context context = MartTicketHistoryActivity.this.getContext();
        // Retry without a network does nothing and leaves the error view shown.
        if (NetworkUtils.isNetworkAvailable(context)) {
            pageLoader.loadData(true);
        }
    }

    @Override
    protected void onSafeCreate(@Nullable Bundle savedInstanceState) {
        // The layout must be set before initList, because its findViewById calls look up views in
        // this layout.
        setContentView(LayoutIds.martTicketHistoryActivity);
        initList();
        ScreenUtils.setupWindow(this);
    }

    @Override
    public StatPageInfo onCreateStatPageInfo() {
        return null;
    }

}
