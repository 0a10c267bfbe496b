/*
 * Pages a plain RecyclerView. Scroll events near the end of the list post a load request, the
 * PagingListener fetches the page, and the caller reports back through loadSuccess or loadFinish.
 * Requests and results travel as numbered messages to a main-looper handler. Its dispatchMessage
 * updates the QgFooterLoadingView and advances the PageController, and a 10-second runnable turns
 * an unanswered request into a timeout. The scroll listener and the handler exist only after
 * Builder.build(). Scrolling without a network shows a toast that is reused each time.
 */
package com.oplus.play.middleware.comp.common.base.recycler;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import res.Ids;
import res.Layouts;

import com.oplus.play.core.util.NetworkUtils;
import com.oplus.play.standalone.uiwidget.QgFooterLoadingView;

import id.StringResIds;
import logging.Logger;

import java.util.ArrayList;

public class RecyclerViewPagingHelper {

    private final String tag = "RecyclerViewPagingHelper";

    private final PageController pageController;
    private final PagingListener listener;
    private final RecyclerView recyclerView;
    private final QgFooterLoadingView footerLoadingView;
    /**
     * Page handed to the listener by the last 1001 message. It is -1 before any request and after
     * reset, and results are filed in successPages under this value.
     */
    private int requestedPage = -1;
    /**
     * How many items before the end a linear list starts loading the next page.
     */
    private int loadThreshold = 6;

    /**
     * The footer layout is inflated without attaching it. It is handed to the adapter only if the
     * adapter has no footer yet; an adapter that already has one keeps it, and this helper still
     * updates its own footerLoadingView.
     */
    public RecyclerViewPagingHelper(RecyclerView recyclerView, RecyclerViewAdapter recyclerViewAdapter,
                                    PagingListener listener) {
        pageController = new PageController();
        this.recyclerView = recyclerView;
        this.listener = listener;
        this.adapter = recyclerViewAdapter;

        // 脚视图
        View footerView3 = LayoutInflater.from(recyclerView.getContext())
            .inflate(Layouts.footerLoading, recyclerView, false);
        footerLoadingView = footerView3.findViewById(Ids.footerLoadingView);
        footerContainer = footerView3;
        footerLoadingView.setVisibility(View.GONE);
        if(!recyclerViewAdapter.hasFooter()) {
            recyclerViewAdapter.setFooterView(footerContainer);
        }
        // From IDLE no scroll check starts a load until a drag sets READY or a reported result
        // changes the status.
        status = PagingStatus.IDLE;
    }


    private final ArrayList<Integer> successPages = new ArrayList<>();

    private boolean scrolled;

    /**
     * Current page when a success message was handled. While it is -1, the READY and SUCCESS
     * states never start a load, so the first page must be fetched and reported by the caller.
     */
    private int lastSuccessPage = -1;


    private void setRequestedPage(int requestedPage) {
        this.requestedPage = requestedPage;
    }

    private int getRequestedPage() {
        return requestedPage;
    }

    private boolean isLoading() {
        if (pageController == null) {
            return false;
        }
        return pageController.isLoading();
    }

    private void finishPaging() {
        if (pageController == null) {
            return;
        }
        pageController.nextPage();
    }

    /**
     * Called on each non-idle onScrolled. A missing network, no scroll state change yet, or a
     * running load ends it silently; the toast in onScrollStateChanged is the only notice about
     * the network.
     */
    private void onListScroll2() {
        Logger.log(tag, "onListScroll() ");
        if (!NetworkUtils.isNetworkAvailable(recyclerView.getContext())) {
            return;
        }
        if (!scrolled) {
            return;
        }
        if (isLoading()) {
            return;
        }
        Logger.log(tag, "onListScroll() 1");
        int itemCount=0;
        int visibleItemCount=0;
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                visibleItemCount=((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                // mListTotalItemCount comes from the latest onScrolled. It is 0 before any scroll,
                // so the threshold is negative and always passes.
                itemCount = mListTotalItemCount - loadThreshold;
        }else if (recyclerView.getLayoutManager() instanceof GridLayoutManager){
            Logger.log(tag, "onListScroll() 2");
            visibleItemCount=((GridLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            itemCount = mListTotalItemCount - 3;
        }
        Logger.log(tag, "onListScroll() 3");
        // Linear example: 30 items and threshold 6 give 24, so a last visible position of 23
        // returns and 24 goes on.
        if (visibleItemCount < itemCount) {
            return;
        }
        Logger.log(tag, "onListScroll() 4");
        if (status != PagingStatus.READY && status != PagingStatus.FAIL
            && status != PagingStatus.SUCCESS) {
            return;
        }
        Logger.log(tag, "onListScroll() 5");
        boolean loadMore;
        // After a failure, a retry needs an active drag rather than a settling fling.
        if (status == PagingStatus.FAIL) {
            Logger.log(tag, "onListScroll() 7 pagingStatus "+status);
            loadMore = mListScrollState == RecyclerView.SCROLL_STATE_DRAGGING;
        } else {
            Logger.log(tag, "onListScroll() 8 mLastSuccessPage "+lastSuccessPage+" getCurPage() "+getCurPage2()+" pagingStatus "+status);
            // From READY or SUCCESS, a load needs at least one success and a controller current
            // page past it, for example 1 against 2.
            loadMore = lastSuccessPage > -1 && lastSuccessPage < getCurPage2();
        }
        if (loadMore) {
            Logger.log(tag, "onListScroll() 9");
            if (null != handler) {
                // The previous timeout is cancelled, so only the latest request is timed.
                handler.removeCallbacks(timeoutTask);
            }
            setStatus(PagingStatus.LOADING);
            sendMessage(1001);

            handler.postDelayed(timeoutTask, 10000L);
        }
    }

    /**
     * Pending messages with the same id are dropped before sending, so repeated posts collapse
     * into one. Nothing is sent before build() creates the handler.
     */
    private void sendMessage(int msgId) {
        if (null != handler) {
            handler.removeMessages(msgId);
            handler.sendEmptyMessage(msgId);
        }
    }

    /**
     * Once the status is READY, only LOADING replaces it, so a result that arrives after a drag
     * leaves READY in place.
     */
    private void setStatus(PagingStatus status) {
        if (this.status != PagingStatus.READY || status == PagingStatus.LOADING) {
            this.status = status;
        }
    }

    /**
     * 初始化滑动监听器
     */
    private void initScrollListener() {
        mListScrollState = RecyclerView.SCROLL_STATE_IDLE;
        scrolled = false;

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Every state change marks the list as scrolled. A drag start re-arms paging with
                // READY unless a load is running.
                scrolled = true;
                mListScrollState = newState;
                if (RecyclerView.SCROLL_STATE_DRAGGING == newState) {
                    if (status != PagingStatus.LOADING) {
                        status = PagingStatus.READY;
                    }
                }
                // Without a network, show() is called on each non-idle state change, for example
                // once when a drag starts and again when it turns to settling.
                if (mListScrollState != RecyclerView.SCROLL_STATE_IDLE && !NetworkUtils.isNetworkAvailable(recyclerView.getContext())) {
                    if (toast == null) {
                        toast = Toast.makeText(recyclerView.getContext(), recyclerView.getContext().getResources().getString(StringResIds.networkUnavailable),Toast.LENGTH_SHORT);
                    }
                    toast.show();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // The counts come from the layout manager. mListVisibleItemCount holds the last
                // visible position, and a layout manager of neither type leaves the previous
                // values, 0 at first.
                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    mListTotalItemCount = layoutManager.getItemCount();
                    mListFirstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    mListVisibleItemCount = layoutManager.findLastVisibleItemPosition();
                }else if (recyclerView.getLayoutManager() instanceof GridLayoutManager){
                    GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                    mListTotalItemCount = layoutManager.getItemCount();
                    mListFirstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    mListVisibleItemCount = layoutManager.findLastVisibleItemPosition();
                }

                Logger.log(tag, "mListTotalItemCount "+mListTotalItemCount+" mListFirstVisibleItem "+mListFirstVisibleItem+" mListVisibleItemCount "+mListVisibleItemCount);
                // Checks run only while dragging or settling, so onScrolled calls made in the idle
                // state after a layout pass start no load.
                if (mListScrollState != RecyclerView.SCROLL_STATE_IDLE) {
                    onListScroll2();
                }
                // The header is hidden only while the first item sits flush at the top, and it is
                // re-evaluated only while position 0 is first visible.
                if (mListFirstVisibleItem == 0 && headerView != null) {
                    View childAt = recyclerView.getChildAt(0);
                    if (childAt != null && childAt.getTop() == 0) {
                        headerView.setVisibility(View.GONE);
                    } else {
                        headerView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Called once by Builder.build(). Without it no scroll listener is registered and every
     * sendMessage is dropped.
     */
    private void init() {
        initScrollListener();
        handler = new Handler(recyclerView.getContext().getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                RecyclerViewPagingHelper.this.dispatchMessage(msg);
            }
        };
    }

    public boolean hasMorePages() {
        if (pageController == null) {
            return true;
        }
        return pageController.hasMorePages();
    }

    /**
     * Cancels the timeout, files the requested page as done and posts 1003. Handling 1003 records
     * lastSuccessPage and advances the controller.
     */
    public void loadSuccess() {
        if (null != handler && null != timeoutTask) {
            handler.removeCallbacks(timeoutTask);
        }
        if (!successPages.contains(getRequestedPage())) {
            successPages.add(getRequestedPage());
        }
        setStatus(PagingStatus.SUCCESS);
        sendMessage(1003);
    }

    /**
     * Like loadSuccess, but it also marks the controller finished and posts 1005 to show the
     * end-of-list footer.
     */
    public void loadFinish() {
        if (null != handler && null != timeoutTask) {
            handler.removeCallbacks(timeoutTask);
        }
        if (!successPages.contains(getRequestedPage())) {
            successPages.add(getRequestedPage());
        }
        if (pageController != null) {
            pageController.markFinished();
        }
        setStatus(PagingStatus.FINISH);
        sendMessage(1005);
    }

    /**
     * Resets the page markers and controller and hides the footer. Status is kept.
     */
    public void reset() {
        requestedPage = -1;
        lastSuccessPage = -1;
        successPages.clear();
        clearPageState();
        setFooterVisibility(View.GONE);
    }

    /**
     * Resets only the controller, leaving the page markers, successPages and the footer as they
     * are.
     */
    public void clearPageState() {
        if (pageController != null) {
            pageController.reset();
        }
    }

    public void setStartPage(int startPage) {
        if (pageController == null) {
            return;
        }
        pageController.setStartPage(startPage);
    }

    public void setPageLimit(int pageLimit) {
        if (pageController == null) {
            return;
        }
        pageController.setPageLimit(pageLimit);
    }

    /**
     * Showing the footer also resets it to the loading text. Any other value hides it with GONE,
     * and a current page of 0 or below never shows it.
     */
    public void setFooterVisibility(int visibility) {
        if (visibility == View.VISIBLE && getCurPage2() > 0) {
            footerLoadingView.setVisibility(View.VISIBLE);
            footerLoadingView.showLoading(footerLoadingView.getContext()
                    .getResources().getString(StringResIds.loading));
        } else {
            footerLoadingView.setVisibility(View.GONE);
        }
    }

    /** Puts the paging at the given page (the start page again, or the last page a list already holds). */
    public void setCurPage(int curPage) {
        if (pageController == null) {
            return;
        }
        pageController.setCurPage(curPage);
    }

    public boolean isFirstPage() {
        return pageController == null || pageController.getCurPage() == pageController.getStartPage();
    }

    /** How many items before the list's end a scroll starts loading the next page (6 unless set). */
    public void setLoadThreshold(int loadThreshold) {
        this.loadThreshold = loadThreshold;
    }

    public int getCurPage2() {
        if (pageController == null) {
            return 1;
        }
        return pageController.getCurPage();
    }

    public int getPageSize() {
        if (pageController == null) {
            return 20;
        }
        return pageController.getPageSize();
    }

    /**
     * Handles five message ids: 1001 request, 1002 timeout, 1003 success, 1004 failure and 1005
     * finish. The footer is hidden first, and each case shows it again only where needed.
     */
    public void dispatchMessage(Message msg) {
        setFooterVisibility(View.GONE);
        switch (msg.what) {
            case 1001:
                Logger.log(tag, "loading data " + getCurPage2());
                if (null != listener) {
                    setFooterVisibility(View.VISIBLE);
                    // Set before the listener runs, so a result the listener reports synchronously
                    // is filed under this page.
                    setRequestedPage(getCurPage2());
                    listener.onLoadMore(getCurPage2(), getPageSize(), hasMorePages());
                }
                break;
            case 1002:
                Logger.log(tag, "load data time out" + getCurPage2());
                setStatus(PagingStatus.FAIL);
                setFooterVisibility(View.VISIBLE);
                // The timeout text replaces the loading text that setFooterVisibility has just
                // shown.
                footerLoadingView.showErrorState(recyclerView.getContext()
                        .getString(StringResIds.loadTimeOut));
                break;
            case 1003:
                Logger.log(tag, "load data success " + getCurPage2());
                setFooterVisibility(View.GONE);
                // Read before finishPaging advances the controller, so it names the page just
                // loaded.
                lastSuccessPage = getCurPage2();
                finishPaging();
                break;
            case 1004:
                Logger.log(tag, "load data fail " + getCurPage2());
                if (TextUtils.isEmpty(errorMessage)) {
                    footerLoadingView.showLoadMore(footerLoadingView.getContext()
                            .getResources().getString(StringResIds.footerTip));
                } else {
                    footerLoadingView.showErrorState(errorMessage);
                }
                break;
            case 1005:
                Logger.log(tag, "load all data finish " + getCurPage2());
                try {
                    if (recyclerView != null && footerContainer != null) {
                        // Here the finish footer is always shown, with the tip text or
                        // errorMessage replacing the loading text. Any exception is logged and
                        // swallowed.
                        setFooterVisibility(View.VISIBLE);
                        if (TextUtils.isEmpty(errorMessage)) {
                            footerLoadingView.showLoadMore(footerLoadingView.getContext()
                                    .getResources().getString(StringResIds.footerTip));
                        } else {
                            footerLoadingView.showErrorState(errorMessage);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.log(tag, "removeFooterView " + e.getMessage());
                }
                break;
        }
    }

    /**
     * Applies each setting to the helper as soon as it is called. build() must come last, because
     * it registers the scroll listener and creates the handler that every message needs.
     */
    public static class Builder {

        private final RecyclerViewPagingHelper helper;

        public Builder(RecyclerView recyclerView, RecyclerViewAdapter recyclerViewAdapter, PagingListener listener) {
            helper = new RecyclerViewPagingHelper(recyclerView, recyclerViewAdapter,
                listener);
        }

        public RecyclerViewPagingHelper build() {
            helper.init();
            return helper;
        }

        public Builder startPage(int startPage) {
            helper.setStartPage(startPage);
            return this;
        }

        public Builder loadThreshold(int threshold) {
            helper.setLoadThreshold(threshold);
            return this;
        }

        public Builder pageLimit(int limit) {
            helper.setPageLimit(limit);
            return this;
        }
    }


    public enum PagingStatus {
        IDLE, READY, LOADING, FAIL, SUCCESS, FINISH
    }

    private PagingStatus status;

    private Handler handler;

    private String errorMessage;

    private View footerContainer;
    private RecyclerViewAdapter adapter;

    /**
     * Posted 10000 ms after each request. If the current page is not in successPages by then, it
     * posts 1002, which sets FAIL and shows the timeout text.
     */
    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if (!successPages.contains(getCurPage2())) {
                sendMessage(1002);
            }
        }
    };

    private View headerView;

    /**
     * Item count from the layout manager at the latest onScrolled. It is 0 until then.
     */
    private int mListTotalItemCount;

    private int mListVisibleItemCount;

    private int mListFirstVisibleItem;

    private int mListScrollState;

    /**
     * Created on the first scroll without a network and reused afterwards.
     */
    private Toast toast;
}
