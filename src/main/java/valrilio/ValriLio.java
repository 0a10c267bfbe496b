/*
 * Static entry points that forward to VersionInfo, EngineUtils, UrlUtils, DebugLogger and the
 * RouterStats singleton, plus abstract builder and lifecycle types handed to callers. newBuilder
 * returns a ConfigBuilderImpl for a package key and channel; its chained setters end in build,
 * which yields a LifecycleListener. isReadyToLaunch folds the support, sign-in and engine checks
 * into one answer.
 */
package valrilio;

import android.content.Context;
import android.text.TextUtils;

import builder.ConfigBuilderImpl;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.quickgame.sdk.engine.utils.EngineUtils;

import app.router.RouterStats;

import app.crypto.DebugLogger;
import util.UrlUtils;
import app.crypto.VersionInfo;

import java.util.Map;

import router.callback.CursorCallback;

public class ValriLio {

    public static ConfigBuilder newBuilder(String pkgKey, String channel) {
        TraceWeaver.i(43883);
        ConfigBuilder builder = new ConfigBuilderImpl(pkgKey, channel);
        TraceWeaver.o(43883);
        return builder;
    }

    @Deprecated
    public static void warmUp() {
        TraceWeaver.i(43887);
        // Only enables debug logging in DebugLogger; no other setup happens here.
        DebugLogger.enableDebug();
        TraceWeaver.o(43887);
    }

    @Deprecated
    public static String getChannel(Context context) {
        TraceWeaver.i(43794);
        // Returns the package key, the same value getPackageKey returns, with the context passed
        // straight through.
        String packageKey = VersionInfo.getPackageKey(context);
        TraceWeaver.o(43794);
        return packageKey;
    }

    public static int getVersionCode(Context context) {
        TraceWeaver.i(43805);
        int versionCode = VersionInfo.getVersionCode(context);
        TraceWeaver.o(43805);
        return versionCode;
    }

    public static String getPackageKey(Context context) {
        TraceWeaver.i(43808);
        String packageKey = VersionInfo.getPackageKey(context);
        TraceWeaver.o(43808);
        return packageKey;
    }

    public static boolean isSupported(Context context) {
        TraceWeaver.i(43850);
        boolean supported = VersionInfo.isSupported(context);
        TraceWeaver.o(43850);
        return supported;
    }

    public static boolean isValidUrl(String url) {
        TraceWeaver.i(43845);
        boolean validUrl = UrlUtils.isValidUrl(url);
        TraceWeaver.o(43845);
        return validUrl;
    }

    public static boolean isEngineReady(Context context) {
        TraceWeaver.i(43866);
        boolean ready = EngineUtils.isEngineReady(context);
        TraceWeaver.o(43866);
        return ready;
    }

    public static boolean isSignedIn(Context context) {
        TraceWeaver.i(43856);
        String cdoAccountName = EngineUtils.getAccountName(context);
        boolean result = false;
        // An empty or null account name returns false without asking EngineUtils whether that
        // account is signed in.
        if (!TextUtils.isEmpty(cdoAccountName)) {
            result = EngineUtils.isAccountSignedIn(cdoAccountName);
        }
        TraceWeaver.o(43856);
        return result;
    }

    public static boolean isReadyToLaunch(Context context) {
        TraceWeaver.i(43831);
        // && short-circuits in this order: on an unsupported device sign-in and engine readiness
        // are never queried; supported but with no account name gives false after two checks.
        boolean ready = isSupported(context) && isSignedIn(context)
                && isEngineReady(context);
        TraceWeaver.o(43831);
        return ready;
    }

    public static void registerCallback(InfoCallback infoCallback) {
        TraceWeaver.i(43826);
        // The callback goes to the RouterStats singleton, so it is shared process-wide rather than
        // held per builder.
        RouterStats.getInstance().setListener(infoCallback);
        TraceWeaver.o(43826);
    }

    /**
     * Every setter returns a ConfigBuilder so calls can be chained before build().
     */
    public abstract static class ConfigBuilder {
        public ConfigBuilder() {
            TraceWeaver.i(43062);
            TraceWeaver.o(43062);
        }

        public abstract ConfigBuilder setTag(String tag);

        public abstract ConfigBuilder putParam(String key, String value);

        public abstract ConfigBuilder putHeader(String key, String value);

        public abstract ConfigBuilder setListener(CursorCallback callback);

        public abstract ConfigBuilder clearAll();

        public abstract LifecycleListener build();
    }

    /**
     * Four callbacks, each taking a Context; ConfigBuilder.build() is how callers of this class
     * obtain one.
     */
    public abstract static class LifecycleListener {
        public LifecycleListener() {
            TraceWeaver.i(42913);
            TraceWeaver.o(42913);
        }

        public abstract void onInit(Context context);

        public abstract void onStartup(Context context);

        public abstract void onShutdown(Context context);

        public abstract void onRelease(Context context);
    }

    /**
     * Receives string-keyed results once registered through registerCallback.
     */
    public interface InfoCallback {
        void onResult(Map<String, String> map);
    }
}
