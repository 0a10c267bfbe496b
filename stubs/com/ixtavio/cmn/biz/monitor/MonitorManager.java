// Stands in for the ad SDK's monitor-report core (com.ixtavio.cmn.biz.monitor.MonitorManager). There is
// no ad monitoring service on this host: a reported URL goes to the log ("report <url> <event>"), there
// is no retry cache to resend, and the SDK's own macros are not known, so URLs come back unchanged.
package com.ixtavio.cmn.biz.monitor;

import android.content.Context;
import android.util.Log;

public class MonitorManager {
    private static final String TAG = "MonitorManager";
    private static final MonitorManager INSTANCE = new MonitorManager();

    public static MonitorManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        Log.i(TAG, "init");
    }

    public void report(Context context, String url, MonitorEvent event) {
        Log.i(TAG, "report " + url + " " + event);
    }

    public void resendCache() {
    }

    public String macroReplaceUrl(Context context, String url) {
        return replaceMacros(context, url, null);
    }

    public String replaceMacros(Context context, String url, MonitorEvent event) {
        return url;
    }
}
