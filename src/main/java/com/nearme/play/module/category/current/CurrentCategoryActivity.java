/*
 * Hosts a category fragment set up from the launching intent, and gives the screen a title,
 * toolbar, search action and status bar style.
 */
package com.nearme.play.module.category.current;

import android.os.Bundle;
import android.view.View;

import com.heytap.opnearmesdk.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;

import app.navigation.TransferUtil;

import app.report2.StatReporter2;

import pagestat.PageStatInfo;

import dialog.StatusBarUtil;

public class CurrentCategoryActivity extends BaseStatActivity {

    public CurrentCategoryActivity() {
        TraceWeaver.i(116013);
        TraceWeaver.o(116013);
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        TraceWeaver.i(116023);
        setContentView(2131492908);
        CurrentCategoryFragment categoriesFragment = new CurrentCategoryFragment();
        categoriesFragment.setKeyword("from_category_page");
        // Missing extras fall back to tag id 0, a null name and false.
        categoriesFragment.setCategoryInfo(getIntent().getLongExtra("tag_id", 0L), getIntent().getStringExtra("name"), getIntent().getBooleanExtra("isFromClassifyTagItem", false));
        // Allowing state loss lets the commit go through even after the activity state has been
        // saved, without throwing.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, categoriesFragment).commitAllowingStateLoss();
        setTitle(com.nearme.play.card.impl.R.string.page_category);
        initToolbar();
        setActionIconRes(2131231862);
        // The action icon opens search, passing null as the second argument, and then reports the
        // click.
        setActionClickListener(v -> onNavigateClick(v));
        StatusBarUtil.applyStatusBarStyle(this);
        TraceWeaver.o(116023);
    }

    private void onNavigateClick(View view) {
        TransferUtil.openSearch(this, null);
        StatReporter2.reportKeDraleRelClick(false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TraceWeaver.activityAt(this, hasFocus);
    }

    @Override
    public PageStatInfo getTracker() {
        TraceWeaver.i(116017);
        // Module "20" and page "5039" are the same pair the game adapter writes for taps outside a
        // category page.
        PageStatInfo pageStatInfo = new PageStatInfo("20", "5039");
        TraceWeaver.o(116017);
        return pageStatInfo;
    }
}
