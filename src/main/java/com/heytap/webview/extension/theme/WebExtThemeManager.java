/*
 * Process-wide registry of ThemeObject instances, created eagerly in a static block. Objects are
 * held as WeakHashMap keys, so an entry disappears once its theme object is no longer strongly
 * reachable elsewhere. A theme change for an activity walks all keys and forwards the mode only to
 * those whose WebView context is that same activity instance.
 */
package com.heytap.webview.extension.theme;

import android.app.Activity;
import android.content.res.Configuration;

import androidx.annotation.UiThread;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.Iterator;
import java.util.WeakHashMap;

class WebExtThemeManager {
    /**
     * Only the keys matter here; each value is stored as null.
     */
    private WeakHashMap<ThemeObject, Integer> mClients;

    private static WebExtThemeManager sInstance;

    static {
        TraceWeaver.i(143);
        sInstance = new WebExtThemeManager();
        TraceWeaver.o(143);
    }

    WebExtThemeManager() {
        TraceWeaver.i(101);
        mClients = new WeakHashMap<>();
        TraceWeaver.o(101);
    }

    void notifyThemeChanged(Activity activity, boolean nightMode) {
        TraceWeaver.i(116);
        Iterator<ThemeObject> it = mClients.keySet().iterator();
        while (it.hasNext()) {
            ThemeObject client = it.next();
            // This is an identity comparison, so a WebView built with another context, such as the
            // application context, is never notified.
            if (client != null && activity == client.getContext()) {
                client.onThemeChanged(nightMode);
            }
        }
        TraceWeaver.o(116);
    }

    @UiThread
    void putThemeObserver(ThemeObject theme) {
        TraceWeaver.i(137);
        mClients.put(theme, null);
        TraceWeaver.o(137);
    }

    @UiThread
    void notifyThemeChanged(Activity activity, Configuration configuration) {
        TraceWeaver.i(130);
        // Converts the configuration's uiMode to a boolean and reuses the boolean overload.
        notifyThemeChanged(activity, H5ThemeHelper.isNightMode(configuration));
        TraceWeaver.o(130);
    }

    static WebExtThemeManager instance() {
        TraceWeaver.i(111);
        WebExtThemeManager manager = sInstance;
        TraceWeaver.o(111);
        return manager;
    }
}
