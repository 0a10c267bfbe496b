// Stands in for the ad platform SDK's monitor-manager contract (com.heytap.msp.opos.cmn.interapi.monitor),
// which the SDK's kit implements: it gives the third-party viewability monitor.
package com.heytap.msp.opos.cmn.interapi.monitor;

import com.heytap.msp.opos.cmn.interapi.monitor.mz.IMzMonitor;

public interface IMonitorManager {
    IMzMonitor getMzMonitor();
}
