/*
 * Sets up the TBL player's process-wide globals. It picks a cache directory, builds a
 * GlobalsConfig on the shared application with OkHttp and pre-caching enabled, and passes it to
 * TBLPlayerManager.initGlobals.
 */
package com.nearme.play.module.video;

import android.text.TextUtils;

import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.FileUtil2;
import com.oplus.tblplayer.TBLPlayerManager;
import com.oplus.tblplayer.config.GlobalsConfig;

import java.io.File;

import logging.Logger2;

import okhttp3.OkHttpClient;

/**
 * TBLVideo全局上下文辅助类
 */
public class TBLVideoManager {

    /**
     * Holds no state; all the work is in the static init.
     */
    public TBLVideoManager() {
        TraceWeaver.i(117398);
        TraceWeaver.o(117398);
    }

    /**
     * 初始化TBLPlayerManager全局上下文globals配置
     */
    public static void init() {
        TraceWeaver.i(117401);
        Logger2.debug("TBLPlayerManager", "initGlobals");
        String cacheDir = FileUtil2.getCacheDir();
        // A null or empty cache directory falls back to the files directory, so the pre-cache
        // folder still gets a base path.
        if (TextUtils.isEmpty(cacheDir)) {
            cacheDir = FileUtil2.getFilesDir();
        }
        // Debug output follows the developer-mode switch. Pre-cache files go under a "pre_cache"
        // subfolder, for example "/data/cache" becomes "/data/cache/pre_cache".
        GlobalsConfig configs = new GlobalsConfig.Builder(BaseApp.getSharedBaseApp())
                .setDebug(AppBusinessProxy.INSTANCE.getDevModeHelper().isEnabled())
                .setOkhttpEnable(true)
                .setOkhttpClientBuilder(new OkHttpClient.Builder())
                .setPreCacheEnable(true)
                .setPreCacheDir(cacheDir + File.separator + "pre_cache")
                .build();
        // Each call builds a fresh config and passes it to initGlobals again.
        TBLPlayerManager.initGlobals(BaseApp.getSharedBaseApp(), configs);
        TraceWeaver.o(117401);
    }
}
