/*
 * Coordinates game resource loads: it keeps at most one GameResLoader per package, relays loader
 * callbacks as GameResEvent posts on EventBus2, and records load results to statistics. startLoad
 * first checks the already extracted manifest and downloads only when it is missing or
 * incompatible. The loaders map, keyed by package name, tracks running loads and is cleared by
 * onReady and onError. When a loader finishes, onReady rechecks the newly extracted manifest
 * before announcing the game as ready.
 */
package gameres;

import com.google.gson.annotations.SerializedName;
import com.nearme.play.model.data.entity.GameInfo;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.JsonHelper;
import com.oplus.play.middleware.comp.common.util.AppConfig;
import com.oplus.play.middleware.comp.common.util.EventBus2;
import com.oplus.play.middleware.comp.common.util.FileUtil2;
import com.oplus.play.standalone.stat.constant.StatConstant;

import logging.Logger2;
import app.stat2.StatCache;
import app.stat2.StatContext;

import java.util.HashMap;
import java.util.List;

public class GameResManager implements GameResLoader.LoadCallback {
    /**
     * Created on the first getInstance call; the loaders map lives as long as this instance.
     */
    private static GameResManager instance;
    /**
     * An entry exists only while a load runs, so getProgress returns 0 once it has been removed.
     */
    private final HashMap<String, GameResLoader> loaders;

    @Override
    public void onError(GameInfo gameInfo, int errorCode) {
        TraceWeaver.i(109314);
        // Removing the loader first lets a later startLoad create a fresh one for this package;
        // the code is then posted as a type 2 event and reported to statistics.
        removeLoader(gameInfo.getPkgName());
        Logger2.info("GameResLoader", "game ready" + gameInfo.getPkgName() + " error:" + errorCode);
        EventBus2.post(new GameResEvent(2, gameInfo.getPkgName(), errorCode));
        reportLoadResult(gameInfo, errorCode);
        TraceWeaver.o(109314);
    }

    @Override
    public void onProgress(GameInfo gameInfo, int progress) {
        TraceWeaver.i(109311);
        Logger2.info("GameResLoader", "game ready" + gameInfo.getPkgName() + " progress:" + progress);
        // Progress is posted as a type 1 event but is not sent to statistics.
        EventBus2.post(new GameResEvent(1, gameInfo.getPkgName(), progress));
        TraceWeaver.o(109311);
    }

    private int checkCompatibility(GameInfo gameInfo) {
        TraceWeaver.i(109288);
        GameManifestInfo manifest = getManifest(gameInfo.getPkgName());
        if (manifest == null) {
            TraceWeaver.o(109288);
            // A missing or unreadable manifest at the extract path yields 17.
            return 17;
        } else if (manifest.versionCode >= 0 && manifest.versionCode == gameInfo.getVersionCode()) {
            if (manifest.minPlatformVersion > AppConfig.platformVersion) {
                Logger2.info("GameResLoader", "[RES_JSLIB_NOT_SUPPORT] gameMainifestInfo.minPlatformVersion: " + manifest.minPlatformVersion + " AppConfig.platformVersion: " + AppConfig.platformVersion);
                TraceWeaver.o(109288);
                return 15;
            }
            TraceWeaver.o(109288);
            return 0;
        } else {
            Logger2.info("GameResLoader", "[RES_GAME_VERSION_NOT_MATCH] gameMainifestInfo.versionCode: " + manifest.versionCode + " gameInfo.getVersionCode(): " + gameInfo.getVersionCode());
            TraceWeaver.o(109288);
            return 18;
        }
    }

    /**
     * Fields are filled from manifest.json by Gson under the serialized key names;
     * checkCompatibility reads only versionCode and minPlatformVersion.
     */
    public class GameManifestInfo {
        @SerializedName("package")
        public String packageName;
        @SerializedName("name")
        public String appName;
        @SerializedName("gameId")
        public String gameId;
        @SerializedName("icon")
        public String icon;
        @SerializedName("minPlatformVersion")
        public int minPlatformVersion;
        @SerializedName("versionName")
        public String versionName;
        @SerializedName("versionCode")
        public int versionCode;

        @Override
        public String toString() {
            TraceWeaver.i(109230);
            String result = "GameManifestInfo{pkg='" + this.packageName + "', name='" + this.appName + "', gameId='" + this.gameId + "', icon='" + this.icon + "', versionName='" + this.versionName + "', versionCode=" + this.versionCode + ", minPlatformVersion=" + this.minPlatformVersion + '}';
            TraceWeaver.o(109230);
            return result;
        }
    }

    private GameResManager() {
        TraceWeaver.i(109269);
        this.loaders = new HashMap<>();
        TraceWeaver.o(109269);
    }

    public static GameResManager getInstance() {
        TraceWeaver.i(109273);
        if (instance == null) {
            instance = new GameResManager();
        }
        GameResManager gameResManager = instance;
        TraceWeaver.o(109273);
        return gameResManager;
    }

    private void removeLoader(String pkgName) {
        TraceWeaver.i(109326);
        this.loaders.remove(pkgName);
        TraceWeaver.o(109326);
    }

    private void reportLoadResult(GameInfo gameInfo, int errorCode) {
        TraceWeaver.i(109321);
        // Sends a success event for code 0 and a failure event otherwise, with the code as text in
        // remark and page, module and source fields taken from StatCache and the GameInfo.
        StatContext.getInstance().createEvent(StatConstant.StatCategory.GAME.categoryCode(), errorCode == 0 ? StatConstant.StatEvent.GAME_LOAD_SUCCESS.nameCode() : StatConstant.StatEvent.GAME_LOAD_FAILED.nameCode(), StatContext.getDefaultType(true)).add("page_id", StatCache.getInstance().getPage()).add("module_id", StatCache.getInstance().getModule()).add("opt_obj", StatCache.getInstance().getOptObj()).add("app_id", StatCache.getInstance().getAppId()).add("p_k", StatCache.getInstance().getProductKey()).add("remark", String.valueOf(errorCode)).add("source_key", gameInfo.getSrcKey()).add("ods_id", gameInfo.getOdsId()).send();
        TraceWeaver.o(109321);
    }

    @Override
    public void onReady(GameInfo gameInfo) {
        TraceWeaver.i(109315);
        String pkgName = gameInfo.getPkgName();
        // Removal comes before the check, so the package can be loaded again even if its manifest
        // is rejected.
        removeLoader(pkgName);
        // The manifest now comes from the directory that decompress just filled, so this confirms
        // the downloaded version matches the GameInfo.
        int checkCompatibility = checkCompatibility(gameInfo);
        if (checkCompatibility == 0) {
            Logger2.info("GameResLoader", "game ready" + pkgName + " complete:");
            EventBus2.post(new GameResEvent(0, gameInfo.getPkgName(), 0));
        } else {
            // A failed check goes through onError, which posts a type 2 event and also reports the
            // result; the report below runs for both outcomes.
            onError(gameInfo, checkCompatibility);
        }
        reportLoadResult(gameInfo, checkCompatibility);
        TraceWeaver.o(109315);
    }

    public int getProgress(String pkgName) {
        TraceWeaver.i(109303);
        GameResLoader gameResLoader = this.loaders.get(pkgName);
        if (gameResLoader == null) {
            TraceWeaver.o(109303);
            return 0;
        }
        int progress = gameResLoader.getProgress();
        TraceWeaver.o(109303);
        return progress;
    }

    public int startLoad(GameInfo gameInfo) {
        TraceWeaver.i(109293);
        int resourceType = gameInfo.getResourceType();
        String gameUrl = gameInfo.getGameUrl();
        String gkpMD5 = gameInfo.getGkpMD5();
        String pkgName = gameInfo.getPkgName();
        // Only resource type 2 needs files on disk; other types are reported at 100 percent at
        // once and return 0.
        if (resourceType == 2) {
            int checkCompatibility = checkCompatibility(gameInfo);
            // A result of 0 means a compatible extracted copy already exists, so no download
            // starts and 0 is returned.
            if (checkCompatibility != 0) {
                GameResLoader gameResLoader = this.loaders.get(pkgName);
                // An existing loader means a load for this package is already running; its current
                // state is returned instead of starting another.
                if (gameResLoader != null) {
                    int state = gameResLoader.getState();
                    TraceWeaver.o(109293);
                    return state;
                }
                GameResLoader newLoader = new GameResLoader(gameInfo, this, gameUrl, gkpMD5);
                // The loader is put in the map before start, because start can call onError
                // synchronously, which removes it again.
                this.loaders.put(gameInfo.getPkgName(), newLoader);
                newLoader.start();
                StatContext.getInstance().createEvent(StatConstant.StatEvent.GAME_LOAD_START, StatContext.getDefaultType(true)).add("page_id", StatCache.getInstance().getPage()).add("module_id", StatCache.getInstance().getModule()).add("opt_obj", String.valueOf(gameInfo.getVid())).add("app_id", StatCache.getInstance().getAppId()).add("p_k", StatCache.getInstance().getProductKey()).add("source_key", gameInfo.getSrcKey()).add("ods_id", gameInfo.getOdsId()).send();
                // startDownload sets state 4 before its try block, so this is normally 4 here,
                // even when enqueuing failed.
                int newState = newLoader.getState();
                TraceWeaver.o(109293);
                return newState;
            }
            TraceWeaver.o(109293);
            return checkCompatibility;
        }
        onProgress(gameInfo, 100);
        TraceWeaver.o(109293);
        return 0;
    }

    public void cancelLoaders(List<String> list) {
        TraceWeaver.i(109307);
        for (String pkgName : list) {
            // Unknown names are skipped; a cancelled loader leaves the map only when its error
            // callback arrives.
            if (this.loaders.containsKey(pkgName)) {
                this.loaders.get(pkgName).cancel();
            }
        }
        TraceWeaver.o(109307);
    }

    public GameManifestInfo getManifest(String pkgName) {
        TraceWeaver.i(109279);
        try {
            String extractPath = GamePaths.getExtractPath(pkgName);
            String manifestPath = extractPath + GamePaths.getManifestFileSuffix();
            Logger2.info("GameResLoader", "getGameMainifestInfo mainifestName:" + manifestPath);
            // Both the extract directory and its manifest.json must exist; otherwise null is
            // returned, as it is for any read or parse exception.
            if (FileUtil2.isDirectoryPath(extractPath) && FileUtil2.isFilePath(manifestPath)) {
                byte[] readBytes = FileUtil2.readBytes(manifestPath);
                // new String(byte[]) decodes the bytes with the platform default charset.
                GameManifestInfo gameManifestInfo = JsonHelper.fromJsonDefault(new String(readBytes), GameManifestInfo.class);
                Logger2.info("GameResLoader", "getGameMainifestInfo info:" + gameManifestInfo);
                TraceWeaver.o(109279);
                return gameManifestInfo;
            }
            Logger2.info("GameResLoader", "getGameMainifestInfo mainifestName:" + manifestPath + " not exist");
            TraceWeaver.o(109279);
            return null;
        } catch (Exception e) {
            Logger2.info("GameResLoader", "getGameMainifestInfo error:" + e);
            TraceWeaver.o(109279);
            return null;
        }
    }
}
