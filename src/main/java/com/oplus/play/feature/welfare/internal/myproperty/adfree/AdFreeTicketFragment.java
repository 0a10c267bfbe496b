/*
 * Shows the user's ad-free tickets in a list, with a link to the ticket history, a link to the
 * ticket explanation page, and a load-error view that can retry. createContentView inflates the
 * layout, wires the adapter, error helper and AdFreeTicketHelper together, and starts the first
 * load. The helper then drives the list, and the adapter calls back into it when a ticket is used.
 * onFragmentVisible and onResume share the adRedPointHandled flag and the stored exposure
 * preference to decide whether the host activity shows its red dot. The host activity is captured
 * at the end of createContentView, so the visibility and resume callbacks rely on that having run
 * first.
 */
package com.oplus.play.feature.welfare.internal.myproperty.adfree;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.stat2.PageStatReporter;
import app.stat2.StatCache;

import app.welfare.UserAssetsRepository;

import app.resid2.LayoutIds;
import app.resid2.ResourceIds;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.NetworkStateManager;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.feature.welfare.api.WelfareApi;
import com.oplus.play.feature.welfare.internal.myproperty.KeDraleRelActivity;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.base.fragment.BaseQgFragment;
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil;
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;
import com.oplus.play.standalone.uiwidget.QgTextView;

import dialog.StatusBarUtil;

import strings.StringRes;

import pagestat.PageStatInfo;

import text.TextViewHelper;

/**
 * 广告免看券
 *
 */
public class AdFreeTicketFragment extends BaseQgFragment implements View.OnClickListener{
    /**
     * Host activity whose red dot this fragment shows or hides. It is cast from getActivity(), so
     * hosting the fragment in any other activity type throws a ClassCastException.
     */
    private KeDraleRelActivity activity;

    private ViewGroup rootView;
    private LoadErrorViewHelper errorViewHelper;
    private AdFreeTicketHelper pageLoader;
    /**
     * Set when the page becomes visible, so the following onResume hides the red dot instead of
     * showing it. That onResume then clears the flag again.
     */
    private boolean adRedPointHandled = false;

    /** 页面埋点需要的信息 */
    private PageStatInfo reportInfo;

    public AdFreeTicketFragment() {
        TraceWeaver.i(102813);
        TraceWeaver.o(102813);
    }

    /**
     * Must run after rootView is inflated and before pageLoader.init, which receives
     * errorViewHelper. The helper is built on the parent of the anchor view, not on the anchor
     * itself.
     */
    private void initErrorView() {
        TraceWeaver.i(102851);
        View view = rootView.findViewById(ResourceIds.errorViewAnchor);
        errorViewHelper = new LoadErrorViewHelper((ViewGroup) view.getParent(),
                v -> onRetryClick(v));
        TraceWeaver.o(102851);
    }

    /**
     * The loading state is shown first. When offline, it is replaced by the no-internet state and
     * no request is made; otherwise the helper is asked to refresh(true), as on first load.
     */
    private void onRetryClick(View v)
    {
        errorViewHelper.showLoading();
        if (!NetworkStateManager.isNetworkAvailable(getContext())) {
            errorViewHelper.showNoInternet();
            return;
        }
        pageLoader.refresh(true);
    }
    @Override
    public void dispatchInvisible() {
        TraceWeaver.i(102841);
        super.dispatchInvisible();
        TraceWeaver.o(102841);
    }


    @Override
    public void onFragmentVisible() {
        TraceWeaver.i(102836);
        super.onFragmentVisible();
        // Marks the tickets as seen, both in preferences and in memory, before the repository
        // recomputes the red point, so the next onResume takes the hide branch.
        PreferenceHelper.setAdFreeTicketExposure(BaseApp.getSharedBaseApp(), true);
        adRedPointHandled = true;
        UserAssetsRepository.getInstance().updateAdFreeRedPoint();
        activity.hideAdFreeRedDot();
        // The tracker info is built once and reused. Module and page are written to StatCache
        // before the exposure flush, so pending stats carry this page's ids.
        if (reportInfo == null) {
            reportInfo = getTracker();
        }
        if (reportInfo != null) {
            StatCache.getInstance().setModule(reportInfo.moduleId);
            StatCache.getInstance().setPage(reportInfo.pageId);
            reportPageExposure();
        }
        TraceWeaver.o(102836);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TraceWeaver.i(102815);
        rootView = (ViewGroup) inflater.inflate(LayoutIds.adFreeTicketFragment, container, false);
        ListView lv = (ListView)rootView.findViewById(ResourceIds.ticketList);
        View footerView = rootView.findViewById(ResourceIds.listFooter);
        LinearLayout layout = (LinearLayout)rootView.findViewById(ResourceIds.bottomLayout);
        // The bottom bar gets a 16 dp bottom margin, converted to pixels for the current density.
        // From Android 12 on, this happens only under gesture navigation; on older versions,
        // whenever the navigation bar is not hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (getContext() != null && StatusBarUtil.isGestureNavigation(getContext())) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layout.getLayoutParams();
                params.bottomMargin =  ScreenUtils.resourcesDpToPx(getContext().getResources(), 16.0F);
                layout.setLayoutParams(params);
            }
        } else {
            if(getContext() != null && !StatusBarUtil.isNavigationHidden(getContext())) {
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layout.getLayoutParams();
                    params.bottomMargin =  ScreenUtils.resourcesDpToPx(getContext().getResources(), 16.0F);
                    layout.setLayoutParams(params);
            }
        }
        TextView tvTicketHistory = (QgTextView)rootView.findViewById(ResourceIds.ticketHistory);
        tvTicketHistory.setOnClickListener(this);
        TextViewHelper.apply(tvTicketHistory);
        TextView tvTicketDesc = (QgTextView)rootView.findViewById(ResourceIds.ticketDesc);
        tvTicketDesc.setOnClickListener(this);
        TextViewHelper.apply(tvTicketDesc);

        VoucherAdapter adapter = new VoucherAdapter(rootView.getContext());
        lv.setAdapter(adapter);
        initErrorView();
        // The loader gets the list, adapter, error helper and footer, and its first refresh starts
        // right away. The adapter receives it as presenter afterwards, which its use button needs
        // to consume a ticket.
        pageLoader = new AdFreeTicketHelper();
        pageLoader.init(getContext(), lv, adapter, errorViewHelper, 1, footerView);
        pageLoader.refresh(true);
        adapter.setPresenter(pageLoader);
        activity = (KeDraleRelActivity)getActivity();

        TraceWeaver.o(102815);
        return rootView;
    }

    /**
     * 上报页面曝光
     */
    public void reportPageExposure() {
        TraceWeaver.i(102845);
        PageStatReporter.flushPendingStats();
        TraceWeaver.o(102845);
    }

    @Override
    public void onClick(View v)
    {
        TraceWeaver.i(102856);

        if(v.getId() == ResourceIds.ticketHistory) {
            Intent intent = new Intent(getContext(), AdFreeTicketHistoryActivity.class);
            startActivity(intent);
            AdFreeVoucherStat.INSTANCE.clickVoucherInvalid();
        } else if(v.getId() == ResourceIds.ticketDesc) {
            // When the URL is non-empty and there is no network, a fixed query parameter is
            // appended before the page is opened. The title string comes from the app-level
            // resources, not the fragment's context.
            String notificationUrl = CommonConfigUtil.getAdvertTicketExplainUrl();
            if (!TextUtils.isEmpty(notificationUrl) && !NetworkStateManager.isNetworkAvailable(getContext())) {
                notificationUrl = notificationUrl + "&ht=1";
            }
            WelfareApi.showNotification(getContext(), notificationUrl, BaseApp.getSharedBaseApp().getResources().getString(StringRes.ticketDescTitle));
            AdFreeVoucherStat.INSTANCE.clickVoucherDesc();
        }
        TraceWeaver.o(102856);

    }

    @Override
    public void onDestroy() {
        TraceWeaver.i(102834);
        // pageLoader is null if createContentView never ran. Its tip is dismissed before the
        // superclass tears the fragment down.
        if (pageLoader != null) {
            pageLoader.dismissTip();
        }
        super.onDestroy();
        TraceWeaver.o(102834);
    }

    @Override
    public void onPause() {
        TraceWeaver.i(102835);
        super.onPause();
        TraceWeaver.o(102835);
    }

    @Override
    public void onResume() {
        TraceWeaver.i(102827);
        super.onResume();
        // The dot is shown only when the repository flags it, the page has not just been seen, and
        // the stored exposure flag is still false. Example: after onFragmentVisible,
        // adRedPointHandled is true, so this takes the else branch, hides the dot and resets the
        // flag for the next resume.
        if (UserAssetsRepository.getInstance().getUserAssets().isShowAdRedPoint() && (!adRedPointHandled && !PreferenceHelper.getAdFreeTicketExposure(BaseApp.getSharedBaseApp()))) {
            activity.showAdFreeRedDot();
        }else {
            adRedPointHandled = false;
            activity.hideAdFreeRedDot();
        }
        TraceWeaver.o(102827);
    }

    @Override
    public PageStatInfo getTracker() {
        TraceWeaver.i(102849);
        // A new PageStatInfo is created on each call; onFragmentVisible keeps the first one in
        // reportInfo.
        PageStatInfo pageStatInfo = new PageStatInfo("50", "5041");
        TraceWeaver.o(102849);
        return pageStatInfo;
    }

}
