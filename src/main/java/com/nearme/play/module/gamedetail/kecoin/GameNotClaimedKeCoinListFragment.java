/*
 * Shows, in a list with a footer, the vouchers that a query reports as not yet claimed for one
 * app. createContentView inflates the layout and hands it to initViews. initViews reads app_id and
 * ParamsKey from the arguments into fields, wires the list adapter, footer and an error helper,
 * then starts the query through initData. The query reports back to this fragment as its callback,
 * and onSuccess either fills the adapter or shows an empty-coupon status. Tapping the error view
 * calls initData again with the same stored fields.
 */
package com.nearme.play.module.gamedetail.kecoin;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.heytap.game.instant.platform.proto.response.UserNotClaimedVoucherRsp;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.NetworkStateManager;
import com.oplus.play.middleware.comp.common.base.fragment.BaseQgFragment;
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper;
import com.oplus.play.middleware.comp.common.view.component.RecyclerListSwitchView;
import com.oplus.play.standalone.uiwidget.QgTextView;

import game.voucher.VoucherApi;

import game.voucher2.KebiVoucherAdapter;
import game.voucher2.UnclaimedVoucherCallback;

public class GameNotClaimedKeCoinListFragment extends BaseQgFragment implements UnclaimedVoucherCallback {

    private RecyclerListSwitchView switchListView;
    private KebiVoucherAdapter voucherAdapter;
    private View errorContainer;
    private View loadingView;
    private QgTextView footerText;
    private LoadErrorViewHelper errorHelper;
    /**
     * Passed unchanged to the query; it is 0 when the arguments lack ParamsKey or are absent.
     */
    private long paramsKey;
    /**
     * Numeric id kept as text; it stays null when there are no arguments, and initData then sends
     * no query.
     */
    private String appId;

    public GameNotClaimedKeCoinListFragment() {
        TraceWeaver.i(121628);
        TraceWeaver.o(121628);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TraceWeaver.i(121639);
        View v = inflater.inflate(R.layout.game_fragment_case_list, container, false);
        // initViews ends by sending the first query, so the view tree must be inflated before it
        // runs; onSuccess later changes the views that initViews finds in it.
        initViews(v);
        TraceWeaver.o(121639);
        return v;
    }

    protected void initViews(View view) {
        TraceWeaver.i(121645);
        Bundle args = getArguments();
        // Without arguments both fields keep their defaults, null and 0, so no query is sent.
        if (args != null) {
            appId = args.getString("app_id");
            paramsKey = args.getLong("ParamsKey", 0);
        }
        switchListView = view.findViewById(R.id.switch_list_view);
        loadingView = view.findViewById(R.id.loading_view);
        errorContainer = view.findViewById(R.id.list_error_container);
        // The adapter is built with appId, so the arguments must be read above before this line.
        voucherAdapter = new KebiVoucherAdapter(getContext(), appId);
        switchListView.setAdapter(voucherAdapter);
        View footerView = LayoutInflater.from(getContext()).inflate(R.layout.game_welfare_list_item_foot, switchListView, false);
        footerText = footerView.findViewById(R.id.text);
        // The helper is given the error container's parent rather than the container itself; each
        // retry tap reruns initData with the stored appId and paramsKey.
        errorHelper = new LoadErrorViewHelper((ViewGroup) errorContainer.getParent(), new View.OnClickListener() {
            {
                TraceWeaver.i(121590);
                TraceWeaver.o(121590);
            }

            @Override
            public void onClick(View view) {
                TraceWeaver.i(121594);
                initData();
                TraceWeaver.o(121594);
            }
        });

        switchListView.addFooterView(footerView);
        boolean isNetWorkAvalible = NetworkStateManager.isNetworkAvailable(getContext());
        // With no network the no-internet status is shown, yet initData still runs below, so a
        // query is still sent when appId is set.
        if (!isNetWorkAvalible) {
            errorHelper.showNoInternet();
        }
        initData();
        TraceWeaver.o(121645);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        TraceWeaver.i(121633);
        super.onCreate(savedInstanceState);
        TraceWeaver.o(121633);
    }

    private void initData() {
        TraceWeaver.i(121656);
        // A null or empty appId sends nothing and leaves the loading view as it is; a non-numeric
        // one makes Long.parseLong throw NumberFormatException.
        if (!TextUtils.isEmpty(appId)) {
            loadingView.setVisibility(View.VISIBLE);
            // This fragment is passed as the callback, so the reply arrives in onSuccess or
            // onFailure.
            VoucherApi.queryNotClaimedVouchers(Long.parseLong(appId), paramsKey, this);
        }
        TraceWeaver.o(121656);
    }


    @Override
    public void onDestroy() {
        TraceWeaver.i(121663);
        super.onDestroy();
        TraceWeaver.o(121663);
    }

    @Override
    public void onFailure() {
        TraceWeaver.i(121677);
        TraceWeaver.o(121677);

    }

    @Override
    public void onSuccess(UserNotClaimedVoucherRsp rsp, String desc) {
        TraceWeaver.i(121668);
        loadingView.setVisibility(View.GONE);
        // A null reply and a reply with a null voucher list both end in the same NO_COUPON status
        // with the no_ke_coin_ticket text.
        if (rsp == null) {
            errorHelper.showStatus(LoadErrorViewHelper.ErrorStatus.NO_COUPON.setErrorDesc(R.string.no_ke_coin_ticket));
        } else {
            if (rsp.getVouchers() == null) {
                errorHelper.showStatus(LoadErrorViewHelper.ErrorStatus.NO_COUPON.setErrorDesc(R.string.no_ke_coin_ticket));
            } else {
                // An empty but non-null list also takes this branch, so it reaches the adapter
                // instead of the NO_COUPON status.
                voucherAdapter.updateVouchers(rsp.getVouchers());
                // Like the received-list fragment, this checks getContext(), so a reply arriving
                // after detach does not read resources here.
                if (getContext() != null) {
                    footerText.setText(getResources().getString(R.string.game_welfare_ke_coin_footer_text));
                }
            }
        }
        TraceWeaver.o(121668);
    }

    @Override
    public void dispatchInvisible() {
        TraceWeaver.i(121685);
        TraceWeaver.o(121685);
    }

    @Override
    public void onFragmentVisible() {
        TraceWeaver.i(121681);
        TraceWeaver.o(121681);
    }
}
