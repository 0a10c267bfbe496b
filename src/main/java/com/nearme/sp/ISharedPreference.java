package com.nearme.sp;

import android.content.SharedPreferences;

import androidx.annotation.Keep;

/**
 * Provides the host's shared preferences.
 */
@Keep
public interface ISharedPreference {

    /**
     * get sp
     *
     * @param fileName file name for sp
     * @param oldSpAlternative the alternative sp
     * @return sp
     */
    SharedPreferences getSharedPreference(String fileName, SharedPreferences oldSpAlternative);
}
