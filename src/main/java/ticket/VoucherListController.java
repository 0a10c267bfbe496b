/*
 * Works out the next page from a counter of pages received and requests it with the login token as
 * URL parameters. The answer goes to onRequestSuccess or onRequestFailure, which decide between
 * replacing and appending adapter rows, what the footer says and whether the full error view
 * shows. The page, total and loading fields are shared by the request path, the result handlers
 * and footer clicks. Each request captures its own start offset, so its result knows whether it
 * answered a restart.
 */
package ticket;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.heytap.game.instant.platform.proto.request.QueryUserVoucherPageReq;
import com.heytap.instant.game.web.proto.common.PageRsp;
import com.heytap.instant.game.web.proto.common.Response;
import com.heytap.instant.game.web.proto.voucher.rsp.VoucherRsp;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.NetworkStateManager;
import com.oplus.play.middleware.comp.common.net.PlayApiUrls;
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil;
import com.oplus.play.middleware.comp.common.net.ResponseCallback;
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper;
import com.oplus.play.standalone.uiwidget.QgFooterLoadingView;

import app.account.LoginHelper;
import app.net.response.ResponseError;
import res.DownloadListItem;
import app.resid2.LayoutIds;
import app.resid2.ResourceIds;
import id.StringRes;
import logging.Logger2;
import net.ralrero.UrlParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives paged loading of one voucher list into a TicketAdapter, showing the footer spinner, the
 * no-more-data text or the error view. bind must run before any request, since the request and
 * result paths use the footer view and the error helper without checking for null.
 */
public class VoucherListController {


    /**
     * Set by bind and copied into the request object as its type; the endpoint itself is chosen by
     * urlType.
     */
    private int type;
    private ListView listView;
    private TicketAdapter adapter;
    private LoadErrorViewHelper errorHelper;
    /**
     * Number of pages received so far, which is also the id of the next page to ask for. It grows
     * by one only when a page brings rows.
     */
    private int page = 0;
    private int channel = 1;
    /**
     * Minus one before any result, zero after an empty or null page, otherwise the row count of
     * the last page. Zero together with page above zero stops later non-restart requests.
     */
    private int total = -1;
    /**
     * Set at the start of requestPage and cleared by the result handlers; footer clicks are
     * ignored while it is true.
     */
    private boolean loading;
    /**
     * Set through setType: 1 selects the history endpoint, and any other value selects the
     * available-vouchers endpoint.
     */
    private int urlType;
    /**
     * Becomes true on the first successful response, whatever it holds, and nothing in this class
     * resets it.
     */
    public boolean loaded;
    private TextView headerText;
    private QgFooterLoadingView footerView;

    /**
     * Repeats the field defaults, so a new controller starts on page zero with no known total.
     */
    public VoucherListController() {
        TraceWeaver.i(104105);
        page = 0;
        channel = 1;
        total = -1;
        loading = false;
        loaded = false;
        TraceWeaver.o(104105);
    }

    private void addFooterView() {
        TraceWeaver.i(104120);
        View footer = LayoutInflater.from(listView.getContext()).inflate(LayoutIds.footerLoading, listView, false);
        footerView = (QgFooterLoadingView) footer.findViewById(ResourceIds.footerLoadingView);
        // Hidden until a request starts; a click on it asks for the next page unless a request is
        // already loading.
        footerView.setVisibility(View.GONE);
        footerView.setOnClickListener(this::onFooterClick);
        // A footer is added only when the list has none, so binding the same list twice does not
        // stack footers.
        if (listView.getFooterViewsCount() == 0) {
            listView.addFooterView(footer);
        }
        TraceWeaver.o(104120);
    }

    private void setListVisibility(int visibility) {
        TraceWeaver.i(104160);
        listView.setVisibility(visibility);
        TraceWeaver.o(104160);
    }

    //请求失败处理
    private void onRequestFailure() {
        TraceWeaver.i(104137);

        //隐藏初始加载的ProgressBar
        footerView.setVisibility(View.GONE);

        //请求失败时显示ErrorView
        if (adapter == null || adapter.getCount() == 0) {
            // No rows are on screen yet, so the whole area becomes an error view, chosen by
            // whether the device has a network.
            if (!NetworkStateManager.isNetworkAvailable(footerView.getContext())) {
                errorHelper.showNoInternet();
            } else {
                errorHelper.showError(LoadErrorViewHelper.ErrorStatus.REQUEST_ERROR);

            }
        } else {
            // When rows are already shown they stay, and the footer reports the failure; tapping
            // it retries the next page through onFooterClick.
            footerView.showLoadMore(footerView.getContext().getResources().getString(StringRes.loadFailed));
        }

        setLoading(false);
        TraceWeaver.o(104137);
    }

    /**
     * 加载数据的回调处理
     */
    private void onRequestSuccess(List<VoucherRsp> vouchers, int start) {
        // Handles three cases: a null list, an empty list, or rows. Only rows advance page. Empty
        // and null both set total to zero, which makes the next non-restart requestPage stop
        // before the network.
        TraceWeaver.i(104141);
        Logger2.log("KeDraleRel", "onRequestSuccess");
        if (vouchers != null) {
            if (vouchers.size() == 0) {
                // Example: page is 2 with 20 rows shown and the third page comes back empty. total
                // becomes 0, the footer shows the no-more text, and later non-restart requests
                // stop at the check in requestPage.
                total = 0;
                //显示没有更多数据(get不到更多数据了)
                if (adapter.getCount() == 0) {
                    // With no rows at all, the list is hidden and the error helper shows the empty
                    // icon with the no-voucher text.
                    errorHelper.showError(LoadErrorViewHelper.ErrorStatus.NO_DATA.setErrorIcon(DownloadListItem.emptyIcon).setErrorDesc(StringRes.noVoucher));
                    setListVisibility(View.GONE);
                } else {
                    footerView.showLoadMore(footerView.getContext().getResources().getString(StringRes.noMoreData));
                    setListVisibility(View.VISIBLE);
                }
            } else {
                setListVisibility(View.VISIBLE);
                // Holds only the size of this page, not a running sum; any nonzero value lets the
                // next page be requested.
                total = vouchers.size();
                Logger2.log("KeDraleRel", "onRequestSuccess total " + total);
                Logger2.log("KeDraleRel", "onRequestSuccess getVouchers().size() " + vouchers.size() + " mpage=" + page);
                // Example: a first reply with 10 rows moves page from 0 to 1, so the next
                // requestPage sends start 10 and pageId 1.
                page = page + 1;
                errorHelper.hideError();
                if (headerText != null) {
                    headerText.setVisibility(View.VISIBLE);
                }
                //请求到数据
                Logger2.log("KeDraleRel", "onRequestSuccess mAdapter.getCount() " + adapter.getCount());
                // The first page, or a restart, replaces the rows and later pages append.
                if (adapter.getCount() == 0 || start == 0) {
                    adapter.replaceVouchers(vouchers);
                } else {
                    adapter.appendVouchers(vouchers);
                }
            }
        } else {
            total = 0;
            //显示没有更多数据(get不到更多数据了)
            if (adapter.getCount() == 0) {
                setListVisibility(View.GONE);
                if (!NetworkStateManager.isNetworkAvailable(footerView.getContext())) {
                    errorHelper.showNoInternet();
                } else {
                    errorHelper.showDefaultError();
                }
            } else {
                footerView.showLoadMore(footerView.getContext().getResources().getString(StringRes.noMoreData));
                setListVisibility(View.VISIBLE);
            }
        }
        Logger2.log("KeDraleRel", "onRequestSuccess mAdapter.getCount() " + adapter.getCount());
        // Every branch reaches this call, so a finished request frees the footer for another
        // click.
        setLoading(false);
        TraceWeaver.o(104141);
    }

    /**
     * Resets paging to page zero with an unknown total and stores the views the handlers use. It
     * then builds the footer, which needs listView to be set first.
     */
    public void bind(ListView listView, TicketAdapter adapter, LoadErrorViewHelper errorView, int type) {
        TraceWeaver.i(104111);
        page = 0;
        channel = 1;
        total = -1;
        this.type = type;
        this.listView = listView;
        this.adapter = adapter;
        this.errorHelper = errorView;
        addFooterView();
        TraceWeaver.o(104111);
    }

    public void requestPage(boolean isRestart) {
        TraceWeaver.i(104130);
        setLoading(true);
        //未登录状态不请求
        if (TextUtils.isEmpty(LoginHelper.getPlatformToken2())) {
            TraceWeaver.o(104130);
            return;
        }

        // Offset of 10 rows per page: page 3 gives start 30. A restart uses 0 and resets page, which
        // the URL below sends as pageId.
        if (isRestart) {
            page = 0;
        }
        final int start = page * 10;

        //请求接口
        QueryUserVoucherPageReq req = new QueryUserVoucherPageReq();
        req.setToken(LoginHelper.getPlatformToken2());
        req.setType(type);
        req.setStart(start);
        req.setSize(10);
        //判断是否已到数据底部
        if (total == 0 && page > 0) {
            footerView.showLoadMore(footerView.getContext().getResources().getString(StringRes.noMoreData));
            TraceWeaver.o(104130);
            return;
        }
        req.setChannel(channel);
        //显示处于加载的动画
        footerView.setVisibility(View.VISIBLE);
        Logger2.log("KeDraleRel", "Request KeTicket, start= " + req.getStart() + " size= " + req.getSize() + " channel= " + req.getChannel());
        {
            String availableUrl = PlayApiUrls.VoucherQueryApi.availableUrl();
            // A urlType of 1 queries history; any other value queries available vouchers.
            final String uri = urlType == 1 ? PlayApiUrls.VoucherQueryApi.historyUrl() : availableUrl;
            NetworkClientUtil.getRequestWithHeaders(uri,
                    new UrlParams.Builder().
                            putString("token", LoginHelper.getPlatformToken2()).
                            putString("pageSize", "10").
                            putString("pageId", String.valueOf(page)).build(),
                    com.heytap.instant.game.web.proto.common.Response.class,
                    new ResponseCallback<com.heytap.instant.game.web.proto.common.Response>() {
                        {
                            TraceWeaver.i(104069);
                            TraceWeaver.o(104069);
                        }

                        @Override
                        public void onSuccess(com.heytap.instant.game.web.proto.common.Response data) {
                            TraceWeaver.i(104073);
                            // Set before the body is checked, so an empty answer also counts as
                            // loaded.
                            loaded = true;
                            PageRsp listPage;
                            footerView.setVisibility(View.GONE);
                            // A response without data is passed on as an empty list, which ends
                            // paging the same way an empty page does.
                            if (data.getData() != null) {
                                listPage = (PageRsp) data.getData();
                                List<VoucherRsp> voucherList = listPage.getDatas();
                                Logger2.log("KeDraleRel", "Request KeTicket onSuccess");
                                // start is the offset captured when the request was built; zero
                                // makes onRequestSuccess replace the rows instead of appending
                                // them.
                                onRequestSuccess(voucherList, start);
                            } else {
                                List<VoucherRsp> voucherList = new ArrayList<>();
                                Logger2.log("KeDraleRel", "Request KeTicket onSuccess, no data");
                                onRequestSuccess(voucherList, start);
                            }
                            TraceWeaver.o(104073);
                        }

                        @Override
                        public void onFailure(ResponseError error) {
                            TraceWeaver.i(104077);
                            Logger2.log("KeDraleRel", "Request onFailure " + error.message);
                            // A failed request ends here, so loading is cleared and the footer or
                            // the error view shows the failure.
                            onRequestFailure();
                            TraceWeaver.o(104077);
                        }
                    });
        }
        TraceWeaver.o(104130);
    }

    public void setLoading(boolean loading) {
        TraceWeaver.i(104157);
        this.loading = loading;
        TraceWeaver.o(104157);
    }

    public void setType(int type) {
        TraceWeaver.i(104115);
        // Sets urlType, not type, so it only picks the endpoint for the next requestPage.
        this.urlType = type;
        TraceWeaver.o(104115);
    }

    public void showNoMoreData() {
        TraceWeaver.i(104127);
        // Shows the end-of-data text without changing total, so a later footer click can still
        // send a request.
        footerView.showLoadMore(footerView.getContext().getResources().getString(StringRes.noMoreData));
        TraceWeaver.o(104127);
    }

    private void onFooterClick(View v) {
        // A click during a request is dropped, so two pages are not fetched at once; otherwise
        // loading continues from the current page.
        if (!loading) {
            requestPage(false);
        }
    }

    public boolean isLoading() {
        TraceWeaver.i(104153);
        boolean loading = this.loading;
        TraceWeaver.o(104153);
        return loading;
    }
}
