/*
 * Exposes static calls that forward to splash components: the SplashManager singleton for setup,
 * the data-matched flag and the activity-started flag, SplashImageLoader.INSTANCE for a config
 * value, and SplashStats.INSTANCE for failure reports. It keeps no state of its own, so every
 * value read here comes straight from those objects.
 */
package splash.plugin;

import com.dalreren.perftest.trace.TraceWeaver;

import splash3.SplashManager;
import app.splash.SplashImageLoader;
import app.splash2.SplashStats;

public class SplashBridge {
    public static void initSplash() {
        TraceWeaver.i(82876);
        SplashManager.getInstance().initSplash();
        TraceWeaver.o(82876);
    }

    public static boolean isSplashReady() {
        TraceWeaver.i(82878);
        boolean isDataMatched = SplashManager.getInstance().getDataMatched();
        TraceWeaver.o(82878);
        return isDataMatched;
    }

    /**
     * isSplashReady reads this flag back.
     */
    public static void setDataMatched(boolean dataMatched) {
        TraceWeaver.i(82881);
        SplashManager.getInstance().setDataMatched(dataMatched);
        TraceWeaver.o(82881);
    }

    public static String getConfigValue() {
        TraceWeaver.i(82883);
        String configValue = SplashImageLoader.INSTANCE.getConfigValue();
        TraceWeaver.o(82883);
        return configValue;
    }

    /**
     * code and msg are passed on unchanged to reportSplashFail.
     */
    public static void reportError(int code, String msg) {
        TraceWeaver.i(82888);
        SplashStats.INSTANCE.reportSplashFail(code, msg);
        TraceWeaver.o(82888);
    }

    public static void setActivityStarted(boolean activityStarted) {
        TraceWeaver.i(82891);
        SplashManager.getInstance().setActivityStarted(activityStarted);
        TraceWeaver.o(82891);
    }

    /**
     * Returns a boxed Boolean, passed through unchanged from SplashManager, unlike the primitive
     * boolean returned by isSplashReady.
     */
    public static Boolean getActivityStarted() {
        TraceWeaver.i(82890);
        Boolean isActivityStarted = SplashManager.getInstance().getActivityStarted();
        TraceWeaver.o(82890);
        return isActivityStarted;
    }
}
