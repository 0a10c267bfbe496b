/*
 * Shows a paged voucher list of type 0 inside a fragment. createContentView builds the adapter and
 * error helper, binds them to a VoucherListController with the list, and requests the first page.
 * A scroll listener then asks for further pages near the end of the list. The error view's retry
 * asks for a fresh first page, but only when the network is available.
 */
package com.oplus.play.feature.welfare.internal.myproperty.mart;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.NetworkStateManager;
import com.oplus.play.middleware.comp.common.base.fragment.BaseQgFragment;
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper;

import logging.Logger2;

import app.resid2.LayoutIds;
import app.resid2.ResourceIds;

import ticket.TicketAdapter;
import ticket.VoucherListController;

public class MartTicketFragment extends BaseQgFragment {
    private static final String TAG = MartTicketFragment.class.getName();
    private LoadErrorViewHelper errorViewHelper;
    private ListView listView;
    private ViewGroup rootView;
    private TicketAdapter adapter;
    private VoucherListController voucherController;
    private int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TraceWeaver.i(104025);
        rootView = (ViewGroup) inflater.inflate(LayoutIds.fragment_mart_ticket, container, false);
        adapter = new TicketAdapter(getContext(), 1);
        // Must run before bind so that the helper passed into the controller is not null.
        initErrorViewHelper(rootView);
        listView = rootView.findViewById(ResourceIds.ticket_list);
        listView.setAdapter(adapter);

        voucherController = new VoucherListController();
        // The type is set before bind and the first request, so the first page already uses it.
        voucherController.setType(0);
        voucherController.bind(listView, adapter, errorViewHelper, 2);
        voucherController.requestPage(true);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                TraceWeaver.i(103966);
                MartTicketFragment.this.scrollState = scrollState;
                TraceWeaver.o(103966);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                TraceWeaver.i(103969);
                // Fewer than 10 items counts as less than one page: no further page is requested.
                // Once the controller reports loaded, the no-more-data footer is shown instead,
                // while an empty list does nothing.
                if (voucherController == null || totalItemCount < 10) {
                    if (totalItemCount > 0) {
                        //少于1页
                        if (voucherController.loaded) {
                            //显示没有更多提示
                            voucherController.showNoMoreData();
                        }
                    }
                } else {
                    Logger2.log(TAG, "onScroll isLoading " + voucherController.isLoading());
                    // Skipping while a load is running keeps repeated scroll callbacks from
                    // requesting the same next page again.
                    if (voucherController.isLoading()) {
                        TraceWeaver.o(103969);
                        return;
                    }
                    //尝试判断是否拉到列表最底部，离底部还有5条数据时，就执行新页面请求
                    if (listView.getLastVisiblePosition() > totalItemCount - 6) {
                        //加载更多
                        voucherController.requestPage(false);
                    }
                }
                TraceWeaver.o(103969);
            }
        });
        TraceWeaver.o(104025);
        return rootView;
    }

    private void initErrorViewHelper(ViewGroup rootView) {
        TraceWeaver.i(104030);
        View view = rootView.findViewById(ResourceIds.load_error_view);
        this.errorViewHelper = new LoadErrorViewHelper((ViewGroup) view.getParent(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TraceWeaver.i(103995);
                // When offline the click does nothing, so the error view keeps its current state.
                if (NetworkStateManager.isNetworkAvailable(getContext())) {
                    voucherController.requestPage(true);
                }
                TraceWeaver.o(103995);
            }
        });
        TraceWeaver.o(104030);
    }
}
