/*
 * Shows the user's voucher list and manages a red-dot hint on the hosting KeDraleRelActivity.
 * createContentView inflates the layout and builds the list, adapter and error view, then binds
 * them and the empty view to a VoucherListController and loads the first data. Retries from the
 * error view go back through the same controller. onFragmentVisible records in preferences that
 * the page was seen, clears the dot, and pushes page statistics. onResume and onPause switch the
 * controller's expiry tip on and off and decide whether the dot shows. Both lifecycle methods use
 * voucherController and activity, so createContentView must run before them.
 */
package com.oplus.play.feature.welfare.internal.myproperty.kecoin;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import app.welfare.UserAssetsRepository;

import app.welfare.ticket.DraleRelAdapter;
import app.welfare.ticket.VoucherListController;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.NetworkStateManager;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.feature.welfare.api.WelfareApi;
import com.oplus.play.feature.welfare.internal.myproperty.KeDraleRelActivity;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.base.fragment.BaseQgFragment;
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;
import com.oplus.play.standalone.stat.constant.StatConstant;
import com.oplus.play.standalone.uiwidget.QgTextView;

import app.resid2.LayoutIds;
import app.resid2.ResourceIds;
import res.StringIds;

import app.stat2.PageStatReporter;
import app.stat2.StatCache;
import app.stat2.StatContext;

import dialog.StatusBarUtil;

import text.TextViewHelper;

import pagestat.PageStatInfo;

public class KeDraleRelFragment extends BaseQgFragment implements View.OnClickListener {
    private DraleRelAdapter adapter;
    private LoadErrorViewHelper errorViewHelper;
    private ListView listView;
    private ViewGroup rootView;
    private KeDraleRelActivity activity;
    private VoucherListController voucherController;
    /**
     * Set true at the end of createContentView and false in onPause.
     */
    private boolean visible;
    /**
     * Set by onFragmentVisible and cleared by onResume's else branch, so the dot is not shown
     * again on the resume that follows a visible page.
     */
    private boolean pageShown = false;
    /**
     * Filled from getTracker the first time the fragment becomes visible, then reused.
     */
    protected PageStatInfo pageInfo;

    /**
     * Builds the error helper on the parent of load_error_view. A retry click first shows loading;
     * if there is no network it switches to the no-internet state and makes no request, otherwise
     * it reloads the list with the same call used at creation.
     */
    private void initLoadErrorView() {
        TraceWeaver.i(103319);
        View view = rootView.findViewById(ResourceIds.load_error_view);
        errorViewHelper = new LoadErrorViewHelper((ViewGroup) view.getParent(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TraceWeaver.i(103276);
                errorViewHelper.showLoading();

                if (!NetworkStateManager.isNetworkAvailable(getContext())) {
                    errorViewHelper.showNoInternet();
                    TraceWeaver.o(103276);
                    return;
                }
                //重新加载
                voucherController.loadVouchers(true);
                TraceWeaver.o(103276);
            }
        });

        TraceWeaver.o(103319);
    }

    @Override
    public void dispatchInvisible() {
        TraceWeaver.i(103314);
        super.dispatchInvisible();
        TraceWeaver.o(103314);
    }

    @Override
    public void onFragmentVisible() {
        TraceWeaver.i(103310);
        super.onFragmentVisible();
        // The exposure flag stays true, so after the first visible page every later onResume takes
        // the branch that hides the dot.
        PreferenceHelper.setKeDraleRelExposure(BaseApp.getSharedBaseApp(), Boolean.TRUE);
        pageShown = true;
        UserAssetsRepository.getInstance().updateKeCoinRedPoint();
        activity.hideKeCoinRedDot();

        if (null == pageInfo) {
            pageInfo = getTracker();
        }
        // The cache receives the same module and page ids that getTracker builds, "50" and "509",
        // before pending stats are flushed.
        if (pageInfo != null) {
            StatCache.getInstance().setModule(pageInfo.moduleId);
            StatCache.getInstance().setPage(pageInfo.pageId);
            flushPageStats();
        }
        TraceWeaver.o(103310);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TraceWeaver.i(103296);
        rootView = (ViewGroup) inflater.inflate(LayoutIds.fragment_ke_coin_ticket, container, false);
        listView = rootView.findViewById(ResourceIds.ticket_list);
        View emptyView = rootView.findViewById(ResourceIds.empty_view);
        LinearLayout kecoinEntrance = (LinearLayout) rootView.findViewById(ResourceIds.ke_coin_entrance);
        // From API S onward, the 16dp bottom margin is added only under gesture navigation. Below
        // S it is added whenever the navigation bar is not hidden. In all other cases the layout's
        // own margin is kept.
        int currentAPIVersion = Build.VERSION.SDK_INT;
        if (currentAPIVersion >= Build.VERSION_CODES.S) {
            if (getContext() != null && StatusBarUtil.isGestureNavigation(getContext())) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) kecoinEntrance.getLayoutParams();
                layoutParams.bottomMargin = ScreenUtils.resourcesDpToPx(getContext().getResources(), 16.0F);
                kecoinEntrance.setLayoutParams(layoutParams);
            }
        } else {
            if (getContext() != null && !StatusBarUtil.isNavigationHidden(getContext())) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) kecoinEntrance.getLayoutParams();
                layoutParams.bottomMargin = ScreenUtils.resourcesDpToPx(getContext().getResources(), 16.0F);
                kecoinEntrance.setLayoutParams(layoutParams);
            }
        }



        QgTextView freePayTv = (QgTextView) rootView.findViewById(ResourceIds.ticket_history_button);
        freePayTv.setOnClickListener(this);
        TextViewHelper.apply(freePayTv);

        QgTextView kecoinIntroTv = (QgTextView) rootView.findViewById(ResourceIds.ke_coin_intro_button);
        kecoinIntroTv.setOnClickListener(this);
        TextViewHelper.apply(kecoinIntroTv);

        adapter = new DraleRelAdapter(rootView.getContext());
        listView.setAdapter(adapter);

        // The cast assumes this fragment is only hosted by KeDraleRelActivity; any other host
        // throws ClassCastException here.
        activity = (KeDraleRelActivity) getActivity();

        // Must come before bind, which receives errorViewHelper and would otherwise get null.
        initLoadErrorView();

        voucherController = new VoucherListController();
        voucherController.bind(getContext(), listView, adapter, errorViewHelper, 1, emptyView);
        voucherController.loadVouchers(true);
        visible = true;

        // The expiry tip is switched off in onPause and back on in onResume.
        voucherController.setExpireTipEnabled(true);
        TraceWeaver.o(103296);
        return rootView;
    }

    public void flushPageStats() {
        TraceWeaver.i(103315);
        PageStatReporter.flushPendingStats();
        TraceWeaver.o(103315);
    }

    @Override
    public void onClick(View v) {
        TraceWeaver.i(103320);
        // The history event is sent with the same fixed page and module ids as getTracker.
        if (v.getId() == ResourceIds.ticket_history_button) {
            //跳转券记录
            Intent intent = new Intent(getContext(), KeDraleRelHistoryActivity.class);
            startActivity(intent);
            // 使用统计
            StatContext.getInstance().createEvent(StatConstant.StatEvent.KE_COIN_TICKET_BUTTON_CLICK, StatContext.getDefaultType(true))
                    .add("page_id", "509").add("module_id", "50").add("type", "0").add("kind", "35").send();
        } else if (v.getId() == ResourceIds.ke_coin_intro_button) {
            //科币说明
            WelfareApi.showNotification(getContext(), "https://static.example/activity/static/202006/11/kokoIntro/index.html?ht=0&c=0",
                    BaseApp.getSharedBaseApp().getResources().getString(StringIds.ke_coin_intro_title));
        }
        TraceWeaver.o(103320);
    }

    @Override
    public void onPause() {
        TraceWeaver.i(103307);
        super.onPause();
        visible = false;
        // voucherController is only created in createContentView, so this relies on the view
        // having been created before any pause.
        voucherController.setExpireTipEnabled(false);
        TraceWeaver.o(103307);
    }

    @Override
    public void onResume() {
        TraceWeaver.i(103304);
        super.onResume();
        voucherController.setExpireTipEnabled(true);
        // The dot shows only when the repository asks for it, the page has not just been shown,
        // and no exposure is stored. For example, a first resume before any visibility gives true,
        // false and false, so the dot shows.
        if (UserAssetsRepository.getInstance().getUserAssets().isShowKeCoinRedPoint() && !pageShown && !PreferenceHelper.getKeDraleRelExposure(BaseApp.getSharedBaseApp())) {
            activity.showKeCoinRedDot();
        } else {
            pageShown = false;
            activity.hideKeCoinRedDot();
        }
        TraceWeaver.o(103304);
    }

    @Override
    public PageStatInfo getTracker() {
        TraceWeaver.i(103317);
        PageStatInfo pageStatInfo = new PageStatInfo("50", "509");
        TraceWeaver.o(103317);
        return pageStatInfo;
    }
}
