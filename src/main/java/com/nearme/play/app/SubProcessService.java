/*
 * Started service that, on creation, wakes the sub-process runtime if one is active and then stops
 * itself; onBind returns null, so it cannot be bound.
 */
package com.nearme.play.app;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.dalreren.perftest.trace.TraceWeaver;

import logging.Logger2;

public class SubProcessService extends Service {

    public SubProcessService() {
        TraceWeaver.i(129324);
        TraceWeaver.o(129324);
    }

    @Override
    public void onCreate() {
        TraceWeaver.setAppEndComponent(114, "com.nearme.play.app.SubProcessService");
        TraceWeaver.i(129327);
        super.onCreate();
        Logger2.log("SubProcessService", "onCreate");
        // Only a SubAppRuntime is woken; any other runtime is left untouched, but stopSelf runs
        // either way.
        if(App.getSharedApp().getAppRuntime() instanceof SubAppRuntime) {
            ((SubAppRuntime) App.getSharedApp().getAppRuntime()).onServiceWakeUp();
        }
        stopSelf();
        TraceWeaver.o(129327);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        TraceWeaver.i(129334);
        TraceWeaver.o(129334);
        return null;
    }
}
