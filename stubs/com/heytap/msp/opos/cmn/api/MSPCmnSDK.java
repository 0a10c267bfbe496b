// Stands in for the ad platform SDK's entry point (com.heytap.msp.opos.cmn.api.MSPCmnSDK): only its
// debug-log switch, kept in memory.
package com.heytap.msp.opos.cmn.api;

public class MSPCmnSDK {
    private static final MSPCmnSDK INSTANCE = new MSPCmnSDK();
    private volatile boolean debugLog;

    public static MSPCmnSDK getInstance() {
        return INSTANCE;
    }

    public void openDebugLog() {
        debugLog = true;
    }
}
