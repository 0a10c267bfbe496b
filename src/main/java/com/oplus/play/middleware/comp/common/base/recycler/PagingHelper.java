/*
 * Drives load-more paging for a QgListView from scroll events, through a main-thread Handler.
 * Builder sets the page size and start page in a PageController, and build() attaches the scroll
 * listener and creates the handler. Near the end of the list, checkAndLoadMore moves the state to
 * LOADING, posts a load message and schedules a timeout. dispatchMessage then asks the
 * PagingListener for the page. The caller reports the result through onLoadSuccess, onLoadFailed
 * or onLoadFinished; each cancels the timeout and posts a message that updates the footer and, on
 * success, moves the page tracker on.
 */
package com.oplus.play.middleware.comp.common.base.recycler;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;
import android.widget.Toast;

import footerres.R;

import com.oplus.play.core.util.NetworkUtils;
import com.oplus.play.standalone.uiwidget.BaseFooterLoadingView;
import com.nearme.play.uiwidget.QgListView;

import logging.Logger;

import java.util.ArrayList;

/**
 * Handle the paging process of the Pull-to-Load-More List View.
 *
 * Works only on {@link QgListView}.
 *
 */
public class PagingHelper {
    /**
     * The message codes run from 1001 to 1005. They are only used as "what" values on this
     * helper's own handler.
     */
    private static final int MSG_BASE = 1000;
    private static final int MSG_LOAD_DATA = MSG_BASE + 1;
    private static final int MSG_LOAD_DATA_TIMEOUT = MSG_BASE + 2;
    private static final int MSG_LOAD_DATA_SUCCESS = MSG_BASE + 3;
    private static final int MSG_LOAD_DATA_FAIL = MSG_BASE + 4;
    private static final int MSG_LOAD_ALL_DATA_FINISH = MSG_BASE + 5;

    /**
     * Scroll, load and result events move the state between these values. READY can only be left
     * for LOADING through setStatus.
     */
    public enum PagingStatus {
        IDLE, READY, LOADING, FAIL, SUCCESS, FINISH
    }

    private final String tag = "PagingHelper";
    private final QgListView listView;
    private final PagingListener loadListener;
    /**
     * List head view if exist
     */
    private final View headerView;
    /**
     * Starts as IDLE. In that state checkAndLoadMore starts nothing until a touch scroll sets
     * READY.
     */
    private PagingStatus status;
    /**
     * Handle the paging data process
     */
    private Handler handler;
    /**
     * Footer progress view holding the loading icon and text
     */
    private final BaseFooterLoadingView footerLoadingView;
    /**
     * Footer container: the inflated default footer layout, or the footer loading view itself
     * when one is given in {@link PagingHelper#PagingHelper(QgListView, PagingListener,
     * View, BaseFooterLoadingView)}
     */
    private View footerContainer;
    private int footerColor;
    private int footerTextSize;
    private float footerAlpha;
    private Drawable footerBackground;
    private String errorMessage;
    /**
     * Pages whose load was reported done. The timeout task checks it so that it never flags a page
     * that is already loaded.
     */
    private final ArrayList<Integer> loadedPages = new ArrayList<>();

    /**
     * 10 seconds, counted from the moment a load message is posted.
     */
    private static final int LOAD_TIMEOUT = 10 * 1000;
    private int firstVisibleItem;
    private int visibleItemCount;
    private int totalItemCount;
    private int scrollState;
    /**
     * Set by the first scroll-state change. Until then, onScroll callbacks from the first layout
     * cannot start a load.
     */
    private boolean hasScrolled;
    private Toast scrollToast;

    /**
     * The page handed to onLoadMore, kept so the result callbacks know which page to record. -1
     * means no load has been sent.
     */
    private int currentPage = -1;
    /**
     * The page that was current when the last success message was handled. -1 blocks loads from
     * READY or SUCCESS until the first success.
     */
    private int successPage = -1;
    private final PageController pageTracker;
    /**
     * Posts a timeout, which the handler turns into FAIL and an error footer. Each result callback
     * cancels it first.
     */
    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if (loadedPages.contains(Integer.valueOf(getPage()))) {
                return;
            }
            postMessage(MSG_LOAD_DATA_TIMEOUT);
        }
    };

    PagingHelper(final QgListView listView, final PagingListener loadListener) {
        this(listView, loadListener, null);
    }

    PagingHelper(final QgListView listView, final PagingListener loadListener, final View headerView) {
        this(listView, loadListener, headerView, null);
    }

    /**
     * The constructors can only be reached through Builder, whose build() must run before any
     * message can be sent.
     */
    PagingHelper(final QgListView listView, final PagingListener loadListener, final View headerView,
                 final BaseFooterLoadingView footerLoadingView) {
        this.pageTracker = new PageController();
        this.listView = listView;
        this.loadListener = loadListener;
        this.headerView = headerView;
        if (null == footerLoadingView) {
            final View footerView = LayoutInflater.from(listView.getContext())
                    .inflate(R.layout.loading_footer, listView, false);
            this.footerLoadingView = footerView.findViewById(R.id.loading_footer);
            this.footerContainer = footerView;
            // A footer is added only if the list has none. If the list already has one, this
            // footer is kept but not attached.
            if (listView.getFooterViewsCount() == 0) {
                listView.addFooterView(footerView);
            }
        } else {
            this.footerLoadingView = footerLoadingView;
            this.footerContainer = footerLoadingView;
            if (listView.getFooterViewsCount() == 0) {
                listView.addFooterView(footerLoadingView);
            }
        }
        // The footer is hidden until a load of a page above 0 shows it.
        this.footerLoadingView.setVisibility(View.GONE);

        status = PagingStatus.IDLE;
    }

    /**
     * Without a network connection no load starts.
     */
    private void checkAndLoadMore() {
        if (!NetworkUtils.isNetworkAvailable(listView.getContext())) {
            return;
        }
        // Example: with 40 items, a last visible position of 34 or more (34 >= 40 - 6) meets the
        // threshold.
        int last = listView.getLastVisiblePosition();
        //load when the last items are about to be shown
        if (hasScrolled && !isLoading() && last >= totalItemCount - 6) {
            if (status == PagingStatus.READY || status == PagingStatus.FAIL
                    || status == PagingStatus.SUCCESS) {
                boolean flag = false;
                // A failed page is retried only while the user is dragging the list, so a fling or
                // the settle after one does not retry it.
                if (status == PagingStatus.FAIL) {
                    if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                        flag = true;
                    }
                } else {
                    // This holds once markPageLoaded has moved the tracker past the last
                    // successful page, which stops the same page from being asked for twice.
                    if (successPage > -1 && successPage < getPage()) {
                        flag = true;
                    }
                }
                if (flag) {
                    // Any timeout still pending is cancelled before a new one is scheduled, so at
                    // most one is counted per load.
                    if (handler != null) {
                        handler.removeCallbacks(timeoutTask);
                    }
                    setStatus(PagingStatus.LOADING);
                    postMessage(MSG_LOAD_DATA);
                    if (handler != null) {
                        handler.postDelayed(timeoutTask, LOAD_TIMEOUT);
                    }
                }
            }
        }
    }

    /**
     * Removing pending messages with the same code first keeps at most one of each queued. With no
     * handler, before build() or after release(), nothing is sent.
     */
    private void postMessage(final int cmd) {
        if (this.handler != null) {
            this.handler.removeMessages(cmd);
            this.handler.sendEmptyMessage(cmd);
        }
    }

    /**
     * Example: in READY, FAIL or SUCCESS is ignored and only LOADING is applied. Every other state
     * accepts any value.
     */
    private void setStatus(final PagingStatus s) {
        if (this.status != PagingStatus.READY || s == PagingStatus.LOADING) {
            this.status = s;
        }
    }

    /**
     * Each call adds another listener, so this must run once per helper.
     */
    private void attachScrollListener(ListView listView) {
        scrollState = OnScrollListener.SCROLL_STATE_IDLE;
        hasScrolled = false;
        this.listView.addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                PagingHelper.this.totalItemCount = totalItemCount;
                PagingHelper.this.firstVisibleItem = firstVisibleItem;
                PagingHelper.this.visibleItemCount = visibleItemCount;
                // While the list is idle no load is checked. This also means layout passes alone
                // never start one.
                if (PagingHelper.this.scrollState != SCROLL_STATE_IDLE) {
                    checkAndLoadMore();
                }

                // hide header view when the list is scrolled to the very top
                if (firstVisibleItem == 0 && headerView != null) {
                    // A missing first child also counts as not at the top.
                    View firstVisibleItemView = PagingHelper.this.listView.getChildAt(0);
                    if (firstVisibleItemView == null || firstVisibleItemView.getTop() != 0) {
                        headerView.setVisibility(View.VISIBLE);
                    } else {
                        headerView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                hasScrolled = true;
                PagingHelper.this.scrollState = scrollState;
                // Setting READY directly skips the setStatus rule, so a drag after FAIL or SUCCESS
                // re-arms loading unless a load is running.
                if (OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState) {
                    if (status != PagingStatus.LOADING) {
                        status = PagingStatus.READY;
                    }
                }
                if (PagingHelper.this.scrollState != SCROLL_STATE_IDLE
                        && !NetworkUtils.isNetworkAvailable(PagingHelper.this.listView.getContext())) {
                    // The toast is made once and shown again on each later scroll while offline.
                    if (scrollToast == null) {
                        scrollToast = Toast.makeText(
                                PagingHelper.this.listView.getContext(),
                                PagingHelper.this.listView.getContext().getResources().getString(
                                        id.StringResIds.network_unavailable),
                                Toast.LENGTH_SHORT);
                    }
                    scrollToast.show();
                }
            }
        });
    }

    /**
     * The handler uses the main looper, so dispatchMessage and every footer change run on the UI
     * thread, whatever thread the result callbacks come from.
     */
    private void initHandler() {
        // scroll
        attachScrollListener(listView);
        // message
        handler = new Handler(listView.getContext().getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                PagingHelper.this.dispatchMessage(msg);
            }
        };
    }

    /**
     * If the state is READY it stays READY, and only the footer message is sent.
     */
    public void onLoadFailed() {
        if (null != handler && null != timeoutTask) {
            handler.removeCallbacks(timeoutTask);
        }

        setStatus(PagingStatus.FAIL);
        postMessage(MSG_LOAD_DATA_FAIL);
    }

    /**
     * The page recorded when the load was sent is stored once in loadedPages, even if success is
     * reported twice.
     */
    public void onLoadSuccess() {
        if (null != handler && null != timeoutTask) {
            handler.removeCallbacks(timeoutTask);
        }

        if (!loadedPages.contains(Integer.valueOf(getCurrentPage()))) {
            loadedPages.add(getCurrentPage());
        }

        setStatus(PagingStatus.SUCCESS);
        postMessage(MSG_LOAD_DATA_SUCCESS);
    }

    /**
     * Also tells the tracker the list is complete, which then becomes the source of hasMore().
     */
    public void onLoadFinished() {
        if (null != handler && null != timeoutTask) {
            handler.removeCallbacks(timeoutTask);
        }
        if (!loadedPages.contains(Integer.valueOf(getCurrentPage()))) {
            loadedPages.add(getCurrentPage());
        }

        pageTracker.markFinished();

        setStatus(PagingStatus.FINISH);
        postMessage(MSG_LOAD_ALL_DATA_FINISH);
    }

    /**
     * With the handler gone, later result callbacks and scroll loads post nothing.
     */
    public void release() {
        this.handler = null;
        if (null != listView && null != footerContainer) {
            listView.removeFooterView(footerContainer);
        }
    }

    /**
     * Clears paging progress and hides the footer, but leaves the state as it is.
     */
    public void reset() {
        currentPage = -1;
        successPage = -1;
        loadedPages.clear();
        pageTracker.reset();
        updateFooter(View.GONE);
    }

    /**
     * Any value other than VISIBLE hides the footer. VISIBLE shows it only if the tracker's page
     * is above 0, so the first page never shows the loading footer.
     */
    public void updateFooter(int visibility) {
        if (visibility == View.VISIBLE && getPage() > 0) {
            footerLoadingView.setVisibility(View.VISIBLE);
            footerLoadingView.showLoading(footerLoadingView.getContext().getResources()
                            .getString(id.StringResIds.loading));
        } else {
            footerLoadingView.setVisibility(View.GONE);
        }
    }

    /**
     * The footer is hidden first, and each case shows it again if it needs it.
     */
    public void dispatchMessage(Message msg) {
        updateFooter(View.GONE);
        int what = msg.what;
        if (what == MSG_LOAD_DATA) {
            Logger.d(tag, "loading data " + getPage());
            if (loadListener != null) {
                updateFooter(View.VISIBLE);
                // Records which page this request is for, so the later result callback stores that
                // page.
                setCurrentPage(getPage());
                loadListener.onLoadMore(getPage(), getPageSize(), hasMore());
            }
        } else if (what == MSG_LOAD_DATA_TIMEOUT) {
            Logger.d(tag, "load data time out" + getPage());
            setStatus(PagingStatus.FAIL);
            // Shown only when the tracker page is above 0, because updateFooter shows nothing for
            // the first page.
            updateFooter(View.VISIBLE);
            footerLoadingView.showErrorState(listView.getContext()
                            .getString(id.StringResIds.load_timeout));
        } else if (what == MSG_LOAD_DATA_SUCCESS) {
            Logger.d(tag, "load data success " + getPage());
            updateFooter(View.GONE);
            // Read before markPageLoaded moves the tracker on. The check in checkAndLoadMore
            // relies on this difference.
            successPage = getPage();
            markPageLoaded();
        } else if (what == MSG_LOAD_DATA_FAIL) {
            Logger.d(tag, "load data fail " + getPage());
            // The footer was hidden at the start of this method, and this case only changes its
            // text.
            if (TextUtils.isEmpty(errorMessage)) {
                footerLoadingView.showLoadMore(footerLoadingView.getContext()
                        .getResources().getString(id.StringResIds.load_more_tip));
            } else {
                footerLoadingView.showErrorState(errorMessage);
            }
        } else if (what == MSG_LOAD_ALL_DATA_FINISH) {
            Logger.d(tag, "load all data finish " + getPage());
            try {
                if (null != listView && null != footerContainer) {
                    updateFooter(View.VISIBLE);
                    if (TextUtils.isEmpty(errorMessage)) {
                        this.footerLoadingView.showLoadMore(footerLoadingView.getContext()
                                .getResources().getString(id.StringResIds.load_more_tip));
                    } else {
                        this.footerLoadingView.showErrorState(errorMessage);
                        // A style is applied only when an alpha other than 0 is set. An alpha of 0
                        // keeps the view's own style.
                        if (footerAlpha != 0.0f) {
                            this.footerLoadingView.applyTextStyle(footerColor, footerAlpha, footerBackground, footerTextSize);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.d(tag, "removeFooterView " + e.getMessage());
            }
        }
    }

    private void markPageLoaded() {
        pageTracker.nextPage();
    }

    private void setCurrentPage(int page) {
        this.currentPage = page;
    }

    private int getCurrentPage() {
        return this.currentPage;
    }

    public void clearPageTracker() {
        this.pageTracker.reset();
    }

    public void setPageSize(int pageSize) {
        this.pageTracker.setPageSize(pageSize);
    }

    public void setInitialPage(int page) {
        this.pageTracker.setStartPage(page);
    }

    public int getPage() {
        return pageTracker.getCurPage();
    }

    public int getPageSize() {
        return pageTracker.getPageSize();
    }

    /** True while the page to ask for is the first one (nothing loaded since the start or a reset). */
    public boolean isFirstPage() {
        return pageTracker.getCurPage() == pageTracker.getStartPage();
    }

    /** The text the footer shows once the list is finished (shown in place of the load-more tip). */
    public void setFooterText(String text) {
        this.errorMessage = text;
    }

    public View getFooterView() {
        return this.footerContainer;
    }

    public int getLoadedCount() {
        return pageTracker.getLoadedCount();
    }

    public boolean isLoading() {
        return pageTracker.isLoading();
    }

    public boolean hasMore() {
        return pageTracker.hasMorePages();
    }

    /**
     * The public way to build the helper. Configure it first, then call build() once.
     */
    public static class Builder {
        private final PagingHelper helper;

        public Builder(final QgListView listView, final PagingListener loadListener) {
            helper = new PagingHelper(listView, loadListener);
        }

        public Builder(final QgListView listView, final PagingListener loadListener, final View headerView) {
            helper = new PagingHelper(listView, loadListener, headerView);
        }

        public Builder pageSize(int pageSize) {
            helper.setPageSize(pageSize);
            return this;
        }

        public Builder startPage(int firstPage) {
            helper.setInitialPage(firstPage);
            return this;
        }

        /**
         * Wires up scrolling and messaging. Without this call no load is ever triggered.
         */
        public PagingHelper build() {
            helper.initHandler();
            return helper;
        }
    }
}
