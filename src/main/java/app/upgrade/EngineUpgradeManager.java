/*
 * Asks the store download service whether the old and new engine packages reported by InstantUtils
 * have updates, and reports each answer to the listener registered for that engine. Each register
 * method records its engine's package name and then calls checkUpgrade. The callback matches a
 * result against the recorded names, saves it in PreferenceHelper (JSON on success, a single space
 * plus a success flag on failure) and forwards it to the matching listener. The package names,
 * listeners and upgradeStatus are shared by the register methods and the callback, so a result
 * reaches a listener only after its register method ran.
 */
package app.upgrade;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.fenrenia.oaps.api.download.DownloadStatus;
import com.nearme.play.app.App;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.JsonHelper;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;

import app.download.DownloadInfo;
import app.game.InstantUtils;
import app.install.ResultCallback;
import app.install.StoreDownloadUtils;

import jsbridge.EngineListenerRegistry;

import logging.Logger2;

/**
 * Implements the engine-listener registry; getInstance gives the shared object, but the public
 * constructor also allows separate instances, each with its own package names and status.
 */
public class EngineUpgradeManager implements EngineListenerRegistry {
    private static EngineUpgradeManager instance;
    private String oldPackageName;
    private String gamePackageName;
    private final Context context;
    /**
     * Status of the last engine response accepted by onSuccess, starting at -2; it is shared by
     * both engines, so once it equals the STARTED index every later successful response for either
     * engine is dropped.
     */
    private int upgradeStatus;

    /**
     * Receives results for the old engine package; set by registerOldEngineListener and cleared by
     * release.
     */
    private EngineListenerRegistry.EngineEventListener listener;
    /**
     * Receives results for the new engine package; set by registerNewEngineListener and cleared by
     * release.
     */
    private EngineListenerRegistry.GameEngineListener engineListener;

    static {
        TraceWeaver.i(129139);
        instance = null;
        TraceWeaver.o(129139);
    }

    /**
     * Synchronized so two threads calling at once cannot both see null and create two instances.
     */
    public static synchronized EngineUpgradeManager getInstance() {
        TraceWeaver.i(129098);
        if (instance == null) {
            instance = new EngineUpgradeManager();
        }
        EngineUpgradeManager engineUpgradeManager = instance;
        TraceWeaver.o(129098);
        return engineUpgradeManager;
    }

    public EngineUpgradeManager() {
        TraceWeaver.i(129106);
        this.upgradeStatus = -2;
        // This context is what the callbacks pass to the PreferenceHelper success-flag setters.
        this.context = App.getSharedApp();
        TraceWeaver.o(129106);
    }

    @Override
    public void init(Context context) {
        TraceWeaver.i(129130);
        TraceWeaver.o(129130);
    }

    @Override
    public void registerOldEngineListener(EngineEventListener engineEventListener) {
        TraceWeaver.i(129119);
        this.listener = engineEventListener;
        int oldCode = InstantUtils.getPlatformBuildCodeFor(false);
        String oldVersionName = InstantUtils.loadPlatformVersion(false);
        this.oldPackageName = InstantUtils.getPlatformPackageFor(false);
        Logger2.info("MineManager", "oldEngineIsUpgrade AppEnginerVerReq versionCode : " + oldCode + " versionName : " + oldVersionName + " packageName : " + this.oldPackageName);
        // oldPackageName must be set before this call, because the callback recognises old-engine
        // results by comparing against it.
        checkUpgrade(this.oldPackageName);
        TraceWeaver.o(129119);
    }

    /**
     * Starts a store download request for packageName. The ResultCallback reads this manager's
     * fields when the result arrives, not values captured now. In onSuccess and onFailure, a
     * package matching neither recorded name produces no listener call.
     */
    public void checkUpgrade(String packageName) {
        TraceWeaver.i(129110);
        StoreDownloadUtils.getInstance().startDownloadWithCallback(packageName, new ResultCallback<DownloadInfo>() {
            {
                TraceWeaver.i(129076);
                TraceWeaver.o(129076);
            }

            @Override
            public void onServerError(DownloadInfo downloadInfo) {
                TraceWeaver.i(129088);
                // A null downloadInfo passes this check and is routed below with isOldEngine
                // false, so it goes to the new-engine listener if one exists, otherwise to the old
                // one.
                if (downloadInfo != null && !EngineUpgradeManager.this.isEnginePackage(downloadInfo.getPkgName())) {
                    Logger2.info("MineManager", "onUpgrade result not Engine");
                    TraceWeaver.o(129088);
                    return;
                }
                // Server errors for the old engine package go to the old-engine listener; other
                // errors go to the new-engine listener when one is registered, otherwise to the
                // old-engine listener.
                boolean isOldEngine = downloadInfo != null && !TextUtils.isEmpty(EngineUpgradeManager.this.oldPackageName) && EngineUpgradeManager.this.oldPackageName.equals(downloadInfo.getPkgName());
                // Example: with oldPackageName "a" and a result for "b", isOldEngine is false, so
                // engineListener gets it if set; a result for "a" always goes to listener, even
                // when engineListener is also set.
                if (!isOldEngine && EngineUpgradeManager.this.engineListener != null) {
                    EngineUpgradeManager.this.engineListener.onUpgradeResult(downloadInfo);
                } else if (EngineUpgradeManager.this.listener != null) {
                    EngineUpgradeManager.this.listener.onUpgradeResult(downloadInfo);
                }
                TraceWeaver.o(129088);
            }

            @Override
            public void onFailure(String pkgName, Throwable error) {
                TraceWeaver.i(129083);
                if (!TextUtils.isEmpty(EngineUpgradeManager.this.gamePackageName) && EngineUpgradeManager.this.gamePackageName.equals(pkgName)) {
                    Logger2.error("MineManager", "newEngineIsUpgrade error :  " + error.getMessage());
                    // Marks the upgrade as succeeded and replaces any JSON saved by an earlier
                    // onSuccess with a single space.
                    PreferenceHelper.setNewEngineUpgradeSuccess(EngineUpgradeManager.this.context, true);
                    PreferenceHelper.setUpdateNewEngine(App.getSharedApp(), " ");
                    if (EngineUpgradeManager.this.engineListener != null) {
                        EngineUpgradeManager.this.engineListener.onUpgradeFailed();
                    }
                } else if (!TextUtils.isEmpty(EngineUpgradeManager.this.oldPackageName) && EngineUpgradeManager.this.oldPackageName.equals(pkgName)) {
                    Logger2.error("MineManager", "oldEngineIsUpgrade error :  " + error.getMessage());
                    PreferenceHelper.setOldEngineUpgradeSuccess(EngineUpgradeManager.this.context, true);
                    PreferenceHelper.setUpdateOldEngine(App.getSharedApp(), " ");
                    if (EngineUpgradeManager.this.listener != null) {
                        EngineUpgradeManager.this.listener.onUpgradeFailed();
                    }
                }
                TraceWeaver.o(129083);
            }

            @Override
            public void onSuccess(@Nullable DownloadInfo downloadInfo) {
                TraceWeaver.i(129077);
                if (downloadInfo == null) {
                    Logger2.info("MineManager", "EngineIsUpgrade result null");
                    TraceWeaver.o(129077);
                    return;
                }
                if (!EngineUpgradeManager.this.isEnginePackage(downloadInfo.getPkgName())) {
                    Logger2.info("MineManager", "onSuccess result not Engine");
                    TraceWeaver.o(129077);
                    return;
                }
                // Compares against the status stored from an earlier response; the current
                // response's status is recorded only at the end of a matching branch.
                if (EngineUpgradeManager.this.upgradeStatus == DownloadStatus.STARTED.index()) {
                    Logger2.info("MineManager", "EngineIsUpgrade is download");
                    TraceWeaver.o(129077);
                    return;
                }
                String pkgName = downloadInfo.getPkgName();
                if (!TextUtils.isEmpty(EngineUpgradeManager.this.gamePackageName) && EngineUpgradeManager.this.gamePackageName.equals(pkgName)) {
                    Logger2.info("MineManager", "newEngineIsUpgrade response ret : " + downloadInfo);
                    PreferenceHelper.setNewEngineUpgradeSuccess(EngineUpgradeManager.this.context, false);
                    // LocalEngineChecker.needsUpdate later parses this JSON to decide whether the
                    // new engine needs an update.
                    PreferenceHelper.setUpdateNewEngine(App.getSharedApp(), JsonHelper.toJsonDefault(downloadInfo));
                    if (EngineUpgradeManager.this.engineListener != null) {
                        EngineUpgradeManager.this.engineListener.onUpgradeResponse(downloadInfo);
                    }
                    EngineUpgradeManager.this.upgradeStatus = downloadInfo.getStatus();
                } else if (!TextUtils.isEmpty(EngineUpgradeManager.this.oldPackageName) && EngineUpgradeManager.this.oldPackageName.equals(pkgName)) {
                    Logger2.info("MineManager", "oldEngineIsUpgrade response ret : " + downloadInfo);
                    PreferenceHelper.setOldEngineUpgradeSuccess(EngineUpgradeManager.this.context, false);
                    // OtherEngineChecker.needsUpdate later parses this JSON for the old engine.
                    PreferenceHelper.setUpdateOldEngine(App.getSharedApp(), JsonHelper.toJsonDefault(downloadInfo));
                    if (EngineUpgradeManager.this.listener != null) {
                        EngineUpgradeManager.this.listener.onUpgradeResponse(downloadInfo);
                    }
                    EngineUpgradeManager.this.upgradeStatus = downloadInfo.getStatus();
                }
                TraceWeaver.o(129077);
            }
        });
        TraceWeaver.o(129110);
    }

    @Override
    public void registerNewEngineListener(GameEngineListener gameEngineListener) {
        TraceWeaver.i(129114);
        this.engineListener = gameEngineListener;
        int code = InstantUtils.getPlatformBuildCodeFor(true);
        String versionName = InstantUtils.loadPlatformVersion(true);
        String platformPackageFor = InstantUtils.getPlatformPackageFor(true);
        this.gamePackageName = platformPackageFor;
        Logger2.info("MineManager", "newEngineIsUpgrade GameEnginerVerReq versionCode : " + code + " versionName : " + versionName + " packageName : " + platformPackageFor);
        checkUpgrade(this.gamePackageName);
        TraceWeaver.o(129114);
    }

    @Override
    public void onResume() {
        TraceWeaver.i(129132);
        TraceWeaver.o(129132);
    }

    /**
     * Compares against the names InstantUtils reports at call time for both engines, not the
     * recorded fields, so a package counts as an engine even if no listener was registered for it;
     * null or empty gives false.
     */
    public boolean isEnginePackage(String pkgName) {
        TraceWeaver.i(129123);
        if (TextUtils.isEmpty(pkgName)) {
            TraceWeaver.o(129123);
            return false;
        }
        if (pkgName.equals(InstantUtils.getPlatformPackageFor(false))) {
            TraceWeaver.o(129123);
            return true;
        }
        if (pkgName.equals(InstantUtils.getPlatformPackageFor(true))) {
            TraceWeaver.o(129123);
            return true;
        }
        TraceWeaver.o(129123);
        return false;
    }

    @Override
    public void release() {
        TraceWeaver.i(129134);
        this.listener = null;
        this.engineListener = null;
        TraceWeaver.o(129134);
    }
}
