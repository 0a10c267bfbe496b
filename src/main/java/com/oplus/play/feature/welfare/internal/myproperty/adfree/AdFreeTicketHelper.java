/*
 * Loads one type of the user's vouchers from the server into a ListView, and uses the result to
 * drive the list's footer, its error or empty page and an optional countdown tip. init must run
 * first: it stores the list, adapter, error helper and type, and adds the footer. For type 1 it
 * also creates a tip manager, whose close and shown callbacks remove the tip header and reload the
 * list. requestVouchers posts the page request, and its callback passes the reply to
 * handleVoucherPage or showLoadFailure. Those two fill the adapter or show the end footer, a
 * no-internet, request-error or empty state, and both clear the loading flag. consumeVoucher and
 * the static querySummary make separate requests and report only through their callbacks.
 */
package com.oplus.play.feature.welfare.internal.myproperty.adfree;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.heytap.game.instant.platform.proto.request.QueryAdvertisingVoucherPageReq;
import com.heytap.game.instant.platform.proto.request.QueryVoucherSummaryReq;
import com.heytap.game.instant.platform.proto.response.QueryAdvertisingVoucherPageRsp;
import com.heytap.game.instant.platform.proto.response.VoucherInfoPbRsp;
import com.heytap.game.instant.platform.proto.response.VoucherSummaryRsp;
import com.heytap.instant.game.web.proto.common.Response;
import com.heytap.instant.game.web.proto.voucher.req.ConsumeVoucherRequest;
import com.nearme.common.util.NetworkUtil;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.NetworkStateManager;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.net.BaseResponse;
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil;
import com.oplus.play.middleware.comp.common.net.PlayApiUrls;
import com.oplus.play.middleware.comp.common.net.ResponseCallback;
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper;
import com.oplus.play.standalone.uiwidget.QgFooterLoadingView;

import app.resid2.ColorRes;
import app.resid2.LayoutIds;
import app.resid2.ResourceIds;

import strings.StringRes;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import app.account.AccountHelper2;
import app.account.LoginHelper;

import util.DensityUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.state.FlagHolder;
import app.net.response.ResponseError;
import sl.ApiUrls;
import logging.Logger2;
import net.ralrero.UrlParams;
import com.oplus.play.feature.welfare.internal.welfare.WelfareDiscountHelper;

/**
 * 在线时长券/抵扣券请求辅助类.
 *
 */
public class AdFreeTicketHelper {
    /**
     * The list whose rows, header tip and footers this helper manages. It is set in init and used
     * by the request and result methods, so init must run before any request.
     */
    private ListView listView;
    /**
     * Loading indicator inside the footer row that addFooter inflates. It is shown while a request
     * is in flight and is reused to show the end text or the failure text.
     */
    private QgFooterLoadingView footerView;
    private LoadErrorViewHelper loadErrorHelper;
    private VoucherAdapter adapter;
    /**
     * Created by init only for ticket type 1, and only while the shared flag is not enabled. When
     * it is null, refreshTip and dismissTip do nothing.
     */
    private AdFeeTicketTipMgr tipMgr;
    /**
     * Optional view, made visible when the loaded rows fit within the list's height.
     */
    private View emptyView;
    private Context context;

    /**
     * Ticket kind sent to the server. It also decides how the list is built and which empty text
     * is shown: 1 splits usable and unusable vouchers under title rows, while 2 and 3 take the
     * plain voucher list.
     */
    private int ticketType;
    /**
     * Set true when a request starts and cleared only by handleVoucherPage or showLoadFailure, so
     * it stays true while a reply is pending.
     */
    private boolean loading = false;
    /**
     * A resetting request sets this to 0. While it is 0, a loaded page replaces the adapter
     * contents instead of appending to them.
     */
    private int pageNo = 0;

    /**
     * Flattens the usable and unusable lists into one adapter list with title rows. With 2 usable
     * and 1 unusable voucher it yields five rows: title(2), both usable vouchers, title(1), then
     * the unusable one.
     */
    private List<VoucherInfoPbRsp> buildVoucherList(QueryAdvertisingVoucherPageRsp rsp) {
        TraceWeaver.i(103015);
        List<VoucherInfoPbRsp> result = new ArrayList<>();
        List<VoucherInfoPbRsp> canUseList = rsp.getCanUseVoucherList();
        List<VoucherInfoPbRsp> canNotUseList = rsp.getCanNotUseVoucherList();
        boolean hasCanUse = canUseList != null && !canUseList.isEmpty();
        boolean hasCanNotUse = canNotUseList != null && !canNotUseList.isEmpty();
        // With no unusable vouchers the usable list is returned as it is, without a title row. It
        // may be null or empty, which handleVoucherPage treats as the empty state.
        if (!hasCanNotUse) {
            TraceWeaver.o(103015);
            return canUseList;
        }
        // 10001 marks a section title row in the list
        if(hasCanUse) {
            VoucherInfoPbRsp canUse = new VoucherInfoPbRsp();
            canUse.setVoucherName(BaseApp.getSharedBaseApp().getResources()
                    .getString(StringRes.can_use_num, canUseList.size()));
            canUse.setCanNotUseReasonType(10001);
            result.add(canUse);

            result.addAll(canUseList);
        }
        VoucherInfoPbRsp canNotUse = new VoucherInfoPbRsp();
        canNotUse.setVoucherName(BaseApp.getSharedBaseApp().getResources()
                .getString(StringRes.can_not_use_num, canNotUseList.size()));
        canNotUse.setCanNotUseReasonType(10001);
        result.add(canNotUse);

        result.addAll(canNotUseList);
        TraceWeaver.o(103015);
        return result;
    }

    /**
     * Inflates the footer that holds the loading view, hidden until a request starts. The footer
     * is added only when the list has no footer yet, so a second call does not stack another
     * loading row.
     */
    private void addFooter() {
        TraceWeaver.i(102999);
        View footer = LayoutInflater.from(listView.getContext()).inflate(LayoutIds.footer_obtain_ticket, listView, false);
        footerView = (QgFooterLoadingView) footer.findViewById(ResourceIds.footer_loading);
        footerView.setPadding(0, DensityUtil.dip2px(listView.getContext(), 4.0F), 0, 0);
        footerView.setVisibility(View.GONE);
        if (listView.getFooterViewsCount() == 0) {
            listView.addFooterView(footer);
        }
        // Type 1 lists also get a 16dp blank row after the footer as bottom spacing.
        if (ticketType == 1) {
            TextView margin = new TextView(listView.getContext());
            margin.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(listView.getContext(), 16.0F)));
            listView.addFooterView(margin);
        }
        TraceWeaver.o(102999);
    }

    private void removeHeaderView(View tip) {
        listView.removeHeaderView(tip);
    }

    /**
     * Runs when the user closes the countdown tip. It removes the tip header and sets the shared
     * flag, so a later init no longer creates a tip manager. It returns null because the Kotlin
     * Unit result of this callback is not used.
     */
    private Unit onTipClose(View tip) {
        removeHeaderView(tip);
        FlagHolder.INSTANCE.setEnabled(true);
        return null;
    }

    /**
     * Runs once the tip is shown. The header removal is posted to the list's queue instead of
     * running inside the callback. The reload asks for as many items as the adapter now holds, so
     * the visible rows come back in one request.
     */
    private Unit onTipRefresh(View tip) {
        if (tip != null) {
            listView.post(() -> removeHeaderView(tip));
        }
        requestVouchers(false, true);
        return null;
    }

    public boolean isLoading() {
        TraceWeaver.i(103001);
        boolean isLoading = loading;
        TraceWeaver.o(103001);
        return isLoading;
    }

    public void setLoading(boolean loading) {
        TraceWeaver.i(103004);
        this.loading = loading;
        TraceWeaver.o(103004);
    }

    /**
     * Clears any error page and puts the end-of-list text into the footer.
     */
    private void showEndFooter() {
        TraceWeaver.i(102996);
        loadErrorHelper.clearStatus();
        footerView.showErrorState(footerView.getContext().getResources().getString(StringRes.watch_ad_end_tip));
        TraceWeaver.o(102996);
    }

    /**
     * Shows the no-coupon page with text chosen by type. Types 2 and 3 have their own text; every
     * other type, including 1, uses the online-time text.
     */
    private void showEmptyError() {
        TraceWeaver.i(102998);
        int descId;
        if (ticketType == 2) {
            descId = StringRes.ad_free_empty_error;
        } else if (ticketType == 3) {
            descId = StringRes.voucher_empty_error;
        } else {
            descId = StringRes.online_time_empty_error;
        }
        LoadErrorViewHelper.ErrorStatus emptyError = LoadErrorViewHelper.ErrorStatus.NO_COUPON.setErrorDesc(descId);
        loadErrorHelper.showStatus(emptyError);
        TraceWeaver.o(102998);
    }

    /**
     * 刷新倒计时.
     */
    public void refreshTip() {
        // Passes the countdown redraw to the tip manager, and does nothing when no tip manager was
        // created.
        TraceWeaver.i(103010);
        if (tipMgr == null) {
            TraceWeaver.o(103010);
            return;
        }
        tipMgr.updateCountdown(listView);
        TraceWeaver.o(103010);
    }

    /**
     * 初始化.
     *
     * @param context    上下文
     * @param listView   显示券的列表
     * @param adapter    券列表的适配器
     * @param errHelper  异常页UI帮助类
     * @param ticketType 券种类
     * @param emptyView  没有券时的空UI
     */
    public void init(Context context, ListView listView, VoucherAdapter adapter,
                     LoadErrorViewHelper errHelper, int ticketType, View emptyView) {
        // The list and the type are stored before addFooter runs, because addFooter reads both.
        // The 12dp top padding is applied to the list itself.
        TraceWeaver.i(102977);
        this.ticketType = ticketType;
        this.listView = listView;
        this.adapter = adapter;
        this.emptyView = emptyView;
        this.loadErrorHelper = errHelper;
        addFooter();
        this.context = context;
        this.listView.setPadding(0, DensityUtil.dip2px(BaseApp.getSharedBaseApp(), 12.0F), 0, 0);
        // The tip is offered only for type 1, and only until the user has closed it once, as
        // recorded in the shared flag.
        if (ticketType == 1 && !FlagHolder.INSTANCE.getEnabled()) {
            tipMgr = new AdFeeTicketTipMgr(context);
            tipMgr.setOnExitListener((tip) -> onTipClose(tip));
            tipMgr.setOnTipShownListener((tip) -> onTipRefresh(tip));
        }
        TraceWeaver.o(102977);
    }

    /**
     * 刷新.
     *
     * @param isManual 是否手动刷新
     */
    public void refresh(boolean isManual) {
        TraceWeaver.i(102978);
        // A manual refresh resets paging and shows the loading page; an automatic refresh loads
        // without it.
        requestVouchers(isManual, false);
        TraceWeaver.o(102978);
    }

    /**
     * 去掉自动刷新抵扣券的Tip.
     */
    public void dismissTip() {
        TraceWeaver.i(103007);
        if (tipMgr != null) {
            tipMgr.reset();
        }
        TraceWeaver.o(103007);
    }

    /**
     * 请求在线时长券.
     * @param needReset 是否需要先重置
     */
    public void requestVouchers(boolean needReset, boolean needAll) {
        // Starts one page request and leaves the list state to the callbacks. needReset shows the
        // loading page and sets pageNo to 0. needAll requests page 0 sized to the adapter's
        // current count, so the rows already shown come back in one reply; otherwise it requests
        // page 0 with size 99.
        TraceWeaver.i(102980);
        setLoading(true);
        if (needReset) {
            loadErrorHelper.showLoading();
        }
        if (needReset) {
            pageNo = 0;
        }
        QueryAdvertisingVoucherPageReq req = new QueryAdvertisingVoucherPageReq();
        req.setToken(LoginHelper.getPlatformToken2());
        req.setType(ticketType);
        if (needAll) {
            req.setPageNo(0);
            req.setSize(adapter.getCount());
        } else {
            req.setPageNo(0);
            req.setSize(99);
        }

        UrlParams.Builder builder = new UrlParams.Builder();
        builder.setTag(req);
        // The footer's loading view stays visible until a callback hides it.
        footerView.setVisibility(View.VISIBLE);
        Class<Response> clz = Response.class;
        NetworkClientUtil.postRequest(PlayApiUrls.VoucherVipApi.vipQueryUrl(), builder.build(), clz, new ResponseCallback<Response>() {
            @Override
            public void onSuccess(Response response) {
                TraceWeaver.i(102902);
                footerView.setVisibility(View.GONE);
                // Any reply whose data is not the expected page type is handled as a failure.
                if (response.getData() instanceof QueryAdvertisingVoucherPageRsp) {
                    QueryAdvertisingVoucherPageRsp rsp =
                            (QueryAdvertisingVoucherPageRsp) response.getData();
                    handleVoucherPage(rsp, needAll);
                } else {
                    showLoadFailure();
                }
                TraceWeaver.o(102902);
            }

            @Override
            public void onFailure(ResponseError responseError) {
                TraceWeaver.i(102907);
                Logger2.log("AdFreeTicketHelper", "Request onFailure " + responseError.message);
                showLoadFailure();
                TraceWeaver.o(102907);
            }
        });
        TraceWeaver.o(102980);
    }

    /**
     * Keeps rows that are already shown. With a non-empty adapter only the footer changes, to a
     * non-clickable end text in the coupon colour at size 14. With an empty adapter, connectivity
     * decides which full-page state appears.
     */
    private void showLoadFailure() {
        TraceWeaver.i(102986);
        footerView.setVisibility(View.GONE);
        if (adapter != null && adapter.getCount() != 0) {
            footerView.setMoreTextClickable(false);
            footerView.showLoadMore(footerView.getContext().getResources().getString(StringRes.watch_ad_get_end_tip));
            footerView.applyTextStyle(context.getResources().getColor(ColorRes.coupons_num_color), 14.0F, null, 0);
        } else if (!NetworkStateManager.isNetworkAvailable(footerView.getContext())) {
            loadErrorHelper.showNoInternet();
        } else {
            loadErrorHelper.showRequestError();
        }
        setLoading(false);
        TraceWeaver.o(102986);
    }

    /**
     * Picks the list contents by type, then the page state. For example, type 2 with three
     * vouchers replaces or appends them and shows the end footer; if three rows fit the list
     * height, it also shows the empty view. Type 2 with no vouchers clears the adapter and shows
     * the empty page.
     */
    private void handleVoucherPage(QueryAdvertisingVoucherPageRsp data, boolean needUpdateAll) {
        TraceWeaver.i(102989);
        if (data != null) {
            // The tip is updated from the same reply before the list is built.
            if (ticketType == 1 && tipMgr != null) {
                tipMgr.showTip(listView, data.getUserVoucherRsp());
            }
            List<VoucherInfoPbRsp> infos = null;
            // Types other than 1, 2 or 3 leave infos null and fall to the empty branch.
            if (ticketType == 1) {
                infos = buildVoucherList(data);
            } else if (ticketType == 2 ||
                    ticketType == 3) {
                if (data.getUserVoucherRsp() != null) {
                    infos = data.getUserVoucherRsp().getVoucherInfos();
                }
            }
            if (infos != null && !infos.isEmpty()) {
                // The server time goes to the adapter only when present; otherwise the adapter
                // keeps its previous value.
                if (data.getUserVoucherRsp() != null
                        && data.getUserVoucherRsp().getSystemTime() != null) {
                    adapter.setCurrentTime(data.getUserVoucherRsp().getSystemTime());
                }
                loadErrorHelper.clearStatus();
                // needUpdateAll forces a replace, so a full reload does not duplicate rows.
                if (pageNo == 0 || needUpdateAll) {
                    adapter.replaceVouchers(infos);
                } else {
                    adapter.appendVouchers(infos);
                }
                showEndFooter();
                boolean canShowEmpty =
                        WelfareDiscountHelper.INSTANCE.canFitItems(infos.size(), listView.getHeight());
                if (emptyView != null && canShowEmpty) {
                    emptyView.setVisibility(View.VISIBLE);
                }
            } else {
                // Clearing the adapter first means no stale rows remain behind the empty page.
                adapter.replaceVouchers(new ArrayList<>());
                showEmptyError();
            }
        } else if (adapter.getCount() != 0) {
            showEndFooter();
        } else if (!NetworkUtil.isNetworkConnected(listView.getContext())) {
            loadErrorHelper.showNoInternet();
        } else {
            showEmptyError();
        }
        setLoading(false);
        TraceWeaver.o(102989);
    }

    /**
     * 使用抵扣券.
     *
     * @param voucherId 抵扣券的ID
     */
    public void consumeVoucher(Long voucherId, AdFreeResultCallback callback) {
        // Reports only through the callback, which must be non-null. Success needs the reply's
        // data to be Boolean true; false, any other data type or a transport failure all call
        // onFailure.
        TraceWeaver.i(102992);
        ConsumeVoucherRequest req = new ConsumeVoucherRequest();
        req.setToken(LoginHelper.getPlatformToken2());
        req.setVoucherId(voucherId);

        UrlParams.Builder builder = new UrlParams.Builder();
        builder.setTag(req);
        NetworkClientUtil.postRequest(PlayApiUrls.VoucherVipApi.consumeUrl(), builder.build(),
                Response.class, new ResponseCallback<Response>() {
                    @Override
                    public void onSuccess(Response response) {
                        TraceWeaver.i(102927);
                        if (response.getData() instanceof Boolean) {
                            if ((Boolean) response.getData()) {
                                callback.onSuccess();
                            } else {
                                callback.onFailure();
                            }
                        } else {
                            callback.onFailure();
                        }
                        TraceWeaver.o(102927);
                    }

                    @Override
                    public void onFailure(ResponseError responseError) {
                        TraceWeaver.i(102930);
                        callback.onFailure();
                        TraceWeaver.o(102930);
                    }
                });
        TraceWeaver.o(102992);
    }

    /**
     * 请求在线时长券统计信息.
     *
     * @param callback 结果回调方法
     */
    public static void querySummary(Function1<VoucherSummaryRsp, Unit> callback) {
        // Static and independent of init, and it uses the account token rather than the platform
        // token. The callback gets the summary on success and null on failure. A null reply or one
        // not marked successful also ends in null, because it is routed through onFailure(null).
        TraceWeaver.i(103014);
        QueryVoucherSummaryReq req = new QueryVoucherSummaryReq();
        req.setToken(AccountHelper2.getToken());

        UrlParams.Builder builder = new UrlParams.Builder();
        builder.setTag(req);
        NetworkClientUtil.postRequest(ApiUrls.VoucherUrls.getVoucherSummaryUrl(), builder.build(),
                BaseResponse.class, new ResponseCallback<BaseResponse<VoucherSummaryRsp>>() {
                    @Override
                    public void onSuccess(BaseResponse<VoucherSummaryRsp> response) {
                        TraceWeaver.i(102954);
                        if (response == null || !response.isSuccess()) {
                            onFailure(null);
                        } else {
                            callback.invoke(response.getData());
                        }
                        TraceWeaver.o(102954);
                    }

                    @Override
                    public void onFailure(ResponseError responseError) {
                        TraceWeaver.i(102957);
                        callback.invoke(null);
                        TraceWeaver.o(102957);
                    }
                });
        TraceWeaver.o(103014);
    }
}
