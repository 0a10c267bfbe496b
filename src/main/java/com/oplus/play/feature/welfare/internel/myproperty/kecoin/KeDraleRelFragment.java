/*
 * Shows the coin ticket list inside KeDraleRelActivity and works like the ad-free page. It
 * inflates the layout, wires the history and rule buttons, and passes the list, a KeCoinAdapter,
 * the load-error helper and the header to an AssignmentEvent presenter that loads the data. Unlike
 * the ad-free page, it also switches the presenter's visibility: on in onSafeCreateView and
 * onResume, off in onPause. The host's coin red dot follows the same rule as the ad-free dot, but
 * with its own config flag, preference key and config refresh call.
 */
package com.oplus.play.feature.welfare.internel.myproperty.kecoin;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Map;

import tracking.AccountManager;
import tracking.AssignmentPageHelper;
import tracking.ModuleInfoManager;

import resources.LayoutIds;
import resources.ViewIds;

import com.oplus.play.core.util.NetworkUtils;
import com.oplus.play.feature.welfare.api.WelfareNavigator;
import com.oplus.play.feature.welfare.internel.myproperty.KeDraleRelActivity;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.base.fragment.BaseQgFragment;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper;
import com.oplus.play.standalone.stat.constant.StatConstant;

import pagestat.StatPageInfo;

import kecoinlist.AssignmentEvent;
import kecoinlist.KeCoinAdapter;

import screen.ScreenUtils;

import ticketconfig.TicketConfigManager;

import viewstyle.ViewStyleHelper;

public class KeDraleRelFragment extends BaseQgFragment implements View.OnClickListener {

    private boolean visible;
    private ViewGroup rootView;
    private ListView listView;
    private LoadErrorViewHelper loadErrorViewHelper;
    private KeCoinAdapter adapter;
    private AssignmentEvent presenter;
    protected StatPageInfo statPageInfo;
    /**
     * Holds the cast result of getActivity(). onResume and onFragmentVisible call its red-dot
     * methods without a check, so the fragment needs KeDraleRelActivity as its host.
     */
    private KeDraleRelActivity activity;
    /**
     * 页面显示标志
     */
    private boolean pageVisibleFlag = false;

    private void initLoadErrorView() {
        View loadErrorContainer = rootView.findViewById(ViewIds.loadErrorContainer);
        // The retry listener shows the loading view, switches to the no-network view when offline
        // and otherwise reloads with loadData(true). It reads the presenter field, which is
        // assigned only after this helper has been built.
        loadErrorViewHelper = new LoadErrorViewHelper((ViewGroup)loadErrorContainer.getParent(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadErrorViewHelper.showLoadingView();
                if (!NetworkUtils.isNetworkConnected(getContext())) {
                    loadErrorViewHelper.showNoNetworkView();
                    return;
                }
                presenter.loadData(true);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.keCoinHistoryButton){
            startActivity(new Intent(getContext(), KeDraleRelHistoryActivity.class));
            // The click report adds page_id, module_id, type and kind to the base params. Its page
            // and module ids are the same as those in onCreateStatPageInfo.
            Map<String, String> params = AccountManager.buildBaseParams(true);
            AccountManager.statBuilder().setEvent(StatConstant.StatEvent.KE_COIN_TICKET_BUTTON_CLICK, params).put("page_id", "509")
                    .put("module_id", "50").put("type", "0").put("kind", "35").report();
        }else if (id == ViewIds.keCoinRuleButton){
            // Opens a fixed help page with a fixed title. Unlike the ad-free rule button, it
            // changes nothing when offline and sends no click report.
            WelfareNavigator.openWebPage(getContext(), "https://cdn.example/activity/static/202006/11/kokoIntro/index.html?ht=0&c=0", "可币说明");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // presenter is assigned in onSafeCreateView, which the fragment lifecycle runs before
        // onResume, so no null check is made here.
        presenter.setVisible(true);
        // Example: the config allows the coin red point and neither the page flag nor the stored
        // exposure is set, so the dot is shown. Any other case clears pageVisibleFlag and hides
        // the dot.
        if (TicketConfigManager.getInstance().getConfig().isShowKeCoinRedPoint()
                && !pageVisibleFlag && !PreferenceHelper.getKeDraleRelExposure(BaseApp.getInstance())) {
            activity.showKeCoinRedDot();
        }else {
            pageVisibleFlag = false;
            activity.hideKeCoinRedDot();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        visible = false;
        // Turns presenter visibility off for the pause; the next onResume turns it back on.
        presenter.setVisible(false);
    }

    @Override
    public View onSafeCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup)inflater.inflate(LayoutIds.ke_coin_ticket_fragment,container, false);
        listView = rootView.findViewById(ViewIds.listView);
        View headerView = rootView.findViewById(ViewIds.headerView);
        LinearLayout contentLayout = rootView.findViewById(ViewIds.contentLayout);
        // This uses the same 16dp bottom-margin rule as the ad-free page: needsBottomInset on
        // Android S and newer, needsLegacyBottomInset before.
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
        TextView keCoinHistoryButton = rootView.findViewById(ViewIds.keCoinHistoryButton);
        keCoinHistoryButton.setOnClickListener(this);
        ViewStyleHelper.applyPressEffect(keCoinHistoryButton);
        TextView keCoinRuleButton = rootView.findViewById(ViewIds.keCoinRuleButton);
        keCoinRuleButton.setOnClickListener(this);
        ViewStyleHelper.applyPressEffect(keCoinRuleButton);
        adapter = new KeCoinAdapter(rootView.getContext());
        listView.setAdapter(adapter);

        // activity is cast before the presenter starts loading. onResume and onFragmentVisible
        // both need it.
        activity = (KeDraleRelActivity)getActivity();

        initLoadErrorView();
        presenter = new AssignmentEvent();
        // The arguments are in the same order as on the ad-free page: context, list, adapter,
        // error helper, the constant 1 and the header view.
        presenter.init(getContext(),listView,adapter,loadErrorViewHelper,1, headerView);
        presenter.loadData(true);
        // The page is marked visible on view creation, and onPause marks it not visible. onResume
        // makes the presenter visible again; the visible field stays false after a pause.
        visible = true;
        presenter.setVisible(true);
        return rootView;
    }

    public void reportExposure() {
        AssignmentPageHelper.reportPage();
    }

    @Override
    public StatPageInfo onCreateStatPageInfo() {
        return new StatPageInfo("50", "509");
    }


    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();
        // Once this flag is stored, every later onResume hides the coin dot.
        PreferenceHelper.setKeDraleRelExposure(BaseApp.getInstance(), Boolean.TRUE);
        pageVisibleFlag = true;
        TicketConfigManager.getInstance().refreshKeCoinConfig();
        activity.hideKeCoinRedDot();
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
}
