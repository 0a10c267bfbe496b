/*
 * Exists only to bring up its hosting process: on creation it logs, calls onSubProcessStarted on
 * the BaseApp singleton, then calls stopSelf so the service does not stay running.
 */
package com.oplus.play.module.game.component.ipc;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import logging.Logger;

import com.nearme.play.app.BaseApp;
import com.dalreren.perftest.trace.TraceWeaver;

public class SubProcessService extends Service {
    public SubProcessService() {
        TraceWeaver.i(96952);
        TraceWeaver.o(96952);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        TraceWeaver.i(96963);
        TraceWeaver.o(96963);
        // Returning null gives a bind request no binder, so the service is of use only when
        // started.
        return null;
    }

    @Override
    public void onCreate() {
        TraceWeaver.setAppEndComponent(114, "com.oplus.play.module.game.component.ipc.SubProcessService");
        TraceWeaver.i(96958);
        super.onCreate();
        Logger.debug("SubProcessService", "onCreate");

        // the service only exists to start this process; it stops itself right away
        BaseApp.getInstance().onSubProcessStarted();
        stopSelf();

        TraceWeaver.o(96958);
    }
}
