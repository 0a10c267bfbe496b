package app.contenturi;

import android.content.Context;

import java.util.Map;

/**
 * Launch of "mk" requests for market versions below 5100: only the paths those versions know
 * (PackageHelper.basePaths) are opened, through the market's launch activity.
 */
public class MkLaunchHelper {

    public static boolean canLaunch(Context context, Map<String, Object> params) {
        String path = ParamsBuilder.create(params).getPath();
        for (String known : PackageHelper.basePaths) {
            if (known.equals(path)) {
                return PackageHelper.findInstalledPackage(context) != null;
            }
        }
        return false;
    }

    public static boolean launch(Context context, Map<String, Object> params) {
        if (!canLaunch(context, params)) {
            return false;
        }
        return AppLauncher.startMatchingActivity(context, UrlBuilder.buildUrl(params));
    }
}
