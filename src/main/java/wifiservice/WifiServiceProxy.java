/*
 * Specializes ServiceProxyBase for IWifiManager, setting the inherited serviceName field to "wifi"
 * when constructed.
 */
package wifiservice;

import android.net.wifi.IWifiManager;

import com.dalreren.perftest.trace.TraceWeaver;

import proxy.ServiceProxyBase;

public class WifiServiceProxy extends ServiceProxyBase<IWifiManager> {
    public WifiServiceProxy() {
        TraceWeaver.i(54516);
        this.serviceName = "wifi";
        TraceWeaver.o(54516);
    }
}
