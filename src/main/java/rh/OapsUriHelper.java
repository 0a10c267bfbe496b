package rh;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Tells intents that carry an oaps link: as their data or in the "oapsurl" extra.
 */
public class OapsUriHelper {

    public static boolean isOapsIntent(Intent intent) {
        if (intent == null) {
            return false;
        }
        Uri data = intent.getData();
        if (data != null && ("oaps".equalsIgnoreCase(data.getScheme()) || "oap".equalsIgnoreCase(data.getScheme()))) {
            return true;
        }
        return !TextUtils.isEmpty(intent.getStringExtra("oapsurl"));
    }
}
