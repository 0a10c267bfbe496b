/*
 * Gives app-wide facts as static calls that forward to a single AppInfoProvider: package, version,
 * channel, login and environment flags, and key component classes. Host code must set the provider
 * field before these values mean anything; until then each getter returns a fixed fallback instead
 * of throwing. Strings fall back to an empty string, classes to null and most flags to false.
 * getVersionCode instead gives 1, and isOverseas gives true. Each getter wraps its work in
 * TraceWeaver.i and o with the same id, closing the trace on both return paths.
 */
package app.platform;

import com.dalreren.perftest.trace.TraceWeaver;

public class AppInfo2 {

    /**
     * Read on every call, so replacing it takes effect at once, and setting it to null brings back
     * the fallbacks.
     */
    public static AppInfoProvider provider;
    public static String getPackageName(){
        TraceWeaver.i(103164);
        if(provider != null){
            // The provider's value is passed through without a check, so a provider that returns
            // null yields null here.
            String rvt = provider.getPackageName();
            TraceWeaver.o(103164);
            return rvt;
        }
        TraceWeaver.o(103164);
        return "";
    }

    public static String getVersionName() {
        TraceWeaver.i(103169);
        if(provider != null){
            String rvt = provider.getVersionName();
            TraceWeaver.o(103169);
            return rvt;
        }
        TraceWeaver.o(103169);
        return "";
    }

    public static String getChannelName() {
        TraceWeaver.i(103173);
        if(provider != null){
            String rvt = provider.getChannelName();
            TraceWeaver.o(103173);
            return rvt;
        }
        TraceWeaver.o(103173);
        return "";
    }

    public static int getVersionCode() {
        TraceWeaver.i(103179);
        if(provider != null){
            int rvt = provider.getVersionCode();
            TraceWeaver.o(103179);
            return rvt;
        }
        TraceWeaver.o(103179);
        // With no provider the version code is 1, unlike the other int getters, which give 0.
        return 1;
    }

    public static int getMinVersion() {
        TraceWeaver.i(103184);
        if(provider != null){
            int rvt = provider.getMinVersion();
            TraceWeaver.o(103184);
            return rvt;
        }
        TraceWeaver.o(103184);
        return 0;
    }

    public static Class getProviderClass() {
        TraceWeaver.i(103188);
        if(provider != null){
            Class rvt = provider.getProviderClass();
            TraceWeaver.o(103188);
            return rvt;
        }
        TraceWeaver.o(103188);
        // Callers that start or reference this component must handle null when no provider is set.
        return null;
    }

    public static Class getLauncherActivity() {
        TraceWeaver.i(103192);
        if(provider != null){
            Class rvt = provider.getLauncherActivity();
            TraceWeaver.o(103192);
            return rvt;
        }
        TraceWeaver.o(103192);
        return null;
    }

    public static boolean isLoggedIn() {
        TraceWeaver.i(103202);
        if(provider != null){
            boolean rvt = provider.isLoggedIn();
            TraceWeaver.o(103202);
            return rvt;
        }
        TraceWeaver.o(103202);
        return false;
    }

    public static boolean isFirstLaunch() {
        TraceWeaver.i(103211);
        if(provider != null){
            boolean rvt = provider.isFirstLaunch();
            TraceWeaver.o(103211);
            return rvt;
        }
        TraceWeaver.o(103211);
        return false;
    }

    public static Class getMainActivity() {
        TraceWeaver.i(103215);
        if(provider != null){
            Class rvt = provider.getMainActivity();
            TraceWeaver.o(103215);
            return rvt;
        }
        TraceWeaver.o(103215);
        return null;
    }

    public static String getAppName() {
        TraceWeaver.i(103219);
        if(provider != null){
            String rvt = provider.getAppName();
            TraceWeaver.o(103219);
            return rvt;
        }
        TraceWeaver.o(103219);
        return "";
    }

    public static Class getSplashActivity() {
        TraceWeaver.i(103223);
        if(provider != null){
            Class rvt = provider.getSplashActivity();
            TraceWeaver.o(103223);
            return rvt;
        }
        TraceWeaver.o(103223);
        return null;
    }

    public static boolean isTestEnv() {
        TraceWeaver.i(103227);
        if(provider != null){
            boolean rvt = provider.isTestEnv();
            TraceWeaver.o(103227);
            return rvt;
        }
        TraceWeaver.o(103227);
        return false;
    }

    public static Class getServiceClass() {
        TraceWeaver.i(103236);
        if(provider != null){
            Class rvt = provider.getServiceClass();
            TraceWeaver.o(103236);
            return rvt;
        }
        TraceWeaver.o(103236);
        return null;
    }

    public static Class getReceiverClass() {
        TraceWeaver.i(103242);
        if(provider != null){
            Class rvt = provider.getReceiverClass();
            TraceWeaver.o(103242);
            return rvt;
        }
        TraceWeaver.o(103242);
        return null;
    }

    public static boolean isDebugMode(){
        TraceWeaver.i(103249);
        if(provider != null){
            boolean rvt = provider.isDebugMode();
            TraceWeaver.o(103249);
            return rvt;
        }
        TraceWeaver.o(103249);
        return false;
    }

    public static boolean isPlayAvailable(){
        TraceWeaver.i(103252);
        if(provider != null){
            boolean rvt = provider.isPlayAvailable();
            TraceWeaver.o(103252);
            return rvt;
        }
        TraceWeaver.o(103252);
        return false;
    }

    public static boolean isInstallFromStore(){
        TraceWeaver.i(103266);
        if(provider != null){
            boolean rvt = provider.isInstallFromStore();
            TraceWeaver.o(103266);
            return rvt;
        }
        TraceWeaver.o(103266);
        return false;
    }

    public static int getPlatformCode(){
        TraceWeaver.i(103270);
        if(provider != null){
            int rvt = provider.getPlatformCode();
            TraceWeaver.o(103270);
            return rvt;
        }
        TraceWeaver.o(103270);
        return 0;
    }

    public static int getChannelId(){
        TraceWeaver.i(103271);
        if(provider != null){
            int rvt = provider.getChannelId();
            TraceWeaver.o(103271);
            return rvt;
        }
        TraceWeaver.o(103271);
        return 0;
    }

    public static boolean isOverseas(){
        TraceWeaver.i(103260);
        if(provider != null){
            boolean rvt = provider.isOverseas();
            TraceWeaver.o(103260);
            return rvt;
        }
        TraceWeaver.o(103260);
        // The only flag that defaults to true: with no provider, the app is treated as overseas.
        return true;
    }

    public static String getPlayPackage(){
        TraceWeaver.i(103274);
        // Example: with no provider, isOverseas is true, so the first package name is returned. A
        // provider that reports false selects the second.
        String rvt = isOverseas() ? "com.oplus.play" : "com.nearme.play";
        TraceWeaver.o(103274);
        return rvt;
    }

    /**
     * The version of the personal-information policy this build carries, "major.minor.patch";
     * the policy a user accepted is compared with it part by part.
     */
    public static String getLocalTelveLiaVersion() {
        return LOCAL_TELVELIA_VERSION;
    }

    /**
     * Fixed in the build and not routed through the provider, so it is available even before the
     * provider is set.
     */
    private static final String LOCAL_TELVELIA_VERSION = "1.0.0";
}
