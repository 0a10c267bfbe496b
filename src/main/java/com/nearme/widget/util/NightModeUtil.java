/*
 * Caches the system night-mode setting and uses it to stop Android's automatic force-dark from
 * recoloring given views. isNightMode reads the night bits of the app context's uiMode once and
 * reuses them until setCurrentNightMode replaces the cached value; nightModeAdjust checks
 * isNightMode before changing any view.
 */
package com.nearme.widget.util;

import android.content.res.Configuration;
import android.os.Build;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.dalreren.perftest.trace.TraceWeaver;

import appcontext.AppContextHolder;

public class NightModeUtil {

    /**
     * 0 means not yet read; since UI_MODE_NIGHT_UNDEFINED is also 0, an undefined reading is
     * queried again on every call.
     */
    private static int currentNightMode = 0;

    public static boolean isNightMode() {
        TraceWeaver.i(42799);
        if (currentNightMode == 0) {
            currentNightMode = AppContextHolder.getContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        }
        boolean nightMode = Configuration.UI_MODE_NIGHT_YES == currentNightMode;
        TraceWeaver.o(42799);
        return nightMode;
    }

    /**
     * Passing 0 makes the next isNightMode call re-read the configuration.
     */
    public static void setCurrentNightMode(int currentNightMode) {
        TraceWeaver.i(42803);
        NightModeUtil.currentNightMode = currentNightMode;
        TraceWeaver.o(42803);
    }

    public static void nightModeAdjust(@NonNull View... views) {
        TraceWeaver.i(42807);
        try {
            // setForceDarkAllowed exists only from API 29, so older devices skip it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (isNightMode() && views != null) {
                    int numbers = views.length;
                    if (numbers > 0) {
                        for (int i = 0; i < numbers; i++) {
                            if (views[i] != null) {
                                views[i].setForceDarkAllowed(false);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.i("gw", "nightModeAdjust: ");
        }
        TraceWeaver.o(42807);
    }
}
