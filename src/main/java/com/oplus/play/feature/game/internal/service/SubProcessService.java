/*
 * Android service whose only work happens in onCreate: it tells the shared BaseApp that the app is
 * ready and then stops itself, so each start acts as a one-shot trigger. onBind returns null, so
 * clients cannot bind to it.
 */
package com.oplus.play.feature.game.internal.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.app.BaseApp;

import logging.Logger2;

public class SubProcessService extends Service {

    private static final String TAG = "SubProcessService";

    @Override
    public void onCreate() {
        TraceWeaver.setAppEndComponent(114, "com.oplus.play.feature.game.internal.service.SubProcessService");
        TraceWeaver.i(84191);
        super.onCreate();
        Logger2.debug(TAG, "onCreate");
        BaseApp.getSharedBaseApp().onAppReady();
        // Stopped right after the ready call, so the service does not stay running.
        stopSelf();
        TraceWeaver.o(84191);
    }

    public SubProcessService() {
        TraceWeaver.i(84188);
        TraceWeaver.o(84188);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        TraceWeaver.i(84195);
        TraceWeaver.o(84195);
        return null;
    }
}
