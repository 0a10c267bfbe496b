package com.platform.usercenter.router.wrapper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens an oaps link from a page: the link goes to the activity that takes it (the app's
 * LauncherActivity takes oaps://qg links).
 */
public class RouterOapsWrapper {

    public static void openOaps(Context context, String oapsUrl) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(oapsUrl));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
