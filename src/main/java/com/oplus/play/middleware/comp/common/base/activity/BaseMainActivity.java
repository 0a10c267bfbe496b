/*
 * exitPending decides what onDestroy tears down. onKeyDown sets it for a back press that
 * interceptBackPress does not consume, markExitPending sets it directly, and onResume clears it.
 * In onDestroy, after the FeatureManager tracking check, the color cache is saved. A pending exit
 * then destroys online-time tracking and, up to Android 13, ends the process.
 */
package com.oplus.play.middleware.comp.common.base.activity;

import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import app.stat2.OnlineTimeTracker;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.feature.manager.FeatureManager;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;

/**
 * Base for the main screen: a back press that interceptBackPress does not consume marks the app
 * as exiting, and onDestroy then tears down online-time tracking.
 */
public abstract class BaseMainActivity extends BaseAppCompatActivity {

    public BaseMainActivity() {
        TraceWeaver.i(96130);
        TraceWeaver.o(96130);
    }

    protected boolean exitPending = false;

    public void markExitPending() {
        TraceWeaver.i(96131);
        exitPending = true;
        TraceWeaver.o(96131);
    }

    @Override
    protected void onDestroy() {
        TraceWeaver.i(96133);
        super.onDestroy();
        // Untracked instances return before saving or exiting, so only a tracked activity can end
        // the process here.
        if (!FeatureManager.isTracked(BaseMainActivity.this)) {
            TraceWeaver.o(96133);
            return;
        }
        PreferenceHelper.saveColorCache(BaseMainActivity.this);

        if (exitPending) {
            OnlineTimeTracker.destroy();
        }
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.TIRAMISU && exitPending) {
            // Ends the process, so FeatureManager.onActivityDestroy below runs only when no exit
            // is pending or on versions above TIRAMISU.
            System.exit(0);
        }
        FeatureManager.onActivityDestroy(this);
        TraceWeaver.o(96133);
    }

    public abstract View getContentContainer();

    public abstract boolean interceptBackPress();

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        TraceWeaver.i(96134);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Set before interceptBackPress and cleared again when the press is consumed;
            // onResume also clears it.
            exitPending = true;
            if (interceptBackPress()) {
                exitPending = false;
                TraceWeaver.o(96134);
                return true;
            }
        }
        boolean res = super.onKeyDown(keyCode, event);
        TraceWeaver.o(96134);
        return res;
    }

    @Override
    protected void onResume() {
        TraceWeaver.i(96132);
        super.onResume();
        exitPending = false;
        TraceWeaver.o(96132);
    }

    public abstract ViewGroup getRootContainer();
}
