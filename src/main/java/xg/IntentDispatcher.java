package xg;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import app.platform.AppInfo2;
import logging.Logger2;
import rh.OapsUriHelper;

/**
 * Hands an oaps intent that reached the launcher on to the main activity, whose external-link
 * handling routes the link (ExternalLinkManager, then ExternalIntentHandler and JumpRouter), and
 * closes the launcher. Intents without an oaps link are left alone.
 */
public class IntentDispatcher {

    private static final String TAG = "IntentDispatcher";

    /**
     * Returns false, starting nothing, when the intent carries no oaps link: neither an oaps data
     * uri, nor an "oapsurl" extra, nor a "path" extra.
     */
    public static boolean dispatch(Activity activity, Intent intent) {
        if (intent == null || !(OapsUriHelper.isOapsIntent(intent)
                || !TextUtils.isEmpty(intent.getStringExtra("path")))) {
            return false;
        }
        Logger2.debug(TAG, "dispatch=>" + intent);
        // The intent is copied whole, so the data uri and the extras (oapsurl, path, pkgName,
        // pushId...) reach the main activity as they came.
        Intent target = new Intent(intent);
        target.setClass(activity, AppInfo2.getProviderClass());
        activity.startActivity(target);
        activity.overridePendingTransition(0, 0);
        activity.finish();
        return true;
    }
}
