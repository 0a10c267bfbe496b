/*
 * Places a scrolling child below an app bar that sits under the status bar: the app bar gets top
 * padding equal to the status bar height, and once laid out, the child gets top padding equal to
 * the app bar height plus getTopPaddingOffset().
 */
package com.nearme.play.module.base.activity;

import android.view.View;

import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.nearme.play.app_common.R;
import com.dalreren.perftest.trace.TraceWeaver;

import ui.StatusBarUtils;

/**
 * 子tab页面
 *
 */
public abstract class BaseSubTabActivity extends BaseStatActivity {

    protected AppBarLayout appBarLayout;

    public BaseSubTabActivity() {
        TraceWeaver.i(127265);
        TraceWeaver.o(127265);
    }

    protected void setupRecyclerView(View child) {
        TraceWeaver.i(127266);
        ViewCompat.setNestedScrollingEnabled(child, true);

        // Posted so that the app bar has been measured; initAppBarLayout runs first, so
        // appBarLayout is set when the runnable reads it.
        child.post(() -> adjustPaddingTop(child));

        initAppBarLayout(child);
        TraceWeaver.o(127266);
    }

    private void initAppBarLayout(View child) {
        TraceWeaver.i(127268);
        // The layout must contain R.id.appbar_layout, because setPadding is called on the result
        // without a check.
        appBarLayout = findViewById(R.id.appbar_layout);
        appBarLayout.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        TraceWeaver.o(127268);
    }

    /**
     * Extra space added under the app bar; 0 keeps the child flush with it.
     */
    protected int getTopPaddingOffset() {
        TraceWeaver.i(127267);
        TraceWeaver.o(127267);
        return 0;
    }

    private void adjustPaddingTop(View child) {
        child.setPadding(0, appBarLayout.getHeight() + getTopPaddingOffset(), 0, 0);
    }

    @Override
    protected void onDestroy() {
        TraceWeaver.i(127269);
        super.onDestroy();
        TraceWeaver.o(127269);
    }
}
