// Stands in for the ad platform SDK's third-party viewability monitor interface
// (com.heytap.msp.opos.cmn.interapi.monitor.mz): the called members only.
package com.heytap.msp.opos.cmn.interapi.monitor.mz;

import android.content.Context;
import android.view.View;

public interface IMzMonitor {
    void init(Context context, String configUrl);

    void setLogState(boolean enabled);

    void setVisitorMode(boolean visitor);

    void disPlayImp(String link, View view, int implType, IMzCallBack callBack);

    void videoImp(String link, View view, int implType, int playType, IMzCallBack callBack);

    void onClick(String link, IMzCallBack callBack);

    void stop(String link);
}
