/*
 * Supplies the values that AppInfo2 forwards. One implementation is stored in AppInfo2.provider,
 * and each method here is read through a matching static getter there.
 */
package app.platform;

public interface AppInfoProvider {

    public String getPackageName();
    public String getVersionName();
    public String getChannelName();
    public int getVersionCode();
    public int getMinVersion();

    public Class getProviderClass();
    public Class getLauncherActivity();
    public Class getReceiverClass();

    public boolean isLoggedIn();
    public boolean isFirstLaunch();
    public String getAppName();

    Class getMainActivity();

    Class getSplashActivity();

    boolean isTestEnv();

    Class getServiceClass();

    boolean isDebugMode();

    boolean isPlayAvailable();

    boolean isInstallFromStore();

    int getPlatformCode();

    int getChannelId();

    /**
     * Also decides which of two package names AppInfo2.getPlayPackage returns.
     */
    boolean isOverseas();
}
