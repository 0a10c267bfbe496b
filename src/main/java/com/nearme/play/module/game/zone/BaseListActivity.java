/*
 * Base activity for a paged list. It builds the list view, the adapter, the paging helper and the
 * error view, asks a subclass for pages, and renders each result as list rows or as an error
 * state. initContent sets the layout and then calls createPresenter, readIntentArgs and initViews
 * in that order, so the presenter and the intent arguments exist before the first request.
 * fetchPage wraps each load made from this class: it turns off overscroll below Android 12 and
 * passes the page number and size to the subclass's requestData. The subclass answers through
 * postPageResult, which switches to the UI thread, and handlePageResult then replaces rows,
 * appends them, stops paging or shows an error.
 */
package com.nearme.play.module.game.zone;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import app.list.AnimatedListAdapter;

import logging.Logger2;

import app.stat2.TaggedValue;

import com.heytap.instant.game.web.proto.common.PageRsp;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.NetworkStateManager;
import com.oplus.play.core.util.SdkVersion;
import com.oplus.play.middleware.comp.common.base.activity.BaseSubTabActivity;
import com.oplus.play.middleware.comp.common.base.recycler.PagingHelper;
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper;
import com.nearme.play.uiwidget.QgListView;

import java.util.List;

public abstract class BaseListActivity<T> extends BaseSubTabActivity {
    /**
     * True until a page with items has been shown. While it is true, a failed load hides the list
     * and shows a full-screen status instead of keeping existing rows.
     */
    private boolean noData = true;
    private AnimatedListAdapter<T> adapter;
    private QgListView listView;
    private LoadErrorViewHelper errorHelper;
    /**
     * Holds the current page number, page size and paging state. It is protected so subclasses can
     * reset it and reload.
     */
    protected PagingHelper pagingHelper;

    /**
     * The hasMore flag is ignored; whether a page replaces or extends the list is decided later
     * from pagingHelper.isFirstPage().
     */
    private void requestPageIfOnline(int pageNo, int pageSize, boolean hasMore) {
        // An offline request is dropped silently here, and no error view is shown, unlike in
        // initViews.
        if (!NetworkStateManager.isNetworkAvailable(getActivity())) {
            return;
        }
        fetchPage(pageNo, pageSize);
    }

    /**
     * Click handler of the error view. It shows the loading state at once and starts the reload
     * 1500 ms later, posted on the list view so it runs on the UI thread. The view argument is not
     * used.
     */
    private void retryLoad(View v) {
        errorHelper.showLoading();
        getListView().postDelayed(new Runnable() {
            @Override
            public void run() {
                reloadPage();
            }
        }, 1500);
    }

    /**
     * Counts as success only when the result is non-null and its page has at least one item. A
     * null result, a null page or an empty page all take the failure branch. isShowTitle changes
     * how a failure is handled: when true, an empty list shows the no-data text and the helper is
     * told the load succeeded; otherwise a request error is shown and the helper is told it
     * failed.
     */
    private void handlePageResult(TaggedValue result, boolean isShowTitle) {
        Logger2.debug("PagingHelper", "onReturnGameListResp");
        PageRsp pageRsp = result != null ? (PageRsp) result.getValue() : null;
        if (pageRsp != null && pageRsp.getDatas() != null && pageRsp.getDatas().size() > 0) {
            //每页请求成功时
            Logger2.debug("PagingHelper", "loadPageSuccess");
            pagingHelper.onLoadSuccess();
            listView.setVisibility(View.VISIBLE);
            errorHelper.clearStatus();
            List<T> resultList = pageRsp.getDatas();
            // This branch requires a non-empty list, so this always sets false, and later failures
            // keep the rows already shown.
            noData = resultList.isEmpty();
            // Decides replace or append. For example, the first page replaces any rows left from
            // an earlier load, while page two and later are added below.
            if (pagingHelper.isFirstPage()) {
                adapter.setItems(resultList);
            } else {
                adapter.addItems(resultList);
            }
            if (pageRsp.getEnd()) {//是否还有下一页
                pagingHelper.onLoadFinished();
            }
        } else {
            Logger2.debug("PagingHelper", "loadPageFail");
            //每页请求失败时
            if (noData) {
                //首次加载，请求完成
                if (NetworkStateManager.isNetworkAvailable(BaseListActivity.this.getActivity())) {
                    // With isShowTitle set, REQUEST_ERROR is skipped because the NO_DATA status
                    // set below takes its place.
                    if (!isShowTitle) {
                        errorHelper.showStatus(LoadErrorViewHelper.ErrorStatus.REQUEST_ERROR);
                    }
                } else {
                    errorHelper.showNoInternet();
                }
                listView.setVisibility(View.GONE);
            }
            if (isShowTitle) {
                if (noData) {
                    errorHelper.showStatus(LoadErrorViewHelper.ErrorStatus.NO_DATA.setErrorDesc(getEmptyTextResId()));
                }
                pagingHelper.onLoadSuccess();
            } else {
                pagingHelper.onLoadFailed();
            }
        }
        // Restores the overscroll that fetchPage turned off, on both success and failure.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            listView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        }
    }

    private void fetchPage(int pageNo, int pageSize) {
        TraceWeaver.i(117179);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            //请求数据过程中禁止ListView到底后的过度滚动
            listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        requestData(pageNo, pageSize);
        TraceWeaver.o(117179);
    }

    /**
     * Order matters here. The list must be found and given its adapter before initScrollContent
     * runs and before the paging and error helpers are built on it, and the error helper wraps the
     * list's parent view. With a network, the first page is requested at once with the helper's
     * starting page and size. Without one, only the no-internet view is shown and no request is
     * made.
     */
    @SuppressLint("ClickableViewAccessibility")
    @TargetApi(21)
    protected void initViews() {
        TraceWeaver.i(117169);
        initToolbar();
        onAfterSetup();
        listView = findViewById(R.id.list_view);
        adapter = createAdapter();
        listView.addOnScrollListener(adapter);
        listView.setAdapter(adapter);
        if (SdkVersion.isStorageSupported()) {
            listView.setNestedScrollingEnabled(true);
        }
        initScrollContent(listView);
        pagingHelper = new PagingHelper.Builder(getListView(), new ActivityListCallback(this)).build();
        errorHelper = new LoadErrorViewHelper((ViewGroup) listView.getParent(), v -> retryLoad(v));
        if (NetworkStateManager.isNetworkAvailable(this)) {
            errorHelper.showLoading();
            fetchPage(pagingHelper.getPage(), pagingHelper.getPageSize());
        } else {
            errorHelper.showNoInternet();
        }
        TraceWeaver.o(117169);
    }

    @Override
    protected int getContentViewId() {
        TraceWeaver.i(117200);
        TraceWeaver.o(117200);
        return R.id.list_view;
    }

    /**
     * Subclasses may call this from any thread, because the result is handled on the UI thread,
     * where the adapter and views are changed.
     */
    protected void postPageResult(TaggedValue<PageRsp<T>> taggedRsp, boolean isShowTitle) {
        TraceWeaver.i(117185);
        runOnUiThread(() -> handlePageResult(taggedRsp, isShowTitle));
        TraceWeaver.o(117185);
    }

    @Override
    protected void onDestroy() {
        TraceWeaver.i(117181);
        super.onDestroy();
        // Guarded because the helper exists only after initViews has run.
        if (pagingHelper != null) {
            pagingHelper.release();
        }
        TraceWeaver.o(117181);
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        TraceWeaver.i(117165);
        setContentView(R.layout.activity_base_list);
        createPresenter();
        readIntentArgs();
        initViews();
        TraceWeaver.o(117165);
    }

    /**
     * String resource shown as the no-data text when an isShowTitle failure leaves the list empty.
     */
    abstract int getEmptyTextResId();

    private void reloadPage() {
        fetchPage(pagingHelper.getPage(), pagingHelper.getPageSize());
    }

    public BaseListActivity() {
        TraceWeaver.i(117160);
        TraceWeaver.o(117160);
    }

    protected QgListView getListView() {
        TraceWeaver.i(117194);
        QgListView qgListView = listView;
        TraceWeaver.o(117194);
        return qgListView;
    }

    public AnimatedListAdapter<T> getAdapter() {
        TraceWeaver.i(117190);
        AnimatedListAdapter<T> animatedListAdapter = adapter;
        TraceWeaver.o(117190);
        return animatedListAdapter;
    }

    protected abstract void readIntentArgs();

    protected abstract void createPresenter();

    protected abstract AnimatedListAdapter<T> createAdapter();

    protected abstract void requestData(int pageNo, int pageSize);

    /**
     * Static entry that lets other code request a page. It passes through the network check in
     * requestPageIfOnline.
     */
    public static void requestPageFor(BaseListActivity baseListActivity, int pageNo, int pageSize, boolean hasMore) {
        baseListActivity.requestPageIfOnline(pageNo, pageSize, hasMore);
    }
}
