/*
 * Connects the splash ad plugin to SplashController and enforces a three-second limit.
 * startCountdown either skips at once when SplashBridge reports the splash as ready, or schedules
 * a one-shot timer and starts the plugin loader with this object as its listener. A view event
 * cancels the timer and asks the controller to show the view. An error cancels it and asks the
 * controller to jump on. When the timer fires without an ad, the controller skips the splash on
 * the UI thread. onError clears the controller and loader, so later callbacks do nothing.
 */
package com.nearme.play.module.main.external;

import android.view.View;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ThreadUtils;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import logging.Logger2;

import splash.plugin.SplashBridge;
import splash.plugin.SplashListener;
import splash.plugin.SplashPluginLoader;

import telvelia.TelveLiaEvents;

public class SplashTimer implements SplashListener {
    /**
     * Set only when a view event cancels a pending timer; the countdown reads it to decide whether
     * to skip.
     */
    private boolean adShown;
    private SplashController controller;
    private SplashPluginLoader splashAdLoader;
    private Timer timer;

    public SplashTimer(SplashController splashController) {
        TraceWeaver.i(123669);
        this.splashAdLoader = null;
        this.adShown = false;
        this.controller = splashController;
        this.splashAdLoader = new SplashPluginLoader();
        TraceWeaver.o(123669);
    }

    @Override
    public void onDismiss() {
        TraceWeaver.i(123683);
        TraceWeaver.o(123683);
    }

    @Override
    public void onError(int code, String str) {
        // The plugin's code and string become jumpToNext's type and target URL, so they choose the
        // click event reported and the screen that opens.
        TraceWeaver.i(123695);
        Timer timer = this.timer;
        if (timer != null) {
            timer.cancel();
            this.timer = null;
        }
        SplashController splashController = this.controller;
        if (splashController != null) {
            splashController.jumpToNext(code, str);
        }
        this.adShown = false;
        // Dropping the controller makes later view events return false and stops the countdown
        // from skipping.
        this.controller = null;
        this.splashAdLoader = null;
        TraceWeaver.o(123695);
    }

    @Override
    public boolean onViewEvent(View view, Map<String, String> map) {
        TraceWeaver.i(123689);
        // adShown is set only if the timer was still pending; a view arriving after the timeout
        // leaves it false.
        Timer timer = this.timer;
        if (timer != null) {
            timer.cancel();
            this.timer = null;
            this.adShown = true;
        }
        SplashController splashController = this.controller;
        boolean showSplash = splashController != null ? splashController.showSplash(view, map) : false;
        TraceWeaver.o(123689);
        return showSplash;
    }

    public void startCountdown() {
        TraceWeaver.i(123673);
        // When the splash is already reported ready, it reports code 4 and skips without starting
        // the timer or the loader.
        if (SplashBridge.isSplashReady() && this.controller != null) {
            SplashBridge.reportError(4, null);
            this.controller.skipLaunch();
            TraceWeaver.o(123673);
        } else {
            Logger2.info(SplashBridge.getConfigValue(), "初始化闪屏 开始计时3秒");
            Timer timer = new Timer();
            // Stored so that onViewEvent and onError can cancel it before it fires.
            this.timer = timer;
            // skip the splash if no ad has been shown within 3 seconds
            timer.schedule(new TimerTask() {
                {
                    TraceWeaver.i(123675);
                    TraceWeaver.o(123675);
                }

                private void onCountdownElapsed() {
                    Logger2.info(SplashBridge.getConfigValue(), "3秒时间到");
                    // Runs on the UI thread because skipLaunch changes views. It skips only when
                    // no ad was shown and the controller is still attached.
                    if (!SplashTimer.this.adShown && SplashTimer.this.controller != null) {
                        Logger2.info(SplashBridge.getConfigValue(), "跳过闪屏");
                        SplashBridge.reportError(5, null);
                        SplashTimer.this.controller.skipLaunch();
                    }
                }

                @Override
                public void run() {
                    TraceWeaver.i(123680);
                    // Cancels the Timer so its background thread ends after this single run.
                    timer.cancel();
                    ThreadUtils.runOnUiThread(() -> onCountdownElapsed());
                    TraceWeaver.o(123680);
                }
            }, 3000L);
            SplashController splashController = this.controller;
            if (splashController != null && splashController.getActivity() != null) {
                // The loader is started only after the timer is scheduled, so the timeout also
                // covers loading.
                this.splashAdLoader.init(this.controller.getActivity(), this);
            }
            TelveLiaEvents.onSplashStarted();
            TraceWeaver.o(123673);
        }
    }
}
