/*
 * Adapts platform ServiceWorkerWebSettings to the library's settings type, with each getter and
 * setter forwarding to the held platform settings. Every method is traced by a TraceWeaver.i/o
 * pair with its own id. The wrapper caches no values, so each getter returns what the platform
 * reports at the moment of the call, and each setter takes effect only through the platform
 * object.
 */
package com.heytap.tbl.wrapper;

import com.heytap.tbl.webkit.ServiceWorkerWebSettings;
import com.dalreren.perftest.trace.TraceWeaver;

public class ServiceWorkerWebSettingsWrapper extends ServiceWorkerWebSettings {

    /**
     * The only settings store that every getter and setter uses; assigned once in the constructor.
     */
    private android.webkit.ServiceWorkerWebSettings platformSettings;

    public ServiceWorkerWebSettingsWrapper(android.webkit.ServiceWorkerWebSettings serviceWorkerWebSettings) {
        TraceWeaver.i(45866);
        platformSettings = serviceWorkerWebSettings;
        TraceWeaver.o(45866);
    }

    @Override
    public int getCacheMode() {
        TraceWeaver.i(45881);
        int cacheMode = platformSettings.getCacheMode();
        TraceWeaver.o(45881);
        return cacheMode;
    }

    /**
     * The mode int goes to the platform unchanged and is not range-checked here, so any validation
     * is left to the platform.
     */
    @Override
    public void setCacheMode(int mode) {
        TraceWeaver.i(45873);
        platformSettings.setCacheMode(mode);
        TraceWeaver.o(45873);
    }

    /**
     * The content-access, file-access and network-load setters and getters each map one-to-one to
     * the platform method of the same name.
     */
    @Override
    public void setAllowContentAccess(boolean allowContentAccess) {
        TraceWeaver.i(45887);
        platformSettings.setAllowContentAccess(allowContentAccess);
        TraceWeaver.o(45887);
    }

    @Override
    public boolean getAllowContentAccess() {
        TraceWeaver.i(45893);
        boolean allowContentAccess = platformSettings.getAllowContentAccess();
        TraceWeaver.o(45893);
        return allowContentAccess;
    }

    @Override
    public void setAllowFileAccess(boolean allowFileAccess) {
        TraceWeaver.i(45899);
        platformSettings.setAllowFileAccess(allowFileAccess);
        TraceWeaver.o(45899);
    }

    @Override
    public boolean getAllowFileAccess() {
        TraceWeaver.i(45904);
        boolean allowFileAccess = platformSettings.getAllowFileAccess();
        TraceWeaver.o(45904);
        return allowFileAccess;
    }

    @Override
    public void setBlockNetworkLoads(boolean blockNetworkLoads) {
        TraceWeaver.i(45912);
        platformSettings.setBlockNetworkLoads(blockNetworkLoads);
        TraceWeaver.o(45912);
    }

    @Override
    public boolean getBlockNetworkLoads() {
        TraceWeaver.i(45918);
        boolean blockNetworkLoads = platformSettings.getBlockNetworkLoads();
        TraceWeaver.o(45918);
        return blockNetworkLoads;
    }
}
