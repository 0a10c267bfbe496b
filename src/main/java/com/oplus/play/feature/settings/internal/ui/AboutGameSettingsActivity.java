/*
 * Shows the about page: start opens this activity, initContent inflates its layout and places an
 * AboutAppSettingFragment into the container view, and getTracker reports a fixed PageStatInfo for
 * page statistics. The fragment transaction is committed only when no fragment under the same tag
 * is already attached, so a recreated activity keeps its restored fragment instead of adding a new
 * one.
 */
package com.oplus.play.feature.settings.internal.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;

import pagestat.PageStatInfo;

import app.resources3.LayoutIds;
import app.resources3.ViewIds;

/**
 * 关于页
 */
public class AboutGameSettingsActivity extends BaseStatActivity {

    public AboutGameSettingsActivity() {
        TraceWeaver.i(91998);
        TraceWeaver.o(91998);
    }

    public static void start(Context context) {
        TraceWeaver.i(92004);
        Intent intent = new Intent(context, AboutGameSettingsActivity.class);
        context.startActivity(intent);
        TraceWeaver.o(92004);
    }


    @Override
    protected void initContent(Bundle savedInstanceState) {
        TraceWeaver.i(92016);
        setContentView(LayoutIds.about_game_settings);

        // The replace transaction is built first but only committed further down; when the commit
        // is skipped, the transaction is simply dropped.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(ViewIds.container, new AboutAppSettingFragment(), "ABOUT_SETTING_FRAGMENT");

        Fragment aboutSettingFragment = getSupportFragmentManager().findFragmentByTag("ABOUT_SETTING_FRAGMENT");
        // 仅当该 Fragment 尚未添加时才提交
        boolean isFragmentAdded = false;
        // On a fresh start findFragmentByTag returns null and no attached fragment equals null, so
        // isFragmentAdded stays false and the transaction commits; after recreation the restored
        // fragment is found in the list, and the commit is skipped.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment == aboutSettingFragment) {
                isFragmentAdded = true;
                break;
            }
        }
        if (!isFragmentAdded) {
            transaction.commit();
        }
        TraceWeaver.o(92016);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TraceWeaver.activityAt(this, hasFocus);
    }

    @Override
    public PageStatInfo getTracker() {
        TraceWeaver.i(92009);
        // A new PageStatInfo with the same two fixed codes is built on every call.
        PageStatInfo pageStatInfo = new PageStatInfo("50","507");
        TraceWeaver.o(92009);
        return pageStatInfo;
    }

}
