/*
 * Shows a paged ticket list inside a fragment. onSafeCreateView inflates the layout and builds a
 * TicketListAdapter and a LoadErrorViewHelper, then binds both to a PageLoader set to stamps type
 * 0 and calls loadData(true). A scroll listener then asks the loader for more: with at least 10
 * items it calls loadData(false) near the end of the list, and with fewer items it only shows the
 * load-more row when the loader asks for it.
 */
package com.nearme.play.module.myproperty.mart;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.NetworkUtil2;
import com.oplus.play.middleware.comp.common.base.fragment.BaseQgFragment;
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper;

import logger.AppLogger;
import ticket.PageLoader;
import ticket.TicketListAdapter;

public class MartTicketFragment extends BaseQgFragment {
    /**
     * Holds the class name, set in the static block, and is used as the log tag in onScroll.
     */
    private static final String TAG;
    //列表view
    private ListView listView;
    //自定义分页加载器
    private PageLoader pageLoader;
    private TicketListAdapter ticketAdapter;
    private int scrollState = 0;
    private LoadErrorViewHelper loadErrorViewHelper;
    private ViewGroup contentView;

    static {
        TraceWeaver.i(130139);
        TAG = MartTicketFragment.class.getName();
        TraceWeaver.o(130139);
    }

    public MartTicketFragment() {
        TraceWeaver.i(130122);
        TraceWeaver.o(130122);
    }

    private void initLoadErrorView(ViewGroup layoutView) {
        TraceWeaver.i(130136);
        // The helper is built on the parent of the view found by this id, not on layoutView
        // itself.
        View view = layoutView.findViewById(2131296788);
        loadErrorViewHelper = new LoadErrorViewHelper((ViewGroup) view.getParent(), new View.OnClickListener() {
            {
                TraceWeaver.i(130106);
                TraceWeaver.o(130106);
            }

            @Override
            public void onClick(View view1) {
                TraceWeaver.i(130111);
                // Offline taps do nothing. With a network, the tap repeats the loadData(true) call
                // of the first load. pageLoader is only assigned later in onSafeCreateView, so the
                // field is read when the click happens.
                if (NetworkUtil2.isNetworkAvailable(getContext())) {
                    pageLoader.loadData(true);
                }
                TraceWeaver.o(130111);
            }
        });
        TraceWeaver.o(130136);
    }

    @Override
    public View onSafeCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TraceWeaver.i(130128);
        contentView = (ViewGroup) inflater.inflate(2131493336, container, false);
        ticketAdapter = new TicketListAdapter(getContext(), 1);
        // Has to run before bind, because bind is handed the loadErrorViewHelper this creates.
        initLoadErrorView(contentView);
        listView = contentView.findViewById(2131297769);
        listView.setAdapter(ticketAdapter);
        pageLoader = new PageLoader();
        pageLoader.setStampsType(0);
        // The loader gets the list, the adapter and the error helper together, so it drives all
        // three as pages arrive.
        pageLoader.bind(listView, ticketAdapter, loadErrorViewHelper, 2);
        pageLoader.loadData(true);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            {
                TraceWeaver.i(130103);
                TraceWeaver.o(130103);
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollStateVal) {
                TraceWeaver.i(130107);
                MartTicketFragment.this.scrollState = scrollStateVal;
                TraceWeaver.o(130107);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                TraceWeaver.i(130110);
                // Example: with 20 items, a page is requested once the last visible position is
                // above 14 (20 - 6), and only when no load is already running.
                if (pageLoader != null && totalItemCount >= 10) {//至少10条
                    AppLogger.log(TAG, "onScroll isLoading " + pageLoader.isLoading());
                    if (!pageLoader.isLoading() && (listView.getLastVisiblePosition() > totalItemCount - 6)) {
                        pageLoader.loadData(false);
                    }
                    TraceWeaver.o(130110);
                    return;
                }
                //小于10条也要能展示加载更多条目
                if (totalItemCount > 0 && pageLoader.needLoadMoreView) {
                    pageLoader.showLoadMoreView();
                }
                TraceWeaver.o(130110);
            }
        });
        TraceWeaver.o(130128);
        return contentView;
    }
}
