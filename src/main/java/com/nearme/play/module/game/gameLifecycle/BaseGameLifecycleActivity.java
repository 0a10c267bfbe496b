/*
 * Base activity for game screens. In the main process only, it registers itself with
 * GameLifecycleActivityManager when its content is set up, and it lets that manager close it; in
 * any other process it just finishes itself. Subclasses must call through to initContent so that
 * registration happens, and they must handle the lifecycle error codes.
 */
package com.nearme.play.module.game.gameLifecycle;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.CallSuper;

import app.lifecycle.GameLifecycleActivityManager;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ProcessNameHelper;
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;

public abstract class BaseGameLifecycleActivity extends BaseStatActivity {

    public BaseGameLifecycleActivity() {
        TraceWeaver.i(116712);
        TraceWeaver.o(116712);
    }

    @CallSuper
    @Override
    protected void initContent(Bundle savedInstanceState) {
        TraceWeaver.i(116715);
        if (ProcessNameHelper.isMainProcessFlag()) {
            GameLifecycleActivityManager.getInstance().registerActivity(this);
        }
        TraceWeaver.o(116715);

    }

    protected void finishGameActivity() {
        TraceWeaver.i(116727);
        if (ProcessNameHelper.isMainProcessFlag()) {
            GameLifecycleActivityManager.getInstance().finishActivity(this);
        } else {
            finish();
        }
        TraceWeaver.o(116727);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        TraceWeaver.i(116722);
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the newest launch extras, not
        // the ones the activity was first created with.
        this.setIntent(intent);
        TraceWeaver.o(116722);
    }

    public abstract void onLifecycleError(int error);
}
