/*
 * Tracks dark-mode state for web pages and pushes changes to JS theme interfaces. applyTheme
 * builds one DarkModeJsInterface per WebView with the current night flag, exposes it to page
 * script, stores it in a weak-keyed static map, and hands a worker task that makes sure the
 * settings ContentObserver is registered. Later changes reach the stored interfaces by two routes:
 * a configuration change sets the flag on interfaces bound to the matching Activity, while a
 * change of the DarkMode_BackgroundMaxL global setting asks every live interface to refresh
 * itself. Entries leave the map once an interface is no longer strongly reachable, so no removal
 * call exists.
 */
package darkmode;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import app.web.bridge.WebViewBridge;

import worker.ThreadHelper;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.WeakHashMap;

import theme.DarkModeJsInterface;

/**
 * 深色模式帮助类
 */
public class DarkModeHelper {
    // 已注册的 JS 主题接口，以弱引用保存
    private static final WeakHashMap<DarkModeJsInterface, Boolean> themeObservers;

    // 系统深色模式开关值
    private static boolean darkModeEnabled;
    // 为 true 时直接使用 darkModeEnabled
    private static boolean darkModeInitialized;

    // ContentObserver for DarkMode_BackgroundMaxL changes
    private static final ContentObserver darkModeObserver;
    /**
     * Read and set only under the DarkModeHelper.class lock in registerSettingsObserver; once true
     * it is never reset, so the observer is registered at most once.
     */
    private static boolean settingsObserverRegistered;

    static {
        TraceWeaver.i(79713);
        themeObservers = new WeakHashMap<>();
        darkModeEnabled = false;
        darkModeInitialized = false;
        // The observer's Handler is bound to the main looper, so onChange, and with it the refresh
        // of every interface, runs on the main thread whichever thread registered it.
        darkModeObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
            {
                TraceWeaver.i(79656);
                TraceWeaver.o(79656);
            }

            @Override
            public void onChange(boolean selfChange) {
                TraceWeaver.i(79659);
                super.onChange(selfChange);
                onSettingChanged();
                TraceWeaver.o(79659);
            }
        };
        TraceWeaver.o(79713);
    }

    // uiMode 的夜间位为 UI_MODE_NIGHT_NO 时返回 true
    public static boolean isNightMode(Context context) {
        TraceWeaver.i(79708);
        // A null context yields false rather than throwing.
        if (context == null) {
            TraceWeaver.o(79708);
            return false;
        }
        boolean result =
                (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_NO;
        TraceWeaver.o(79708);
        return result;
    }

    public static void applyTheme(WebViewBridge webView, boolean enabled) {
        TraceWeaver.i(79672);
        if (webView == null) {
            TraceWeaver.o(79672);
            return;
        }
        // 已初始化时使用记录的开关值；否则根据 WebView 当前配置判断
        boolean darkModeEnable =
                darkModeInitialized ?
                        darkModeEnabled :
                        (webView.getContext() != null ?
                                isNightConfig(webView.getContext().getResources().getConfiguration()) : darkModeEnabled);
        // Example: before initialization, a WebView whose configuration has the night bits set
        // gets darkModeEnable true; with no context it falls back to darkModeEnabled, which starts
        // false. The enabled argument is passed through unchanged beside it.
        final DarkModeJsInterface darkModeJsInterface =
                new DarkModeJsInterface(webView, enabled, darkModeEnable);
        webView.addJavascriptInterface(darkModeJsInterface, "HeytapTheme");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            webView.setForceDarkEnabled(false);
        }

        // Stored before the watcher task is queued, so any onChange delivered after registration
        // already finds this interface in the map.
        registerObserver(darkModeJsInterface);
        // Registers the observer on a worker thread; darkModeObserver is registered only once.
        ThreadHelper.execute(() -> watchSettings(webView));
        TraceWeaver.o(79672);
    }

    public static boolean isNightConfig(Configuration configuration) {
        TraceWeaver.i(79683);
        // Masks uiMode with UI_MODE_NIGHT_MASK (0x30) and compares with 32 (0x20): uiMode 0x21
        // gives 0x20 and returns true, 0x11 gives 0x10 and returns false. There is no null check,
        // so a null configuration throws.
        boolean enabled = 32 == (configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK);
        TraceWeaver.o(79683);
        return enabled;
    }

    public static void onConfigChanged(Activity activity, Configuration newConfig) {
        TraceWeaver.i(79697);
        // The flag comes from the new configuration alone; darkModeEnabled and darkModeInitialized
        // are left untouched.
        applyToActivity(activity, isNightConfig(newConfig));
        TraceWeaver.o(79697);
    }

    public static void applyToActivity(Activity activity, boolean enable) {
        TraceWeaver.i(79691);
        for (DarkModeJsInterface themeObserver : themeObservers.keySet()) {
            // Reference comparison: only interfaces whose getActivity() returns this exact
            // Activity instance are updated.
            if (activity == themeObserver.getActivity()) {
                themeObserver.setDarkModeEnabled(enable);
            }
        }
        TraceWeaver.o(79691);
    }

    private static void registerObserver(DarkModeJsInterface darkModeJsInterface) {
        TraceWeaver.i(79700);
        themeObservers.put(darkModeJsInterface, true);
        TraceWeaver.o(79700);
    }

    private static void registerSettingsObserver(WebViewBridge bridgeView) {
        TraceWeaver.i(79702);
        if (bridgeView == null || bridgeView.getContext() == null) {
            TraceWeaver.o(79702);
            return;
        }
        // Registering through the application context keeps the long-lived resolver registration
        // from holding the WebView's own context.
        Context context = bridgeView.getContext().getApplicationContext();
        // Lock plus flag make check-and-register one atomic step, since watchSettings is handed to
        // ThreadHelper on every applyTheme call and such tasks may overlap.
        synchronized (DarkModeHelper.class) {
            if (!settingsObserverRegistered) {
                // notifyForDescendants is true, so changes to URIs beneath this setting's URI also
                // trigger onChange.
                context.getContentResolver().registerContentObserver(
                        Settings.Global.getUriFor("DarkMode_BackgroundMaxL"),
                        true, darkModeObserver);
                settingsObserverRegistered = true;
            }
        }
        TraceWeaver.o(79702);
    }

    private static void notifyAllObservers() {
        TraceWeaver.i(79705);
        for (DarkModeJsInterface themeObserver : themeObservers.keySet()) {
            // No flag is passed; each interface works out its new state itself.
            themeObserver.refreshDarkMode();
        }
        TraceWeaver.o(79705);
    }

    // 设置变更时的回调
    static void onSettingChanged() {
        notifyAllObservers();
    }

    // 注册设置变更监听
    private static void watchSettings(WebViewBridge bridgeView) {
        registerSettingsObserver(bridgeView);
    }
}
