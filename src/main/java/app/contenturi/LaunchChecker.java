package app.contenturi;

import android.content.Context;

/**
 * Whether a request for the host can go through the host app's provider: the app serving the
 * host ("mk": either market package) must be installed.
 */
public class LaunchChecker {

    public static boolean canLaunch(Context context, String host, String packageName) {
        if ("mk".equals(host)) {
            return PackageHelper.findInstalledPackage(context) != null;
        }
        String hostPackage = AppConfig2.getPackageForHost(host);
        return hostPackage != null && PackageHelper.isPackageInstalled(context, hostPackage);
    }
}
