/*
 * Hosts one of two task-list fragments, chosen by the long "pageId" intent extra. An extra of 0,
 * or none, shows IntegralTaskListFragment; any other value shows AllTaskCardListFragment and
 * passes it the id as a string argument. Both fragments get the divider_line view to work with.
 * onSafeCreate must read the extra before the statistics page info can reflect it. After the
 * fragment is placed, the screen gets its title, back button, background and full-screen mode, and
 * then the app bar is padded.
 */
package com.oplus.play.module.welfare.component.export.assignment;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.appbar.AppBarLayout;
import com.nearme.play.module.base.activity.BaseStatActivity;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.module.welfare.R;

import statusbar.StatusBarUtils;

import pagestat.StatPageInfo;

public class CreditsTaskActivity extends BaseStatActivity {

    /**
     * Stays 0 until onSafeCreate reads the extra. While it is 0, the stat page id falls back to
     * "5102"; an extra of 42 yields "42" instead.
     */
    private long pageId;
    protected AppBarLayout appBarLayout;

    public CreditsTaskActivity() {
        TraceWeaver.i(95355);
        pageId = 0;
        TraceWeaver.o(95355);
    }

    @Override
    public StatPageInfo onCreateStatPageInfo() {
        TraceWeaver.i(95358);
        StatPageInfo statPageInfo = new StatPageInfo("100", pageId == 0 ? "5102" : String.valueOf(pageId));
        TraceWeaver.o(95358);
        return statPageInfo;
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        TraceWeaver.i(95360);
        setContentView(R.layout.activity_intergral_task_list);
        pageId = getIntent().getLongExtra("pageId", 0);
        if (pageId == 0) {
            IntegralTaskListFragment fragment = new IntegralTaskListFragment();
            fragment.setScrollTitleView(findViewById(R.id.divider_line));
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // commitAllowingStateLoss does not throw if the activity state is already saved, but
            // the replace may be lost when that state is restored.
            ft.replace(R.id.container, fragment).commitAllowingStateLoss();
        } else {
            AllTaskCardListFragment fragment = new AllTaskCardListFragment();
            Bundle bl = new Bundle();
            bl.putString("pageId", String.valueOf(pageId));
            fragment.setArguments(bl);
            fragment.setHeaderView(findViewById(R.id.divider_line));
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.container, fragment).commitAllowingStateLoss();
        }
        setTitle(R.string.welfare_header_btn_text);
        setBackBtn();
        setCOUIViewBackgroundColor(getAppBarLayout(), getCOUIBackgroundWithCardColor());
        setFullScreen();
        // Overwrites the app bar padding with zero on every side except the top, which gets the
        // status bar height.
        applyStatusBarPadding();
        TraceWeaver.o(95360);
    }

    private void applyStatusBarPadding() {
        TraceWeaver.i(95363);
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar_layout);
        appBarLayout.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        TraceWeaver.o(95363);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TraceWeaver.activityAt(this, hasFocus);
    }

}
