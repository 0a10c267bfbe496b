package com.nearme.play.module.main;

import android.os.Build;
import android.view.KeyEvent;
import android.view.ViewGroup;

import logging.Logger;

import com.nearme.play.common.stat.StatUploader;
import com.nearme.play.module.base.activity.BaseAppCompatActivity;
import com.dalreren.perftest.trace.TraceWeaver;

import xg.ApkInstallNotifier;

/**
 * Base for the main screen. A back press the subclass does not consume marks the activity as
 * exiting, and onResume clears that mark, so only such a back press or markExitRequested that is
 * not followed by a resume makes onDestroy upload stats and, on SDK 33 or lower, end the process.
 */
public abstract class BaseMainActivity extends BaseAppCompatActivity {

    protected boolean exitRequested;

    public BaseMainActivity() {
        TraceWeaver.i(120463);
        this.exitRequested = false;
        TraceWeaver.o(120463);
    }

    public abstract ViewGroup getContainerView();

    public abstract boolean handleBackPress();

    @Override
    protected void onDestroy() {
        TraceWeaver.i(120474);
        ApkInstallNotifier.unregister(this);
        super.onDestroy();
        if (exitRequested) {
            StatUploader.upload();
        }
        // System.exit(0) stops the process here, so on SDK 33 or lower after an exit request
        // Logger.release and the closing trace call never run. Stats are uploaded first so they
        // are sent before the process ends.
        if (Build.VERSION.SDK_INT <= 33 && exitRequested) {
            System.exit(0);
        }
        Logger.release();
        TraceWeaver.o(120474);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        TraceWeaver.i(120476);
        // The flag is set before handleBackPress runs and cleared again when the subclass consumes
        // the key; the next onResume also clears it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitRequested = true;
            if (handleBackPress()) {
                exitRequested = false;
                TraceWeaver.o(120476);
                return true;
            }
        }
        boolean ret = super.onKeyDown(keyCode, event);
        TraceWeaver.o(120476);
        return ret;
    }

    @Override
    protected void onResume() {
        TraceWeaver.i(120470);
        super.onResume();
        // Coming back to the foreground cancels any earlier exit request, so a later onDestroy
        // from rotation or the system does not end the process.
        exitRequested = false;
        TraceWeaver.o(120470);
    }

    public void markExitRequested() {
        TraceWeaver.i(120467);
        this.exitRequested = true;
        TraceWeaver.o(120467);
    }
}
