/*
 * Default concrete activity on top of the statistics base. It supplies no tracker, so its page
 * events use whatever StatCache holds from earlier pages. Finishing unregisters it from
 * FeatureManager before the platform finish runs, and the class name is logged afterwards.
 */
package com.oplus.play.middleware.comp.common.base.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.feature.manager.FeatureManager;

import logging.Logger2;
import pagestat.PageStatInfo;

/**
 * <p>基础activity的基类</p>
 *
 */
public class QgActivity extends BaseStatActivity {

    public QgActivity() {
        TraceWeaver.i(96283);
        TraceWeaver.o(96283);
    }

    @Override
    public PageStatInfo getTracker() {
        TraceWeaver.i(96286);
        TraceWeaver.o(96286);
        // Returning null makes BaseStatActivity skip writing StatCache on resume, so this activity
        // never changes the cached page ids.
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        TraceWeaver.i(96289);
        super.onCreate(savedInstanceState);
        TraceWeaver.o(96289);
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        TraceWeaver.i(96297);

        TraceWeaver.o(96297);
    }

    @Override
    public void finish() {
        TraceWeaver.i(96292);
        // Unregistering happens before super.finish, and the log line after it.
        FeatureManager.unregisterActivity(this);
        super.finish();
        Logger2.log("APP_PLAY", this.getClass().getCanonicalName() + " finish called");
        TraceWeaver.o(96292);
    }
}
