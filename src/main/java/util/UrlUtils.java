package util;

import android.net.Uri;
import android.text.TextUtils;

/**
 * URL checks of the game-engine SDK.
 */
public class UrlUtils {

    /**
     * A game URL the engine can open names a scheme and a host (e.g. hap://game/...).
     */
    public static boolean isValidUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        return !TextUtils.isEmpty(uri.getScheme()) && !TextUtils.isEmpty(uri.getHost());
    }
}
