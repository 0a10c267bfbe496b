// Stands in for the ad platform SDK's monitor manager (com.heytap.msp.opos.cmn.api.monitor). This host
// has no third-party viewability service, so it gives no viewability monitor (null) and callers report
// the URL through their own monitor instead.
package com.heytap.msp.opos.cmn.api.monitor;

import android.content.Context;

import com.heytap.msp.opos.cmn.interapi.monitor.mz.IMzMonitor;

public class MonitorManager {
    private static final MonitorManager INSTANCE = new MonitorManager();

    public static MonitorManager getInstance(Context context) {
        return INSTANCE;
    }

    public IMzMonitor getMzMonitorManager() {
        return null;
    }
}
