/*
 * Shows the ad-free ticket list inside KeDraleRelActivity. It inflates the layout and wires the
 * history and rule buttons. It then hands the list, adapter, load-error helper and header to a
 * TicketHistoryHelper, which loads the data, reloads on retry and is released in onDestroy. The
 * fragment also drives the host's ad-free red dot: onFragmentVisible stores an exposure flag,
 * hides the dot and reports page exposure. onResume shows the dot only when config allows it, the
 * page was not just seen and no exposure flag is stored.
 */
package com.oplus.play.feature.welfare.internel.myproperty.adfree;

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

import tracking.AssignmentPageHelper;
import tracking.ModuleInfoManager;

import resources.LayoutIds;
import resources.ViewIds;

import com.oplus.play.core.util.NetworkUtils;
import com.oplus.play.feature.welfare.api.WelfareNavigator;
import com.oplus.play.feature.welfare.internel.myproperty.KeDraleRelActivity;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.base.fragment.BaseQgFragment;
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper;

import pagestat.StatPageInfo;

import commonresources.StringIds;

import screen.ScreenUtils;

import ticketconfig.TicketConfigManager;

import viewstyle.ViewStyleHelper;

public class AdFreeTicketFragment extends BaseQgFragment implements View.OnClickListener {

    private ViewGroup rootView;
    private LoadErrorViewHelper loadErrorViewHelper;
    private TicketHistoryHelper presenter;
    protected StatPageInfo statPageInfo;
    /**
     * Assigned in onSafeCreateView. onFragmentVisible and onResume dereference it without a check,
     * so both depend on that cast having run.
     */
    private KeDraleRelActivity activity;
    /**
     * 页面显示标志
     */
    private boolean pageVisible = false;

    private void initLoadErrorView() {
        View loadErrorContainer = rootView.findViewById(ViewIds.loadErrorContainer);
        // The helper is attached to the parent of the error container, and it calls onRetryClick
        // when retry is pressed.
        loadErrorViewHelper = new LoadErrorViewHelper((ViewGroup) loadErrorContainer.getParent(), this::onRetryClick);
    }

    private void onRetryClick(View view) {
        // The loading view goes up first. It is then replaced by the no-network view when offline;
        // otherwise loadData(true) is started.
        loadErrorViewHelper.showLoadingView();
        if (!NetworkUtils.isNetworkConnected(getContext())) {
            loadErrorViewHelper.showNoNetworkView();
            return;
        }
        presenter.loadData(true);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.adFreeHistoryButton){
            startActivity(new Intent(getContext(), AdFreeTicketHistoryActivity.class));
            AdFreeTicketStat.Companion.reportHistoryClick();
        }else if (id == ViewIds.adFreeRuleButton){
            String url = CommonConfigUtil.getAdFreeRuleUrl();
            // "&ht=1" is appended only when the URL is non-empty and there is no network. When
            // online, or when the URL is empty, it is passed on unchanged.
            if (!TextUtils.isEmpty(url) && !NetworkUtils.isNetworkConnected(getContext())) {//无网络
                url += "&ht=1";
            }
            WelfareNavigator.openWebPage(getContext(), url, BaseApp.getInstance().getResources().getString(StringIds.ticketRuleTitle));
            AdFreeTicketStat.Companion.reportRuleClick();
        }
    }


    @Override
    public void onDestroy() {
        // presenter stays null if the view was never created, and release is skipped in that case.
        if (presenter != null) {
            presenter.release();
        }
        super.onDestroy();
    }

    @Override
    public View onSafeCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup)inflater.inflate(LayoutIds.adfree_ticket_fragment,container, false);
        ListView listView = rootView.findViewById(ViewIds.listView);
        View headerView = rootView.findViewById(ViewIds.headerView);
        LinearLayout contentLayout = rootView.findViewById(ViewIds.contentLayout);
        // Both branches give the content layout the same 16dp bottom margin; only the check
        // differs. Android S and newer use needsBottomInset, older versions use
        // needsLegacyBottomInset. The fully qualified ScreenUtils does the dp-to-px conversion and
        // is a separate class from the imported screen.ScreenUtils.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
            if (getContext() != null && ScreenUtils.needsBottomInset(getContext())) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) contentLayout.getLayoutParams();
                marginLayoutParams.bottomMargin = com.oplus.play.core.util.ScreenUtils.dpToPx(getContext().getResources(), 16.0F);
                contentLayout.setLayoutParams(marginLayoutParams);
            }
        }else {
            if (getContext() != null && ScreenUtils.needsLegacyBottomInset(getContext())) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) contentLayout.getLayoutParams();
                marginLayoutParams.bottomMargin = com.oplus.play.core.util.ScreenUtils.dpToPx(getContext().getResources(), 16.0F);
                contentLayout.setLayoutParams(marginLayoutParams);
            }
        }
        TextView adFreeHistoryButton = rootView.findViewById(ViewIds.adFreeHistoryButton);
        adFreeHistoryButton.setOnClickListener(this);
        ViewStyleHelper.applyPressEffect(adFreeHistoryButton);
        TextView adFreeRuleButton = rootView.findViewById(ViewIds.adFreeRuleButton);
        adFreeRuleButton.setOnClickListener(this);
        ViewStyleHelper.applyPressEffect(adFreeRuleButton);
        TicketAdapter adapter = new TicketAdapter(rootView.getContext());
        listView.setAdapter(adapter);
        // This must come before presenter.init, which receives loadErrorViewHelper.
        initLoadErrorView();

        presenter = new TicketHistoryHelper();
        // The presenter gets the context, list, adapter, error helper, the constant 1 and the
        // header view, and starts its first load straight away.
        presenter.init(getContext(),listView,adapter,loadErrorViewHelper,1, headerView);
        presenter.loadData(true);
        adapter.setPresenter(presenter);

        // The cast assumes the fragment is always hosted by KeDraleRelActivity. The red-dot
        // calls below depend on this field being set.
        activity = (KeDraleRelActivity)getActivity();
        return rootView;
    }

    public void reportExposure() {
        AssignmentPageHelper.reportPage();
    }

    @Override
    public StatPageInfo onCreateStatPageInfo() {
        return new StatPageInfo("50", "5041");
    }

    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();
        // Once this flag is stored, every later onResume takes the else branch and hides the dot,
        // whatever the config says.
        PreferenceHelper.setAdFreeTicketExposure(BaseApp.getInstance(), Boolean.TRUE);
        pageVisible = true;
        TicketConfigManager.getInstance().refreshAdFreeConfig();
        activity.hideAdFreeRedDot();
        // 统计：曝光
        if (statPageInfo == null) {
            statPageInfo = onCreateStatPageInfo();
        }
        if (statPageInfo != null) {
            ModuleInfoManager.getInstance().setModuleId(statPageInfo.moduleId);
            ModuleInfoManager.getInstance().setPageId(statPageInfo.pageId);
            reportExposure();
        }
    }

    @Override
    public void onFragmentGone() {
        super.onFragmentGone();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: the config shows the red point, pageVisible is false and no exposure is stored,
        // so the dot is shown. After the page has been visible once, the stored flag is true, so
        // the else branch clears pageVisible and hides the dot.
        if (TicketConfigManager.getInstance().getConfig().isShowAdRedPoint()
                && !pageVisible && !PreferenceHelper.getAdFreeTicketExposure(BaseApp.getInstance())) {
            activity.showAdFreeRedDot();
        }else {
            pageVisible = false;
            activity.hideAdFreeRedDot();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
