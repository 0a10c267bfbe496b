// Stands in for the ad SDK's business monitor (com.ixtavio.cmn.biz.monitor.BizMonitor): reports a
// monitor URL through the SDK's MonitorManager stand-in.
package com.ixtavio.cmn.biz.monitor;

import android.content.Context;

public class BizMonitor {
    private static final BizMonitor INSTANCE = new BizMonitor();

    public static BizMonitor getInstance() {
        return INSTANCE;
    }

    public void report(Context context, String url, MonitorEvent event) {
        MonitorManager.getInstance().report(context, url, event);
    }
}
