package app.contenturi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import log.ExceptionLogger;

import java.util.Map;

/**
 * The game centre's own way in, for versions that don't take requests through their provider: the
 * request, as an oaps URL, is opened as a view intent in the game centre package.
 */
public class VideoListProvider {

    public static boolean isSupported(Context context, String packageName) {
        return PackageHelper.isPackageInstalled(context, AppConfig2.getGameCenterPackage());
    }

    public static boolean launch(Context context, Map<String, Object> params) {
        String url = UrlBuilder.buildUrl(params);
        if (StringChecks.isNullOrEmpty(url) || !isSupported(context, null)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setPackage(AppConfig2.getGameCenterPackage());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (Throwable e) {
            ExceptionLogger.logException(e);
            return false;
        }
    }
}
