/*
 * Routes ad exposure, video exposure and click reports between two monitors: AdMonitor, which
 * every successful init sets up, and AdVAMonitor, which is used only when canUseMZ is true. init
 * sets up config, database and the monitors once. The convenience overloads fill in a null
 * MonitorEvent and REPORT_BY_UNKNOWN, and the list overloads loop over single URLs, so every
 * report ends in one of three methods that share the same decision tree. REPORT_BY_OWN goes to
 * AdMonitor, REPORT_BY_MZ_NORMAL or REPORT_BY_MZ_VIEW_ABILITY go to AdVAMonitor with that type,
 * and any other type is decided by UrlUtils.checkViewability. Routing exceptions are logged, not
 * thrown.
 */
package com.ixtavio.monitor.impl;

import android.content.Context;
import android.os.Build;
import android.view.View;

import com.dalreren.perftest.trace.TraceWeaver;
import com.ixtavio.cmn.biz.monitor.MonitorEvent;
import com.ixtavio.monitor.api.ReportType;
import com.ixtavio.monitor.api.params.InitParams;
import com.ixtavio.monitor.impl.url.UrlUtils;
import com.ixtavio.monitor.impl.url.UrlUtils.UrlResult;
import com.ixtavio.monitor.own.api.AdMonitor;
import com.ixtavio.monitor.third.api.AdVAMonitor;

import java.util.Iterator;
import java.util.List;

import logger.Logger2;
import storage.PathResolver;
import setup.ConfigHelper;
import setup.DatabaseHelper;

public class AdMonitorManagerImpl implements IMonitorManager2 {
    /**
     * Set only after every setup step in init returns. If a step throws part way through, the flag
     * stays false and the next init repeats all steps. The check-then-set in init is not done
     * under a lock.
     */
    private volatile boolean initialized = false;
    /**
     * Fixed for the lifetime of the object. When false, AdVAMonitor is never initialised or
     * called, and every report goes to AdMonitor.
     */
    private boolean canUseMZ = false;

    public AdMonitorManagerImpl() {
        TraceWeaver.i(36495);
        this.initialized = false;
        // the third-party viewability monitor is only used above API 28
        this.canUseMZ = Build.VERSION.SDK_INT > Build.VERSION_CODES.P;
        TraceWeaver.o(36495);
    }

    @Override
    public void init(Context context, String configParam, String databaseParam, InitParams params) {
        TraceWeaver.i(36502);
        Logger2.info("AdMonitorManagerImpl", "mCanUseMZ=" + this.canUseMZ);
        // A null context only logs a warning and returns. initialized stays false, so a later call
        // with a real context can still do the setup.
        if (context == null) {
            Logger2.warn("AdMonitorManagerImpl", "init monitor failed, context can not be null");
            TraceWeaver.o(36502);
        } else {
            // After a successful init, repeat calls are ignored entirely, including any different
            // configParam, databaseParam or params they pass.
            if (!this.initialized) {
                if (params != null) {
                    Logger2.info("AdMonitorManagerImpl", "initParams=" + params.toString());
                    // The multi-process flag is set before the helpers and monitors are
                    // initialised. This method only ever sets it to true.
                    if (params.isSupportMultiProcess()) {
                        PathResolver.setSupportMultiProcess(true);
                    }
                }

                ConfigHelper.init(context, configParam);
                DatabaseHelper.init(context, databaseParam);
                AdMonitor.getInstance().init(context);
                if (this.canUseMZ) {
                    AdVAMonitor.getInstance().init(context);
                }

                this.initialized = true;
            }

            TraceWeaver.o(36502);
        }
    }

    @Override
    public void openDebugLog() {
        TraceWeaver.i(36499);
        // Not gated on initialized: AdMonitor is told to open its debug log whether or not init
        // has run.
        AdMonitor.getInstance().openDebugLog();
        if (this.canUseMZ) {
            AdVAMonitor.getInstance().openDebugLog();
        }

        TraceWeaver.o(36499);
    }

    @Override
    public void onViewabilityExpose(Context context, String url, View view) {
        TraceWeaver.i(36509);
        // With REPORT_BY_UNKNOWN the routing is decided by inspecting the URL.
        this.onViewabilityExpose(context, url, view, (MonitorEvent) null, ReportType.REPORT_BY_UNKNOWN);
        TraceWeaver.o(36509);
    }

    @Override
    public void onVideoViewabilityExpose(Context context, String url, View view, int videoParam) {
        TraceWeaver.i(36512);
        this.onVideoViewabilityExpose(context, url, view, videoParam, (MonitorEvent) null, ReportType.REPORT_BY_UNKNOWN);
        TraceWeaver.o(36512);
    }

    @Override
    public void onClick(Context context, String url) {
        TraceWeaver.i(36514);
        // A click goes through reportMonitor, which shares the exposure routing but ends in
        // AdVAMonitor.onClick rather than an expose call.
        this.reportMonitor(context, url, (MonitorEvent) null, ReportType.REPORT_BY_UNKNOWN);
        TraceWeaver.o(36514);
    }

    @Override
    public void onViewabilityExpose(Context context, List<String> urls, View view) {
        TraceWeaver.i(36519);
        // A null or empty list does nothing. Each URL takes the single-URL path, whose routing
        // catches and logs its own exceptions, so one failing URL does not stop the rest.
        if (urls != null && urls.size() > 0) {
            Iterator iterator = urls.iterator();

            while (iterator.hasNext()) {
                String url = (String) iterator.next();
                this.onViewabilityExpose(context, url, view);
            }
        }

        TraceWeaver.o(36519);
    }

    @Override
    public void onVideoViewabilityExpose(Context context, List<String> urls, View view, int videoParam) {
        TraceWeaver.i(36521);
        if (urls != null && urls.size() > 0) {
            Iterator iterator = urls.iterator();

            while (iterator.hasNext()) {
                String url = (String) iterator.next();
                this.onVideoViewabilityExpose(context, url, view, videoParam);
            }
        }

        TraceWeaver.o(36521);
    }

    @Override
    public void onClick(Context context, List<String> urls) {
        TraceWeaver.i(36522);
        if (urls != null && urls.size() > 0) {
            Iterator iterator = urls.iterator();

            while (iterator.hasNext()) {
                String url = (String) iterator.next();
                this.onClick(context, url);
            }
        }

        TraceWeaver.o(36522);
    }

    @Override
    public void setLogBuriedPointSwitch(boolean enabled) {
        TraceWeaver.i(36525);
        // This affects only Logger2; neither monitor is told.
        Logger2.setBuriedPointSwitch(enabled);
        TraceWeaver.o(36525);
    }

    @Override
    public void setTouristModeSwitch(Context context, boolean enabled) {
        TraceWeaver.i(36527);
        Logger2.setTouristModeSwitch(context, enabled);
        if (this.canUseMZ) {
            AdVAMonitor.getInstance().setTouristModeSwitch(context, enabled);
        }

        TraceWeaver.o(36527);
    }

    @Override
    public void onViewabilityExpose(Context context, String url, View view, MonitorEvent event, int reportType) {
        TraceWeaver.i(36531);

        try {
            // A null context makes getApplicationContext throw, and the catch below only logs it.
            // Each monitor receives the application context, not the caller's.
            Context appContext = context.getApplicationContext();
            // REPORT_BY_OWN skips both the canUseMZ test and URL inspection.
            if (reportType == ReportType.REPORT_BY_OWN) {
                AdMonitor.getInstance().reportMonitor(appContext, url, event);
                return;
            }

            // Reached for types other than REPORT_BY_MZ_NORMAL and REPORT_BY_MZ_VIEW_ABILITY, or
            // whenever canUseMZ is false.
            if (ReportType.REPORT_BY_MZ_VIEW_ABILITY != reportType && ReportType.REPORT_BY_MZ_NORMAL != reportType || !this.canUseMZ) {
                // Example: with REPORT_BY_UNKNOWN and canUseMZ true, a URL that UrlUtils judges
                // viewable is exposed through AdVAMonitor using urlResult's URL, with any
                // heyad_opos_viewability parameter stripped. Any other URL goes to AdMonitor.
                UrlResult urlResult = UrlUtils.checkViewability(url);
                // When canUseMZ is false, the URL is still checked and logged, but the result
                // cannot change the outcome.
                if (!urlResult.isViewability() || !this.canUseMZ) {
                    // AdMonitor gets the caller's url as given; only the AdVAMonitor branch below
                    // uses urlResult.getUrl().
                    AdMonitor.getInstance().reportMonitor(appContext, url, event);
                    return;
                }

                AdVAMonitor.getInstance().onExpose(appContext, urlResult.getUrl(), view);
                return;
            }

            // reportType is forwarded here, whereas the URL-inspected branch above calls the
            // overload without it.
            AdVAMonitor.getInstance().onExpose(appContext, url, view, reportType);
        } catch (Exception e) {
            Logger2.error("AdMonitorManagerImpl", "", e);
            return;
        } finally {
            TraceWeaver.o(36531);
        }

    }

    @Override
    public void onVideoViewabilityExpose(Context context, String url, View view, int videoParam, MonitorEvent event, int reportType) {
        TraceWeaver.i(36536);

        try {
            Context appContext = context.getApplicationContext();
            if (reportType == ReportType.REPORT_BY_OWN) {
                AdMonitor.getInstance().reportMonitor(appContext, url, event);
                return;
            }

            if (ReportType.REPORT_BY_MZ_VIEW_ABILITY != reportType && ReportType.REPORT_BY_MZ_NORMAL != reportType || !this.canUseMZ) {
                UrlResult urlResult = UrlUtils.checkViewability(url);
                if (!urlResult.isViewability() || !this.canUseMZ) {
                    AdMonitor.getInstance().reportMonitor(appContext, url, event);
                    return;
                }

                AdVAMonitor.getInstance().onVideoExpose(appContext, urlResult.getUrl(), view, videoParam);
                return;
            }

            AdVAMonitor.getInstance().onVideoExpose(appContext, url, view, videoParam, reportType);
        } catch (Exception e) {
            Logger2.error("AdMonitorManagerImpl", "", e);
            return;
        } finally {
            TraceWeaver.o(36536);
        }

    }

    @Override
    public void reportMonitor(Context context, String url, MonitorEvent event, int reportType) {
        TraceWeaver.i(36541);

        try {
            Context appContext = context.getApplicationContext();
            if (reportType == ReportType.REPORT_BY_OWN) {
                AdMonitor.getInstance().reportMonitor(appContext, url, event);
                return;
            }

            if (ReportType.REPORT_BY_MZ_VIEW_ABILITY != reportType && ReportType.REPORT_BY_MZ_NORMAL != reportType || !this.canUseMZ) {
                UrlResult urlResult = UrlUtils.checkViewability(url);
                if (!urlResult.isViewability() || !this.canUseMZ) {
                    AdMonitor.getInstance().reportMonitor(appContext, url, event);
                    return;
                }

                AdVAMonitor.getInstance().onClick(appContext, urlResult.getUrl());
                return;
            }

            AdVAMonitor.getInstance().onClick(appContext, url, reportType);
        } catch (Exception e) {
            Logger2.error("AdMonitorManagerImpl", "", e);
            return;
        } finally {
            TraceWeaver.o(36541);
        }

    }
}
