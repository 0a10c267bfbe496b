/*
 * Screen listing voucher history of type 1, built the same way as the voucher fragment.
 * initContent sets the layout, builds the list, and then applies the status bar style. The list is
 * bound to a VoucherListController with the adapter and error helper, and the first page is
 * requested at once. Scrolling near the end requests further pages. A retry from the error view
 * reloads the first page only when the network is available.
 */
package com.oplus.play.feature.welfare.internal.myproperty.mart;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.NetworkStateManager;
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper;

import id.StringRes;

import logging.Logger2;

import app.resid2.LayoutIds;
import app.resid2.ResourceIds;

import dialog.StatusBarUtil;

import ticket.TicketAdapter;
import ticket.VoucherListController;

import pagestat.PageStatInfo;

public class MartTicketHistoryActivity extends BaseStatActivity {
    private LoadErrorViewHelper errorViewHelper;
    private ListView listView;
    private TicketAdapter adapter;
    private VoucherListController voucherController;
    private int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
    private final String stampsTypeKey = "martStampsType";

    @Override
    protected void initContent(Bundle savedInstanceState) {
        TraceWeaver.i(104261);
        // The layout must be set before initListView, whose findViewById calls depend on it.
        setContentView(LayoutIds.activity_mart_ticket_history);
        initListView();
        StatusBarUtil.applyStatusBarStyle(this);
        TraceWeaver.o(104261);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TraceWeaver.activityAt(this, hasFocus);
    }

    private void initListView() {
        TraceWeaver.i(104267);
        setTitle(StringRes.ticketHistoryTitle);
        // The adapter receives the same second argument as in the voucher fragment, and the
        // controller is bound with 2.
        adapter = new TicketAdapter(getActivity(), 1);
        initErrorViewHelper();
        listView = findViewById(ResourceIds.ticket_list);
        listView.setAdapter(adapter);
        voucherController = new VoucherListController();
        // Type 1 here versus type 0 in the fragment is what separates this history list from the
        // current vouchers.
        voucherController.setType(1);

        voucherController.bind(listView, adapter, errorViewHelper, 2);
        voucherController.requestPage(true);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                TraceWeaver.i(104219);
                // Below 10 items no paging happens. Once the controller reports loaded, the
                // no-more-data footer is shown. Here the null check guards both branches.
                if (voucherController == null || totalItemCount < 10) {
                    if (totalItemCount > 0) {
                        //少于1页
                        if (voucherController != null && voucherController.loaded) {
                            //显示没有更多提示
                            voucherController.showNoMoreData();
                        }
                    }
                } else {
                    Logger2.log("MartStampsActivity", "onScroll isLoading " + voucherController.isLoading());
                    // Returning while a request runs prevents duplicate next-page requests from
                    // consecutive scroll events.
                    if (voucherController.isLoading()) {
                        TraceWeaver.o(104219);
                        return;
                    }
                    //尝试判断是否拉到列表最底部，离底部还有5条数据时，就执行新页面请求
                    if (listView.getLastVisiblePosition() > totalItemCount - 6) {
                        //加载更多
                        voucherController.requestPage(false);
                    }
                }
                TraceWeaver.o(104219);
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                TraceWeaver.i(104215);
                MartTicketHistoryActivity.this.scrollState = scrollState;
                TraceWeaver.o(104215);
            }
        });
        TraceWeaver.o(104267);
    }

    private void initErrorViewHelper() {
        TraceWeaver.i(104278);
        View view = this.findViewById(ResourceIds.load_error_view);
        // The lambda hands the clicked view to onRetryClick, which checks the network and then
        // reloads.
        errorViewHelper = new LoadErrorViewHelper((ViewGroup) view.getParent(), (retryView) -> {
            onRetryClick(retryView);
        });
        TraceWeaver.o(104278);
    }

    /**
     * Without a network the retry is ignored, and the error view stays as it is.
     */
    private void onRetryClick(View view) {
        if (NetworkStateManager.isNetworkAvailable(getActivity())) {
            voucherController.requestPage(true);
        }
    }

    /**
     * Returns null, so this screen supplies no page ids, unlike the fragment's getTracker.
     */
    @Override
    public PageStatInfo getTracker() {
        TraceWeaver.i(104257);
        TraceWeaver.o(104257);
        return null;
    }
}
