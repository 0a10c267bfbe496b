package app.contenturi;

import android.content.Context;

import java.util.Map;

/**
 * The default launch strategy: the request, as an oaps URL, opens the first matching activity of
 * the installed market.
 */
public class PlaybackState implements LaunchStrategy {

    @Override
    public boolean canLaunch(Context context, Map<String, Object> params) {
        return PackageHelper.findInstalledPackage(context) != null;
    }

    @Override
    public boolean launch(Context context, Map<String, Object> params) {
        String url = UrlBuilder.buildUrl(params);
        if (StringChecks.isNullOrEmpty(url) || !canLaunch(context, params)) {
            return false;
        }
        return AppLauncher.startMatchingActivity(context, url);
    }
}
