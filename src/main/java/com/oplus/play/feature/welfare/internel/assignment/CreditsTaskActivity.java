/*
 * Hosts the task list screen and picks its fragment from the "pageId" intent extra. A pageId of 0
 * shows IntegralTaskListFragment; any other value shows the new or the old card-list fragment,
 * depending on NewWelfareUtils, with pageId passed as a string argument. Each fragment receives
 * the sticky_header view, and the screen then sets its title, back button, background, full-screen
 * mode and app-bar padding.
 */
package com.oplus.play.feature.welfare.internel.assignment;

import android.os.Bundle;

import resources.LayoutIds;
import resources.ViewIds;

import com.google.android.material.appbar.AppBarLayout;
import com.oplus.play.feature.welfare.internel.welfare.NewWelfareUtils;
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;

import pagestat.StatPageInfo;

import strings.StringIds;

import com.oplus.play.core.util.ScreenUtils;

public class CreditsTaskActivity extends BaseStatActivity {

    protected AppBarLayout appBarLayout;

    private void initAppBarLayout() {
        appBarLayout = findViewById(ViewIds.app_bar_layout);
        // Top padding equal to the status bar height keeps the app bar's content below the status
        // bar once setFullScreen has been applied.
        appBarLayout.setPadding(0, ScreenUtils.getStatusBarHeight(this), 0, 0);
    }

    /**
     * 0 means the extra was absent, or was sent as 0, and selects the default integral task list.
     */
    private long pageId = 0;

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        setContentView(LayoutIds.game_fragment_assignment);

        pageId = getIntent().getLongExtra("pageId", 0);

        if (pageId == 0) {
            IntegralTaskListFragment fragment = new IntegralTaskListFragment();
            fragment.setStickyView(findViewById(ViewIds.sticky_header));
            // commitAllowingStateLoss does not throw if the activity's state has already been
            // saved.
            getSupportFragmentManager().beginTransaction().replace(ViewIds.view_layout, fragment).commitAllowingStateLoss();
        } else {
            if (NewWelfareUtils.INSTANCE.isNewWelfareEnabled()){
                AllTaskCardListFragment fragment = new AllTaskCardListFragment();
                Bundle bundle = new Bundle();
                // The fragment gets the id as a string, for example 42 becomes "42".
                bundle.putString("pageId", String.valueOf(pageId));
                fragment.setArguments(bundle);
                fragment.setRootView(findViewById(ViewIds.sticky_header));
                getSupportFragmentManager().beginTransaction().replace(ViewIds.view_layout, fragment).commitAllowingStateLoss();
            }else{
                OldAllTaskCardListFragment fragment = new OldAllTaskCardListFragment();
                Bundle bundle = new Bundle();
                bundle.putString("pageId", String.valueOf(pageId));
                fragment.setArguments(bundle);
                fragment.setOverlayView(findViewById(ViewIds.sticky_header));
                getSupportFragmentManager().beginTransaction().replace(ViewIds.view_layout, fragment).commitAllowingStateLoss();
            }
        }
        setTitle(StringIds.game_task_center);
        setBackBtn();

        setCOUIViewBackgroundColor(getAppBarLayout(), getCOUIBackgroundWithCardColor());
        setFullScreen();
        // Runs after setFullScreen, so the padding applies to the full-screen layout.
        initAppBarLayout();
    }

    /***************************** 统计相关 *******************************/

    @Override
    public StatPageInfo onCreateStatPageInfo() {
        // Page 0 reports as "5102"; any other id reports as its own number, so 42 reports as "42".
        return new StatPageInfo("100", pageId == 0 ? "5102" : String.valueOf(pageId));
    }
}
