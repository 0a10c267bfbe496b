package com.oplus.play.middleware.comp.common.util;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.app.BaseApp;

import toast.ToastHelper;

public class PreferenceHelper {
    /**
     * Shows key as toast text through the shared app instance. Nothing is stored.
     */
    public static void saveString(String key) {
        TraceWeaver.i(119884);
        ToastHelper.getInstance(BaseApp.getSharedBaseApp()).show(key);
        TraceWeaver.o(119884);
    }

    /**
     * Treats key as a string resource id for a toast.
     */
    public static void saveInt(int key) {
        TraceWeaver.i(119889);
        ToastHelper.getInstance(BaseApp.getSharedBaseApp()).show(key);
        TraceWeaver.o(119889);
    }
}
