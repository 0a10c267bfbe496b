package com.ixtavio.monitor.third.impl;

import android.content.Context;
import android.view.View;

/**
 * The third-party viewability monitor: exposure, video exposure and click of an ad view, by monitor
 * URL; implType picks the third party's measuring version.
 */
public interface IAdVAMonitor {
    void openDebugLog();

    void init(Context context);

    void onExpose(Context context, String monitorUrl, View view);

    void onClick(Context context, String monitorUrl);

    void onVideoExpose(Context context, String monitorUrl, View view, int playType);

    void stop(Context context, String monitorUrl);

    void setLogBuriedPointSwitch(boolean enable);

    void setTouristModeSwitch(Context context, boolean enable);

    void onExpose(Context context, String monitorUrl, View view, int implType);

    void onClick(Context context, String monitorUrl, int implType);

    void onVideoExpose(Context context, String monitorUrl, View view, int playType, int implType);
}
