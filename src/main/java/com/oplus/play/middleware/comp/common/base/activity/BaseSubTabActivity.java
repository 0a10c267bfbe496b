/*
 * Places scrolling content below an AppBarLayout that is itself padded down by the status bar
 * height. initScrollContent has to run after the layout containing the app bar is set, since the
 * bar is looked up by id. The content's top padding is set in a posted step once the bar has been
 * measured.
 */
package com.oplus.play.middleware.comp.common.base.activity;

import android.view.View;

import androidx.core.view.ViewCompat;

import app.resid.ViewIds;

import com.google.android.material.appbar.AppBarLayout;
import com.dalreren.perftest.trace.TraceWeaver;

import dialog.StatusBarUtil;

public abstract class BaseSubTabActivity extends BaseStatActivity {

    protected AppBarLayout appBarLayout;

    public BaseSubTabActivity() {
        TraceWeaver.i(96165);
        TraceWeaver.o(96165);
    }

    protected void initScrollContent(View targetId) {
        TraceWeaver.i(96169);
        ViewCompat.setNestedScrollingEnabled(targetId, true);
        // The posted step runs after applyAppBarPadding below has assigned appBarLayout and after
        // layout, so getHeight returns the measured height.
        targetId.post(() -> updateContentPadding(targetId));
        applyAppBarPadding(targetId);
        TraceWeaver.o(96169);
    }

    /**
     * 让内容从AppBarLayout下方开始显示
     */
    private void updateContentPadding(View targetId) {
        // Example: a bar height of 168 and an offset of 0 give a top padding of 168; left, right
        // and bottom padding are reset to 0.
        targetId.setPadding(0, appBarLayout.getHeight() + getExtraTopOffset(), 0, 0);
    }

    /**
     * Hook for subclasses that need extra space below the bar; the default adds nothing.
     */
    protected int getExtraTopOffset() {
        TraceWeaver.i(96174);
        TraceWeaver.o(96174);

        return 0;
    }

    private void applyAppBarPadding(View targetId) {
        TraceWeaver.i(96178);
        appBarLayout = findViewById(ViewIds.appBarLayout);
        appBarLayout.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        TraceWeaver.o(96178);
    }

    @Override
    protected void onDestroy() {
        TraceWeaver.i(96180);
        super.onDestroy();
        TraceWeaver.o(96180);
    }
}
