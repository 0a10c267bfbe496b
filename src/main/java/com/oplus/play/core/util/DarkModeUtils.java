/*
 * Reports whether the context's current resource configuration is in night mode, and switches
 * per-view force-dark on devices whose API level supports it.
 */
package com.oplus.play.core.util;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.view.View;

import com.dalreren.perftest.trace.TraceWeaver;

public class DarkModeUtils {
    /** 判断当前 Configuration 的 uiMode 是否为夜间（深色）模式 */
    public static boolean isDarkMode(Context context) {
        TraceWeaver.i(103883);
        // Masking keeps only the night bits of uiMode, so other bits such as the UI type do not
        // affect the comparison.
        boolean isDarkMode = (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        TraceWeaver.o(103883);
        return isDarkMode;
    }

    /** 系统的强制深色只在 Android 10 及以上可设置；更低版本不做处理 */
    public static void setForceDarkAllowed(View view, boolean allow) {
        if (view != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            view.setForceDarkAllowed(allow);
        }
    }
}
