/*
 * Contract for a play-session configuration: activity attachment, start and stop hooks, state
 * queries and version code, plus whatever TraceCallback adds.
 */
package app.config;

import android.app.Activity;

import app.host.TraceCallback;

public interface PlayConfig extends TraceCallback {
    void attachActivity(Activity activity);

    void clear();

    int getVersionCode();

    boolean isPaused();

    boolean isSupported();

    boolean isTracing();

    void onStart();

    void onStop();
}
