/*
 * Decides whether a separately installed engine package may be used, and keeps a per-day count of
 * how often its install dialog was shown. The enabled flag starts false and is only computed by
 * updateEnabled, which also saves it through a preference helper. isEnabled further requires the
 * package to still be installed at call time. The dialog count lives in a lazily opened preference
 * store, under a key made of a fixed prefix plus the current day formatted as yyMMdd, so a new day
 * reads 0 until it is set.
 */
package com.oplus.play.feature.game.internal.controller;

import android.content.Context;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil;
import com.oplus.play.middleware.comp.common.util.InstalledAppCache;
import com.oplus.play.middleware.comp.common.util.preference.IPreference;
import com.oplus.play.middleware.comp.common.util.preference.PreferenceHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

import logging.Logger2;

public class XGamePublishManager {
    private static final String TAG = "XGamePublishManager";
    private static final String KEY_SP_XGAME_INSTALL_DIALOG_SHOW_TIME_PREFIX = "key_sp_xgame_install_dialog_show_time";
    /**
     * Opened on first use by getPreference and reused afterwards.
     */
    private static IPreference preference;
    private static boolean enabled;

    static {
        TraceWeaver.i(83113);
        enabled = false;
        TraceWeaver.o(83113);
    }

    public static int getInstallDialogShowCount() {
        TraceWeaver.i(83103);
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyMMdd");
        // The key is the prefix plus the six-digit day stamp, so only today's count is read,
        // defaulting to 0.
        int dateCount = (Integer) getPreference().getValueOrDefault(KEY_SP_XGAME_INSTALL_DIALOG_SHOW_TIME_PREFIX + simpleDateFormat.format(date), IPreference.DataType.INTEGER, 0);
        TraceWeaver.o(83103);
        return dateCount;
    }

    private static IPreference getPreference() {
        TraceWeaver.i(83096);
        if (preference == null) {
            preference = PreferenceHelper.getPreference("SP_XGAME_PUBLISH_GUIDE");
        }
        IPreference iPreference = preference;
        TraceWeaver.o(83096);
        return iPreference;
    }


    public static void updateEnabled(Context context) {
        TraceWeaver.i(83092);
        // isEnabled can return true only after this has run. The computed value is also stored as
        // the last-use flag for the given context.
        enabled = isNewEngineEnabled();
        com.oplus.play.middleware.comp.common.util.PreferenceHelper.setLastUseNewEngineFlag(context, enabled);
        TraceWeaver.o(83092);
    }

    private static boolean isNewEngineEnabled() {
        TraceWeaver.i(83108);
        // The checks run in order: installed, IMEI in the OPEN range, Android version not blocked,
        // model not blocked. Only when all four pass is the result true, and each failing step
        // logs and returns false.
        if (!InstalledAppCache.isPackageInstalled(BaseApp.getSharedBaseApp(), "com.heytap.xgame")) {
            Logger2.info(TAG, "open : new engine is not installed");
            TraceWeaver.o(83108);
            return false;
        } else {
            if (CommonConfigUtil.isImeiInRestrictedRange(CommonConfigUtil.XGameOperation.OPEN)) {
                Logger2.info(TAG, "open : is in imei range");
                if (CommonConfigUtil.isAndroidVersionBlocked(CommonConfigUtil.XGameOperation.OPEN)) {
                    Logger2.info(TAG, "open : is in androidver black list");
                    TraceWeaver.o(83108);
                    return false;
                } else {
                    Logger2.info(TAG, "open : is not in androidver black list");
                    if (CommonConfigUtil.isModelBlocked(CommonConfigUtil.XGameOperation.OPEN)) {
                        Logger2.info(TAG, "open : is in phone black list");
                        TraceWeaver.o(83108);
                        return false;
                    }
                    Logger2.info(TAG, "open : is not in phone black list");
                    Logger2.info(TAG, "isUseNewEngine");
                    TraceWeaver.o(83108);
                    return true;
                }
            }
            Logger2.info(TAG, "open : is not in imei range");
            TraceWeaver.o(83108);
            return false;
        }
    }

    public static void setInstallDialogShowCount(int count) {
        TraceWeaver.i(83098);
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyMMdd");
        // Stores the count as given under today's key, without adding to the stored value. Entries
        // for earlier days are left untouched.
        getPreference().putValue(KEY_SP_XGAME_INSTALL_DIALOG_SHOW_TIME_PREFIX + simpleDateFormat.format(date), count);
        TraceWeaver.o(83098);
    }

    public static boolean isEnabled() {
        TraceWeaver.i(83106);
        // The stored flag alone is not enough; the package is checked again on every call.
        boolean isEnabled = enabled && InstalledAppCache.isPackageInstalled(BaseApp.getSharedBaseApp(), "com.heytap.xgame");
        TraceWeaver.o(83106);
        return isEnabled;
    }
}
