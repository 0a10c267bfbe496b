/*
 * Hides the soft keyboard for the window that holds the given view, and does nothing when the
 * context, the view or the input method service is missing.
 */
package com.oplus.play.middleware.comp.common.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dalreren.perftest.trace.TraceWeaver;

/**
 * 键盘工具类
 */
public class KeyboardUtils {
    /**
     * 隐藏输入法
     */
    public static void hideKeyboard(final Context context, final View view) {
        TraceWeaver.i(120357);
        if (context != null && view != null) {
            // The service is looked up through the application context, and the passed context is
            // not stored.
            Context appContext = context.getApplicationContext();
            InputMethodManager inputManager = (InputMethodManager) appContext
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
        TraceWeaver.o(120357);
    }
}
