/*
 * Shows a paged list of tickets with a ListPageLoader set to query type 0. The view, adapter and
 * error helper are built first, then the loader is bound to them and asked for the first page. A
 * scroll listener asks for further pages as the user nears the bottom. Short lists that have
 * reached their last page get an end footer instead. The retry button on the error view repeats
 * the first-page load, but only while the network is available.
 */
package com.oplus.play.feature.welfare.internel.myproperty.mart;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.annotation.Nullable;

import welfareres.LayoutIds;
import welfareres.ViewIds;

import com.oplus.play.core.util.NetworkUtils;
import com.oplus.play.middleware.comp.common.base.fragment.BaseQgFragment;
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper;

import logging.Logger;

import ticketlist.ListPageLoader;
import ticketlist.TicketListAdapter;

/**
 * 商城票券页面
 */
public class MartTicketFragment extends BaseQgFragment {

    private static final String TAG = MartTicketFragment.class.getName();
    private ViewGroup rootView;
    private TicketListAdapter adapter;
    private ListView listView;
    private ListPageLoader pageLoader;
    /**
     * Starts as idle and is overwritten by onScrollStateChanged with each state the list reports.
     */
    private int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
    private LoadErrorViewHelper errorViewHelper;

    private void initErrorView(ViewGroup rootView) {
        View viewNetErr = rootView.findViewById(ViewIds.netErrorView);
        // The helper is given the parent of the network error view, and its click handler is the
        // retry path.
        errorViewHelper = new LoadErrorViewHelper((ViewGroup) viewNetErr.getParent(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = MartTicketFragment.this.getContext();
                if (NetworkUtils.isNetworkAvailable(context)) {
                    pageLoader.loadData(true);
                }
            }
        });
    }

    @Override
    public View onSafeCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(LayoutIds.martTicketFragment, container, false);
        adapter = new TicketListAdapter(getContext(), 1);
        // Must run before bind below, which receives errorViewHelper and would otherwise get null.
        initErrorView(rootView);
        listView = rootView.findViewById(ViewIds.ticketList);
        listView.setAdapter(adapter);
        pageLoader = new ListPageLoader();
        pageLoader.setQueryType(0);
        pageLoader.bind(listView, adapter, errorViewHelper, 2);
        pageLoader.loadData(true);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int _scrollState) {
                scrollState = _scrollState;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Lists of fewer than 10 items never page from scrolling; they only get the end
                // footer once the loader reports the last page.
                if (pageLoader == null || totalItemCount < 10) {
                    if (totalItemCount > 0 && pageLoader.isLastPage) {
                        pageLoader.showEndFooter();
                    }
                    return;
                }
                Logger.d(TAG, "onScroll isLoading " + pageLoader.isLoading());
                if (!pageLoader.isLoading()) {
                    // 接近底部时加载更多
                    if (listView.getLastVisiblePosition() > totalItemCount - 6) {
                        pageLoader.loadData(false);
                    }
                }
            }
        });
        return rootView;
    }

}
