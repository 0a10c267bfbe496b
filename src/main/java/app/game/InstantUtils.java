/*
 * Routes game starts, preloads and platform queries to one of two game engines, a new one driven
 * through ValriLio and XGameVersionUtil and an old one driven through RouteBuilder and
 * InstantPlatformUtil. isNewEngine picks the engine: a forced override wins, and otherwise
 * XGamePublishManager decides. Most public methods either branch on that choice or take an
 * explicit engine flag. A full start runs startMixedPlatform, then requestProviderWithStatParams,
 * then reportRouterResult when the router answers. On failure it may fall back to a deep-link
 * intent and an install dialog. Static state is shared by every caller: the engine overrides,
 * debugMode, the key and the global RalneLiaStatData fields, which a start reads and then clears.
 */
package app.game;

import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import app.gameaction.BooleanCallback;
import app.gamestart.EngineVersionManager;
import app.platform.AppInfo2;
import app.stat2.StatContext;
import app.dispatch.RouteBuilder;

import com.nearme.play.model.data.entity.GameInfo;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.JsonHelper;
import com.oplus.play.core.util.NetworkStateManager;
import com.oplus.play.core.util.ThreadUtils;
import com.oplus.play.feature.game.internal.controller.GameStartHelper;
import com.oplus.play.feature.game.internal.controller.InstantPlatformHandler;
import com.oplus.play.feature.game.internal.controller.XGamePublishManager;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.app.RalneLiaStatData;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.AppConstants;
import com.oplus.play.middleware.comp.common.util.AppSessionInfo;
import com.oplus.play.middleware.comp.common.util.CryptoHelper;
import com.oplus.play.middleware.comp.common.util.DesktopShortcutManager;
import com.oplus.play.middleware.comp.common.util.MinorsModeUtil;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;
import com.oplus.play.middleware.comp.common.util.TodayGamePlayTimesUtil;
import com.oplus.play.standalone.stat.constant.StatConstant;

import dialog.DialogHelper2;
import hap.HapRequestBuilder;
import id.StringRes;
import logger.Logger2;
import router.AuthCallback;
import router.callback.CursorCallback;
import valrilio.ValriLio;
import stat.PushStatManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 快游戏平台 / 引擎相关的启动工具类
 */
public final class InstantUtils {
    /**
     * Log tag for the outer class's Logger2 calls, including its anonymous callbacks;
     * RouterRequest logs under its own tag.
     */
    private static final String TAG = "GameStart";

    /**
     * Engine overrides read first by isNewEngine. The setters keep at most one of the pair true.
     * startMixedPlatform clears both after issuing a start, so a forced choice lasts for one
     * mixed-platform start.
     */
    private static boolean forceOldEngine;
    private static boolean forceNewEngine;

    /**
     * Key handed to CryptoHelper.encrypt by wrapEngineParams and buildRouterExtraParams. It is
     * public and mutable, so a caller can replace it before building a request.
     */
    public static String encryptKey = "YOUR_ENCRYPT_KEY";
    /**
     * Lazily filled by getPlatformVersion. An empty value counts as not cached, so when
     * loadPlatformVersion returns "" (non-overseas builds) the load runs again on every call.
     */
    private static String cachedVersion;
    private static boolean startFlag;

    /**
     * Written by startMixedPlatform with pkgName mapped to 0 after each start; a repeated package
     * overwrites its entry.
     */
    private static final HashMap<String, Integer> pendingStarts;
    /**
     * When true, preloadGameEngine and requestProviderWithStatParams call enableDebug on the
     * request they build.
     */
    public static boolean debugMode = false;

    static {
        TraceWeaver.i(85425);
        pendingStarts = new HashMap<>();
        TraceWeaver.o(85425);
    }

    /**
     * Precedence is old override, then new override, then the publish switch. For example, with
     * forceOldEngine true the method returns false even if forceNewEngine or
     * XGamePublishManager.isEnabled() is true. Every return path closes the trace marker opened on
     * entry.
     */
    public static boolean isNewEngine() {
        TraceWeaver.i(85232);
        if (forceOldEngine) {
            TraceWeaver.o(85232);
            return false;
        }
        if (forceNewEngine) {
            TraceWeaver.o(85232);
            return true;
        }
        boolean boValue = XGamePublishManager.isEnabled();
        TraceWeaver.o(85232);
        return boValue;
    }
    /**
     * Also clears the new-engine override, so that isNewEngine's precedence never has to break a
     * tie set through these setters.
     */
    public static void setForceOldEngine() {
        TraceWeaver.i(85238);
        forceOldEngine = true;
        forceNewEngine = false;
        TraceWeaver.o(85238);
    }

    public static void setForceNewEngine() {
        TraceWeaver.i(85242);
        forceNewEngine = true;
        forceOldEngine = false;
        TraceWeaver.o(85242);
    }

    /**
     * Clears only the old-engine override and leaves a forced new engine in place.
     */
    public static void clearForceOldEngine() {
        TraceWeaver.i(85240);
        forceOldEngine = false;
        TraceWeaver.o(85240);
    }

    public static void clearForceNewEngine() {
        TraceWeaver.i(85244);
        forceNewEngine = false;
        TraceWeaver.o(85244);
    }

    /**
     * On the new engine this returns true for any minVersion without checking a version. On the
     * old engine it compares the platform API level: level 1070 against minVersion 1080 gives
     * false.
     */
    public static boolean isEngineVersionAtLeast(int minVersion) {
        TraceWeaver.i(85260);
        if (isNewEngine()) {
            TraceWeaver.o(85260);
            return true;
        }
        BaseApp app = BaseApp.getSharedBaseApp();
        boolean atLeast = InstantPlatformUtil.getPlatformApiLevel(app) >= minVersion;
        TraceWeaver.o(85260);
        return atLeast;
    }

    /**
     * Each engine validates the URI with its own helper, so the same URI can pass on one engine
     * and fail on the other. startMixedPlatform rejects a start with code 3 when this returns
     * false.
     */
    public static boolean isValidInstantUri(String uri) {
        TraceWeaver.i(85263);
        if (isNewEngine()) {
            boolean allowed = XGameVersionUtil.isAllowed(uri);
            TraceWeaver.o(85263);
            return allowed;
        }
        boolean supported = InstantPlatformUtil.isSupportedPackage(uri);
        TraceWeaver.o(85263);
        return supported;
    }

    /**
     * Always asks the old-engine helper for its platform channel, whichever engine is currently
     * selected.
     */
    public static String getEnginePath() {
        TraceWeaver.i(85247);
        String platformChannel = InstantPlatformUtil.getPlatformChannel(BaseApp.getSharedBaseApp());
        TraceWeaver.o(85247);
        return platformChannel;
    }

    /**
     * Forwards the flag to the stats setup of the selected engine only.
     */
    public static void setEngineFlag(boolean flag) {
        TraceWeaver.i(85246);
        if (isNewEngine()) {
            XGameVersionUtil.reportStats(flag);
        } else {
            InstantPlatformUtil.initStat(flag);
        }
        TraceWeaver.o(85246);
    }

    /**
     * The caller chooses the engine with flag, and isNewEngine is not consulted. true reads the
     * new platform's version and false reads the old one's.
     */
    public static int getVersionCode(boolean flag) {
        TraceWeaver.i(85291);
        if (flag) {
            int version = XGameVersionUtil.getPlatformVersion(BaseApp.getSharedBaseApp());
            TraceWeaver.o(85291);
            return version;
        } else {
            int version = InstantPlatformUtil.getPlatformVersion(BaseApp.getSharedBaseApp());
            TraceWeaver.o(85291);
            return version;
        }
    }

    /**
     * Reads the new-engine version when the new engine is selected or ValriLio reports it is ready
     * to launch. Otherwise it reads the old one. buildRouterExtraParams compares this result with
     * 1080 to decide on in_one_task.
     */
    public static int getPlatformVersionCode(Context context) {
        TraceWeaver.i(85285);
        boolean engineFlag = isNewEngine() || ValriLio.isReadyToLaunch(context);
        int result = getVersionCode(engineFlag);
        TraceWeaver.o(85285);
        return result;
    }

    /**
     * The caller names the engine. isInstantPlatformInstalled passes the current selection.
     */
    public static boolean checkPlatformInstalled(boolean newEngine) {
        TraceWeaver.i(85254);
        if (newEngine) {
            boolean installed = XGameVersionUtil.isInstalled(BaseApp.getSharedBaseApp());
            TraceWeaver.o(85254);
            return installed;
        } else {
            boolean installed = InstantPlatformUtil.isPlatformInstalled(BaseApp.getSharedBaseApp());
            TraceWeaver.o(85254);
            return installed;
        }
    }

    /**
     * The version comparison is delegated to the selected engine's helper with the shared BaseApp.
     */
    public static boolean isEngineCompatible(Integer version) {
        TraceWeaver.i(85256);
        BaseApp app = BaseApp.getSharedBaseApp();
        if (isNewEngine()) {
            boolean atLeast = XGameVersionUtil.isVersionAtLeast(app, version);
            TraceWeaver.o(85256);
            return atLeast;
        } else {
            boolean atLeast = InstantPlatformUtil.isPlatformAtLeast(app, version);
            TraceWeaver.o(85256);
            return atLeast;
        }
    }

    /**
     * Maps the engine flag to one of two fixed platform package names, new engine first.
     */
    public static String getPlatformPackageFor(boolean newEngine) {
        TraceWeaver.i(85251);
        String packageName = newEngine ? "com.heytap.xgame" : "com.nearme.instant.platform";
        TraceWeaver.o(85251);
        return packageName;
    }

    /**
     * Reads the name from different sources: the ValriLio channel for the new engine and
     * HapRequestBuilder's engine version name for the old one.
     */
    public static String getVersionName(boolean newEngine) {
        TraceWeaver.i(85411);
        if (newEngine) {
            String channel = ValriLio.getChannel(BaseApp.getSharedBaseApp());
            TraceWeaver.o(85411);
            return channel;
        } else {
            String engineVersionName = HapRequestBuilder.getEngineVersionName(BaseApp.getSharedBaseApp());
            TraceWeaver.o(85411);
            return engineVersionName;
        }
    }

    /**
     * The explicit-flag form of getPlatformBuildCode, reading the version code from the chosen
     * engine's helper.
     */
    public static int getPlatformBuildCodeFor(boolean newEngine) {
        TraceWeaver.i(85410);
        if (newEngine) {
            int versionCode = XGameVersionUtil.getVersionCode(BaseApp.getSharedBaseApp());
            TraceWeaver.o(85410);
            return versionCode;
        } else {
            int versionCode = InstantPlatformUtil.getPlatformVersionCode(BaseApp.getSharedBaseApp());
            TraceWeaver.o(85410);
            return versionCode;
        }
    }

    public static int getPlatformBuildCode() {
        TraceWeaver.i(85409);
        int buildCode = getPlatformBuildCodeFor(isNewEngine());
        TraceWeaver.o(85409);
        return buildCode;
    }

    /**
     * Plain setter. Inside this class startFlag is touched only through this method and
     * isStartFlag.
     */
    public static void setStartFlag(boolean flag) {
        TraceWeaver.i(85235);
        startFlag = flag;
        TraceWeaver.o(85235);
    }

    /**
     * Combines isNewEngine with checkPlatformInstalled. reportRouterResult calls it to decide
     * whether to show the install dialog.
     */
    public static boolean isInstantPlatformInstalled() {
        TraceWeaver.i(85252);
        boolean installed = checkPlatformInstalled(isNewEngine());
        TraceWeaver.o(85252);
        return installed;
    }

    public static boolean isStartFlag() {
        TraceWeaver.i(85237);
        boolean result = startFlag;
        TraceWeaver.o(85237);
        return result;
    }

    public static String getPlatformPackage() {
        TraceWeaver.i(85250);
        String pkg = getPlatformPackageFor(isNewEngine());
        TraceWeaver.o(85250);
        return pkg;
    }

    /**
     * Uses the same engine rule as getPlatformVersionCode, then caches the name so later calls
     * skip the lookup once it is non-empty.
     */
    public static String getPlatformVersion() {
        TraceWeaver.i(85294);
        if (TextUtils.isEmpty(cachedVersion)) {
            boolean engineFlag = isNewEngine() || ValriLio.isReadyToLaunch(BaseApp.getSharedBaseApp());
            cachedVersion = loadPlatformVersion(engineFlag);
        }
        String result = cachedVersion;
        TraceWeaver.o(85294);
        return result;
    }

    /**
     * Returns "" for any app that is not overseas, without touching either engine. Only overseas
     * builds read a version name, from the engine named by newEngine.
     */
    public static String loadPlatformVersion(boolean newEngine) {
        TraceWeaver.i(85300);
        if (!BaseApp.getSharedBaseApp().isOverseas()) {
            TraceWeaver.o(85300);
            return "";
        }
        if (newEngine) {
            String version = XGameVersionUtil.getVersionName(BaseApp.getSharedBaseApp());
            TraceWeaver.o(85300);
            return version;
        } else {
            String version = InstantPlatformUtil.getPlatformVersionName(BaseApp.getSharedBaseApp());
            TraceWeaver.o(85300);
            return version;
        }
    }

    /**
     * Two paths. On the new engine, type is checked against the local launch-record provider on a
     * worker thread, and the callback picks the engine: true (no launch record, or more precisely
     * no positive lts) also initialises old-engine stats and preloads with useQuickGameEngine
     * true. Otherwise it preloads with false. The callback and the preload therefore run on that
     * worker thread. On the old engine the preload runs at once on the caller's thread.
     */
    public static void preloadGame(String packageName, String type) {
        TraceWeaver.i(85401);
        BaseApp app = BaseApp.getSharedBaseApp();
        if (isNewEngine()) {
            checkGameInstalledAsync(app, type, new BooleanCallback() {
                {
                    TraceWeaver.i(85097);
                    TraceWeaver.o(85097);
                }

                @Override
                public void onResult(boolean result) {
                    TraceWeaver.i(85098);
                    Logger2.info(TAG, "InstantUtils 游戏预加载：请求引擎接口，返回结果 userOldEngine=" + result);

                    // The callback's result becomes the engine flag passed to
                    // RouterRequest.create, where true builds a ValriLio request.
                    boolean useQuickGameEngine = result;
                    if (useQuickGameEngine) {
                        Logger2.info(TAG, "InstantUtils 补充快应用的初始化");
                        InstantPlatformUtil.initStat(false);
                    }
                    preloadGameEngine(app, packageName,useQuickGameEngine);
                    TraceWeaver.o(85098);
                }
            });

        } else {
            // In this branch isNewEngine() has just returned false, so an old-engine request is
            // built.
            preloadGameEngine(app, packageName,isNewEngine());
        }
        TraceWeaver.o(85401);
    }

    /**
     * Builds a request for the engine given by the flag rather than the global selection. It
     * attaches a listener that only logs and adds the encrypted engine info. It then calls start,
     * where the full launch path uses prefetch. Only the listener that matches the request's
     * engine takes effect, because setListener and setOldListener ignore the other builder.
     */
    private static void preloadGameEngine(Context context, String packageName,boolean useQuickGameEngine) {
        TraceWeaver.i(85403);
        // Both preload paths set debug mode, if enabled, before the listener and extras are
        // attached.
        RouterRequest routerRequest = RouterRequest.create(AppConstants.getAppId(), AppConstants.getAppKey(),useQuickGameEngine).setAppId(packageName);
        if (debugMode) {
            routerRequest.enableDebug();
        }
        Logger2.info(TAG, "InstantUtils 游戏预加载 --- useQuickGameEngine=" + useQuickGameEngine);
        if (routerRequest.isNewEngine()) {
            routerRequest.setListener(new CursorCallback() {
                {
                    TraceWeaver.i(85109);
                    TraceWeaver.o(85109);
                }

                @Override
                public void onResult(CursorCallback.Response2 response) {
                    TraceWeaver.i(85111);
                    if (response != null) {
                        Logger2.info(TAG, "InstantUtils QuickGame onResponse: " + response.getCode() + "#" + response.getMsg());
                    } else {
                        Logger2.info(TAG, "InstantUtils QuickGame null of response");
                    }
                    TraceWeaver.o(85111);
                }
            });
        } else {
            routerRequest.setOldListener(new AuthCallback() {
                {
                    TraceWeaver.i(85127);
                    TraceWeaver.o(85127);
                }

                @Override
                public void onResult(AuthCallback.AuthResult response) {
                    TraceWeaver.i(85129);
                    if (response != null) {
                        Logger2.info(TAG, "InstantUtils OldQuickGame onResponse: " + response.getCode() + "#" + response.getMsg());
                    } else {
                        Logger2.info(TAG, "InstantUtils OldQuickGame null of response");
                    }
                    TraceWeaver.o(85129);
                }
            });
        }

        wrapEngineParams(routerRequest);
        routerRequest.start(context);
        TraceWeaver.o(85403);
    }

    /**
     * Uses the current engine selection and takes the prefetch path, with the encrypted engine
     * info as its only extra.
     */
    public static void requestGameEngine(String pkgName) {
        TraceWeaver.i(85406);
        RouterRequest routerRequest = RouterRequest.createDefault(AppConstants.getAppId(), AppConstants.getAppKey()).setAppId(pkgName);
        wrapEngineParams(routerRequest);
        routerRequest.prefetch(BaseApp.getSharedBaseApp());
        TraceWeaver.o(85406);
    }

    // 回调参数为 true 表示本地未找到该游戏的启动记录
    private static void checkGameLocalAsync(Context context, String pkgName, BooleanCallback callback) {
        try {
            boolean installed = isGameInstalled(context, pkgName) ;

            callback.onResult(!installed);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(false);
        }
    }

    /**
     * Returns at once. The callback fires later on a worker thread, so callers must not assume it
     * runs on the UI thread.
     */
    public  static void checkGameInstalledAsync(Context context, String pkgName, BooleanCallback callback) {
        TraceWeaver.i(85418);
        // 放到子线程执行
        ThreadUtils.executeWork(() -> checkGameLocalAsync(context, pkgName, callback));
        TraceWeaver.o(85418);
    }


    /**
     * Queries the local provider for rows where pkg equals pkgName and reads only the first row's
     * lts column. It returns true only if lts is greater than 0. A missing column counts as 0, and
     * an empty or null cursor gives false. Exceptions from the query reach the caller.
     */
    public static boolean isGameInstalled(Context context, String pkgName) throws Exception{
        TraceWeaver.i(85419);
        Uri uri = Uri.parse("content://com.heytap.xgame.appInfo/local");
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(uri, null, "pkg=?", new String[]{pkgName}, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex("lts");
                long launchTime = columnIndex >= 0 ? cursor.getLong(columnIndex) : 0;
                Logger2.info(TAG, "InstantUtils game latest launch time=" + launchTime);
                if (launchTime > 0) {
                    cursor.close();
                    TraceWeaver.o(85419);
                    return true;
                }
            }
            cursor.close();
        }
        Logger2.info(TAG, "InstantUtils can't find game install info, pkg=" + pkgName);
        TraceWeaver.o(85419);
        return false;
    }


    public static void startGameByDeepLink(Context context, String hapUrl, Map<String, String> extraParams, Map<String, String> otherParams) {
        TraceWeaver.i(85367);
        if (context == null) {
            TraceWeaver.o(85367);
            return;
        }
        int engineCode  = HapRequestBuilder.getEngineVersionCode(context);
        Logger2.info(TAG, "InstantUtils startGameByDeepLink url = " + hapUrl +", engineVersionCode = "+engineCode );
        if (engineCode  < 60200) {
            StatContext.getInstance()
                    .createEvent (StatConstant.StatEvent.DEV_GAME_START_EXCEPTION, StatContext.getDefaultType(true))
                    .addParam("cont_type", "exception")
                    .addParam("cont_desc", "game_start")
                    .addParam("rela_cont_desc", "engine version too low")
                    .send();
            TraceWeaver.o(85367);
            return;
        }

        if (!TextUtils.isEmpty(hapUrl) && hapUrl.startsWith("hap://game")) {
            String tempUrl = hapUrl.replace("hap://game", "oaps://instant/game");

            if (com.oplus.play.core.util.UrlUtil.hasQueryParameters(tempUrl)) {
                tempUrl += "&" + "__E_source__" + "=" + AppConstants.getAppId();
            } else {
                tempUrl += "?" + "__E_source__" + "=" + AppConstants.getAppId();
            }

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);

            // 构建Bundle
            Bundle extendParams = new Bundle();
            // Both maps go into one Bundle. otherParams is written second, so it wins on any
            // duplicate key.
            for (Map.Entry<String, String> entry : extraParams.entrySet()) {
                extendParams.putString(entry.getKey(), entry.getValue());

            }
            for (Map.Entry<String, String> entry : otherParams.entrySet()) {
                extendParams.putString(entry.getKey(), entry.getValue());
            }
            intent.putExtra("extend_params", extendParams);

            // 处理KEY_XGAME_LIST_INFO
            if (RalneLiaStatData.KEY_XGAME_LIST_INFO != null) {
                intent.putExtra("xgame_list_info", RalneLiaStatData.KEY_XGAME_LIST_INFO);
                tempUrl += "&WITHOUT_ANIM=true";
                RalneLiaStatData.KEY_XGAME_LIST_INFO = null;
            }

            intent.setData(Uri.parse(tempUrl));
            // NEW_TASK is needed because context may be an application context rather than an
            // Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // 检查是否有可以处理该Intent的Activity
            List<ResolveInfo> handlers = context.getPackageManager().queryIntentActivities(intent, 0);
            // The intent is started only when some activity resolves it. The event after
            // startActivity reuses the exception event id with a different description, and
            // nothing is reported when no handler exists.
            if (!handlers.isEmpty()) {
                context.startActivity(intent);
                StatContext.getInstance()
                        .createEvent (StatConstant.StatEvent.DEV_GAME_START_EXCEPTION, StatContext.getDefaultType(true))
                        .addParam("cont_type", "exception")
                        .addParam("cont_desc", "game_start")
                        .addParam("rela_cont_desc", "game start by deeplink")
                        .send();
            }
        }
        TraceWeaver.o(85367);
    }

    /**
     * 启动游戏的DeepLink方式
     * @param context 上下文
     * @param url 跳转的url
     * @param gameIcon 游戏的图片
     * @param gameName 游戏的名字
     * @param isQuickGame 是否是快游戏
     * @param battleInfo 启动快游戏的所需参数
     * @param cacheEngineInfo 缓存快游戏引擎的的所需参数
     * @param xGameListData XGAME 跳转过来的参数
     */
    public static void launchDeepLinkGame(Context context, String url, String gameIcon, String gameName, boolean isQuickGame,
                                         String battleInfo, String cacheEngineInfo,HashMap<String,String> xGameListData) {
        // Same gating and URL rewrite as startGameByDeepLink. The extras come from GameStartParams
        // instead of caller maps: deeplink_params is built from battleInfo alone, and
        // extend_params from all of the game data. The same one-shot consumption of
        // KEY_XGAME_LIST_INFO applies.
        TraceWeaver.i(85386);
        if (context == null) {
            TraceWeaver.o(85386);
            return;
        }
        int engineCode  = HapRequestBuilder.getEngineVersionCode(context);
        Logger2.info(TAG, "InstantUtils startGameByDeepLink url = " + url +", engineVersionCode = "+engineCode );
        if (engineCode  < 60200) {
            StatContext.getInstance()
                    .createEvent (StatConstant.StatEvent.DEV_GAME_START_EXCEPTION, StatContext.getDefaultType(true))
                    .addParam("cont_type", "exception")
                    .addParam("cont_desc", "game_start")
                    .addParam("rela_cont_desc", "engine version too low")
                    .send();
            TraceWeaver.o(85386);
            return;
        }

        if (!TextUtils.isEmpty(url) && url.startsWith("hap://game")) {
            String tempUrl = url.replace("hap://game", "oaps://instant/game");

            if (com.oplus.play.core.util.UrlUtil.hasQueryParameters(tempUrl)) {
                tempUrl += "&" + "__E_source__" + "=" + AppConstants.getAppId();
            } else {
                tempUrl += "?" + "__E_source__" + "=" + AppConstants.getAppId();
            }

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);

            intent.putExtra("deeplink_params", GameStartParams.buildExtBundle(battleInfo));

            // 构建Bundle
            Bundle extendParams = GameStartParams.buildGameStartBundle(context,gameIcon,gameName,isQuickGame,battleInfo,cacheEngineInfo,xGameListData);
            intent.putExtra("extend_params", extendParams);

            // 处理KEY_XGAME_LIST_INFO
            if (RalneLiaStatData.KEY_XGAME_LIST_INFO != null) {
                intent.putExtra("xgame_list_info", RalneLiaStatData.KEY_XGAME_LIST_INFO);
                tempUrl += "&WITHOUT_ANIM=true";
                RalneLiaStatData.KEY_XGAME_LIST_INFO = null;
            }

            intent.setData(Uri.parse(tempUrl));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // 检查是否有可以处理该Intent的Activity
            List<ResolveInfo> handlers = context.getPackageManager().queryIntentActivities(intent, 0);
            if (!handlers.isEmpty()) {
                context.startActivity(intent);
                StatContext.getInstance()
                        .createEvent (StatConstant.StatEvent.DEV_GAME_START_EXCEPTION, StatContext.getDefaultType(true))
                        .addParam("cont_type", "exception")
                        .addParam("cont_desc", "game_start")
                        .addParam("rela_cont_desc", "game start by deeplink")
                        .send();
            }
        }
        TraceWeaver.o(85386);
    }

    /**
     * Returns 3 for a URI the selected engine rejects. Otherwise it returns 0 as soon as the
     * router request is issued, and the real outcome is handled later in reportRouterResult. The
     * URL built here is passed on as the request's app id or tag. The isNewEngine parameter steers
     * only the router extras, while the request, listener and opt params follow the global
     * selection.
     */
    public static int startMixedPlatform(Context context, String url, String gameIcon, String gameName, boolean isNewEngine, String battleInfo,String engineInfo, String pkgName, String optObj, String appId) {
        TraceWeaver.i(85267);
        PushStatManager.getInstance().reportPushEvent("start_opas_start");
        Logger2.info(TAG, "InstantPlatform url: " + url);

        if (!isValidInstantUri(url)) {
            Logger2.error(TAG, "InstantPlatform " + "invalid instant oaps uri");
            StatContext.getInstance().createEvent(StatConstant.StatEvent.DEV_GAME_START_EXCEPTION, StatContext.getDefaultType(true))
                    .addParam("cont_type", "exception")
                    .addParam("cont_desc", "game_start")
                    .addParam("rela_cont_desc", "invalid instant oaps uri")
                    .send();
            TraceWeaver.o(85267);
            return 3;
        }

        // These global fields are read back by buildRouterExtraParams and buildStatParams below,
        // so they must be set before those builders run.
        RalneLiaStatData.KEY_VERSION_NAME_VALUE = AppInfo2.getChannelName();
        RalneLiaStatData.KEY_VERSION_NAME_ONLY_VALUE = AppInfo2.getVersionName();
        RalneLiaStatData.KEY_GAME_BUOY_ENABLE = String.valueOf(GameStartParams.getGameBuoyEnable());
        RalneLiaStatData.KEY_GAME_ADD_DESKTOP_ENABLE = String.valueOf(DesktopShortcutManager.isShortcutAllowed());

        String processedUrl = url;
        String sessionId = AppSessionInfo.INSTANCE.getSessionId();

        if (!TextUtils.isEmpty(sessionId)) {
            processedUrl = url + "&adp=" + sessionId + "&ftc=2";
        }

        if (RalneLiaStatData.KEY_XGAME_LIST_INFO != null) {
            Logger2.info(TAG, "InstantPlatform QuickGameBuilder KEY_XGAME_LIST_INFO: " + RalneLiaStatData.KEY_XGAME_LIST_INFO);
            processedUrl += "&WITHOUT_ANIM=true";

        }

        Logger2.error(TAG, "InstantPlatform start oaps " + processedUrl);

        // Order matters. The stat fields set just above must be written before the three maps are
        // built, because requestProviderWithStatParams clears RalneLiaStatData once they have
        // been copied.
        requestProviderWithStatParams(context, processedUrl,
                buildRouterExtraParams(context, gameIcon, gameName, isNewEngine, battleInfo,engineInfo),
                buildStatParams(),
                buildOptParams(optObj, appId, pkgName));
        // Persisting the data store, then dropping both overrides, means a forced engine applies
        // only to this start.
        AppBusinessProxy.INSTANCE.getDataStore().commit();
        clearForceOldEngine();
        clearForceNewEngine();
        PushStatManager.getInstance().reportPushEvent("start_opas_end");
        pendingStarts.put(pkgName, 0);
        TraceWeaver.o(85267);
        return 0;
    }

    /**
     * 直接通过GameInfo启动游戏
     *
     * @param context  上下文
     * @param gameInfo 游戏信息
     * @return 启动结果状态码
     */
    public static int startGameDirect(Context context, GameInfo gameInfo) {
        TraceWeaver.i(85412);
        // Records the start and bumps today's play count before delegating, so both happen even if
        // the guide reports a failure status.
        AppBusinessProxy.INSTANCE.recordGameStart(gameInfo);

        TodayGamePlayTimesUtil.INSTANCE.addGameTime();
        int status = GameStartHelper.getGuide().startRpkGameSimple(context, gameInfo);
        TraceWeaver.o(85412);
        return status;
    }

    /**
     * 通过GameInfo和指定参数启动游戏
     *
     * @param context     上下文
     * @param gameInfo    游戏信息
     * @param fromPage    来源页面
     * @param extraParams 额外参数
     * @return 启动结果状态码
     */
    public static int startGameWithParams(Context context, GameInfo gameInfo, String fromPage, String extraParams) {
        TraceWeaver.i(85414);
        AppBusinessProxy.INSTANCE.recordGameStart(gameInfo);

        TodayGamePlayTimesUtil.INSTANCE.addGameTime();
        int status = GameStartHelper.getGuide().startRpkGame(context, gameInfo, fromPage, extraParams);
        TraceWeaver.o(85414);
        return status;
    }

    /**
     * Besides recording the start and counting it, this marks the data store as game-started and
     * clears the pending-launch flag before GameStartHelper launches the game.
     */
    public static int startLocalGame(Context context, GameInfo gameInfo, String fromPage) {
        TraceWeaver.i(85416);

        AppBusinessProxy.INSTANCE.recordGameStart(gameInfo);

        TodayGamePlayTimesUtil.INSTANCE.addGameTime();
        AppBusinessProxy.INSTANCE.getDataStore().setGameStarted(true);
        AppBusinessProxy.INSTANCE.getDataStore().setLaunchPending(false);
        int status = GameStartHelper.getGuide().launchGame(context, gameInfo, fromPage);
        TraceWeaver.o(85416);
        return status;
    }

    /**
     * Encrypts {"isSSL":true} with encryptKey into game_engine_info. A null request is skipped.
     * Encryption failures are printed and swallowed, so the request goes out without that extra.
     */
    private static void wrapEngineParams(RouterRequest routerRequest) {
        TraceWeaver.i(85396);
        String encryptedParams;
        if (routerRequest != null) {
            try {
                JSONObject jsonParams = new JSONObject();
                jsonParams.put("isSSL", true);

                encryptedParams = CryptoHelper.encrypt(encryptKey, jsonParams.toString(), null);
                routerRequest.putExtra("game_engine_info", encryptedParams);
                Logger2.info(TAG, "InstantUtils wrapEngineParams game_engine_info_encrypt:" + encryptedParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        TraceWeaver.o(85396);
    }

    /**
     * Writes a preference only on the old engine, with no network, for error codes -41 or -30. Any
     * other combination does nothing.
     */
    private static void handleStartError(int errorCode) {
        TraceWeaver.i(85364);
        if (!isNewEngine() &&
                !NetworkStateManager.isNetworkAvailable(BaseApp.getSharedBaseApp()) &&
                (errorCode == -41 || errorCode == -30)) {
            PreferenceHelper.saveInt(StringRes.E1);
        }
        TraceWeaver.o(85364);
    }

    /**
     * Both thresholds must hold. For example, a ValriLio version of 10800 with an engine version
     * of 50100 gives true, while an engine version of 50200 gives false.
     */
    public static boolean needsEngineUpgrade() {
        TraceWeaver.i(85407);

        BaseApp baseApp = BaseApp.getSharedBaseApp();

        int engineVersionCode = HapRequestBuilder.getEngineVersionCode(baseApp);
        boolean flag = ValriLio.getVersionCode(baseApp) >= 10700 && engineVersionCode < 50200;
        TraceWeaver.o(85407);
        return flag;
    }

    /**
     * Values may be null, because they come straight from parameters and global stat fields.
     * game_engine_info first holds the caller's engineInfo and is then replaced by the encrypted
     * value. If encryption throws, the caller's value stays.
     */
    private static Map<String, String> buildRouterExtraParams(Context context, String gameIcon, String gameName, boolean isNewEngine, String battleInfo,String engineInfo) {
        TraceWeaver.i(85317);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("battle_info", battleInfo);
        paramsMap.put("game_engine_info", engineInfo);
        paramsMap.put("game_icon", gameIcon);
        paramsMap.put("game_name", gameName);

        paramsMap.put("game_vid", RalneLiaStatData.KEY_GAME_VID_VALUE);
        paramsMap.put("gfv", RalneLiaStatData.KEY_GAME_BUOY_ENABLE);
        paramsMap.put("gAutoShortcut", RalneLiaStatData.KEY_GAME_ADD_DESKTOP_ENABLE);


        paramsMap.put("router_start_time", String.valueOf(SystemClock.elapsedRealtime()));
        paramsMap.put("gui", RalneLiaStatData.KEY_GAME_USER_INFO);
        paramsMap.put("network_state", Integer.valueOf(NetworkStateManager.getNetType(BaseApp.getSharedBaseApp())).toString());

        if (RalneLiaStatData.KEY_XGAME_LIST_INFO != null) {
            Logger2.info(TAG, "InstantUtils QuickGameBuilder KEY_XGAME_LIST_INFO: " + RalneLiaStatData.KEY_XGAME_LIST_INFO);
            paramsMap.put("xgame_list_info", RalneLiaStatData.KEY_XGAME_LIST_INFO);
        }

        // New-engine starts stay out of recents, and they request in_one_task once the platform
        // version code reaches 1080. For example, 1079 does not add the key and 1080 does.
        if (isNewEngine) {
            paramsMap.put("excludeFromRecents","true");
            int platformVersionCode = getPlatformVersionCode(context);
            if (platformVersionCode >= 1080) {
                paramsMap.put("in_one_task", "1");
            }
        }
        try {
            JSONObject engineInfoJson = new JSONObject();
            engineInfoJson.put("isSSL", true);
            String encryptedInfo = CryptoHelper.encrypt(encryptKey, engineInfoJson.toString(), null);
            paramsMap.put("game_engine_info", encryptedInfo);
            Logger2.info(TAG, "InstantUtils buildRouterExtraParams game_engine_info_encrypt:" + encryptedInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }

        paramsMap.put("launch_from", "apk_hall");
        paramsMap.put("launch_mode", String.valueOf(PreferenceHelper.getProPatternPlayedGameTimeMode(context)));
        paramsMap.put("quit_guide", PreferenceHelper.getProPatternQuitGuide(context));
        if (!TextUtils.isEmpty(RalneLiaStatData.getTraceId())) {
            paramsMap.put("trace_id", RalneLiaStatData.getTraceId());
            Logger2.info(TAG, "InstantUtils check_traceId startOaps");
        }
        // battleInfo must be JSON with a gameId. For gameId "g1", the path is
        // "/Index?external={"targetPkg":"g1"}" before encoding. If parsing fails, the exception is
        // logged and shortcut_path is left out, while shortcut_type and shortcut_package stay set.
        if (isNewEngine) {
            paramsMap.put("shortcut_type", "1");
            paramsMap.put("shortcut_package", "com.nearme.quickgame");
            try {
                JSONObject object = new JSONObject(battleInfo);
                String targetPkg = object.getString("gameId");
                JSONObject external = new JSONObject();
                external.put("targetPkg", targetPkg);
                String path = "/Index?external=" + external;
                path = Uri.encode(path,"utf-8");
                paramsMap.put("shortcut_path", path);
            } catch (Exception ex) {
                Logger2.warn(TAG, "InstantUtils routeTo, exception " + ex.getMessage());
                ex.printStackTrace();
            }
        }
        TraceWeaver.o(85317);
        return paramsMap;
    }

    /**
     * Copies the global RalneLiaStatData fields into router stat headers. source_key falls back to
     * "0", and optional keys are added only when non-null, or non-empty where TextUtils is used.
     * This has to run before clearStatData empties those fields.
     */
    private static Map<String, String> buildStatParams() {
        TraceWeaver.i(85304);
        Map<String, String> statParams = new HashMap<>();
        statParams.put("module_id", RalneLiaStatData.MODULE_ID_VALUE);
        statParams.put("page_id", RalneLiaStatData.PAGE_ID_VALUE);
        statParams.put("card_code", RalneLiaStatData.CARD_CODE_VALUE);
        statParams.put("card_id", RalneLiaStatData.CARD_ID_VALUE);
        statParams.put("card_pos", RalneLiaStatData.CARD_POS_VALUE);
        statParams.put("pos", RalneLiaStatData.POS_VALUE);
        statParams.put("video_id", RalneLiaStatData.VIDEO_ID_VALUE);
        statParams.put("source_key", RalneLiaStatData.SOURCE_KEY_VALUE == null ? "0" : RalneLiaStatData.SOURCE_KEY_VALUE);
        statParams.put("ods_id", RalneLiaStatData.ODS_ID_VALUE);
        statParams.put("launch_version_name", RalneLiaStatData.KEY_VERSION_NAME_VALUE);
        statParams.put("launch_version_code", RalneLiaStatData.KEY_VERSION_NAME_ONLY_VALUE);
        statParams.put("click_id", RalneLiaStatData.KEY_CLICK_ID_VALUE);
        statParams.put("search_session_id", RalneLiaStatData.KEY_SEARCH_SESSION_ID_VALUE);
        statParams.put("user_input_word", RalneLiaStatData.KEY_USER_INPUT_WORD_VALUE);
        statParams.put("custom_key_word", RalneLiaStatData.KEY_CUSTOM_KEY_WORD_VALUE);
        statParams.put("user_group", RalneLiaStatData.KEY_USER_GROUP_VALUE);
        statParams.put("target_id", RalneLiaStatData.KEY_TARGET_ID_VALUE);
        statParams.put("os_mode", MinorsModeUtil.INSTANCE.isMinorsModeEnabled() ? "minor" : "normal");
        if (RalneLiaStatData.KEY_SOURCE_TYPE != null) {
            statParams.put("source_type", RalneLiaStatData.getKeySourceType());
        }

        if (RalneLiaStatData.KEY_MODULE != null) {
            statParams.put("module", RalneLiaStatData.getKeyModule());
        }

        if (RalneLiaStatData.KEY_AD_ID != null) {
            statParams.put("ad_id", RalneLiaStatData.KEY_AD_ID);
        }

        if (RalneLiaStatData.KEY_VIDEO_COLLECT_ID_VALUE != null) {
            statParams.put("video_collect_id", RalneLiaStatData.KEY_VIDEO_COLLECT_ID_VALUE);
        }

        if (RalneLiaStatData.KEY_VIDEO_TAG_ID_VALUE != null) {
            statParams.put("video_tag_id", RalneLiaStatData.KEY_VIDEO_TAG_ID_VALUE);
        }

        if (RalneLiaStatData.KEY_REFRESH_TIMES_VALUE != null) {
            statParams.put("refresh_times", RalneLiaStatData.KEY_REFRESH_TIMES_VALUE);
        }

        statParams.put("experiment_id", RalneLiaStatData.KEY_EXPERIMENT_ID_VALUE);
        statParams.put("ad_trace_id", RalneLiaStatData.KEY_AD_TRACE_ID);
        statParams.put("app_id", RalneLiaStatData.KEY_APP_ID_VALUE);

        String enterMod = StatContext.getInstance().getModel();
        String enterId = StatContext.getInstance().getManufacturer();
        String enterIdPath = StatContext.getInstance().getChannel();

        statParams.put("enter_id", enterId);
        statParams.put("enter_id_path", enterIdPath);
        // An empty model string is stored as null rather than "".
        statParams.put("enter_mod", TextUtils.isEmpty(enterMod) ? null : enterMod);

        String sessionId = StatContext.getInstance().getUuid();
        statParams.put("session_id", sessionId);

        String eventId = StatContext.getInstance().getToken();
        statParams.put("main_launch_type", eventId);

        if (RalneLiaStatData.KEY_MOD_ID_VALUE != null) {
            statParams.put("mod_id", RalneLiaStatData.KEY_MOD_ID_VALUE);
        }

        if (RalneLiaStatData.KEY_CONT_TYPE != null) {
            statParams.put("cont_type", RalneLiaStatData.KEY_CONT_TYPE);
        }

        if (RalneLiaStatData.KEY_CONT_ID != null) {
            statParams.put("cont_id", RalneLiaStatData.KEY_CONT_ID);
        }

        if (RalneLiaStatData.KEY_MESSAGE_TYPE != null) {
            statParams.put("message_type", RalneLiaStatData.KEY_MESSAGE_TYPE);
        }

        if (!TextUtils.isEmpty(RalneLiaStatData.getRelativeAppId())) {
            statParams.put("relative_appid", RalneLiaStatData.getRelativeAppId());
        }

        if (!TextUtils.isEmpty(RalneLiaStatData.getRelativeCardId())) {
            statParams.put("relative_cardid", RalneLiaStatData.getRelativeCardId());
        }

        if (!TextUtils.isEmpty(RalneLiaStatData.getKeyTagType())) {
            statParams.put("tag_type", RalneLiaStatData.getKeyTagType());
        }

        if (!TextUtils.isEmpty(RalneLiaStatData.KEY_IS_LOGIN)) {
            statParams.put("is_login", RalneLiaStatData.KEY_IS_LOGIN);
        }

        if (!TextUtils.isEmpty(RalneLiaStatData.getKeyTagId())) {
            statParams.put("tag_id", RalneLiaStatData.getKeyTagId());
        }

        if (!TextUtils.isEmpty(RalneLiaStatData.KEY_MATERIAL_ID)) {
            statParams.put("material_id", RalneLiaStatData.KEY_MATERIAL_ID);
        }

        if (!TextUtils.isEmpty(RalneLiaStatData.KEY_VOU_ID)) {
            statParams.put("vou_id", RalneLiaStatData.KEY_VOU_ID);
        }

        if (!TextUtils.isEmpty(RalneLiaStatData.getFeatureId())) {
            statParams.put("feature_id", RalneLiaStatData.getFeatureId());
        }

        // Extra stat pairs come from a JSON string. Entries with an empty key or value are
        // skipped, values are URI-encoded, and a key that matches an earlier stat replaces it.
        Map<String, String> activityMap = JsonHelper.toStringMap(RalneLiaStatData.KEY_ACTIVITY_PKG_INFO);
        if (activityMap != null && !activityMap.isEmpty()) {
            for (String key : activityMap.keySet()) {
                String value = null;
                if (key != null) {
                    value = activityMap.get(key);
                }
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    statParams.put(key, Uri.encode(value,"utf-8"));
                    Logger2.info(TAG, "InstantUtils _startOaps activityMap: " + key + " = " + value);
                }
            }
        }
        TraceWeaver.o(85304);
        return statParams;
    }

    /**
     * These values go only into the GAME_START_ROUTER events, not into the request. p_k holds the
     * value the caller passes as targetId, which startMixedPlatform fills with pkgName.
     * engine_type reflects the selection at build time, which is before startMixedPlatform clears
     * the overrides.
     */
    private static Map<String, String> buildOptParams(String optObj, String appId, String targetId) {
        TraceWeaver.i(85338);
        Map<String, String> optParamsMap = new HashMap<>();
        optParamsMap.put("opt_obj", optObj);
        optParamsMap.put("app_id", appId);
        optParamsMap.put("p_k", targetId);
        optParamsMap.put("engine_type", isNewEngine() ? "new" : "old");
        TraceWeaver.o(85338);
        return optParamsMap;
    }

    /**
     * Returns false only when offline with error -30 or -41, which suppresses the deep-link
     * fallback. Every other failure allows it.
     */
    private static boolean shouldCheckGameLocal(int errorCode) {
        TraceWeaver.i(85362);
        if (!NetworkStateManager.isNetworkAvailable(BaseApp.getSharedBaseApp()) &&
                (errorCode == -30 || errorCode == -41)) {
            Logger2.warn(TAG, "InstantUtils oaps checkGameLocal false");
            TraceWeaver.o(85362);
            return false;
        }
        TraceWeaver.o(85362);
        return true;
    }

    /**
     * Extras are added before stats. The listener is chosen by the same global selection as
     * createDefault. The anonymous listeners capture the three maps, so reportRouterResult still
     * sees the copied values after clearStatData runs. The request is issued through prefetch,
     * after the GAME_START_ROUTER event.
     */
    private static void requestProviderWithStatParams(Context context, String pkgName,
                                                      Map<String, String> extraParams,
                                                      Map<String, String> statParams,
                                                      Map<String, String> logParams) {
        TraceWeaver.i(85340);
        // pkgName here carries the processed URL from startMixedPlatform, and that value becomes
        // the request's app id or tag.
        RouterRequest routerRequest = RouterRequest.createDefault(AppConstants.getAppId(), AppConstants.getAppKey());
        routerRequest.setAppId(pkgName);

        for (Map.Entry<String, String> entry : extraParams.entrySet()) {
            routerRequest.putExtra(entry.getKey(), entry.getValue());
            Logger2.info(TAG, "requestProviderWithStatParams extra entry key " + entry.getKey() + " value " + entry.getValue());
        }

        for (Map.Entry<String, String> entry : statParams.entrySet()) {
            routerRequest.putStat(entry.getKey(), entry.getValue());
            Logger2.info(TAG, "requestProviderWithStatParams stat entry key " + entry.getKey() + " value " + entry.getValue());
        }

        if (isNewEngine()) {
            routerRequest.setListener(new CursorCallback() {
                {
                    TraceWeaver.i(85053);
                    TraceWeaver.o(85053);
                }

                @Override
                public void onResult(CursorCallback.Response2 response) {
                    TraceWeaver.i(85057);
                    reportRouterResult(context, pkgName, extraParams, statParams, logParams, response.getCode(), response.getMsg());
                    TraceWeaver.o(85057);
                }
            });
        } else {
            routerRequest.setOldListener(new AuthCallback() {
                {
                    TraceWeaver.i(85065);
                    TraceWeaver.o(85065);
                }

                @Override
                public void onResult(AuthCallback.AuthResult response) {
                    TraceWeaver.i(85067);
                    reportRouterResult(context, pkgName, extraParams, statParams, logParams, response.getCode(), response.getMsg());
                    TraceWeaver.o(85067);
                }
            });
        }
        // Clearing here, after the maps are filled and before the request goes out, keeps stale
        // stat fields from leaking into the next start.
        clearStatData();

        if (debugMode) {
            routerRequest.enableDebug();
        }

        StatContext.getInstance().createEvent(StatConstant.StatEvent.GAME_START_ROUTER,
                        StatContext.getDefaultType(true))
                .addAllParams(logParams)
                .send();

        routerRequest.prefetch(context);
        TraceWeaver.o(85340);
    }

    /**
     * Code 1 counts as success, and any other code counts as failure. On failure the URL, extras
     * and stats are first retried through startGameByDeepLink unless shouldCheckGameLocal forbids
     * it. Then the store is committed and handleStartError runs. Last, the install dialog is
     * offered when the platform is missing or needs an update.
     */
    private static void reportRouterResult(Context context, String pkgName, Map<String, String> extraParams,
                                           Map<String, String> statParams, Map<String, String> logParams,
                                           int resultCode, String errorMsg) {
        TraceWeaver.i(85352);
        StatContext.getInstance().createEvent(StatConstant.StatEvent.GAME_START_ROUTER_IS_SUCCESS,
                        StatContext.getDefaultType(true))
                .addAllParams(logParams)
                .addParam("is_success", resultCode == 1 ? "1" : "0")
                .addParam("code", String.valueOf(resultCode))
                .addParam("error_reason", errorMsg)
                .send();

        if (resultCode != 1 && shouldCheckGameLocal(resultCode)) {
            // The extras and stats maps become the deep-link Bundle, with stat keys overriding
            // extras on collisions.
            startGameByDeepLink(context, pkgName, extraParams,statParams);
        }
        AppBusinessProxy.INSTANCE.getDataStore().commit();
        handleStartError(resultCode);

        if (resultCode != 1) {
            Logger2.warn(TAG, "InstantUtils isInstantPlatformInstalled " + isInstantPlatformInstalled() + " isNeedUpdate " + EngineVersionManager.isNeedUpdate());
            // The install or upgrade dialog is shown only when the platform is either missing or
            // needs an update. The dialog is posted to the UI thread because router callbacks may
            // arrive off it.
            if (!isInstantPlatformInstalled() || EngineVersionManager.isNeedUpdate()) {
                ThreadUtils.runOnUiThread(() -> showInstallDialog(context));
                StatContext.getInstance().createEvent(StatConstant.StatEvent.DEV_GAME_START_EXCEPTION, StatContext.getDefaultType(true))
                        .addParam("cont_type", "exception")
                        .addParam("cont_desc", "game_start")
                        .addParam("rela_cont_desc", "startGame instant platform has not been installed or need update ")
                        .send();
            }
        }
        TraceWeaver.o(85352);
    }

    /**
     * Empties every global stat field at once, so any field needed for a start must be copied into
     * a map before this runs.
     */
    private static void clearStatData() {
        TraceWeaver.i(85349);
        RalneLiaStatData.clear();
        TraceWeaver.o(85349);
    }

    /**
     * Shows a dialog that cannot be cancelled, with the cached engine size formatted into the
     * message. Install dismisses it and starts InstantPlatformHandler, and cancel only dismisses
     * it. It must run on the UI thread, as reportRouterResult arranges.
     */
    private static void showInstallDialog(Context context) {
        DialogHelper2.INSTANCE.showDialogNotCancelable(
                context,
                context.getString(StringRes.T2),
                String.format(context.getString(StringRes.I2), EngineVersionManager.getCachedSize()),
                new DialogHelper2.ButtonConfig("安装", new DialogInterface.OnClickListener() {
                    {
                        TraceWeaver.i(85075);
                        TraceWeaver.o(85075);
                    }

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        TraceWeaver.i(85079);
                        dialog.dismiss();
                        new InstantPlatformHandler(context).start();
                        TraceWeaver.o(85079);
                    }
                }),
                new DialogHelper2.ButtonConfig("取消", new DialogInterface.OnClickListener() {
                    {
                        TraceWeaver.i(85089);
                        TraceWeaver.o(85089);
                    }

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        TraceWeaver.i(85092);
                        dialog.dismiss();
                        TraceWeaver.o(85092);
                    }
                })
        );
    }


    /**
     * Wraps exactly one of two builders, fixed at construction by useNewEngine. The field for the
     * other engine stays null. Every method dispatches on that flag, so one instance never mixes
     * engines.
     */
    public static class RouterRequest {
        /**
         * Non-null only for new-engine requests.
         */
        ValriLio.ConfigBuilder newRequest;
        /**
         * Non-null only for old-engine requests.
         */
        RouteBuilder oldRequest;
        private final boolean useNewEngine;

        public RouterRequest(String appId, String packageName, boolean useNew) {
            TraceWeaver.i(85146);
            this.useNewEngine = useNew;
            if (useNew) {
                newRequest = ValriLio.newBuilder(appId, packageName);
            } else {
                oldRequest = RouteBuilder.create(appId, packageName);
            }
            TraceWeaver.o(85146);
        }

        /**
         * Builds a fresh request from the builder on each call and launches it through the startup
         * path: onStartup on the new engine, launch on the old one.
         */
        public void start(Context context) {
            TraceWeaver.i(85189);
            if (useNewEngine) {
                newRequest.build().onStartup(context);
            } else {
                oldRequest.build().launch(context);
            }
            TraceWeaver.o(85189);
        }

        /**
         * The path used by requestGameEngine and requestProviderWithStatParams: onInit on the new
         * engine, launchDirect on the old one. Like start, it builds afresh on each call.
         */
        public void prefetch(Context context) {
            TraceWeaver.i(85186);
            if (useNewEngine) {
                newRequest.build().onInit(context);
            } else {
                oldRequest.build().launchDirect(context);
            }
            TraceWeaver.o(85186);
        }

        /**
         * Ignored on an old-engine request, because newRequest is null there. Callers set both
         * kinds of listener according to the same engine choice.
         */
        public RouterRequest setListener(CursorCallback listener) {
            TraceWeaver.i(85171);
            if (newRequest != null) {
                newRequest.setListener(listener);
            }
            TraceWeaver.o(85171);
            return this;
        }

        /**
         * On the new engine the target is stored as the builder's tag, not as an app id.
         */
        public RouterRequest setAppId(String target) {
            TraceWeaver.i(85157);
            if (useNewEngine) {
                newRequest.setTag(target);
            } else {
                oldRequest.setAppId(target);
            }
            TraceWeaver.o(85157);
            return this;
        }

        /**
         * Stat pairs become headers on the new engine. Each pair is logged with its value.
         */
        public RouterRequest putStat(String key, String value) {
            TraceWeaver.i(85178);
            if (useNewEngine) {
                newRequest.putHeader(key, value);
            } else {
                oldRequest.putStat(key, value);
            }
            Logger2.info("InstantUtils_startGame_Data", "putStat:var1=" + key + "---var2=" + value);
            TraceWeaver.o(85178);
            return this;
        }

        /**
         * Extras become params on the new engine. Each pair is logged with its value, including
         * the encrypted engine info.
         */
        public RouterRequest putExtra(String key, String value) {
            TraceWeaver.i(85180);
            if (useNewEngine) {
                newRequest.putParam(key, value);
            } else {
                oldRequest.putExtra(key, value);
            }
            Logger2.info("InstantUtils_startGame_Data", "putExtra:var1=" + key + "---var2=" + value);
            TraceWeaver.o(85180);
            return this;
        }

        /**
         * On the new engine this calls the builder's clearAll, and on the old engine it enables
         * debug. preloadGameEngine calls it before adding extras, and
         * requestProviderWithStatParams calls it after.
         */
        public RouterRequest enableDebug() {
            TraceWeaver.i(85175);
            if (useNewEngine) {
                newRequest.clearAll();
            } else {
                oldRequest.enableDebug();
            }
            TraceWeaver.o(85175);
            return this;
        }

        /**
         * Ignored on a new-engine request, mirroring setListener.
         */
        public RouterRequest setOldListener(AuthCallback listener) {
            TraceWeaver.i(85173);
            if (oldRequest != null) {
                oldRequest.setOldListener(listener);
            }
            TraceWeaver.o(85173);
            return this;
        }

        /**
         * Snapshots the current isNewEngine() result at creation, so later override changes do not
         * affect this request.
         */
        public static RouterRequest createDefault(String appId, String packageName) {
            TraceWeaver.i(85150);
            RouterRequest request = new RouterRequest(appId, packageName, InstantUtils.isNewEngine());
            TraceWeaver.o(85150);
            return request;
        }


        /**
         * The caller picks the engine explicitly, as preloadGameEngine does with its callback's
         * result.
         */
        public static RouterRequest create(String appId, String packageName, boolean useNew) {
            TraceWeaver.i(85152);
            RouterRequest request = new RouterRequest(appId, packageName, useNew);
            TraceWeaver.o(85152);
            return request;
        }

        /**
         * Reports the engine fixed at construction, not the current global selection.
         */
        public boolean isNewEngine() {
            TraceWeaver.i(85144);
            boolean result = useNewEngine;
            TraceWeaver.o(85144);
            return result;
        }
    }
}
