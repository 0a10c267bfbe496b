/*
 * Opens the privacy settings page only after the policy check in TelveLiaManager passes, and hosts
 * a PrivacySettingFragment in the container view. start registers a callback on TelveLiaManager2
 * before the check. If ensurePolicyAccepted returns false, the method returns with the callback
 * still registered: a later onSuccess launches the activity, and onFailure only clears the
 * callback. Both callback paths and the direct launch path clear the callback.
 */
package com.oplus.play.feature.settings.internal.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.settings.internal.telvelia.TelveLiaManager2;
import com.oplus.play.feature.settings.internal.telvelia.TelveLiaManager;
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;

import app.callback2.ResultCallback2;

import pagestat.PageStatInfo;

import app.resources3.LayoutIds;
import app.resources3.ViewIds;

/**
 * 隐私设置界面
 *
 */
public class PrivacySettingsActivity extends BaseStatActivity {

    public PrivacySettingsActivity() {
        TraceWeaver.i(92369);
        TraceWeaver.o(92369);
    }

    public static void start(Context context) {
        TraceWeaver.i(92370);
        // The callback captures the caller's context and uses it for the launch in onSuccess.
        TelveLiaManager2.INSTANCE.setResultCallback(new ResultCallback2() {
            {
                TraceWeaver.i(92350);
                TraceWeaver.o(92350);
            }

            @Override
            public void onSuccess() {
                TraceWeaver.i(92352);
                Intent intent = new Intent(context, PrivacySettingsActivity.class);
                context.startActivity(intent);
                // Cleared after the launch so that this callback does not stay registered on the
                // manager.
                TelveLiaManager2.INSTANCE.setResultCallback(null);
                TraceWeaver.o(92352);
            }

            @Override
            public void onFailure() {
                TraceWeaver.i(92357);
                TelveLiaManager2.INSTANCE.setResultCallback(null);
                TraceWeaver.o(92357);
            }
        });
        // A false result starts nothing here and leaves the callback registered.
        if (!TelveLiaManager.INSTANCE.ensurePolicyAccepted(context)) {
            TraceWeaver.o(92370);
            return;
        }
        // When the policy is already accepted, the registered callback is cleared and the
        // activity is launched right away.
        TelveLiaManager2.INSTANCE.setResultCallback(null);
        Intent intent = new Intent(context, PrivacySettingsActivity.class);
        context.startActivity(intent);
        TraceWeaver.o(92370);
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        TraceWeaver.i(92377);
        setContentView(LayoutIds.privacy_settings);
        // Commits unconditionally, so each initContent call places a new PrivacySettingFragment
        // under the tag SETTING_FRAGMENT, replacing whatever is in the container.
        getSupportFragmentManager().beginTransaction().replace(
                ViewIds.container, new PrivacySettingFragment(), "SETTING_FRAGMENT").commit();
        TraceWeaver.o(92377);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TraceWeaver.activityAt(this, hasFocus);
    }

    @Override
    public PageStatInfo getTracker() {
        TraceWeaver.i(92374);
        TraceWeaver.o(92374);
        return null;
    }

}
