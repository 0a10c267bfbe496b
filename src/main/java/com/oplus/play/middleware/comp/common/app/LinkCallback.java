package com.oplus.play.middleware.comp.common.app;

/**
 * Told whether a message handed to the app's notification link (sendNotification) was posted.
 */
public interface LinkCallback {

    void onResult(boolean success);
}
