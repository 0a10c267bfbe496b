/*
 * Shows a paged ticket history list as a whole screen. onSafeCreate sets the layout, runs initView
 * and styles the status bar. initView sets the title, binds a TicketListAdapter and a
 * LoadErrorViewHelper to a PageLoader with stamps type 1, and makes the first loadData(true) call.
 * A scroll listener then asks for further pages near the end of the list, or shows a load-more row
 * when the list is short.
 */
package com.nearme.play.module.myproperty.mart;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.NetworkUtil2;
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper;

import logger.AppLogger;

import pagestat.StatPageInfo;

import ticket.PageLoader;
import ticket.TicketListAdapter;

import ui.StatusBarUtil;

/**
 * 商城票根历史 页面
 **/
public class MartTicketHistoryActivity extends BaseStatActivity {
    //列表view
    private ListView listView;
    //自定义分页加载器
    private PageLoader pageLoader;
    private TicketListAdapter ticketAdapter;
    private int scrollState = 0;
    private LoadErrorViewHelper loadErrorViewHelper;
    private final String stampsTypeKey = "martStampsType";

    public MartTicketHistoryActivity() {
        TraceWeaver.i(130113);
        TraceWeaver.o(130113);
    }

    private void initLoadErrorView() {
        TraceWeaver.i(130129);
        View view = findViewById(2131296788);
        // The retry callback is onRetryClick. It reads pageLoader when tapped, and pageLoader is
        // assigned a few lines later in initView.
        loadErrorViewHelper = new LoadErrorViewHelper((ViewGroup) view.getParent(), this::onRetryClick);
        TraceWeaver.o(130129);
    }

    private void initView() {
        TraceWeaver.i(130124);
        setTitle(2131821579);
        ticketAdapter = new TicketListAdapter(getContext(), 1);
        // Has to run before bind, because bind is handed the loadErrorViewHelper this creates.
        initLoadErrorView();
        listView = findViewById(2131297769);
        listView.setAdapter(ticketAdapter);
        pageLoader = new PageLoader();
        pageLoader.setStampsType(1);
        // The loader gets the list, the adapter and the error helper together, so it drives all
        // three as pages arrive.
        pageLoader.bind(listView, ticketAdapter, loadErrorViewHelper, 2);
        pageLoader.loadData(true);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            {
                TraceWeaver.i(130114);
                TraceWeaver.o(130114);
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollStateVal) {
                TraceWeaver.i(130118);
                MartTicketHistoryActivity.this.scrollState = scrollStateVal;
                TraceWeaver.o(130118);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                TraceWeaver.i(130121);
                // Example: with 30 items, loadData(false) runs once the last visible position is
                // above 24 (30 - 6), and only when the loader is not already loading.
                if (pageLoader != null && totalItemCount >= 10) {//至少10条
                    AppLogger.log("MartStampsActivity", "onScroll isLoading " + pageLoader.isLoading());
                    if (!pageLoader.isLoading() && (listView.getLastVisiblePosition() > totalItemCount - 6)) {
                        pageLoader.loadData(false);
                    }
                    TraceWeaver.o(130121);
                    return;
                }
                //小于10条也要能展示加载更多条目
                if (totalItemCount > 0 && pageLoader != null && pageLoader.needLoadMoreView) {
                    pageLoader.showLoadMoreView();
                }
                TraceWeaver.o(130121);
            }
        });
        TraceWeaver.o(130124);
    }

    /**
     * Without a network the tap is ignored. Otherwise it repeats the first-load call.
     */
    private void onRetryClick(View view) {
        if (NetworkUtil2.isNetworkAvailable(getContext())) {
            pageLoader.loadData(true);
        }
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        TraceWeaver.i(130120);
        // The layout must be set before initView, because initView looks views up by id.
        setContentView(2131492934);
        initView();
        StatusBarUtil.initStatusBar(this);
        TraceWeaver.o(130120);
    }

    @Override
    public StatPageInfo onCreateStatPageInfo() {
        TraceWeaver.i(130116);
        TraceWeaver.o(130116);
        // No page info is supplied for stats here.
        return null;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TraceWeaver.activityAt(this, hasFocus);
    }

}
