/*
 * Shows the ad-free ticket list on page 1 of KeDraleRelActivity. onSafeCreateView inflates the
 * layout and pads the bottom bar when the status-bar helper reports a bottom inset. It binds an
 * adapter and an AdFreeTicketListController to the list and starts the first load. Load errors
 * show a retry view whose handler checks the network before asking the controller again. Two links
 * open the history screen and an H5 rule page, and each click is reported through
 * AdFreeTicketStat. On resume and on becoming visible, the fragment sets the host's ad-free red
 * dot from redPointShown, a stored exposure preference and RedPointManager's config; becoming
 * visible also reports a page show.
 */
package com.nearme.play.module.myproperty.adfree;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import viewstyle.ClickableViewHelper;

import com.oplus.play.middleware.comp.common.feature.redpoint.RedPointManager;

import com.nearme.play.R;
import com.nearme.play.app.App;
import com.nearme.play.module.myproperty.KeDraleRelActivity;
import com.nearme.play.module.others.web.H5WebActivity;
import com.dalreren.perftest.trace.TraceWeaver;
import util.DensityUtil;
import com.oplus.play.core.util.NetworkUtil2;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.base.fragment.BaseQgFragment;
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil;
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;
import com.oplus.play.standalone.uiwidget.QgTextView;

import stat.PageStatReporter;
import stat.StatPageManager;

import pagestat.StatPageInfo;

import systembar.StatusBarUtil;

/**
 * Ad-free ticket page, at position 1 of KeDraleRelActivity. The host must be that activity,
 * because the red-dot calls go through it.
 */
public class AdFreeTicketFragment extends BaseQgFragment implements View.OnClickListener {
    /**
     * Inflated root view; initLoadErrorHelper searches it for the list container.
     */
    private ViewGroup rootView;

    private AdFreeTicketListController listController;
    private LoadErrorViewHelper loadErrorHelper;

    /**
     * Cast from getActivity() at the end of onSafeCreateView. onResume and onFragmentVisible use
     * it, so both depend on the view having been created.
     */
    private KeDraleRelActivity activity;

    /**
     * Set to true when the page becomes visible. The next onResume then takes the hide branch and
     * resets the flag, for example: visible gives true, resume hides the dot and sets false.
     */
    private boolean redPointShown;
    /**
     * Built lazily on the first visibility, from onCreateStatPageInfo.
     */
    protected StatPageInfo statPageInfo;

    public AdFreeTicketFragment() {
        TraceWeaver.i(130211);
        redPointShown = false;
        TraceWeaver.o(130211);
    }

    /**
     * The helper is built on the parent of the list container, so its loading and error views
     * appear there, and retryLoad handles taps on retry.
     */
    private void initLoadErrorHelper() {
        TraceWeaver.i(130251);
        View targetView = rootView.findViewById(R.id.ll_my_property_list);
        this.loadErrorHelper = new LoadErrorViewHelper((ViewGroup) targetView.getParent(), this::retryLoad);
        TraceWeaver.o(130251);
    }

    /**
     * Shows loading first. Without a network it switches to the network error view and sends no
     * request; otherwise it asks the controller again with true, as the first load does.
     */
    private void retryLoad(View view) {
        loadErrorHelper.showLoading();
        if (!NetworkUtil2.isNetworkAvailable(getContext())) {
            loadErrorHelper.showNetworkError();
            return;
        }
        listController.requestData(true);
    }

    public void reportPageShow() {
        TraceWeaver.i(130246);
        PageStatReporter.onPageShow();
        TraceWeaver.o(130246);
    }

    @Override
    public View onSafeCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TraceWeaver.i(130212);
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_ad_free_ticket, container, false);
        ListView listView = (ListView) rootView.findViewById(R.id.lv_my_property_list);
        View emptyTextView = rootView.findViewById(R.id.tv_property_list_empty);
        LinearLayout bottomLl = rootView.findViewById(R.id.ticket_bottom_layout);
        // On API 31 (S) and newer the check uses needsBottomInset, and on older versions
        // needsBottomInsetLegacy. Either way, a positive result sets a 16 dp bottom margin on the
        // bottom bar, for example 48 px at 3x density.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (getContext() != null && StatusBarUtil.needsBottomInset(getContext())) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) bottomLl.getLayoutParams();
                layoutParams.bottomMargin = DensityUtil.dpToPx(getContext().getResources(), 16);
                bottomLl.setLayoutParams(layoutParams);
            }
        } else {
            if (getContext() != null && StatusBarUtil.needsBottomInsetLegacy(getContext())) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) bottomLl.getLayoutParams();
                layoutParams.bottomMargin = DensityUtil.dpToPx(getContext().getResources(), 16);
                bottomLl.setLayoutParams(layoutParams);
            }
        }
        QgTextView historyTv = rootView.findViewById(R.id.ad_free_ticket_history);
        historyTv.setOnClickListener(this);
        ClickableViewHelper.decorate(historyTv);
        QgTextView rulesTv = rootView.findViewById(R.id.ad_free_ticket_rules);
        rulesTv.setOnClickListener(this);
        ClickableViewHelper.decorate(rulesTv);
        AdFreeTicketAdapter adapter = new AdFreeTicketAdapter(rootView.getContext());
        listView.setAdapter(adapter);
        // Must run before bind, because bind receives loadErrorHelper.
        initLoadErrorHelper();
        listController = new AdFreeTicketListController();
        listController.bind(getContext(), listView, adapter, loadErrorHelper, 1, emptyTextView);
        listController.requestData(true);
        adapter.setController(listController);
        // Assigned last, after the first request has already been issued.
        activity = (KeDraleRelActivity) getActivity();
        TraceWeaver.o(130212);
        return rootView;
    }

    @Override
    public void onClick(View view) {
        TraceWeaver.i(130254);
        switch (view.getId()) {
            case R.id.ad_free_ticket_history:
                Intent historyIntent = new Intent(getContext(), AdFreeTicketHistoryActivity.class);
                startActivity(historyIntent);
                AdFreeTicketStat.INSTANCE.reportHistoryClick();
                break;
            case R.id.ad_free_ticket_rules:
                Intent intent = new Intent(getContext(), H5WebActivity.class);
                // The rule URL comes from config. When the URL is non-empty and there is no
                // network, "&ht=1" is appended, so "…?a=b" becomes "…?a=b&ht=1". An empty URL
                // leaves the url extra unset, and the web page opens with only its title.
                String url = CommonConfigUtil.getAdFreeTicketRuleUrl();
                if (!TextUtils.isEmpty(url)) {
                    if (!NetworkUtil2.isNetworkAvailable(getContext())) {
                        url = url + "&ht=1";
                    }
                    intent.putExtra("url", url);
                }
                intent.putExtra("title", App.getApp().getResources().getString(R.string.no_ad_ticket_rule));
                startActivity(intent);
                AdFreeTicketStat.INSTANCE.reportRuleClick();
                break;
            default:
                break;
        }
        TraceWeaver.o(130254);
    }

    @Override
    public void onDestroy() {
        TraceWeaver.i(130233);
        // listController is null when the view was never created, so the check guards destroy().
        if (listController != null) {
            listController.destroy();
        }
        super.onDestroy();
        TraceWeaver.o(130233);
    }

    @Override
    public void onFragmentGone() {
        TraceWeaver.i(130244);
        super.onFragmentGone();
        TraceWeaver.o(130244);
    }

    @Override
    public void onFragmentVisible() {
        // Marks the page as seen: it stores the exposure, sets redPointShown, clears the ad red
        // point in RedPointManager, hides the tab dot, and then records the stat ids before
        // reporting the page show.
        TraceWeaver.i(130238);
        super.onFragmentVisible();
        PreferenceHelper.setAdFreeTicketExposure(App.getApp(), true);
        redPointShown = true;
        RedPointManager.getInstance().clearAdRedPoint();
        activity.hideAdFreeRedDot();
        // Built once and reused; with the override in this class it is never null.
        if (statPageInfo == null) {
            statPageInfo = onCreateStatPageInfo();
        }
        if (statPageInfo != null) {
            StatPageManager.getInstance().setModuleId(statPageInfo.moduleId);
            StatPageManager.getInstance().setPageId(statPageInfo.pageId);
            this.reportPageShow();
        }
        TraceWeaver.o(130238);
    }

    @Override
    public void onPause() {
        TraceWeaver.i(130235);
        super.onPause();
        TraceWeaver.o(130235);

    }

    @Override
    public void onResume() {
        TraceWeaver.i(130227);
        super.onResume();
        // The dot shows only when the config enables the ad red point, the page has not just been
        // made visible, and no exposure is stored. For example, config on, flag false and exposure
        // false show the dot. Once the page has been visible, the stored exposure keeps later
        // resumes on the hide branch.
        if (RedPointManager.getInstance().getRedPointConfig().isShowAdRedPoint() && !redPointShown
                && !PreferenceHelper.getAdFreeTicketExposure(BaseApp.getInstance())) {
            activity.showAdFreeRedDot();
        } else {
            redPointShown = false;
            activity.hideAdFreeRedDot();
        }
        TraceWeaver.o(130227);
    }

    @Override
    public StatPageInfo onCreateStatPageInfo() {
        TraceWeaver.i(130249);
        // Module id "50" and page id "5041"; onFragmentVisible pushes these into StatPageManager.
        StatPageInfo info = new StatPageInfo("50", "5041");
        TraceWeaver.o(130249);

        return info;
    }
}
