package com.ixtavio.monitor.third.impl.core;

import android.content.Context;
import android.view.View;

/**
 * The viewability engine behind ThirdMonitorImpl, called on the monitor thread.
 */
public interface AdMonitorApi {
    void openDebugLog2();

    void onExpose(Context context, String link, View view);

    void onExpose(Context context, String link, View view, int implType);

    void onVideoExpose(Context context, String link, View view, int playType);

    void onVideoExpose(Context context, String link, View view, int playType, int implType);

    void stop(Context context, String link);

    void onClick(Context context, String link);

    void setTouristModeSwitch(Context context, boolean enable);
}
