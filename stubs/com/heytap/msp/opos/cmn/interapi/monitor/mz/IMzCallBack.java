// Stands in for the ad platform SDK's viewability-report callback (com.heytap.msp.opos.cmn.interapi.monitor.mz).
package com.heytap.msp.opos.cmn.interapi.monitor.mz;

public interface IMzCallBack {
    void onSuccess(String msg);

    void onFailed(String msg);
}
