package com.ixtavio.monitor.own.impl;

import android.content.Context;

import com.ixtavio.cmn.biz.monitor.MonitorEvent;

import java.util.List;

/**
 * The own ad monitor: reports monitor URLs (after macro replacement) and resends the cached ones.
 */
public interface IAdMonitor {
    void openDebugLog();

    void init(Context context);

    void reportMonitor(Context context, String monitorUrl);

    void reportMonitor(Context context, List<String> urls);

    void reportMonitor(Context context, String monitorUrl, MonitorEvent event);

    void resendCacheMonitorIfneed();

    String macroReplaceUrl(Context context, String url);

    String macroReplaceUrl(Context context, String url, MonitorEvent event);

    void setLogBuriedPointSwitch(boolean open);
}
