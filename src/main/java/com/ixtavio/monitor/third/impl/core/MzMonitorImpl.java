/*
 * Sends ad exposure, video exposure, click and stop events to an MZ monitor obtained from
 * MonitorManager. The monitor is fetched and configured lazily by initIfNeeded on the first event
 * call. If that lookup yields no monitor, exposure and click events fall back to BizMonitor's
 * report with the raw link, while stop does nothing. A debug-log request made before the monitor
 * exists is remembered in a flag and applied during initialization. Each event method and the two
 * switches catch Throwable and log it, and the result callbacks only log the outcome together with
 * the link.
 */
package com.ixtavio.monitor.third.impl.core;

import android.content.Context;
import android.view.View;

import com.heytap.msp.opos.cmn.api.MSPCmnSDK;
import com.heytap.msp.opos.cmn.api.monitor.MonitorManager;
import com.heytap.msp.opos.cmn.interapi.monitor.mz.IMzCallBack;
import com.heytap.msp.opos.cmn.interapi.monitor.mz.IMzMonitor;
import com.dalreren.perftest.trace.TraceWeaver;
import com.ixtavio.cmn.biz.monitor.BizMonitor;
import logger.Logger2;

/**
 * MZ 监测上报实现
 *
 */
public class MzMonitorImpl implements AdMonitorApi {
    /**
     * Null until initIfNeeded runs, and it stays null if MonitorManager returns none; every use
     * checks for null first.
     */
    private IMzMonitor mzMonitor;
    /**
     * Initialization is attempted only once, because initIfNeeded flips this flag before doing any
     * work.
     */
    private volatile boolean initialized = false;
    /**
     * Records an openDebugLog2 call made while mzMonitor is still null, so that initIfNeeded can
     * apply it later.
     */
    private boolean debugLogEnabled = false;

    public MzMonitorImpl() {
        TraceWeaver.i(36466);
        TraceWeaver.o(36466);
    }

    /**
     * The path taken when no MZ monitor exists. It hands the link straight to BizMonitor and
     * passes null as the third argument.
     */
    private void reportFallback(Context context, String link) {
        TraceWeaver.i(36515);
        BizMonitor.getInstance().report(context, link, null);
        TraceWeaver.o(36515);
    }

    /**
     * Turns on SDK-wide debug logging first. It then either sets the log state on the existing
     * monitor or defers the request through debugLogEnabled.
     */
    @Override
    public void openDebugLog2() {
        TraceWeaver.i(36470);
        try {
            MSPCmnSDK.getInstance().openDebugLog();
            if (mzMonitor == null) {
                debugLogEnabled = true;
            } else {
                mzMonitor.setLogState(true);
            }
        } catch (Throwable t) {
            Logger2.error("MZMonitorImpl", "openDebugLog", t);
        }
        TraceWeaver.o(36470);
    }

    /**
     * Uses implType 1, the same value as ReportType.REPORT_BY_MZ_NORMAL.
     */
    @Override
    public void onExpose(Context context, String link, View view) {
        TraceWeaver.i(36477);
        onExpose(context, link, view, 1);
        TraceWeaver.o(36477);
    }


    @Override
    public void onExpose(Context context, final String link, View view, final int implType) {
        TraceWeaver.i(36491);
        try {
            // Initialization needs a Context, which is why it runs on the first event call and not
            // in the constructor.
            initIfNeeded(context);

            if (mzMonitor != null) {
                // The callback captures link and implType, which is why both parameters are final.
                // It only logs success or failure.
                IMzCallBack call = new IMzCallBack() {
                    {
                        TraceWeaver.i(36412);
                        TraceWeaver.o(36412);
                    }

                    @Override
                    public void onSuccess(String s) {
                        TraceWeaver.i(36416);
                        Logger2.info("MZMonitorImpl", "onExpose onSuccess! implType:" + implType + " url:" + link);
                        TraceWeaver.o(36416);
                    }

                    @Override
                    public void onFailed(String s) {
                        TraceWeaver.i(36424);
                        Logger2.info("MZMonitorImpl", "onExpose onFailed, msg:" + s + " implType:" + implType + " url:" + link);
                        TraceWeaver.o(36424);
                    }
                };
                mzMonitor.disPlayImp(link, view, implType, call);
            } else {
                reportFallback(context, link);
            }

        } catch (Throwable t) {
            Logger2.error("MZMonitorImpl", "onExpose", t);
        }
        TraceWeaver.o(36491);
    }

    /**
     * Uses the same default implType of 1 as the plain onExpose.
     */
    @Override
    public void onVideoExpose(Context context, String link, View view, int playType) {
        TraceWeaver.i(36488);
        onVideoExpose(context, link, view, playType, 1);
        TraceWeaver.o(36488);
    }

    @Override
    public void onVideoExpose(Context context, final String link, View view, int playType, final int implType) {
        TraceWeaver.i(36497);
        try {
            initIfNeeded(context);

            if (mzMonitor != null) {
                IMzCallBack call = new IMzCallBack() {
                    {
                        TraceWeaver.i(36440);
                        TraceWeaver.o(36440);
                    }

                    @Override
                    public void onSuccess(String s) {
                        TraceWeaver.i(36443);
                        Logger2.info("MZMonitorImpl", "onVideoExpose onSuccess! implType:" + implType + " url:" + link);
                        TraceWeaver.o(36443);
                    }

                    @Override
                    public void onFailed(String s) {
                        TraceWeaver.i(36451);
                        Logger2.info("MZMonitorImpl", "onVideoExpose onFailed, msg:" + s + " implType:" + implType + " url:" + link);
                        TraceWeaver.o(36451);
                    }
                };
                // videoImp takes implType before playType, the reverse of this method's parameter
                // order.
                mzMonitor.videoImp(link, view, implType, playType, call);
            } else {
                reportFallback(context, link);
            }
        } catch (Throwable t) {
            Logger2.error("MZMonitorImpl", "onVideoExpose", t);
        }
        TraceWeaver.o(36497);
    }


    /**
     * With no monitor, stop is dropped, because unlike the report methods it has no fallback.
     */
    @Override
    public void stop(Context context, String link) {
        TraceWeaver.i(36501);
        try {
            initIfNeeded(context);
            if (mzMonitor != null) {
                mzMonitor.stop(link);
            }
        } catch (Throwable t) {
            Logger2.error("MZMonitorImpl", "stop", t);
        }
        TraceWeaver.o(36501);
    }


    @Override
    public void onClick(Context context, final String link) {
        TraceWeaver.i(36483);
        try {
            initIfNeeded(context);

            if (mzMonitor != null) {
                IMzCallBack call = new IMzCallBack() {
                    {
                        TraceWeaver.i(36394);
                        TraceWeaver.o(36394);
                    }

                    @Override
                    public void onSuccess(String s) {
                        TraceWeaver.i(36399);
                        Logger2.info("MZMonitorImpl", "onClick onSuccess! url:" + link);
                        TraceWeaver.o(36399);
                    }

                    @Override
                    public void onFailed(String s) {
                        TraceWeaver.i(36403);
                        Logger2.info("MZMonitorImpl", "onClick onFailed, msg:" + s + " url:" + link);
                        TraceWeaver.o(36403);
                    }
                };
                mzMonitor.onClick(link, call);
            } else {
                reportFallback(context, link);
            }
        } catch (Throwable t) {
            Logger2.error("MZMonitorImpl", "onClick", t);
        }
        TraceWeaver.o(36483);
    }

    @Override
    public void setTouristModeSwitch(Context context, boolean enable) {
        TraceWeaver.i(36505);
        try{
            if(mzMonitor != null){
                // Tourist mode on maps to visitor mode on, as in init. Before the first report
                // call sets up mzMonitor, this call is silently ignored.
                mzMonitor.setVisitorMode(enable);
            }
        }catch (Throwable t){
            Logger2.error("MZMonitorImpl", "setTouristModeSwitch", t);
        }
        TraceWeaver.o(36505);
    }

    /**
     * Fetches the monitor with the application context, applies any deferred debug-log request,
     * and initializes it with the config URL. It then sets visitor mode to the opposite of the
     * login state: a logged-in user gets visitor mode off, a logged-out user gets it on.
     */
    private void initIfNeeded(Context context) {
        TraceWeaver.i(36508);
        try {
            if (!initialized) {
                // The flag flips before the lookup, so a lookup that throws or returns null is
                // never retried. Later calls then go straight to the fallback.
                initialized = true;
                // A null context throws here and the catch logs it. Since the flag is already set,
                // mzMonitor then stays null for good.
                Context applicationContext = context.getApplicationContext();
                mzMonitor = MonitorManager.getInstance(applicationContext).getMzMonitorManager();
                if (mzMonitor != null) {
                    // Applies the debug-log request that arrived while no monitor existed, before
                    // init is called.
                    if (debugLogEnabled) {
                        mzMonitor.setLogState(true);
                    }
                    String configUrl = "https://sdkconfig.cdn.example/common/track/mzsdkconfig.xml";
                    mzMonitor.init(applicationContext, configUrl);
                    // 登录用户用这个
                    mzMonitor.setVisitorMode(!Logger2.isLogin(context));
                }
            }
        } catch (Throwable t) {
            Logger2.error("MZMonitorImpl", "initIfNeeded", t);
        }
        TraceWeaver.o(36508);
    }
}
