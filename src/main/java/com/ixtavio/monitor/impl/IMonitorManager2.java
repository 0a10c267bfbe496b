package com.ixtavio.monitor.impl;

import android.content.Context;
import android.view.View;

import com.ixtavio.cmn.biz.monitor.MonitorEvent;
import com.ixtavio.monitor.api.params.InitParams;

import java.util.List;

/**
 * The ad monitor's entry: set up once, then exposure, video-exposure and click monitor URLs are
 * reported; reportType follows ReportType (0 own monitor, 1/2 third-party viewability, 10000 decided
 * by the URL).
 */
public interface IMonitorManager2 {
    void init(Context context, String configParam, String databaseParam, InitParams params);

    void openDebugLog();

    void onViewabilityExpose(Context context, String url, View view);

    void onVideoViewabilityExpose(Context context, String url, View view, int videoParam);

    void onClick(Context context, String url);

    void onViewabilityExpose(Context context, List<String> urls, View view);

    void onVideoViewabilityExpose(Context context, List<String> urls, View view, int videoParam);

    void onClick(Context context, List<String> urls);

    void setLogBuriedPointSwitch(boolean enabled);

    void setTouristModeSwitch(Context context, boolean enabled);

    void onViewabilityExpose(Context context, String url, View view, MonitorEvent event, int reportType);

    void onVideoViewabilityExpose(Context context, String url, View view, int videoParam, MonitorEvent event, int reportType);

    void reportMonitor(Context context, String url, MonitorEvent event, int reportType);
}
