package com.dalreren.perftest.lib.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalreren.perftest.lib.Perf;

/** The monitor's own preferences file; an int that was never stored reads as -1. */
public class PreferencesUtil {
    private static final String NAME = "oapm_preferences";
    private static volatile PreferencesUtil sInstance;
    private final SharedPreferences preferences;

    private PreferencesUtil(Context context) {
        preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static PreferencesUtil getInstance() {
        if (sInstance == null) {
            synchronized (PreferencesUtil.class) {
                if (sInstance == null) {
                    sInstance = new PreferencesUtil(Perf.with().getApp());
                }
            }
        }
        return sInstance;
    }

    public int getInt(String key) {
        return preferences.getInt(key, -1);
    }

    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
