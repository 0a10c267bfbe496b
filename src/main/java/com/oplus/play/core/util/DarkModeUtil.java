package com.oplus.play.core.util;

import android.content.Context;
import android.content.res.Configuration;

import com.dalreren.perftest.trace.TraceWeaver;

public class DarkModeUtil {
    /** 判断当前 Configuration 的 uiMode 是否为夜间（深色）模式 */
    public static boolean isDarkMode(Context context) {
        TraceWeaver.i(103883);
        // The mask strips the other uiMode bits. UI_MODE_NIGHT_UNDEFINED counts as not dark.
        boolean isDarkMode = (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        TraceWeaver.o(103883);
        return isDarkMode;
    }
}
