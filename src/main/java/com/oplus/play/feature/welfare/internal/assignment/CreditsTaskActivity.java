/*
 * Hosts the credits task screen. initContent reads an optional page id from the launching intent
 * and picks the fragment: the integral task list when the id is absent, or a card list for that
 * page otherwise. It then sets up the title, toolbar, app bar colour and status-bar padding. The
 * same page id is later used by getTracker, so statistics name the page that was actually shown.
 */
package com.oplus.play.feature.welfare.internal.assignment;

import android.os.Bundle;

import com.google.android.material.appbar.AppBarLayout;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;

import app.resid2.LayoutIds;
import app.resid2.ResourceIds;

import dialog.StatusBarUtil;

import id.StringRes;

import pagestat.PageStatInfo;

public class CreditsTaskActivity extends BaseStatActivity {

    /**
     * Zero means no page id was passed. It is filled in during initContent, before getTracker
     * normally runs.
     */
    private long pageId;

    protected AppBarLayout appBarLayout;

    public CreditsTaskActivity() {
        TraceWeaver.i(100963);
        this.pageId = 0L;
        TraceWeaver.o(100963);
    }


    @Override
    public PageStatInfo getTracker() {
        TraceWeaver.i(100966);
        // Reports the fixed id "5102" when no page id was given, otherwise the passed id as a
        // string. For example, 7 becomes "7".
        PageStatInfo pageStatInfo = new PageStatInfo("100", pageId == 0L ? "5102" : String.valueOf(pageId));
        TraceWeaver.o(100966);
        return pageStatInfo;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        TraceWeaver.i(100969);
        setContentView(LayoutIds.layoutCreditsTask);
        // An explicit extra of 0 behaves exactly like a missing one.
        pageId = getIntent().getLongExtra("pageId", 0L);
        if (pageId == 0L) {
            IntegralTaskListFragment integralTaskListFragment = new IntegralTaskListFragment();
            integralTaskListFragment.setHeaderView(this.findViewById(ResourceIds.headerView));
            // commitAllowingStateLoss lets the replace go ahead even after state was saved, at the
            // cost of possibly losing it, instead of throwing.
            getSupportFragmentManager().beginTransaction().replace(ResourceIds.fragmentContainer, integralTaskListFragment).commitAllowingStateLoss();
        } else {
            AllTaskCardListFragment cardListFragment = new AllTaskCardListFragment();
            Bundle bundle = new Bundle();
            // The card list fragment receives the page id as a string argument, not a long.
            bundle.putString("pageId", String.valueOf(pageId));
            cardListFragment.setArguments(bundle);
            cardListFragment.setRootView(this.findViewById(ResourceIds.headerView));
            getSupportFragmentManager().beginTransaction().replace(ResourceIds.fragmentContainer, cardListFragment).commitAllowingStateLoss();
        }
        setTitle(StringRes.creditsTaskTitle);
        this.initToolbar();
        this.setBackgroundColorFromTheme(this.getAppBarLayout(), this.getStatusBarColorRes());
        onAfterSetup();
        // Runs after setContentView so the app bar view can be found.
        this.initStatusBarPadding();
        TraceWeaver.o(100969);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TraceWeaver.activityAt(this, hasFocus);
    }

    private void initStatusBarPadding() {
        TraceWeaver.i(100973);
        appBarLayout = findViewById(ResourceIds.appBarLayout);
        // Top padding equal to the status-bar height pushes the app bar content below the status
        // bar.
        appBarLayout.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        TraceWeaver.o(100973);
    }

}
