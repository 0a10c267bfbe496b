package com.nearme.play.app;

import android.content.Context;

/**
 * The part of the Application that the Application hands its lifecycle to (the process's
 * runtime, see BaseApp.getDelegate).
 */
public interface BaseDelegate {

    void attachBaseContext(Context base);

    void onCreate();

    void onTerminate();
}
