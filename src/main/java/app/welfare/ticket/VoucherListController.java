/*
 * Drives a paged voucher list: bind wires up a ListView, adapter, error-view helper and optional
 * extra view, and adds header and footer views according to voucherType. loadVouchers or
 * requestVouchers then posts a page query to the voucher API. A successful reply goes to
 * onRequestSuccess, which builds the row list, replaces or appends adapter rows, advances
 * pageIndex and shows the expiry tip header, the no-more footer or the empty state; failures go to
 * showLoadError. bind must run before any request, since every later step uses the views it
 * stores. The loading flag is set when a request starts and cleared on every reply path.
 */
package app.welfare.ticket;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.heytap.game.instant.platform.proto.request.QueryUserVoucherPageReq;
import com.heytap.game.instant.platform.proto.response.KebiVoucherInfo;
import com.heytap.game.instant.platform.proto.response.QueryUserVoucherPageRsp;
import com.heytap.instant.game.web.proto.common.Response;
import com.oplus.play.core.util.NetworkStateManager;
import com.oplus.play.feature.welfare.internal.welfare.WelfareDiscountHelper;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil;
import com.oplus.play.middleware.comp.common.net.PlayApiUrls;
import com.oplus.play.middleware.comp.common.net.ResponseCallback;
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper;
import com.oplus.play.standalone.uiwidget.QgFooterLoadingView;

import app.account.LoginHelper;
import app.net.response.ResponseError;
import app.resid2.ColorRes;
import app.resid2.LayoutIds;
import app.resid2.ResourceIds;
import app.resid2.ToolbarRes;
import util.DensityUtil;
import id.StringRes;
import logging.Logger;
import net.ralrero.UrlParams;
import prefs.ExpireTipPrefs;

import java.util.ArrayList;
import java.util.List;

public class VoucherListController {
    private static final String TAG = "KeDraleRel";
    private DraleRelAdapter adapter;
    private QgFooterLoadingView footerView;
    private ListView listView;
    private View headerView;
    private LoadErrorViewHelper errorViewHelper;
    /**
     * Number of 99-row pages already loaded; the next normal page starts at pageIndex * 99.
     */
    private int pageIndex = 0;
    private TextView headerTextView;
    private boolean loading = false;
    /**
     * 1 merges usable and unusable groups and adds a bottom spacer, 2 gets a blank top spacer
     * instead of the expiry tip, and 2 and 3 each get their own empty-state text.
     */
    private int voucherType;
    private View extraView;
    private static Boolean defaultFlag = false;
    /**
     * False until setExpireTipEnabled(true) is called, and it must be true for the expiry tip
     * header to appear.
     */
    private boolean expireTipEnabled;
    private Context context;
    /**
     * 合并可用和不可用券
     */
    private List<KebiVoucherInfo> mergeVouchers(QueryUserVoucherPageRsp voucherPageRsp) {
        List<KebiVoucherInfo> vouchers = new ArrayList<>();
        List<KebiVoucherInfo> canUseList = voucherPageRsp.getCanUseVouchers();
        List<KebiVoucherInfo> notCanUseList = voucherPageRsp.getCanNotUseVouchers();
        boolean hasCanUse = canUseList != null && !canUseList.isEmpty();
        boolean hasNotUse = notCanUseList != null && !notCanUseList.isEmpty();
        // When there are no unusable vouchers, the usable list is returned as is, with no title
        // entry, and it may be null or empty.
        if (!hasNotUse) {
            return canUseList;
        }
        // Each non-empty group is preceded by a synthetic entry of type 10001 whose name is a
        // title formatted with that group's count; for example, 3 usable and 2 unusable give
        // title, 3 rows, title, 2 rows, 7 entries in all.
        if (hasCanUse) {
            KebiVoucherInfo info = new KebiVoucherInfo();
            info.setName(BaseApp.getSharedBaseApp().getResources().getString(StringRes.canUseVoucherTitle, voucherPageRsp.getCanUseNum()));
            info.setType(10001);
            vouchers.add(info);
            vouchers.addAll(canUseList);
        }
        KebiVoucherInfo info = new KebiVoucherInfo();
        info.setName(BaseApp.getSharedBaseApp().getResources().getString(StringRes.canNotUseVoucherTitle, voucherPageRsp.getCanNotUseNum()));
        info.setType(10001);
        vouchers.add(info);
        vouchers.addAll(notCanUseList);
        return vouchers;
    }

    private void addFooter() {
        // The loading footer is inflated on each call but attached only if the list has no footer
        // yet, and it starts hidden; requestVouchers shows it while a request is in flight.
        View footerRoot = LayoutInflater.from(listView.getContext())
            .inflate(LayoutIds.footerLoading, listView, false);
        footerView = footerRoot.findViewById(ResourceIds.footerLoadingView);
        footerView.setPadding(0, DensityUtil.dip2px(listView.getContext(), 4), 0, 0);
        footerView.setVisibility(View.GONE);
        if (listView.getFooterViewsCount() == 0) {
            listView.addFooterView(footerRoot);
        }
        // 可用不可用列表，再增加个空白footerView
        if (voucherType == 1) {
            // For type 1 this 16dp blank view is appended on every call, whatever footers already
            // exist.
            TextView textView = new TextView(listView.getContext());
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(listView.getContext(), 16));
            textView.setLayoutParams(layoutParams);
            listView.addFooterView(textView);
        }
    }

    /**
     * 设置ListView的HeaderView
     */
    private void addHeader() {
        // Type 2 only gets an 8dp spacer and headerView stays null; other types inflate the expiry
        // tip header here, but onRequestSuccess attaches it.
        if (voucherType == 2) {
            // 加个空白header
            TextView textView = new TextView(listView.getContext());
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(listView.getContext(), 8));
            textView.setLayoutParams(layoutParams);
            listView.addHeaderView(textView);
        } else {
            headerView = LayoutInflater.from(listView.getContext())
                .inflate(LayoutIds.expireTipHeader, listView, false);
            headerTextView = headerView.findViewById(ResourceIds.expireTipText);
            ImageView imageView = headerView.findViewById(ResourceIds.expireTipIcon);
            ImageView closeView = headerView.findViewById(ResourceIds.expireTipClose);
            imageView.setImageResource(ToolbarRes.expireTipIcon);
            // The close listener is wired only if the list has no header view at bind time.
            if (listView.getHeaderViewsCount() == 0) {
                closeView.setOnClickListener(this::onHeaderClose);
            }
        }

    }

    private void onHeaderClose(View view) {
        // Stores the closed flag, which onRequestSuccess checks so the tip is not attached again.
        listView.removeHeaderView(headerView);
        ExpireTipPrefs.INSTANCE.setTipClosed(true);
    }

    /**
     * 加载数据异常显示
     */
    private void showLoadError() {
        footerView.setVisibility(View.GONE);
        // With rows already shown, the failure appears as non-clickable footer text so the rows
        // stay visible; with an empty adapter the full error view shows no-network or
        // request-error depending on connectivity.
        if (adapter != null && adapter.getCount() != 0) {
            footerView.setMoreTextClickable(false);
            footerView.showLoadMore(footerView.getContext().getResources().getString(StringRes.loadFailedText));
            footerView.applyTextStyle(context.getResources().getColor(ColorRes.footerText), 14, null, 0);
        } else {
            if (!NetworkStateManager.isNetworkAvailable(footerView.getContext())) {
                errorViewHelper.showNoInternet();
            } else {
                errorViewHelper.showRequestError();
            }
        }
        setLoading(false);
    }

    /**
     * start is the offset computed in requestVouchers, and refresh is its refresh1 flag.
     */
    private void onRequestSuccess(QueryUserVoucherPageRsp response, int start, boolean refresh) {
        Logger.debug(TAG, "onRequestSuccess " + response.toString());
        listView.setPadding(0, DensityUtil.dip2px(BaseApp.getSharedBaseApp(), 12), 0, 0);
        List<KebiVoucherInfo> vouchers;
        if (voucherType == 1) {
            vouchers = mergeVouchers(response);
        } else {
            vouchers = response.getVouchers();
        }
        if (vouchers != null && !vouchers.isEmpty()) {
            // Server time falls back to 0 when the response has none.
            adapter.setServerTime(response.getSystemTime() != null ? response.getSystemTime().longValue() : 0L);
            errorViewHelper.clearStatus();
            // A reply for offset 0 replaces the rows. The tip header is removed before being
            // re-added so a repeated first load does not attach it twice. It needs a nonzero
            // expiring count, a type other than 2, expireTipEnabled and no stored close.
            if (start == 0) {
                adapter.updateVouchers(vouchers);
                // 首次加载，满足条件时加载header
                if (response.getWillExpireNum() != 0 && voucherType != 2 && expireTipEnabled && !ExpireTipPrefs.INSTANCE.isTipClosed()) {
                    listView.removeHeaderView(headerView);
                    listView.addHeaderView(headerView);
                    headerTextView.setText(headerTextView.getContext().getString(StringRes.willExpireTip, String.valueOf(response.getWillExpireNum())));
                }

            } else {
                // For later offsets, refresh means every loaded row was re-requested, so rows are
                // replaced; otherwise the page is appended.
                if (refresh) {
                    adapter.updateVouchers(vouchers);
                } else {
                    adapter.addMoreVouchers(vouchers);
                }
            }
            if (!refresh) {
                // For example, start 198 gives 198 / 99 + 1 = 3, so the next page starts at 297;
                // refresh replies leave pageIndex unchanged.
                pageIndex = start / 99 + 1;
            }
            // 没有更多提示
            showNoMoreFooter();

            // extraView is only made visible, when canFitItems says this reply's row count fits
            // the list's current height; it is never hidden here.
            boolean hasHeight = WelfareDiscountHelper.INSTANCE.canFitItems(vouchers.size(), listView.getHeight());
            if (extraView != null && hasHeight) {
                extraView.setVisibility(View.VISIBLE);
            }
        } else {
            // An empty reply shows the empty state only when no rows are loaded, otherwise just
            // the no-more footer.
            if (adapter.getCount() == 0) {
                showNoCouponError();
            } else {
                showNoMoreFooter();
            }

        }
        setLoading(false);
    }

    /**
     * 滚动到底部，没有更多的展示
     */
    private void showNoMoreFooter() {
        errorViewHelper.clearStatus();
        footerView.showErrorState(footerView.getContext().getResources().getString(StringRes.noMoreText));
    }

    /**
     * 真的没券
     */
    private void showNoCouponError() {
        // Every type other than 3 and 2, including 1, uses the default empty-state text.
        switch (voucherType) {
            case 3:
                errorViewHelper.showStatus(LoadErrorViewHelper.ErrorStatus.NO_COUPON
                    .setErrorDesc(StringRes.noCouponDescType3));
                break;
            case 2:
                errorViewHelper.showStatus(LoadErrorViewHelper.ErrorStatus.NO_COUPON
                    .setErrorDesc(StringRes.noCouponDescType2));
                break;
            default:
                errorViewHelper.showStatus(LoadErrorViewHelper.ErrorStatus.NO_COUPON
                    .setErrorDesc(StringRes.noCouponDesc));
        }
    }

    public VoucherListController() {
    }

    public void bind(Context context, ListView listView, DraleRelAdapter adapter,
                     LoadErrorViewHelper errorViewHelper, int voucherType, View extraView) {
        // pageIndex is reset here and read for offsets; onRequestSuccess advances it after each
        // normal page that returns rows.
        this.pageIndex = 0;
        this.voucherType = voucherType;
        this.listView = listView;
        this.extraView = extraView;
        this.adapter = adapter;
        this.errorViewHelper = errorViewHelper;
        // addHeader and addFooter read listView and voucherType, so they run after those fields
        // are set; context is read later by showLoadError for the footer text color.
        addHeader();
        addFooter();
        this.context = context;
    }

    public void setExpireTipEnabled(boolean expireTipEnabled) {
        this.expireTipEnabled = expireTipEnabled;
    }

    public void loadVouchers(boolean refresh) {
        // Always a normal page request, never the whole-loaded-range form.
        requestVouchers(refresh, false);
    }

    /**
     * refresh restarts from offset 0 and shows the full loading view. refresh1 instead asks for
     * all currently loaded rows from offset 0 in one request and is passed on so the reply
     * replaces rows without moving pageIndex.
     */
    public void requestVouchers(boolean refresh, boolean refresh1) {
        setLoading(true);
        if (refresh) {
            errorViewHelper.showLoading();
        }
        // For example, pageIndex 2 without refresh gives start 198; with refresh, start is 0.
        final int start = (refresh ? 0 : pageIndex) * 99;
        QueryUserVoucherPageReq req = new QueryUserVoucherPageReq();
        req.setToken(LoginHelper.getPlatformToken2());
        req.setType(voucherType);

        // 请求当前已加载的全部列表
        if (refresh1) {
            // The offset handed to onRequestSuccess is still the computed start, not this 0, so a
            // refresh1 reply past the first page takes the replace branch without touching the
            // header.
            req.setSize(adapter.getCount());
            req.setStart(0);
        } else {
            req.setStart(start);
            req.setSize(99);
        }
        UrlParams.Builder builder = new UrlParams.Builder();
        builder.setTag(req);

        // Hidden again at the start of onSuccess, or by showLoadError on failure.
        footerView.setVisibility(View.VISIBLE);
        Logger.debug(TAG, "Request KeTicket, start= " + req.getStart() + " size= " + req.getSize() + " channel= " + req
            .getChannel());
        NetworkClientUtil.postRequest(PlayApiUrls.UserVoucherApi.pageQueryUrl(), builder.build(), Response.class, new
            ResponseCallback<Response>() {
                @Override
                public void onSuccess(Response response) {
                    footerView.setVisibility(View.GONE);
                    // Only a successful response carrying a QueryUserVoucherPageRsp reaches
                    // onRequestSuccess; anything else is handled like a network failure.
                    if (response.isSuccess() && response.getData() instanceof QueryUserVoucherPageRsp) {
                        Logger.debug(TAG,
                            "Request KeTicket onSuccess " + response.getData());
                        onRequestSuccess((QueryUserVoucherPageRsp) response.getData(), start, refresh1);
                    } else {
                        Logger.debug(TAG, "onRequestFailed：" + response.getCode() + " " + response.getMsg());
                        Logger.debug(TAG, "onRequestFailed：" + response.getData());
                        showLoadError();
                    }

                }

                @Override
                public void onFailure(ResponseError error) {
                    Logger.debug(TAG, "Request onFailure " + error.message);
                    showLoadError();
                }
            });
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isLoading() {
        return this.loading;
    }
}
