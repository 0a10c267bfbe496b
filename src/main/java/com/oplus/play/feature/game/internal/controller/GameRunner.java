/*
 * Launches rpk games and chooses which engine runs them. startRpkGame checks its inputs and,
 * unless the start flag is set, calls redirectToInstant. When the new engine is active,
 * redirectToInstant uses a per-package EngineCache entry or an asynchronous InstantUtils check,
 * and then launches from an EngineCheckCallback. If no redirect takes place, startRpkGame launches
 * directly with startMixedPlatform. startWithEngineCheck makes the same cached or asynchronous
 * decision, but passes the chosen engine and its version to an IEngineInfoForGameCallback instead
 * of launching.
 */
package com.oplus.play.feature.game.internal.controller;

import android.content.Context;
import android.text.TextUtils;

import app.stat2.StatCache;
import app.stat2.StatContext;

import com.nearme.play.model.data.entity.GameInfo;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ThreadUtils;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.app.RalneLiaStatData;
import com.oplus.play.standalone.stat.constant.StatConstant;

import gameaction.EngineCheckCallback;

import app.game.InstantPlatformUtil;
import app.game.InstantUtils;
import app.game.XGameVersionUtil;

import app.host.IEngineInfoForGameCallback;

import launch.EngineCache;

import hap.HapRequestBuilder;

import logging.Logger2;

import valrilio.ValriLio;

/**
 * Controller for game execution
 */
public class GameRunner {

    /**
     * The engine version fields are filled lazily on the first new-engine redirect and used only
     * in the engine-switch event. Until then they stay null.
     */
    private String quickGameEngineVersion;
    private String instantEngineVersion;
    /**
     * Set to -1 in the constructor and returned by startRpkGame when its game or context is null;
     * nothing shown changes it.
     */
    int status;

    public GameRunner() {
        TraceWeaver.i(83174);
        status = -1;
        TraceWeaver.o(83174);
    }

    /**
     * Returns true when the launch has been taken over, either at once from the cache or later
     * from the async check. Returns false when the caller must launch by itself: without the new
     * engine, or with no cache entry while an engine upgrade is needed.
     */
    private boolean redirectToInstant(Context context, GameInfo game, String backUrl, String data) {
        TraceWeaver.i(83190);
        boolean newEngine = InstantUtils.isNewEngine();
        if (newEngine) {
            if (instantEngineVersion == null) {
                instantEngineVersion = HapRequestBuilder.getEngineVersionName(context);
            }

            if (quickGameEngineVersion == null) {
                quickGameEngineVersion = ValriLio.getPackageKey(context);
            }

            // The callback both records the engine choice and performs the launch, so the cached
            // path and the async path end in the same code.
            EngineCheckCallback callback = new EngineCheckCallback() {
                {
                    TraceWeaver.i(83128);
                    TraceWeaver.o(83128);
                }

                private void launchAfterCheck(Context context, boolean userOldEngine, GameInfo game, String backUrl, String data) {
                    // A null context ends the launch without sending the switch event.
                    if (context == null) {
                        return;
                    }

                    // Choosing the old engine sends DEV_ENGINE_SWITCH with both version strings,
                    // which may still be null if the lookups returned null.
                    if (userOldEngine) {
                        StatContext.getInstance().createEvent(StatConstant.StatEvent.DEV_ENGINE_SWITCH
                                , StatContext.getDefaultType(true))
                                .add("page_id", RalneLiaStatData.PAGE_ID_VALUE)
                                .add("mod_id", StatCache.getInstance().getModule())
                                .add("p_k", game.getPkgName())
                                .add("engine_version_instant", instantEngineVersion)
                                .add("engine_version_quickgame", quickGameEngineVersion)
                                .send();
                    }
                    Logger2.info("GameStart", "XGameRunner 请求引擎接口，返回结果并启动游戏");

                    InstantUtils.startMixedPlatform(context,
                            game.getGameUrl(),
                            game.getIconUrl(),
                            game.getDisplayName(),
                            2 == game.getPlayType(),
                            backUrl,
                            data,
                            game.getPkgName(),
                            String.valueOf(game.getVid()),
                            String.valueOf(game.getAppid()));

                }

                @Override
                public void onResult(boolean userOldEngine) {
                    TraceWeaver.i(83133);

                    Logger2.info("GameStart", "XGameRunner 请求引擎接口，返回结果 userOldEngine=" + userOldEngine);

                    // The old engine is forced and its statistics are set up before the choice is
                    // cached and the game is launched.
                    if (userOldEngine) {
                        InstantUtils.setForceOldEngine();
                        Logger2.info("GameStart", "XGameRunner 补充快应用的初始化");
                        InstantPlatformUtil.initStat(false);
                    }

                    EngineCache.cacheEngine(game.getPkgName(), userOldEngine);
                    Logger2.info("GameStart", "XGameRunner 请求引擎接口，返回结果 isUseNewEngine=" + InstantUtils.isNewEngine());
                    // The launch is posted to the UI thread, whether onResult ran directly from
                    // the cache branch or from the async installed check.
                    ThreadUtils.runOnUiThread(() -> launchAfterCheck(context, userOldEngine, game, backUrl, data));

                    TraceWeaver.o(83133);
                }
            };

            String cachedEngine = EngineCache.getCachedEngine(game.getPkgName());
            // A null or empty cached string counts as no entry.
            boolean isContainKey = !TextUtils.isEmpty(cachedEngine);

            boolean ignoreGameRedirect = InstantUtils.needsEngineUpgrade();
            if (isContainKey) {
                Logger2.info("GameStart", "XGameRunner 有引擎缓存，直接直接跳转游戏 isInstantEngine=" + EngineCache.isInstantEngine(cachedEngine));
                // The isInstantEngine result is passed as userOldEngine. onResult then writes the
                // same value back to the cache before it launches.
                callback.onResult(EngineCache.isInstantEngine(cachedEngine));
                TraceWeaver.o(83190);
                return true;
            } else {
                Logger2.info("GameStart", "XGameRunner 无引擎缓存 ignoreGameRedirect=" + ignoreGameRedirect);
                if (ignoreGameRedirect) {
                    // False is recorded for the package, so later calls find an entry and skip
                    // both the upgrade check and the async request.
                    EngineCache.cacheEngine(game.getPkgName(), false);
                    TraceWeaver.o(83190);
                    return false;
                }

                Logger2.info("GameStart", "XGameRunner 请求引擎接口，进行二次判断是否需要跳转快应用");

                // The method returns true right away; the game starts only when the check calls
                // onResult.
                InstantUtils.checkGameInstalledAsync(context, game.getPkgName(), callback);
                TraceWeaver.o(83190);
                return true;
            }
        }
        TraceWeaver.o(83190);
        return false;
    }

    /**
     * Passes the game package to the base app.
     */
    public int launchGame(Context context, GameInfo game, String data) {
        TraceWeaver.i(83186);
        // The data argument is not used, and 0 is always returned.
        BaseApp.getSharedBaseApp().attachSdk(context, game.getPkgName());
        TraceWeaver.o(83186);
        return 0;
    }

    /**
     * 启动rpk游戏
     */
    public int startRpkGame(Context context, GameInfo game, String backUrl, String data) {
        TraceWeaver.i(83177);

        // A null game or context sends an exception event and returns status, which is -1 unless
        // something outside the shown code changes it.
        if (null == game || null == context) {
            StatContext.getInstance().createEvent(StatConstant.StatEvent.DEV_GAME_START_EXCEPTION,
                    StatContext.getDefaultType(true))
                    .add("cont_type", "exception")
                    .add("cont_desc", "game_start")
                    .add("rela_cont_desc", "param can not be null")
                    .send();
            TraceWeaver.o(83177);
            return status;
        }

        Logger2.info("GameStart", "XGameRunner 启动rpk 游戏 isUseNewEngine=" + InstantUtils.isNewEngine());

        // The redirect is tried only while the start flag is clear. The flag is then cleared
        // before the direct launch, so the next call goes through the redirect check again.
        if (!InstantUtils.isStartFlag()) {
            boolean redirectToInstant = redirectToInstant(context, game, backUrl, data);
            if (redirectToInstant) {
                TraceWeaver.o(83177);
                return 0;
            }
        }

        InstantUtils.setStartFlag(false);
        // A play type of 2 is passed as the boolean argument. The launcher's own result is
        // returned unchanged.
        int result = InstantUtils.startMixedPlatform(context,
                game.getGameUrl(),
                game.getIconUrl(),
                game.getDisplayName(),
                2 == game.getPlayType(),
                backUrl,
                data,
                game.getPkgName(),
                String.valueOf(game.getVid()),
                String.valueOf(game.getAppid()));

        TraceWeaver.o(83177);
        return result;
    }

    /**
     * 启动rpk游戏
     */
    public int startRpkGameSimple(Context context, GameInfo game) {
        TraceWeaver.i(83183);
        // Empty strings are passed as the back URL and the data.
        int i = startRpkGame(context, game, "", "");
        TraceWeaver.o(83183);
        return i;
    }

    /**
     * Caches the engine choice and reports the chosen engine to the callback.
     */
    private static void notifyEngineResult(String pkgName, IEngineInfoForGameCallback callback, Context context, boolean userOldEngine) {
        // The choice is cached before the callback runs. The old engine reports true with the
        // platform version name; the other engine reports false with XGameVersionUtil's version
        // name, each with its own fixed package string.
        Logger2.info("GameStart", "XGameRunner 请求引擎接口，返回结果 userOldEngine=" + userOldEngine);
        EngineCache.cacheEngine(pkgName, userOldEngine);

        if (userOldEngine) {
            Logger2.info("GameStart", "XGameRunner 补充快应用的初始化");
            InstantPlatformUtil.initStat(false);
            callback.onEngineInfo(true, InstantPlatformUtil.getPlatformVersionName(context), "com.nearme.instant.platform");
        } else {
            callback.onEngineInfo(false, XGameVersionUtil.getVersionName(context), "com.heytap.xgame");
        }
    }

    public static void startWithEngineCheck(Context context, String pkgName, IEngineInfoForGameCallback callback) {
        TraceWeaver.i(83198);
        if (null == callback) {
            TraceWeaver.o(83198);
            return;
        }

        // Every branch below reports through this lambda, so each one caches its result before the
        // caller's callback is invoked.
        EngineCheckCallback engineCheckCallback = userOldEngine -> notifyEngineResult(pkgName, callback, context, userOldEngine);

        // When publishing is disabled, the old engine is reported at once without reading the
        // cache, and true is cached for the package.
        if (!XGamePublishManager.isEnabled()) {
            engineCheckCallback.onResult(true);
            TraceWeaver.o(83198);
            return;
        }

        String cachedEngine = EngineCache.getCachedEngine(pkgName);
        boolean isContainKey = !TextUtils.isEmpty(cachedEngine);

        boolean ignoreGameRedirect = InstantUtils.needsEngineUpgrade();
        // The cache and upgrade order here matches redirectToInstant. Here, however, an upgrade
        // case reports false instead of handing the launch back to the caller.
        if (isContainKey) {
            Logger2.info("GameStart", "XGameRunner 有引擎缓存，isInstantEngine=" + EngineCache.isInstantEngine(cachedEngine));
            engineCheckCallback.onResult(EngineCache.isInstantEngine(cachedEngine));
        } else {
            Logger2.info("GameStart", "XGameRunner 无引擎缓存 ignoreGameRedirect=" + ignoreGameRedirect);
            if (ignoreGameRedirect) {
                engineCheckCallback.onResult(false);
            } else {
                Logger2.info("GameStart", "XGameRunner 请求引擎接口，进行二次判断");
                InstantUtils.checkGameInstalledAsync(context, pkgName, engineCheckCallback);
            }
        }
        TraceWeaver.o(83198);
    }
}
