package app.host;

import android.view.View;

/**
 * What a playback or tracing host tells its users beyond its lifecycle (PlayConfig adds that): its
 * state, the server and region it works against, and the views it is bound to.
 */
public interface TraceCallback {
    boolean isReady();

    boolean isCanceled();

    void onBindView(View view, Object obj);

    String getServerUrl();

    String getRegion();

    String getLocaleRegionInfo();

    void flush();
}
