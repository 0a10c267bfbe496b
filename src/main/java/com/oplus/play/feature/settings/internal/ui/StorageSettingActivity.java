/*
 * Hosts a StorageSettingFragment in the container of the storage settings layout and reports a
 * fixed PageStatInfo for page statistics.
 */
package com.oplus.play.feature.settings.internal.ui;

import android.os.Bundle;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;

import pagestat.PageStatInfo;

import app.resources3.LayoutIds;
import app.resources3.ViewIds;

/**
 * 存储设置界面
 */
public class StorageSettingActivity extends BaseStatActivity {

    public StorageSettingActivity() {
        TraceWeaver.i(92395);
        TraceWeaver.o(92395);
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        TraceWeaver.i(92400);
        setContentView(LayoutIds.storage_settings);

        // Commits without checking for an existing fragment, so every initContent call replaces
        // the container's fragment with a new instance tagged SETTING_FRAGMENT.
        getSupportFragmentManager().beginTransaction().replace(ViewIds.container, new StorageSettingFragment(),
                "SETTING_FRAGMENT").commit();
        TraceWeaver.o(92400);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TraceWeaver.activityAt(this, hasFocus);
    }

    @Override
    public PageStatInfo getTracker() {
        TraceWeaver.i(92397);
        // A new PageStatInfo with fixed codes is built on each call.
        PageStatInfo pageStatInfo = new PageStatInfo("50","5060");
        TraceWeaver.o(92397);
        return pageStatInfo;
    }
}
