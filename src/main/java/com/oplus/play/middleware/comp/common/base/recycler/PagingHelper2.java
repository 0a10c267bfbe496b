/*
 * Drives page-by-page loading for a RecyclerListSwitchView2. A scroll listener watches how close
 * the last visible item is to the end of the list and, when the status allows, asks the
 * PagingListener for the next page. The caller reports each result through loadSuccess, loadFailed
 * or loadFinish. These calls and the scroll check only post numbered messages. dispatchMessage
 * handles them on the main looper, where it updates the footer and advances the PageController,
 * and a 10-second runnable turns an unanswered request into a timeout message. The Builder must
 * end with build(), which registers the scroll listener and creates the handler; before that every
 * message is dropped.
 */
package com.oplus.play.middleware.comp.common.base.recycler;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import res.Ids;
import res.Layouts;

import com.nearme.play.card.impl.adapter.QgCardAdapter;
import com.nearme.play.card.impl.util.LayoutManagerUtil;
import com.oplus.play.core.util.NetworkUtils;
import com.oplus.play.middleware.comp.common.base.adapter.BaseRecyclerAdapter;
import com.oplus.play.middleware.comp.common.view.component.RecyclerListSwitchView2;
import com.oplus.play.standalone.uiwidget.BaseFooterLoadingView;

import id.StringResIds;
import logging.Logger;

import java.util.ArrayList;

public class PagingHelper2 {

    private final String tag = "PagingHelper";

    private final PageController pageController;
    private final PagingListener listener;
    private final RecyclerListSwitchView2 listView;
    private final View headerView;
    private final BaseFooterLoadingView footerLoadingView;

    /**
     * Pages reported done by loadSuccess or loadFinish, stored as the requestedPage value at that
     * moment. The timeout task checks the current page against this list. A result reported before
     * any request is stored as -1.
     */
    private final ArrayList<Integer> successPages = new ArrayList<>();

    private final RecyclerView.LayoutManager layoutManager;

    /**
     * Set by the first scroll state change. Until then checkLoadMore returns at once, so layout
     * passes alone never start a load.
     */
    private boolean scrolled;

    /**
     * Page handed to the listener by the last 1001 message. It is -1 before any request and after
     * reset.
     */
    private int requestedPage = -1;

    /**
     * Current page at the moment a success message was handled, read before the controller moves
     * on. While it is -1, the READY and SUCCESS states never start a load, so the caller has to
     * fetch the first page itself and report it with loadSuccess.
     */
    private int lastSuccessPage = -1;

    /**
     * 已经提示过网络错误了。
     */
    private boolean networkWarned = false;

    /** How many items before the end of the list the next page starts loading. */
    private int preloadThreshold = 6;
    /** False keeps the list on the pages it has: scrolling to the end asks for no more. */
    private boolean loadMoreEnabled = true;

    /**
     * Posted 10000 ms after each load request. If the current page is not in successPages by then,
     * it posts 1002, which sets FAIL and shows the timeout text. Each result method removes the
     * task first.
     */
    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if (!successPages.contains(getCurPage())) {
                sendMessage(1002);
            }
        }
    };

    public enum PagingStatus {
        IDLE, READY, LOADING, FAIL, SUCCESS, FINISH
    }

    /**
     * Changed through setStatus, except that the start of a drag writes READY straight from the
     * scroll listener.
     */
    private PagingStatus status;

    /**
     * scrollState, itemCount and firstVisibleItem are cached by the scroll listener: the last
     * scroll state, then the adapter's item count and the first visible position from the latest
     * onScrolled.
     */
    private int scrollState;

    private int itemCount;

    private int firstVisibleItem;

    private Handler handler;

    /**
     * Read only when message 1005 is handled. False keeps the footer hidden once every page is
     * loaded.
     */
    private boolean showFooter = true;

    private int footerStyle;

    private int footerColor;

    private float footerProgress;

    private Drawable footerIcon;

    /**
     * When this is null or empty, the fail and finish messages show the footer tip text. Otherwise
     * the footer shows this text in its error state.
     */
    private String errorMessage;

    /**
     * The view given to the adapter as its footer. It is either the inflated layout that wraps
     * footerLoadingView or footerLoadingView itself.
     */
    private View footerContainer;

    /**
     * Creates the helper at once and applies each setting to it. build() must be the last call,
     * because only it starts the scroll listener and the handler.
     */
    public static class Builder {

        private final PagingHelper2 helper;

        public Builder(RecyclerListSwitchView2 listView, PagingListener listener,
                       View headerView, BaseFooterLoadingView footerLoadingView) {
            helper = new PagingHelper2(listView, listener,
                    headerView, footerLoadingView);
        }

        public Builder(RecyclerListSwitchView2 listView, PagingListener listener) {
            helper = new PagingHelper2(listView, listener);
        }

        public PagingHelper2 build() {
            helper.initHandler();
            return helper;
        }

        public Builder startPage(int startPage) {
            helper.setStartPage(startPage);
            return this;
        }

        public Builder pageLimit(int limit) {
            helper.setPageLimit(limit);
            return this;
        }

        public Builder initialCount(int count) {
            helper.setInitialCount(count);
            return this;
        }

        public Builder pageSize(int pageSize) {
            helper.setPageSize(pageSize);
            return this;
        }
    }

    PagingHelper2(RecyclerListSwitchView2 listView, PagingListener listener) {
        this(listView, listener, (View) null);
    }

    PagingHelper2(RecyclerListSwitchView2 listView, PagingListener listener,
                  View headerView) {
        this(listView, listener, headerView, null);
    }

    PagingHelper2(RecyclerListSwitchView2 listView, PagingListener listener,
                  View headerView, BaseFooterLoadingView footerLoadingView) {
        pageController = new PageController();
        this.listView = listView;
        this.listener = listener;
        this.headerView = headerView;

        // Without a supplied footer, the footer layout is inflated with attachToRoot false, so
        // only the adapter places it, and the loading view is looked up inside it.
        if (footerLoadingView == null) {
            // 脚视图
            View footerView3 = LayoutInflater.from(listView.getContext())
                    .inflate(Layouts.footerLoading, listView, false);
            this.footerLoadingView = (BaseFooterLoadingView) footerView3.findViewById(Ids.footerLoadingView);
            footerContainer = footerView3;
        } else {
            this.footerLoadingView = footerLoadingView;
            footerContainer = footerLoadingView;
        }
        // The footer is attached only to these two adapter types. With any other adapter it is
        // created but not added to the list.
        if (listView.getAdapter() instanceof QgCardAdapter) {
            ((QgCardAdapter) listView.getAdapter()).setFooterView(footerContainer);
        } else if (listView.getAdapter() instanceof BaseRecyclerAdapter) {
            ((BaseRecyclerAdapter) listView.getAdapter()).setFooterView(footerContainer);
        }
        // Stays hidden until a load request or a result message shows it.
        this.footerLoadingView.setVisibility(View.GONE);

        status = PagingStatus.IDLE;
        // A linear or a staggered grid layout manager; scroll checks use it without a null check.
        layoutManager = listView.getLayoutManager();
    }

    /**
     * Called once from Builder.build(). Messages go to the context's main looper, so
     * dispatchMessage and every footer update run on the UI thread even when a result is reported
     * from another thread.
     */
    private void initHandler() {
        initScrollListener();
        handler = new Handler(listView.getContext().getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                PagingHelper2.this.dispatchMessage(msg);
            }
        };
    }

    public boolean isLoading() {
        if (pageController != null) {
            return pageController.isLoading();
        }
        return false;
    }

    private void onPageLoaded() {
        if (pageController != null) {
            pageController.nextPage();
        }
    }

    /**
     * Runs on each onScrolled while the list is not idle. It returns early unless loading is
     * enabled, a scroll state change has been seen, no load is running, and the last visible
     * position is within preloadThreshold of the end. For example, with 40 items and the default
     * 6, a last visible position of 34 or higher passes.
     */
    private void checkLoadMore() {
        if (!loadMoreEnabled || !scrolled || isLoading()
                || LayoutManagerUtil.findLastVisibleItemPosition(layoutManager) < itemCount - preloadThreshold) {
            return;
        }
        // With no network the listener is told only once. networkWarned then silences repeats
        // until a later check finds the network again.
        if (!NetworkUtils.isNetworkAvailable(listView.getContext())) {
            if (null != listener && !networkWarned) {
                listener.onNetworkUnavailable();
            }
            networkWarned = true;
            return;
        }
        networkWarned = false;
        if (status == PagingStatus.READY || status == PagingStatus.FAIL
                || status == PagingStatus.SUCCESS) {
            boolean loadMore;
            // After a failure, a retry needs an active drag, so a fling that is still settling at
            // the end does not keep asking for the failed page.
            if (status == PagingStatus.FAIL) {
                loadMore = scrollState == RecyclerView.SCROLL_STATE_DRAGGING;
            } else {
                // From READY or SUCCESS, a load starts only after one success and once the
                // controller's current page has moved past it, for example lastSuccessPage 1 with
                // current page 2.
                loadMore = lastSuccessPage > -1 && lastSuccessPage < getCurPage();
            }
            if (loadMore) {
                if (null != handler) {
                    // Any older timeout is dropped first, so only the latest request is timed.
                    handler.removeCallbacks(timeoutTask);
                }
                setStatus(PagingStatus.LOADING);
                sendMessage(1001);

                if (null != handler) {
                    handler.postDelayed(timeoutTask, 10000L);
                }
            }

        }
    }

    /**
     * Any pending message with the same id is removed before sending, so a burst of them collapses
     * into one dispatch. Nothing is sent while the handler is null, that is before build() or
     * after releaseHandler.
     */
    private void sendMessage(int msgId) {
        if (null != handler) {
            handler.removeMessages(msgId);
            handler.sendEmptyMessage(msgId);
        }
    }

    /**
     * Once the status is READY, only LOADING replaces it. For example, if a drag set READY and a
     * result then reports SUCCESS or FAIL, the status stays READY.
     */
    private void setStatus(PagingStatus status) {
        if (this.status != PagingStatus.READY || status == PagingStatus.LOADING) {
            this.status = status;
        }
    }

    private void initScrollListener() {
        scrollState = RecyclerView.SCROLL_STATE_IDLE;
        scrolled = false;

        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Every state change marks the list as scrolled. The start of a drag re-arms
                // paging with READY unless a load is running.
                scrolled = true;
                scrollState = newState;
                if (RecyclerView.SCROLL_STATE_DRAGGING == newState) {
                    if (status != PagingStatus.LOADING) {
                        status = PagingStatus.READY;
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                itemCount = view.getAdapter().getItemCount();
                firstVisibleItem = LayoutManagerUtil.findFirstVisibleItemPosition(layoutManager);
                // Load checks run only while dragging or settling. onScrolled calls made in the
                // idle state, such as those after a layout pass, skip the check.
                if (scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                    checkLoadMore();
                }
                // The header is hidden only while the first item sits flush at the top. It is
                // re-evaluated only while position 0 is the first visible item, so past that point
                // it keeps its last setting.
                if (firstVisibleItem == 0 && headerView != null) {
                    View childAt = listView.getChildAt(0);
                    if (childAt != null && childAt.getTop() == 0) {
                        headerView.setVisibility(View.GONE);
                    } else {
                        headerView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    public boolean hasMorePages() {
        return pageController == null || pageController.hasMorePages();
    }

    /**
     * After this, sendMessage and the timeout task post nothing. Messages already queued keep
     * their handler as target and are still dispatched.
     */
    public void releaseHandler() {
        handler = null;
    }

    /**
     * Cancels the pending timeout, sets FAIL through setStatus and posts 1004, which puts the tip
     * text or errorMessage in the footer.
     */
    public void loadFailed() {
        if (null != handler && null != timeoutTask) {
            handler.removeCallbacks(timeoutTask);
        }
        setStatus(PagingStatus.FAIL);
        sendMessage(1004);
    }

    /**
     * Files the requested page as done, then posts 1003. Handling 1003 stores lastSuccessPage and
     * advances the controller.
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
     * Like loadSuccess, but it also marks the controller finished and posts 1005, which shows the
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
     * Status is left as it is. The page counters, successPages and the footer go back to their
     * start state.
     */
    public void reset() {
        requestedPage = -1;
        lastSuccessPage = -1;
        successPages.clear();
        if (pageController != null) {
            pageController.reset();
        }
        setFooterVisibility(View.GONE);
    }

    public void setErrorMessage(String message) {
        this.errorMessage = message;
    }

    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
    }

    public void setPreloadThreshold(int preloadThreshold) {
        this.preloadThreshold = preloadThreshold;
    }

    public void setStartPage(int startPage) {
        if (pageController != null) {
            pageController.setStartPage(startPage);
        }
    }

    public void setPageLimit(int pageLimit) {
        if (pageController != null) {
            pageController.setPageLimit(pageLimit);
        }
    }

    public void setPageSize(int pageSize) {
        if (pageController != null) {
            pageController.setPageSize(pageSize);
        }
    }

    public void setInitialCount(int initialCount) {
        if (pageController != null) {
            pageController.setInitialCount(initialCount);
        }
    }

    /**
     * Handles five message ids: 1001 request, 1002 timeout, 1003 success, 1004 failure and 1005
     * finish. The footer is hidden first, and each case shows it again only where it needs it.
     */
    public void dispatchMessage(Message msg) {
        setFooterVisibility(View.GONE);
        switch (msg.what) {
            case 1001:
                Logger.log(tag, "loading data " + getCurPage());
                if (null != listener) {
                    setFooterVisibility(View.VISIBLE);
                    // Set before the listener runs, so a result the listener reports synchronously
                    // is already filed under this page.
                    setRequestedPage(getCurPage());
                    listener.onLoadMore(getCurPage(), getPageSize(), hasMorePages());
                }
                break;
            case 1002:
                Logger.log(tag, "load data time out" + getCurPage());
                setStatus(PagingStatus.FAIL);
                setFooterVisibility(View.VISIBLE);
                // setFooterVisibility has just put the loading text in place; the timeout text
                // replaces it.
                footerLoadingView.showErrorState(listView.getContext()
                        .getString(StringResIds.loadTimeOut));
                break;
            case 1003:
                Logger.log(tag, "load data success " + getCurPage());
                setFooterVisibility(View.GONE);
                // Read before onPageLoaded, so it names the page just loaded, not the next one.
                lastSuccessPage = getCurPage();
                onPageLoaded();
                break;
            case 1004:
                Logger.log(tag, "load data fail " + getCurPage());
                if (TextUtils.isEmpty(errorMessage)) {
                    footerLoadingView.showLoadMore(footerLoadingView.getContext()
                            .getResources().getString(StringResIds.footerTip));
                } else {
                    footerLoadingView.showErrorState(errorMessage);
                }
                break;
            case 1005:
                Logger.log(tag, "load all data finish " + getCurPage());
                // Exceptions while the finish footer is updated are logged and swallowed, so
                // message handling carries on.
                try {
                    if (listView != null && footerContainer != null) {
                        if (showFooter) {
                            setFooterVisibility(View.VISIBLE);
                            if (TextUtils.isEmpty(errorMessage)) {
                                footerLoadingView.showLoadMore(footerLoadingView.getContext()
                                        .getResources().getString(StringResIds.footerTip));
                            } else {
                                footerLoadingView.showErrorState(errorMessage);
                                if (footerProgress != 0) {
                                    footerLoadingView.applyTextStyle(footerColor, footerProgress,
                                            footerIcon, footerStyle);
                                }
                            }
                        } else {
                            setFooterVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.log(tag, "removeFooterView " + e.getMessage());
                }
                break;
        }
    }

    private void setRequestedPage(int requestedPage) {
        this.requestedPage = requestedPage;
    }

    private int getRequestedPage() {
        return requestedPage;
    }

    /** Makes the given page current (e.g. after pages restored from a cache). */
    public void setCurPage(int curPage) {
        if (pageController != null) {
            pageController.setCurPage(curPage);
        }
    }

    public int getCurPage() {
        if (pageController != null) {
            return pageController.getCurPage();
        }
        return 1;
    }

    public int getStartPage() {
        if (pageController != null) {
            return pageController.getStartPage();
        }
        return 1;
    }

    public int getPageSize() {
        if (pageController != null) {
            return pageController.getPageSize();
        }
        return 20;
    }

    /** True while the page to ask for is the first one (nothing loaded since the start or a reset). */
    public boolean isFirstPage() {
        return getCurPage() == getStartPage();
    }

    public View getFooterView() {
        return footerContainer;
    }

    public BaseFooterLoadingView getFooterLoadingView() {
        return footerLoadingView;
    }

    /**
     * 调用此方法可以隐藏footer视图
     */
    public void setFooterVisibility(int visibility) {
        // Showing the footer also resets it to the loading text. Any other value, INVISIBLE
        // included, hides it with GONE, and a current page of 0 or below never shows it.
        if (visibility == View.VISIBLE && getCurPage() > 0) {
            footerLoadingView.setVisibility(View.VISIBLE);
            footerLoadingView.showLoading(footerLoadingView.getContext()
                    .getResources().getString(StringResIds.loading));
        } else {
            footerLoadingView.setVisibility(View.GONE);
        }

    }

    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    /**
     * Resets only the controller. Unlike reset, it leaves the page markers, successPages and the
     * footer as they are.
     */
    public void clearPageState() {
        if (pageController != null) {
            pageController.reset();
        }
    }

    public PagingStatus getStatus() {
        return status;
    }

    public int getScrollState() {
        return scrollState;
    }
}
