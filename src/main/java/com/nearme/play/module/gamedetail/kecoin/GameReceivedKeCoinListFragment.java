/*
 * Lists the vouchers that a query reports as already claimed for one app. It is built like the
 * unclaimed list but uses a different adapter and callback type. createContentView passes the
 * inflated layout to initViews, which finds the views, attaches the adapter and footer, builds an
 * error helper whose retry calls initData, and then makes the first query. initData reads app_id
 * from the arguments on every call instead of keeping it in a field. onSuccess hides the loading
 * view and either hands the vouchers to the adapter or shows an empty-coupon status.
 */
package com.nearme.play.module.gamedetail.kecoin;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.heytap.game.instant.platform.proto.response.UserGameVoucherListRsp;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.NetworkStateManager;
import com.oplus.play.middleware.comp.common.base.fragment.BaseQgFragment;
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper;
import com.oplus.play.middleware.comp.common.view.component.RecyclerListSwitchView;
import com.oplus.play.standalone.uiwidget.QgTextView;

import game.voucher.VoucherApi;

import game.voucher2.VoucherAdapter;
import game.voucher2.VoucherListCallback;

public class GameReceivedKeCoinListFragment extends BaseQgFragment implements VoucherListCallback {

    private RecyclerListSwitchView switchListView;
    private VoucherAdapter voucherAdapter;
    private View errorContainer;
    private View loadingView;
    private QgTextView footerText;
    private LoadErrorViewHelper errorHelper;

    public GameReceivedKeCoinListFragment() {
        TraceWeaver.i(121780);
        TraceWeaver.o(121780);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TraceWeaver.i(121788);
        View v = inflater.inflate(R.layout.game_fragment_case_list, container, false);
        // initViews ends by querying, so loadingView must already be found there before initData
        // runs.
        initViews(v);
        TraceWeaver.o(121788);
        return v;
    }

    protected void initViews(View view) {
        TraceWeaver.i(121792);

        switchListView = view.findViewById(R.id.switch_list_view);
        loadingView = view.findViewById(R.id.loading_view);
        errorContainer = view.findViewById(R.id.list_error_container);
        voucherAdapter = new VoucherAdapter(getContext());
        switchListView.setAdapter(voucherAdapter);

        View footerView = LayoutInflater.from(getContext()).inflate(R.layout.game_welfare_list_item_foot, switchListView, false);
        footerText = footerView.findViewById(R.id.text);
        switchListView.addFooterView(footerView);

        // The helper works on the error container's parent; each retry tap reruns initData, which
        // reads the arguments again.
        errorHelper = new LoadErrorViewHelper((ViewGroup) errorContainer.getParent(), new View.OnClickListener() {
            {
                TraceWeaver.i(121747);
                TraceWeaver.o(121747);
            }

            @Override
            public void onClick(View view) {
                TraceWeaver.i(121751);
                initData();
                TraceWeaver.o(121751);
            }
        });

        boolean isNetWorkAvalible = NetworkStateManager.isNetworkAvailable(getContext());
        // No network only shows the no-internet status; the query below is still attempted.
        if (!isNetWorkAvalible) {
            errorHelper.showNoInternet();
        }

        initData();
        TraceWeaver.o(121792);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        TraceWeaver.i(121784);
        super.onCreate(savedInstanceState);
        TraceWeaver.o(121784);
    }

    private void initData() {
        TraceWeaver.i(121803);
        Bundle args = getArguments();
        // Missing arguments send no query and leave the loading view untouched.
        if (args != null) {
            String appId = args.getString("app_id");
            // The loading view is shown before the appId check, so it appears whenever arguments
            // exist, even when no query follows.
            loadingView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(appId)) {
                // Long.parseLong throws NumberFormatException for a non-numeric app_id; this
                // fragment is the callback for the reply.
                VoucherApi.queryClaimedVouchers(Long.parseLong(appId), this);
            }
        }
        TraceWeaver.o(121803);
    }


    @Override
    public void onDestroy() {
        TraceWeaver.i(121810);
        super.onDestroy();
        TraceWeaver.o(121810);
    }

    @Override
    public void onFailure() {
        TraceWeaver.i(121820);
        TraceWeaver.o(121820);

    }

    @Override
    public void onSuccess(UserGameVoucherListRsp rsp, String desc) {
        TraceWeaver.i(121814);
        // The loading view is hidden first, so it is gone on every path through this method.
        loadingView.setVisibility(View.GONE);
        // A null reply and a null voucher list end in the same NO_COUPON status with the
        // no_ke_coin_ticket text; an empty list still goes to the adapter.
        if (rsp == null) {
            errorHelper.showStatus(LoadErrorViewHelper.ErrorStatus.NO_COUPON.setErrorDesc(R.string.no_ke_coin_ticket));
        } else {
            if (rsp.getVouchers() == null) {
                errorHelper.showStatus(LoadErrorViewHelper.ErrorStatus.NO_COUPON.setErrorDesc(R.string.no_ke_coin_ticket));
            } else {
                voucherAdapter.setVouchers(rsp.getVouchers());
                // getResources() throws IllegalStateException when the fragment is not attached,
                // and getContext() returns null in that state, so the footer text is only set
                // while attached.
                if (getContext() != null) {
                    footerText.setText(getResources().getString(R.string.game_welfare_ke_coin_footer_text));
                }
            }
        }
        TraceWeaver.o(121814);
    }

    @Override
    public void dispatchInvisible() {
        TraceWeaver.i(121826);
        TraceWeaver.o(121826);
    }

    @Override
    public void onFragmentVisible() {
        TraceWeaver.i(121823);
        TraceWeaver.o(121823);
    }
}
