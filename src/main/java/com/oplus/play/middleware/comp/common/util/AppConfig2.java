/*
 * Decides once, when the class loads, whether the device should be treated as a fold or large
 * screen, and exposes the answer as two opposite constants. A device qualifies if it has the fold
 * feature with display remapping not disabled, or if it is a tablet. Because the checks run only
 * in the static initializer, the constants keep their load-time values.
 */
package com.oplus.play.middleware.comp.common.util;

import android.os.Build;

import com.dalreren.perftest.trace.TraceWeaver;

import appcontext.AppContextHolder;
import feature.check.FeatureChecker;
import logging.Logger2;

public class AppConfig2 {
    public static int configVersion;
    public static final boolean isFoldScreen;
    public static final boolean isNonFoldScreen;
    private static int foldCache;

    static {
        TraceWeaver.i(119753);
        configVersion = 3045707;
        isFoldScreen = isFoldScreenOrLarge();
        isNonFoldScreen = !isFoldScreenOrLarge();
        foldCache = -1;
        TraceWeaver.o(119753);
    }

    private static boolean hasFoldFeature() {
        boolean hasSystemFeature;
        TraceWeaver.i(119722);
        // From API 29 the fold hardware feature is asked through FeatureChecker. If that call
        // throws, or the release is older, the large-screen package-manager feature decides
        // instead.
        if (Build.VERSION.SDK_INT >= 29) {
            try {
                hasSystemFeature = FeatureChecker.hasFeature2("oplus.hardware.type.fold");
            } catch (Throwable th2) {
                hasSystemFeature = AppContextHolder.getContext().getPackageManager().hasSystemFeature("oplus.feature.largescreen");
            }
        } else {
            hasSystemFeature = AppContextHolder.getContext().getPackageManager().hasSystemFeature("oplus.feature.largescreen");
        }
        TraceWeaver.o(119722);
        return hasSystemFeature;
    }

    private static boolean isFoldRemapDisabled() {
        TraceWeaver.i(119726);
        try {
            // Any throwable, or an API level below 29, reads as "not disabled", so this check
            // can't block fold detection on error.
            if (Build.VERSION.SDK_INT >= 29) {
                boolean hasFeature2 = FeatureChecker.hasFeature2("oplus.software.fold_remap_display_disabled");
                TraceWeaver.o(119726);
                return hasFeature2;
            }
            TraceWeaver.o(119726);
            return false;
        } catch (Throwable th2) {
            TraceWeaver.o(119726);
            return false;
        }
    }

    private static boolean isFoldScreenOrLarge() {
        TraceWeaver.i(119691);
        boolean z11 = isFoldScreenWithRemapDisabled() || isWideScreenDevice();
        TraceWeaver.o(119691);
        return z11;
    }

    private static boolean isFoldScreenWithRemapDisabled() {
        TraceWeaver.i(119693);
        boolean hasFoldFeature = hasFoldFeature();
        Logger2.info("FoldScreenUtil", "isFoldRemapDisplayDisable\uff1a " + isFoldRemapDisabled() + ", isFoldScreenDevice:" + hasFoldFeature);
        // Fold counts only when the fold feature is present and remapping isn't disabled. For
        // example, fold feature true with remap disabled gives false here, and the tablet check in
        // isFoldScreenOrLarge then decides.
        boolean z11 = !isFoldRemapDisabled() && hasFoldFeature;
        TraceWeaver.o(119693);
        return z11;
    }

    private static boolean isWideScreenDevice() {
        boolean z11;
        TraceWeaver.i(119709);
        if (ClientInfo.isTablet()) {
            z11 = true;
        } else {
            z11 = false;
        }
        TraceWeaver.o(119709);
        return z11;
    }
}
