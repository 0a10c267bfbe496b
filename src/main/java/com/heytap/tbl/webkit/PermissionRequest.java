package com.heytap.tbl.webkit;

import android.net.Uri;

/**
 * The TBL side of a page's request for a resource permission (camera, microphone ...); the wrapper
 * of the platform request forwards each call.
 */
public abstract class PermissionRequest {
    public abstract Uri getOrigin();

    public abstract String[] getResources();

    public abstract void grant(String[] resources);

    public abstract void deny();
}
