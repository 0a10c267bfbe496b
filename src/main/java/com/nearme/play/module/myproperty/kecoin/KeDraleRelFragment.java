/*
 * Shows the ke-coin ticket list on page 0 of KeDraleRelActivity. It inflates the layout, adds a 16
 * dp bottom margin when the status-bar helper asks for one, and binds a KeDraleRelAdapter and a
 * KeDraleRelListController to the list, starting a first load on view creation. It also switches
 * the controller active when the view is created and on resume, and inactive on pause. Two links
 * open the history screen, with a click event sent through StatManager, and a fixed H5 explanation
 * page. The tab's red dot follows a visibility and exposure rule, using the ke-coin keys in
 * RedPointManager and PreferenceHelper.
 */
package com.nearme.play.module.myproperty.kecoin;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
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
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;
import com.oplus.play.standalone.stat.constant.StatConstant;
import com.oplus.play.standalone.uiwidget.QgTextView;

import stat.PageStatReporter;
import stat.StatManager;
import stat.StatPageManager;

import kecoinlist.KeDraleRelAdapter;
import kecoinlist.KeDraleRelListController;

import pagestat.StatPageInfo;

import systembar.StatusBarUtil;

/**
 * Ke-coin ticket page, at position 0 of KeDraleRelActivity. The red-dot calls need that activity
 * as the host.
 */
public class KeDraleRelFragment extends BaseQgFragment implements View.OnClickListener {

    /**
     * All of these are set in onSafeCreateView. onPause and onResume call controller directly, so
     * they assume the view has already been created.
     */
    private ListView listView;
    private ViewGroup rootView;
    private KeDraleRelAdapter adapter;
    private KeDraleRelListController controller;
    private LoadErrorViewHelper loadErrorHelper;

    private boolean loaded;

    /**
     * Host activity, cast before the controller is set up; the red-dot calls in onResume and
     * onFragmentVisible go through it.
     */
    private KeDraleRelActivity activity;

    /**
     * Becoming visible sets this to true, and the next onResume takes the hide branch and clears
     * it. For example, visible gives true, then resume hides the dot and sets false.
     */
    private boolean redPointShown;
    protected StatPageInfo statPageInfo;

    public KeDraleRelFragment() {
        TraceWeaver.i(130161);
        redPointShown = false;
        TraceWeaver.o(130161);
    }

    /**
     * Error views go into the parent of the list container. The anonymous retry listener checks
     * the network first and shows the network error without requesting; otherwise it asks the
     * controller for data again.
     */
    private void initLoadErrorHelper() {
        TraceWeaver.i(130191);
        View targetView = rootView.findViewById(R.id.ll_my_property_list);
        loadErrorHelper = new LoadErrorViewHelper((ViewGroup) targetView.getParent(), new View.OnClickListener() {
            {
                TraceWeaver.i(130163);
                TraceWeaver.o(130163);
            }

            @Override
            public void onClick(View view) {
                TraceWeaver.i(130169);
                // Loading is shown before the network check, so an offline retry shows loading
                // briefly before the error view replaces it.
                loadErrorHelper.showLoading();
                if (!NetworkUtil2.isNetworkAvailable(getContext())) {
                    loadErrorHelper.showNetworkError();
                    TraceWeaver.o(130169);
                    return;
                }
                // controller is created right after this helper in onSafeCreateView, so it exists
                // by the time retry can be tapped.
                controller.requestData(true);
                TraceWeaver.o(130169);
            }
        });
        TraceWeaver.o(130191);
    }

    public void reportPageShow() {
        TraceWeaver.i(130188);
        PageStatReporter.onPageShow();
        TraceWeaver.o(130188);
    }

    @Override
    public View onSafeCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TraceWeaver.i(130165);
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_ke_coin_ticket, container, false);
        listView = (ListView) rootView.findViewById(R.id.lv_my_property_list);
        View emptyTextView = rootView.findViewById(R.id.tv_property_list_empty);
        LinearLayout bottomLl = rootView.findViewById(R.id.ticket_bottom_layout);
        // API 31 (S) and newer use needsBottomInset, and older versions use
        // needsBottomInsetLegacy. A positive check gives the bottom bar a 16 dp margin, for
        // example 32 px at 2x density.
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
        QgTextView historyTv = rootView.findViewById(R.id.ke_coin_ticket_history);
        historyTv.setOnClickListener(this);
        ClickableViewHelper.decorate(historyTv);
        QgTextView rulesTv = rootView.findViewById(R.id.ke_coin_ticket_rules);
        rulesTv.setOnClickListener(this);
        ClickableViewHelper.decorate(rulesTv);
        adapter = new KeDraleRelAdapter(rootView.getContext());
        listView.setAdapter(adapter);
        activity = (KeDraleRelActivity) getActivity();
        // Must come before bind, which takes loadErrorHelper as an argument.
        initLoadErrorHelper();
        controller = new KeDraleRelListController();
        controller.bind(getContext(), listView, adapter, loadErrorHelper, 1, emptyTextView);
        controller.requestData(true);
        loaded = true;
        // The controller is active from view creation; onPause turns it off and onResume turns
        // it back on.
        controller.setActive(true);
        TraceWeaver.o(130165);
        return rootView;
    }

    @Override
    public void onClick(View view) {
        TraceWeaver.i(130194);
        switch (view.getId()) {
            case R.id.ke_coin_ticket_history:
                Intent historyIntent = new Intent(getContext(), KeDraleRelHistoryActivity.class);
                startActivity(historyIntent);
                // The history click event adds module "50", page "509", type "0" and kind "35" to
                // StatManager's common parameters.
                StatManager.getInstance().newEvent(StatConstant.StatEvent.KE_COIN_TICKET_BUTTON_CLICK, StatManager.getCommonParams(true))
                        .put("page_id", "509")
                        .put("module_id", "50")
                        .put("type", "0")
                        .put("kind", "35")
                        .send();
                break;
            case R.id.ke_coin_ticket_rules:
                Intent intent = new Intent(getContext(), H5WebActivity.class);
                // URL and title are fixed here and not read from config, and no network-dependent
                // suffix is added.
                intent.putExtra("url", "https://cdn.example/activity/intro/index.html?ht=0&c=0");
                intent.putExtra("title", "可币说明");
                startActivity(intent);
                break;
            default:
                break;
        }
        TraceWeaver.o(130194);
    }

    @Override
    public void onFragmentGone() {
        TraceWeaver.i(130185);
        super.onFragmentGone();
        TraceWeaver.o(130185);
    }

    @Override
    public void onFragmentVisible() {
        TraceWeaver.i(130183);
        super.onFragmentVisible();
        // Marks the page as seen: it stores the ke-coin exposure, sets redPointShown, clears the
        // ke-coin red point and hides the tab dot, and then records the stat ids and reports the
        // page show.
        PreferenceHelper.setKeDraleRelExposure(App.getApp(), true);
        redPointShown = true;
        RedPointManager.getInstance().clearKeCoinRedPoint();
        activity.hideKeCoinRedDot();
        // Built once and reused; the override below never returns null.
        if (statPageInfo == null) {
            statPageInfo = onCreateStatPageInfo();
        }
        if (statPageInfo != null) {
            StatPageManager.getInstance().setModuleId(statPageInfo.moduleId);
            StatPageManager.getInstance().setPageId(statPageInfo.pageId);
            this.reportPageShow();
        }
        TraceWeaver.o(130183);
    }

    @Override
    public void onPause() {
        TraceWeaver.i(130182);
        super.onPause();
        // After a pause the controller stays inactive until the next onResume.
        loaded = false;
        // The controller is reactivated in onResume.
        controller.setActive(false);
        TraceWeaver.o(130182);

    }

    @Override
    public void onResume() {
        TraceWeaver.i(130178);
        super.onResume();
        // Also runs on the first resume, after onSafeCreateView has already activated the
        // controller, so setActive(true) is called twice at that point.
        controller.setActive(true);
        // The dot shows only when the config enables the ke-coin red point, the page has not just
        // been made visible, and no exposure is stored. Once the page has been visible, the stored
        // exposure keeps every later resume on the hide branch.
        if (RedPointManager.getInstance().getRedPointConfig().isShowKeCoinRedPoint() && !redPointShown
                && !PreferenceHelper.getKeDraleRelExposure(BaseApp.getInstance())) {
            activity.showKeCoinRedDot();
        } else {
            redPointShown = false;
            activity.hideKeCoinRedDot();
        }
        TraceWeaver.o(130178);
    }

    @Override
    public StatPageInfo onCreateStatPageInfo() {
        TraceWeaver.i(130189);
        // Module id "50" and page id "509", the same pair the history click event sends.
        StatPageInfo info = new StatPageInfo("50", "509");
        TraceWeaver.o(130189);

        return info;
    }
}
