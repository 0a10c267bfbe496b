/*
 * Links a loading screen to its caller through one static callback. openLoadingActivity stores the
 * callback and starts the activity class returned by AppInfo2.getServiceClass. onLoadingResult
 * later forwards the result to whichever callback was stored last, and clearCallback drops it.
 * Only one caller is tracked at a time, so a second open replaces the first callback.
 */
package com.oplus.play.middleware.comp.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.common.util.concurrent.FutureCallback;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.app.BaseApp;

import app.platform.AppInfo2;
import logging.Logger2;

public final class LoginHelper {
    /**
     * Holds a static reference to the callback until clearCallback runs or another open replaces
     * it.
     */
    private static FutureCallback<Boolean> loadingCallback;

    public static void onLoadingResult(Boolean bool) {
        TraceWeaver.i(120793);
        // Reading the field once into a local means a clearCallback between the null check and the
        // call cannot cause a null dereference.
        FutureCallback<Boolean> callback = loadingCallback;
        if (callback != null) {
            callback.onSuccess(bool);
        }
        TraceWeaver.o(120793);
    }

    public static void openLoadingActivity(Context context, FutureCallback<Boolean> callback) {
        TraceWeaver.i(120789);
        // Stored before the launch attempt and kept even when startActivity throws below.
        loadingCallback = callback;
        if (context == null) {
            // A null context falls back to the shared application, which is why the new-task flag
            // check below is needed.
            context = BaseApp.getSharedBaseApp();
        }
        try {
            Intent intent = new Intent(context, AppInfo2.getServiceClass());
            // the application (the fallback) starts an activity only in a new task
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            Logger2.error("LoadingHelper", "openLoadingActivity error=" + e.getMessage());
            e.printStackTrace();
        }
        TraceWeaver.o(120789);
    }

    public static void clearCallback() {
        TraceWeaver.i(120788);
        loadingCallback = null;
        TraceWeaver.o(120788);
    }
}
