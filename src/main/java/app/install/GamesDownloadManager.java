/*
 * Coordinates APK game downloads through a single shared manager. Tasks are started, paused and
 * queried through a download client, and every status change comes back through one subscribed
 * observer on the main thread. Each change is folded into a per-package cache entry, sorted into
 * downloading, update and install maps, and pushed to any matching progress widgets. The same
 * changes drive label events, red points, statistics, server reports, error toasts and
 * install-complete tips. getInstance builds the manager and subscribes the observer once the
 * client reports support. Game data must be registered through putGameInfo or onGameInfoUpdated
 * before events for that package pass validation and get queued or saved.
 */
package app.install;

import app.download.DownloadClient;
import app.download.DownloadConfig;
import app.download.DownloadInfo;
import app.download.DownloadListener2;
import app.download.DownloadRequest;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.TextUtils;

import app.resid.StyleIds;

import com.fenrenia.oaps.api.download.DownloadStatus;
import com.garberex.appcompat.progressbar.COUIInstallLoadProgress;
import com.heytap.instant.game.web.proto.common.Response;
import com.heytap.instant.game.web.proto.gamelist.req.ApkDownloadEvent;
import com.heytap.instant.game.web.proto.gamelist.rsp.ApkDownloadInfo;
import com.heytap.instant.game.web.proto.gamelist.rsp.ApkDownloadTokenRsp;
import com.heytap.instant.game.web.proto.gamelist.rsp.Game;
import com.nearme.play.card.impl.config.GamesDownloadCache;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.entity.GameDownloadInfo;
import com.nearme.play.model.data.entity.GameInfo;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.JsonHelper;
import com.oplus.play.core.util.NetworkStateManager;
import com.oplus.play.core.util.ThreadUtils;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.feature.apkdownload.dao.ApkGameInstallRecordInfo;
import com.oplus.play.middleware.comp.common.feature.apkdownload.receiver.GameDownloadInstallReceiver;
import com.oplus.play.middleware.comp.common.feature.manager.FeatureManager;
import com.oplus.play.middleware.comp.common.feature.redpoint.RedPointCalculateType;
import com.oplus.play.middleware.comp.common.feature.redpoint.RedPointManager;
import com.oplus.play.middleware.comp.common.feature.redpoint.RedPointUtils;
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil;
import com.oplus.play.middleware.comp.common.net.PlayApiUrls;
import com.oplus.play.middleware.comp.common.net.ResponseCallback;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.DeskTopLaunchUtil;
import com.oplus.play.middleware.comp.common.util.EventBus2;
import com.oplus.play.middleware.comp.common.util.FileUtil2;
import com.oplus.play.middleware.comp.common.util.IdGenerator;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import dialog.DialogHelper2;

import app.account.LoginHelper;

import app.callback5.OneArgCallback;

import app.gamedownload.ApkGameInstallRecordRepository;
import app.gamedownload.GamesDownloadRepository;

import app.instance.RequiredServiceHolder;

import app.net.response.ResponseError;

import debug.DebugFlag;

import io.reactivex.disposables.Disposable;

import res.StringRes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import logging.Logger2;

import net.ralrero.UrlParams;

import toast.ToastHelper;

import voucher.model.ApkGameInstalledTipEvent;
import voucher.model.LabelCount;
import com.oplus.play.feature.game.internal.controller.GameStartHelper;
import update.dialog.SizeFormatter;

/**
 * All shared state lives in this one instance, and it is touched from the single background
 * executor, the io scheduler and the main thread. That is why most maps are concurrent or
 * synchronized.
 */
public class GamesDownloadManager {
    private final String bundleKey;
    private final boolean canDownloadInBackground;
    /**
     * When true, several statistic reports are skipped in updateProgressState and
     * handleDownloadClick, and installed events are deduplicated through shownTips.
     */
    private boolean silentMode;
    /**
     * Cached result of the client's support check. isStoreAvailable sets it under the instance
     * lock, and once it is true nothing in this class sets it back to false.
     */
    private boolean storeReady;
    private final GamesDownloadCache downloadCache;
    /**
     * Keys are matched against a package name by substring. handleChange and resetDownloadState
     * push the new state to the progress widget of every holder whose key contains the package.
     */
    private final ConcurrentHashMap<String, InstallProgressHolder> downloadWatchers;
    private final ConcurrentHashMap<String, GameInfo> gameInfos;
    /**
     * Statistic payload per package. Install-finished, pause and click reports are only sent for
     * packages that have an entry here.
     */
    private final ConcurrentHashMap<String, GameDto> gameDtos;
    private ConcurrentHashMap<String, GameDownloadInfo> downloadingInfos;
    /**
     * Packages whose engine events skip enqueueing, persisting and queue supplementing. Within
     * this class entries are only added, through addPendingPackage.
     */
    private final Set<String> pendingPackages;
    /**
     * Packages waiting for an update. enqueueDownload adds them on UPDATE status and fetches their
     * version details, and checkInstalledQueue or resetDownloadState removes them.
     */
    private final ConcurrentHashMap<String, GameDownloadInfo> updateQueue;
    /**
     * Installed packages. checkInstalledQueue adds a package only when the package manager finds
     * it and the status is INSTALLED, and it drops the package from the update queue at the same
     * time.
     */
    private ConcurrentHashMap<String, GameDownloadInfo> installQueue;
    /**
     * Used only in silent mode. The first INSTALLED event for a package reports and stores the
     * package, the next removes it and returns early, so the report alternates between events.
     */
    private final ConcurrentHashMap<String, String> shownTips;
    /**
     * Package to the download token from the server. An empty or missing token still lets
     * startDownload run, and openStorePage then opens the store page without a token.
     */
    private ConcurrentHashMap<String, String> downloadTokens;
    /**
     * Set by setProgressState once a package passes 99 percent. onDownloadFinished acts only while
     * it is set and then always clears it, so at most one finish is handled per raised flag.
     */
    private boolean pendingInstallCheck;
    /**
     * Marks a package whose failure toast is already scheduled, so further FAILED events within
     * the 500 ms delay do not schedule another.
     */
    private final ConcurrentHashMap<String, Boolean> retriedPackages;
    /**
     * startDownloadWithToken sets the package's entry to false. handleChange only runs its failure
     * and progress handling while it is false. The delayed error display sets it to true, so one
     * failure is shown per started task.
     */
    private final ConcurrentHashMap<String, Boolean> retryDone;
    private ApkGameInstallRecordRepository installStatusDao;
    private InstallListener progressListener;
    /**
     * At most one notifier is created per package. showNextInstallTip only proceeds while this map
     * is empty, so queued tips are shown one at a time.
     */
    private final ConcurrentHashMap<String, ApkInstallNotifier> installTips;
    private GameDownloadInstallReceiver installReceiver;
    private static GamesDownloadManager instance;
    private GamesDownloadRepository downloadInfoDao;
    private DownloadClient downloadManager;
    private boolean resumed;
    private DownloadStartListener startListener;
    /**
     * Absolute app ids already passed to onIdEmitted. emitPackageIds replaces any later offset id
     * found here with 0.
     */
    private final ConcurrentHashMap<Object, String> processedIds;
    /**
     * Install records waiting for a tip. They are filled by onInstallRecordsLoaded or
     * restoreInstallRecords, and each call to showNextInstallTip takes one from the front.
     */
    private final ArrayList<ApkGameInstallRecordInfo> pendingInstallRecords;
    /**
     * Callbacks seen so far in the current onInstallRecordsLoaded pass. It is compared with
     * recordCount minus one to find the last callback.
     */
    private int processedCount;
    private int recordCount;
    private static final String apkDownloadDir;
    protected ApkGameInstallRecordInfo currentInstallRecord;
    /**
     * The package refused by a starting fetchDownloadToken. It is set after error -10008 and
     * cleared by startDownload for the same package.
     */
    private String blockedPackage;
    /**
     * Sent as a query parameter with every token request. It is public and can be changed before
     * fetchDownloadToken runs.
     */
    public int detailStyle;
    public int downloadAbility;
    /**
     * Per-package toggle used when a progress listener is set. Each INSTALLED event flips it
     * between 1 and 0, and onInstallFinish fires only on the flips to 1.
     */
    private final Map<String, Integer> experimentStates;
    /**
     * At most one callback per package. A second queryDownloadInfo for the same package replaces
     * the first before it fires. handleChange invokes the callback on the next event for that
     * package and then removes it.
     */
    private final Map<String, OneArgCallback<GameDownloadInfo>> pendingCallbacks;

    static {
        TraceWeaver.i(102473);
        // The directory is handed to the download client as the extra info in buildDownloadConfig.
        apkDownloadDir = FileUtil2.getFilesDir() + "/1oaps/";
        TraceWeaver.o(102473);
    }

    /**
     * The only listener subscribed to the client, and isStoreAvailable subscribes it once. Changes
     * can arrive on any thread, and onChange moves them onto the main thread before handling.
     */
    private final DownloadListener2 downloadObserver = new DownloadListener2() {
        {
            TraceWeaver.i(101820);
            TraceWeaver.o(101820);
        }

        // Handles one engine event in this order: convert it and update the widgets, then queue or
        // supplement it, then run failure handling for a started task, then answer a pending query
        // callback.
        private void handleChange(final DownloadInfo info0, final DownloadInfo info1) throws Exception {
            // Events for packages the business proxy reports having are dropped before any cache,
            // queue or callback work.
            if (info1 != null && AppBusinessProxy.INSTANCE.hasPackage(info1.getPkgName())) {
                Logger2.debug("GamesDownloadManager", "engine is download");
                return;
            }
            Logger2.debug("GamesDownloadManager", "DownloadInfo=" + info1.toString());
            final GameDownloadInfo gameDownloadInfo1 = toDownloadInfo(info0);
            DownloadListenerRegistry.INSTANCE.record(gameDownloadInfo1);
            final String pkgName = gameDownloadInfo1.getPackageName();
            // A watcher key matches when it contains the package name anywhere. The third argument
            // of setProgressState is passed as true and the -10006 flag as false.
            if (!TextUtils.isEmpty(gameDownloadInfo1.getPackageName()) && GamesDownloadManager.this.downloadWatchers != null) {
                for (final String keyStr : GamesDownloadManager.this.downloadWatchers.keySet()) {
                    if (keyStr.contains(pkgName) && GamesDownloadManager.this.downloadWatchers.get(keyStr).getProgress() != null) {
                        GamesDownloadManager.getInstance().setProgressState(GamesDownloadManager.this.downloadWatchers.get(keyStr).getProgress(), gameDownloadInfo1, true, false);
                    }
                }
            }
            // STARTED events only go through supplementDownloadQueue. Every other status updates
            // the cache, may be persisted, and may post a label event.
            if (gameDownloadInfo1.getStatus() != DownloadStatus.STARTED.index()) {
                if (gameDownloadInfo1.getStatus() == DownloadStatus.FAILED.index()) {
                    // A failed download is kept in the downloading map, on the background
                    // executor, only if it was already tracked or had made progress.
                    GamesDownloadManager.this.cacheDownloadingInfo(gameDownloadInfo1);
                }
                GamesDownloadManager.this.downloadCache.put(gameDownloadInfo1.getPackageName(), gameDownloadInfo1);
                // Queueing and saving need a valid info and a package not marked as pending, so
                // packages lacking game data never reach the database from here.
                if (GamesDownloadManager.this.isInfoValid(gameDownloadInfo1) && pkgName != null && !GamesDownloadManager.this.pendingPackages.contains(pkgName)) {
                    GamesDownloadManager.this.enqueueDownload(gameDownloadInfo1);
                    GamesDownloadManager.this.saveDownloadInfo(gameDownloadInfo1);
                }
                // Label events are posted only for valid infos. The numeric codes are passed
                // through as they stand. PREPARE posts 6 and then 1, the same pair
                // supplementDownloadQueue posts.
                if (gameDownloadInfo1.getStatus() == DownloadStatus.INSTALLED.index() && GamesDownloadManager.this.isInfoValid(gameDownloadInfo1)) {
                    EventBus2.post(new LabelCount(gameDownloadInfo1.getPackageName(), 2));
                }
                if (gameDownloadInfo1.getStatus() == DownloadStatus.PREPARE.index() && GamesDownloadManager.this.isInfoValid(gameDownloadInfo1)) {
                    EventBus2.post(new LabelCount(gameDownloadInfo1.getPackageName(), 6));
                    EventBus2.post(new LabelCount(gameDownloadInfo1.getPackageName(), 1));
                }
                if ((gameDownloadInfo1.getStatus() == DownloadStatus.UNINITIALIZED.index() || gameDownloadInfo1.getStatus() == DownloadStatus.UPDATE.index()) && GamesDownloadManager.this.isInfoValid(gameDownloadInfo1)) {
                    EventBus2.post(new LabelCount(gameDownloadInfo1.getPackageName(), 4));
                }
            }
            else if (GamesDownloadManager.this.isInfoValid(gameDownloadInfo1) && pkgName != null && !GamesDownloadManager.this.pendingPackages.contains(pkgName)) {
                GamesDownloadManager.this.supplementDownloadQueue(gameDownloadInfo1);
            }
            // Runs only between startDownloadWithToken, which stores false, and the delayed error
            // display, which stores true. Packages never started in this session have no entry and
            // skip this block.
            if (pkgName != null && GamesDownloadManager.this.retryDone.get(pkgName) != null && !GamesDownloadManager.this.retryDone.get(pkgName)) {
                // retriedPackages keeps repeated FAILED events inside the 500 ms window from
                // scheduling more than one error display.
                if (gameDownloadInfo1.getStatus() == DownloadStatus.FAILED.index() && GamesDownloadManager.this.isInfoValid(gameDownloadInfo1) && (GamesDownloadManager.this.retriedPackages.get(pkgName) == null || !GamesDownloadManager.this.retriedPackages.get(pkgName))) {
                    GamesDownloadManager.this.retriedPackages.put(pkgName, true);
                    // showDownloadError reads only the error code and the package name, so the
                    // retry copy carries just those two fields.
                    final GameDownloadInfo retryInfo = new GameDownloadInfo();
                    retryInfo.setErrorCode(gameDownloadInfo1.getErrorCode());
                    retryInfo.setPackageName(gameDownloadInfo1.getPackageName());
                    // After 500 ms the error is shown. The retry mark is then cleared and
                    // retryDone set to true, which stops this block until the next
                    // startDownloadWithToken for the package.
                    ThreadUtils.postDelayed(new Runnable() {
                        {
                            TraceWeaver.i(101795);
                            TraceWeaver.o(101795);
                        }

                        @Override
                        public void run() {
                            TraceWeaver.i(101798);
                            GamesDownloadManager.this.showDownloadError(BaseApp.getInstance(), retryInfo);
                            GamesDownloadManager.this.retriedPackages.put(pkgName, false);
                            GamesDownloadManager.this.retryDone.put(pkgName, true);
                            TraceWeaver.o(101798);
                        }
                    }, 500L);
                }
                // Runs on every event while the task is armed, not only on failure. This is how
                // install-finished and pause statistics are reached.
                GamesDownloadManager.this.updateProgressState(gameDownloadInfo1);
            }
            // This answers queryDownloadInfo and checkInstalled. The callback runs on the main
            // thread with the converted info, and is removed afterwards so it fires once.
            OneArgCallback<GameDownloadInfo> callback = GamesDownloadManager.this.pendingCallbacks.get(pkgName);
            if (callback != null) {
                callback.invoke(gameDownloadInfo1);
                GamesDownloadManager.this.pendingCallbacks.remove(pkgName);
            }
        }

        @Override
        public void onChange(final DownloadInfo downloadInfo) {
            TraceWeaver.i(101824);
            // emit forwards the same object, so both arguments of handleChange are the same
            // DownloadInfo. With no subscribeOn, emission runs on the caller's thread and delivery
            // runs on the main thread.
            Observable.create(emitter -> emit(downloadInfo, emitter)).observeOn(AndroidSchedulers.mainThread()).subscribe(info -> handleChange(downloadInfo, (DownloadInfo) info));
            TraceWeaver.o(101824);
        }

        private void emit(DownloadInfo downloadInfo, ObservableEmitter emitter) throws Exception {
            emitter.onNext(downloadInfo);
        }
    };

    /**
     * Private, so instances come only from getInstance. The client is set up here, and the
     * observer subscription is left to the background support check.
     */
    private GamesDownloadManager() {
        TraceWeaver.i(102040);
        this.bundleKey = "intall_record_list";
        this.downloadCache = new GamesDownloadCache();
        this.downloadWatchers = new ConcurrentHashMap<String, InstallProgressHolder>();
        this.gameInfos = new ConcurrentHashMap<String, GameInfo>();
        this.installTips = new ConcurrentHashMap<String, ApkInstallNotifier>();
        this.gameDtos = new ConcurrentHashMap<String, GameDto>();
        this.downloadingInfos = new ConcurrentHashMap<String, GameDownloadInfo>();
        this.updateQueue = new ConcurrentHashMap<String, GameDownloadInfo>();
        this.installQueue = new ConcurrentHashMap<String, GameDownloadInfo>();
        this.shownTips = new ConcurrentHashMap<String, String>();
        this.downloadTokens = new ConcurrentHashMap<String, String>();
        this.retriedPackages = new ConcurrentHashMap<String, Boolean>();
        this.retryDone = new ConcurrentHashMap<String, Boolean>();
        this.pendingPackages = Collections.synchronizedSet(new HashSet<String>());
        this.pendingInstallCheck = false;
        this.storeReady = false;
        this.canDownloadInBackground = true;
        this.silentMode = false;
        this.detailStyle = 3;
        this.downloadAbility = 1;
        this.blockedPackage = "";
        this.experimentStates = new HashMap<String, Integer>();
        this.pendingCallbacks = Collections.synchronizedMap(new HashMap<String, OneArgCallback<GameDownloadInfo>>());
        this.processedIds = new ConcurrentHashMap<Object, String>();
        this.pendingInstallRecords = new ArrayList<ApkGameInstallRecordInfo>();
        // downloadManager has no initializer, so it is always null here and this block always
        // runs.
        if (this.downloadManager == null) {
            this.downloadManager = DownloadClient.getInstance().init2(BaseApp.getInstance(), this.buildDownloadConfig());
            // The support check runs on the single executor. On success it also subscribes the
            // observer, so engine events can arrive only after that task completes.
            ThreadUtils.executeSingle(new Runnable() {
                {
                    TraceWeaver.i(101477);
                    TraceWeaver.o(101477);
                }

                @Override
                public void run() {
                    TraceWeaver.i(101479);
                    GamesDownloadManager.this.isStoreAvailable();
                    TraceWeaver.o(101479);
                }
            });
            this.downloadManager.setLogEnabled(true);
            // The repositories are looked up after the support check has been queued.
            // isStoreAvailable does not use them, so the order does not matter to it.
            this.downloadInfoDao = RequiredServiceHolder.getInstance(GamesDownloadRepository.class);
            this.installStatusDao = RequiredServiceHolder.getInstance(ApkGameInstallRecordRepository.class);
        }
        TraceWeaver.o(102040);
    }

    /**
     * The in-app install tip is allowed only while an activity is resumed and there is a current
     * activity that is either the top activity or running alongside a launched relaxation game.
     * Otherwise onDownloadFinished falls back to a system notification.
     */
    private boolean isInstallPromptAllowed() {
        TraceWeaver.i(102179);
        if (FeatureManager.getCurrentActivity() == null) {
            TraceWeaver.o(102179);
            return false;
        }
        final boolean isInTop = FeatureManager.getCurrentActivity().equals(FeatureManager.getTopActivity());
        final boolean isPlaying = GameStartHelper.isRelaxationLaunched();
        final boolean isAllowed = this.resumed && (isInTop || isPlaying);
        TraceWeaver.o(102179);
        return isAllowed;
    }

    /**
     * Work is done on the single executor. A FAILED info enters the downloading map only if it is
     * valid, the package is not installed, and it was tracked before or has a percent above zero.
     * A failure at 0 percent for an untracked package is dropped, and one at 37 percent is kept.
     */
    private void cacheDownloadingInfo(final GameDownloadInfo downloadInfo) {
        TraceWeaver.i(102054);
        ThreadUtils.executeSingle(new Runnable() {
            {
                TraceWeaver.i(101909);
                TraceWeaver.o(101909);
            }

            @Override
            public void run() {
                TraceWeaver.i(101913);
                final GameDownloadInfo downloadInfo0 = downloadInfo;
                if (GamesDownloadManager.this.isInfoValid(downloadInfo0)) {
                    final String pkgName = downloadInfo0.getPackageName();
                    if (!GamesDownloadManager.this.isPackageInstalled(pkgName) && (GamesDownloadManager.this.downloadingInfos.containsKey(pkgName) || downloadInfo0.getPercent() > 0.0f)) {
                        GamesDownloadManager.this.downloadingInfos.put(pkgName, downloadInfo0);
                    }
                }
                TraceWeaver.o(101913);
            }
        });
        TraceWeaver.o(102054);
    }

    /**
     * Called from handleChange only while the package's task is armed. It records whether a
     * finishing download is an update, reports install completion, and reports failure pauses.
     */
    private void updateProgressState(final GameDownloadInfo downloadInfo) {
        TraceWeaver.i(102215);
        if (downloadInfo == null) {
            TraceWeaver.o(102215);
            return;
        }
        final int status = downloadInfo.getStatus();
        final String pkgName = downloadInfo.getPackageName();
        // At FINISHED or INSTALLING the cached entry is marked as an update when the package is
        // already installed. The INSTALLED branch later reads this mark to choose between update
        // and install.
        if (status == DownloadStatus.FINISHED.index() || status == DownloadStatus.INSTALLING.index()) {
            if (this.downloadCache.containsKey(downloadInfo.getPackageName())) {
                final boolean isUpdate = this.isPackageInstalled(downloadInfo.getPackageName());
                this.downloadCache.get(downloadInfo.getPackageName()).setUpdate(isUpdate);
            }
            Logger2.debug("GamesDownloadManager", "setProgressState = " + pkgName + "---安装中=" + this.getDownloadCache().get(downloadInfo.getPackageName()).isUpdate());
        }
        else if (status == DownloadStatus.INSTALLED.index()) {
            if (this.gameDtos.containsKey(pkgName)) {
                final GameInfo gameInfo = this.gameInfos.get(pkgName);
                if (this.gameDtos != null && this.gameDtos.containsKey(pkgName)) {
                    final GameDto gameDto = this.gameDtos.get(pkgName);
                    final String mode = this.getDownloadCache().get(pkgName).isUpdate() ? "update" : "install";
                    Logger2.debug("GamesDownloadManager", "setProgressState = " + pkgName + "---安装完成=" + mode);
                    if (this.progressListener != null) {
                        // Entry absent or 0: store 1 and call onInstallFinish. Entry 1: store 0
                        // and skip. With a listener set, three INSTALLED events therefore produce
                        // two calls.
                        if (this.experimentStates.containsKey(pkgName) && this.experimentStates.get(pkgName) != 0) {
                            this.experimentStates.put(pkgName, 0);
                        }
                        else {
                            this.experimentStates.put(pkgName, 1);
                            this.progressListener.onInstallFinish(1, String.valueOf(gameDto.getPageId()), gameDto.getExperimentId());
                        }
                    }
                    else if (!this.silentMode) {
                        GamesDownloadStatUtil.INSTANCE.reportGameDownloadInstalled(gameDto, "apk_game", mode, "finish");
                    }
                }
            }
            // In silent mode the alternating shownTips check lets every second INSTALLED event
            // return early, before the finish report and before the delayed reset below.
            if (this.silentMode) {
                if (this.shownTips.containsKey(downloadInfo.getPackageName())) {
                    this.shownTips.remove(downloadInfo.getPackageName());
                    TraceWeaver.o(102215);
                    return;
                }
                GamesDownloadStatUtil.INSTANCE.reportInstalledFinish(downloadInfo, 1);
                this.shownTips.put(downloadInfo.getPackageName(), "");
            }
            // The update mark is cleared 200 ms later, so code running before then still reads the
            // value set at FINISHED or INSTALLING.
            ThreadUtils.postDelayed(new Runnable() {
                {
                    TraceWeaver.i(101987);
                    TraceWeaver.o(101987);
                }

                @Override
                public void run() {
                    TraceWeaver.i(101990);
                    if (GamesDownloadManager.this.downloadCache.containsKey(pkgName)) {
                        GamesDownloadManager.this.downloadCache.get(pkgName).setUpdate(false);
                    }
                    TraceWeaver.o(101990);
                }
            }, 200L);
        }
        else if (status == DownloadStatus.FAILED.index() && this.gameDtos != null && this.gameDtos.containsKey(pkgName)) {
            final GameDto gameDto = this.gameDtos.get(pkgName);
            this.reportErrorPause(this.gameInfos.get(pkgName), gameDto);
        }
        TraceWeaver.o(102215);
    }

    /**
     * The returned config carries the product key and secret, two download threads, notifications
     * on, resuming off, silent mode on, and the APK directory as the extra info.
     */
    private DownloadConfig buildDownloadConfig() {
        TraceWeaver.i(102048);
        DownloadConfig extraInfo = new DownloadConfig();
        extraInfo.setKey(DeskTopLaunchUtil.getOapsProductId()).setSecret(DeskTopLaunchUtil.getOapsSignKey()).setMaxThreads(2).setNotifiable(true).setResumable(false).setSilent(true).setExtraInfo(GamesDownloadManager.apkDownloadDir);
        TraceWeaver.o(102048);
        return extraInfo;
    }

    /**
     * Off Wi-Fi, a widget not in state 2 is moved to state 2 and the traffic dialog is shown in
     * start mode, so the click does not start or pause anything yet. On Wi-Fi, or when the widget
     * is already in state 2, the click goes to handleProgressClick.
     */
    private void handleStartPauseClick(final COUIInstallLoadProgress progress, final GameDownloadInfo gameDownloadInfo, final GameInfo gameInfo, final GameDto gameDto) {
        TraceWeaver.i(102253);
        Logger2.info("GamesDownloadManager", "点击=当前属于流量下载2 state=" + progress.getState());
        if (!NetworkStateManager.isInWifi() && progress.getState() != 2) {
            Logger2.info("GamesDownloadManager", "点击=当前属于流量下载2" + NetworkStateManager.isInWifi());
            progress.setState(2);
            this.showTrafficDialog(gameDownloadInfo, false);
            TraceWeaver.o(102253);
            return;
        }
        this.handleProgressClick(progress, gameDownloadInfo, gameInfo, gameDto);
        TraceWeaver.o(102253);
    }

    /**
     * Lazily creates the single instance under the class lock, so concurrent first calls share one
     * manager.
     */
    public static synchronized GamesDownloadManager getInstance() {
        TraceWeaver.i(102039);
        if (GamesDownloadManager.instance == null) {
            GamesDownloadManager.instance = new GamesDownloadManager();
        }
        final GamesDownloadManager instance = GamesDownloadManager.instance;
        TraceWeaver.o(102039);
        return instance;
    }

    /**
     * The package name comes from the game info when given, otherwise from the download info.
     * State 1 starts a download with empty channel, source and extra. State 2 pauses it and
     * reports the click. Any other state does nothing.
     */
    private void handleProgressClick(final COUIInstallLoadProgress progress, final GameDownloadInfo gameDownloadInfo, final GameInfo gameInfo, final GameDto gameDto) {
        TraceWeaver.i(102256);
        String packageName = null;
        if (gameInfo != null) {
            packageName = gameInfo.getPkgName();
        }
        else if (gameDownloadInfo != null) {
            packageName = gameDownloadInfo.getPackageName();
        }
        switch (progress.getState()) {
            case 1: {
                Logger2.info("GamesDownloadManager", "点击=下载");
                if (packageName != null) {
                    GamesDownloadManager.getInstance().startDownload(packageName, "", "", "");
                    break;
                }
                break;
            }
            case 2: {
                Logger2.info("GamesDownloadManager", "点击=暂停");
                if (packageName != null) {
                    GamesDownloadManager.getInstance().pauseDownload(packageName);
                }
                this.reportSuspendClick(gameInfo, gameDto);
                break;
            }
        }
        TraceWeaver.o(102256);
    }

    /**
     * Needs both objects, a non-empty cache and a cached entry for the package. The cached error
     * code goes either to the progress listener as an exception start or, with no listener, to the
     * pause statistic.
     */
    private void reportErrorPause(final GameInfo gameInfo, final GameDto gameDto) {
        TraceWeaver.i(102265);
        if (gameDto == null || gameInfo == null) {
            TraceWeaver.o(102265);
            return;
        }
        if (this.getDownloadCache().emptyOrNull()) {
            TraceWeaver.o(102265);
            return;
        }
        if (this.getDownloadCache() != null && this.getDownloadCache().get(gameInfo.getPkgName()) != null) {
            final boolean isUpdate = this.isPackageInstalled(gameInfo.getPkgName());
            Logger2.debug("GamesDownloadManager", gameInfo.getPkgName() + "--错误暂停埋点isUpdate=" + isUpdate);
            final String wayType = isUpdate ? "update" : "install";
            if (this.progressListener != null) {
                this.progressListener.onInstallStart(gameDto.getExperimentId(), "exception", String.valueOf(this.getDownloadCache().get(gameInfo.getPkgName()).getErrorCode()));
            }
            else {
                GamesDownloadStatUtil.INSTANCE.reportDownloadPaused(gameDto, "apk_game", wayType, "fail", "exception", String.valueOf(this.getDownloadCache().get(gameInfo.getPkgName()).getErrorCode()));
            }
        }
        TraceWeaver.o(102265);
    }

    /**
     * Same guards as reportErrorPause. A user pause goes to the listener as a click start, or,
     * with no listener, to the pause-click statistic with the update or install mode.
     */
    private void reportSuspendClick(final GameInfo gameInfo, final GameDto gameDto) {
        TraceWeaver.i(102260);
        if (gameDto == null || gameInfo == null) {
            TraceWeaver.o(102260);
            return;
        }
        if (this.getDownloadCache().emptyOrNull()) {
            TraceWeaver.o(102260);
            return;
        }
        if (this.getDownloadCache() != null && this.getDownloadCache().get(gameInfo.getPkgName()) != null) {
            final boolean isUpdate = this.isPackageInstalled(gameInfo.getPkgName());
            Logger2.debug("GamesDownloadManager", gameInfo.getPkgName() + "--点击暂停埋点isUpdate=" + isUpdate);
            final String wayType = isUpdate ? "update" : "install";
            if (this.progressListener != null) {
                this.progressListener.onInstallStart(gameDto.getExperimentId(), "click", "click");
            }
            else {
                GamesDownloadStatUtil.INSTANCE.reportDownloadPausedClick(gameDto, "apk_game", wayType, "suspend", "click", "click");
            }
        }
        TraceWeaver.o(102260);
    }

    /**
     * Called from startDownload after the task is started. An empty cache is reported as a fresh
     * install start. Otherwise the cached status and percent choose between update start, install
     * start and continue.
     */
    private void handleDownloadClick(final GameInfo gameInfo, final GameDto gameDto) {
        TraceWeaver.i(102273);
        if (gameInfo == null || gameDto == null) {
            TraceWeaver.o(102273);
            return;
        }
        if (this.getDownloadCache().emptyOrNull()) {
            if (this.progressListener != null) {
                this.progressListener.onInstallFinish(0, String.valueOf(gameDto.getPageId()), gameDto.getExperimentId());
            }
            else {
                GamesDownloadStatUtil.INSTANCE.reportDownloadInstallClick(gameDto, "apk_game", "install", "start");
            }
            TraceWeaver.o(102273);
            return;
        }
        if (this.getDownloadCache() != null && this.getDownloadCache().get(gameInfo.getPkgName()) != null) {
            final int downloadStatus = this.getDownloadCache().get(gameInfo.getPkgName()).getStatus();
            final float percent = this.getDownloadCache().get(gameInfo.getPkgName()).getPercent();
            final boolean isUpdate = this.isPackageInstalled(gameInfo.getPkgName());
            Logger2.debug("GamesDownloadManager", gameInfo.getPkgName() + "--点击下载埋点isUpdate=" + isUpdate);
            final String mode = isUpdate ? "update" : "install";
            // At 0 percent, UPDATE and PAUSED are reported only outside silent mode, while
            // UNINITIALIZED is reported either way. A non-zero percent is always reported as
            // continue, unless silent.
            if (percent == 0.0f) {
                if (downloadStatus == DownloadStatus.UPDATE.index()) {
                    if (!this.silentMode) {
                        if (this.progressListener != null) {
                            this.progressListener.onInstallFinish(0, String.valueOf(gameDto.getPageId()), gameDto.getExperimentId());
                        }
                        else {
                            GamesDownloadStatUtil.INSTANCE.reportDownloadInstallClick(gameDto, "apk_game", "update", "start");
                        }
                    }
                }
                else if (downloadStatus == DownloadStatus.UNINITIALIZED.index()) {
                    if (this.progressListener != null) {
                        this.progressListener.onInstallFinish(0, String.valueOf(gameDto.getPageId()), gameDto.getExperimentId());
                    }
                    else {
                        GamesDownloadStatUtil.INSTANCE.reportDownloadInstallClick(gameDto, "apk_game", "install", "start");
                    }
                }
                else if (downloadStatus == DownloadStatus.PAUSED.index() && !this.silentMode) {
                    if (this.progressListener != null) {
                        this.progressListener.onInstallFinish(3, String.valueOf(gameDto.getPageId()), gameDto.getExperimentId());
                    }
                    else {
                        GamesDownloadStatUtil.INSTANCE.reportDownloadProceedClick(gameDto, "apk_game", mode, "continue");
                    }
                }
            }
            else if (!this.silentMode) {
                if (this.progressListener != null) {
                    this.progressListener.onInstallFinish(3, String.valueOf(gameDto.getPageId()), gameDto.getExperimentId());
                }
                else {
                    GamesDownloadStatUtil.INSTANCE.reportDownloadProceedClick(gameDto, "apk_game", mode, "continue");
                }
            }
        }
        TraceWeaver.o(102273);
    }

    /**
     * isNeedOpenPage chooses what the confirm button does: open the game page, or start the
     * download directly. The cancel button always pauses. A null info or a missing current
     * activity shows nothing.
     */
    private void showTrafficDialog(final GameDownloadInfo info, final boolean isNeedOpenPage) {
        TraceWeaver.i(102339);
        Logger2.info("GamesDownloadManager", "打开流量弹框gameinfo=" + info);
        if (info == null) {
            TraceWeaver.o(102339);
            return;
        }
        final Context context = FeatureManager.getCurrentActivity();
        if (context == null) {
            Logger2.info("GamesDownloadManager", "打开流量弹框context null");
            TraceWeaver.o(102339);
            return;
        }
        // Without a cache entry, the dialog shows the full size from the info.
        Long fullSize = info.getSize();
        final String s = context.getString(StringRes.traffic_dialog_title);
        final String msg = String.format(s, info.getName());
        if (this.getDownloadCache().containsKey(info.getPackageName())) {
            long total = 0L;
            // For an installed package the engine's total length is used instead of the info size.
            // For example, a total of 200 MB at 25 percent gives 0.25 and shows 150 MB. At exactly
            // 100 percent the fraction is reset to 0, so the full 200 MB is shown.
            if (this.isPackageInstalled(info.getPackageName())) {
                total = this.getDownloadCache().get(info.getPackageName()).getTotalLength();
            }
            else {
                total = info.getSize();
            }
            float percent = 0.0f;
            if (this.getDownloadCache().get(info.getPackageName()).getPercent() == 100.0f) {
                percent = 0.0f;
            }
            else {
                percent = this.getDownloadCache().get(info.getPackageName()).getPercent() / 100.0f;
            }
            // remaining size still to be downloaded
            fullSize = (long)(total - percent * total);
        }
        final String sizeStr = SizeFormatter.formatSize(fullSize);
        final String s2 = context.getString(StringRes.traffic_dialog_message);
        final String msg2 = String.format(s2, sizeStr);
        // The dialog title is filled with the game name and the message with the formatted size.
        // Each button dismisses the dialog before acting.
        DialogHelper2.INSTANCE.createDialogWithButtons(context, msg, msg2, new DialogHelper2.ButtonConfig(context.getString(StringRes.traffic_dialog_continue), new DialogInterface.OnClickListener() {
            {
                TraceWeaver.i(101500);
                TraceWeaver.o(101500);
            }

            @Override
            public void onClick(final DialogInterface dialogInterface, final int n) {
                TraceWeaver.i(101503);
                dialogInterface.dismiss();
                if (isNeedOpenPage) {
                    AppBusinessProxy.INSTANCE.openPage(context, info.getPackageName(), info.getGameIconUrl(), info.getName());
                    TraceWeaver.o(101503);
                    return;
                }
                GamesDownloadManager.this.startDownload(info.getPackageName(), "", "", "");
                TraceWeaver.o(101503);
            }
        }), new DialogHelper2.ButtonConfig(context.getString(StringRes.traffic_dialog_cancel), new DialogInterface.OnClickListener() {
            {
                TraceWeaver.i(101524);
                TraceWeaver.o(101524);
            }

            @Override
            public void onClick(final DialogInterface dialogInterface, final int n) {
                TraceWeaver.i(101526);
                dialogInterface.dismiss();
                GamesDownloadManager.this.pauseDownload(info.getPackageName());
                TraceWeaver.o(101526);
            }
        }), StyleIds.styleTitle, true);
        TraceWeaver.o(102339);
    }

    /**
     * Error -10008 shows no toast. It pauses, fetches a token and starts again, then blocks the
     * package so a further starting fetchDownloadToken only shows the default error until the
     * next startDownload. -10002 shows a toast only without network.
     */
    private void showDownloadError(final Context context, final GameDownloadInfo gameDownloadInfo) {
        TraceWeaver.i(102322);
        String errorMsg = null;
        // A toast is shown only when a message was chosen. Unknown codes, -10008, and -10002 with
        // a network present only log or act.
        switch (gameDownloadInfo.getErrorCode()) {
            case -10008: {
                this.pauseDownload(gameDownloadInfo.getPackageName());
                this.fetchDownloadToken(gameDownloadInfo.getPackageName(), true);
                // The block is set after the fetch call, and fetchDownloadToken checks the block
                // before sending its request, so this first fetch still passes.
                this.blockedPackage = gameDownloadInfo.getPackageName();
                break;
            }
            case -10007:
            case -10004: {
                errorMsg = context.getResources().getString(StringRes.download_error_default);
                break;
            }
            case -10006: {
                errorMsg = context.getResources().getString(StringRes.download_error_10006);
                break;
            }
            case -10005: {
                errorMsg = context.getResources().getString(StringRes.download_error_network);
                break;
            }
            case -10003: {
                errorMsg = context.getResources().getString(StringRes.download_error_10003);
                break;
            }
            case -10002: {
                if (!NetworkStateManager.isNetworkAvailable(context)) {
                    Logger2.info("GamesDownloadManager", "回调=当前无网络");
                    errorMsg = context.getResources().getString(StringRes.download_error_network);
                    break;
                }
                break;
            }
            case -10001: {
                errorMsg = context.getResources().getString(StringRes.download_error_10001);
                break;
            }
            default: {
                Logger2.error("GamesDownloadManager", "download error stat $errorCode");
                break;
            }
        }
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastHelper.getInstance(BaseApp.getInstance()).show(errorMsg, 0);
        }
        TraceWeaver.o(102322);
    }

    /**
     * appId, icon URL and name are normally copied from gameInfos or fetchUpdateInfo. An engine
     * event for a package with no registered game data is therefore invalid.
     */
    private boolean isInfoValid(final GameDownloadInfo gameDownloadInfo) {
        TraceWeaver.i(102055);
        if (gameDownloadInfo == null || TextUtils.isEmpty(gameDownloadInfo.getPackageName()) || gameDownloadInfo.getAppId() == 0L || TextUtils.isEmpty(gameDownloadInfo.getGameIconUrl()) || TextUtils.isEmpty(gameDownloadInfo.getName())) {
            Logger2.debug("GamesDownloadManager", "GamesDownloadInfo isGamesDownloadInfoValid result = false");
            TraceWeaver.o(102055);
            return false;
        }
        TraceWeaver.o(102055);
        return true;
    }

    /**
     * With a stored non-empty token the market detail is opened with that token; otherwise without
     * one. Both use the top activity.
     */
    private void openStorePage(final String s) {
        TraceWeaver.i(102250);
        final String token = this.downloadTokens.get(s);
        if (!TextUtils.isEmpty(token)) {
            DeskTopLaunchUtil.openMarketDetailWithToken(FeatureManager.getTopActivity(), s, token);
        }
        else {
            DeskTopLaunchUtil.openMarketDetail(FeatureManager.getTopActivity(), s);
        }
        TraceWeaver.o(102250);
    }

    // The first id is absolute, the following ones are offsets from the first; already processed ids emit 0.
    private void emitPackageIds(final String s, final ObservableEmitter emitter) throws Exception {
        if (TextUtils.isEmpty(s)) {
            return;
        }
        // For example, "1000_5_0_7" emits 1000, 1005, 0 and 1007, and 1005 becomes 0 if it was
        // processed before. The first id is never checked against processedIds.
        final String[] customIDs = s.split("_");
        if (customIDs.length > 0) {
            for (int i = 0; i < customIDs.length; ++i) {
                Object o = 0L;
                if (i == 0) {
                    o = Long.valueOf(customIDs[i]);
                }
                else {
                    // A piece that is not a number makes Long.valueOf throw. That ends the
                    // emission with an error, which subscribeAppIds prints, so the later ids are
                    // not emitted.
                    if (Long.valueOf(customIDs[i]) != 0L) {
                        o = Long.valueOf(customIDs[0]) + Long.valueOf(customIDs[i]);
                    }
                    if (this.processedIds.containsKey(o)) {
                        o = 0L;
                    }
                }
                emitter.onNext(o);
            }
        }
    }

    /**
     * Sorts one info into the update and downloading maps, then recomputes the waiting-update red
     * point after checkInstalledQueue has run on the io scheduler.
     */
    private void enqueueDownload(final GameDownloadInfo gameDownloadInfo) {
        TraceWeaver.i(102298);
        // A package moving to UPDATE leaves the install and downloading maps. It gets a new trace
        // id and a type 1 server report only when it is not already queued, and its version
        // details are fetched without a second report.
        if (gameDownloadInfo.getStatus() == DownloadStatus.UPDATE.index()) {
            Logger2.debug("GamesDownloadManager", "---准备加入更新 去除下载与安装列表信息：" + gameDownloadInfo.getName());
            this.removeFromInstallQueue(gameDownloadInfo.getPackageName());
            this.removeDownloadingInfo(gameDownloadInfo);
            if (!this.updateQueue.containsKey(gameDownloadInfo.getPackageName())) {
                Logger2.debug("GamesDownloadManager", "---加入更新队列：" + gameDownloadInfo.getName());
                gameDownloadInfo.setTraceId(IdGenerator.nextId());
                this.reportGameEvent(1, gameDownloadInfo.getAppId());
            }
            this.updateQueue.put(gameDownloadInfo.getPackageName(), gameDownloadInfo);
            this.fetchUpdateInfo(gameDownloadInfo.getAppId(), false);
        }
        // Type 1 entries keep their trace id while they stay in the map. Only a newly added
        // package gets a new id.
        if (gameDownloadInfo.getType() == 1) {
            Logger2.debug("GamesDownloadManager", "---加入下载队列：" + gameDownloadInfo.getName());
            if (!this.downloadingInfos.containsKey(gameDownloadInfo.getPackageName())) {
                gameDownloadInfo.setTraceId(IdGenerator.nextId());
            }
            this.downloadingInfos.put(gameDownloadInfo.getPackageName(), gameDownloadInfo);
            RedPointManager.obtainInstance().dismissRedPoint("/download_apk/downloading");
        }
        // The red point is recalculated after every enqueue, since checkInstalledQueue always
        // emits. Errors are only logged.
        Observable.create(emitter -> this.checkInstalledQueue(gameDownloadInfo, emitter)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(event -> this.updateWaitUpdateRedPoint(event), error -> onRedPointError(error));
        TraceWeaver.o(102298);
    }

    /**
     * The id is recorded before the fetch, so a later list with the same offset emits 0. An
     * emitted 0 is recorded too, but fetchUpdateInfo returns at once for appId 0.
     */
    private void onIdEmitted(final Object key) throws Exception {
        this.processedIds.put(key, "");
        this.fetchUpdateInfo((Long)key, true);
    }

    /**
     * Counts the records up front. processedCount then counts callbacks, and the tip event fires
     * on the callback that finds it has reached recordCount - 1. processedCount is reset here,
     * so each load counts from zero. An empty or null list posts nothing.
     */
    private void onInstallRecordsLoaded(final List list) throws Exception {
        List list2;
        if (list == null) {
            list2 = new ArrayList();
        }
        else {
            list2 = list;
        }
        // With three records, the callbacks see processedCount 0 and 1 and increment it, and the
        // third sees 2, which is at least 3 minus 1, so it posts the tip event if any installed
        // record was collected.
        this.recordCount = list2.size();
        this.processedCount = 0;
        for (final ApkGameInstallRecordInfo apkGameInstallRecordInfo : (List<ApkGameInstallRecordInfo>)list2) {
            // Each query runs only when isStoreAvailable is true. Without store support no
            // callback arrives and no event is posted.
            GamesDownloadManager.getInstance().queryDownloadInfo(apkGameInstallRecordInfo.getPkgName(), new OneArgCallback<GameDownloadInfo>() {
                {
                    TraceWeaver.i(101730);
                    TraceWeaver.o(101730);
                }

                @Override
                public void invoke(final GameDownloadInfo gameDownloadInfo) {
                    TraceWeaver.i(101735);
                    if (gameDownloadInfo == null) {
                        TraceWeaver.o(101735);
                        return;
                    }
                    final boolean isInstalled = gameDownloadInfo.getStatus() == DownloadStatus.INSTALLED.index();
                    Logger2.debug("ApkGameInstallRecord", "pkg=" + gameDownloadInfo.getPackageName() + " isInstalled=" + isInstalled);
                    if (isInstalled) {
                        Logger2.debug("ApkGameInstallRecord", "同步游戏状态：已安装，更新数据库数据 pkgName=" + apkGameInstallRecordInfo.getPkgName());
                        // An installed package is marked installed in the database and queued for
                        // showNextInstallTip.
                        GamesDownloadManager.this.installStatusDao.updateInstallStatus(gameDownloadInfo.getPackageName(), 1);
                        GamesDownloadManager.this.pendingInstallRecords.add(apkGameInstallRecordInfo);
                    }
                    if (GamesDownloadManager.this.processedCount >= GamesDownloadManager.this.recordCount - 1) {
                        Logger2.debug("ApkGameInstallRecord", "同步游戏状态：完成，进行提示弹窗展示 notDisplayRecord.size()=" + GamesDownloadManager.this.pendingInstallRecords.size());
                        if (GamesDownloadManager.this.pendingInstallRecords.size() > 0) {
                            EventBus2.post(new ApkGameInstalledTipEvent());
                        }
                    }
                    else {
                        GamesDownloadManager.this.processedCount++;
                    }
                    TraceWeaver.o(101735);
                }
            });
        }
    }

    /**
     * The context falls back from the given one to the current activity and then to the
     * application. An installed game is launched directly. Otherwise the store version is checked
     * before the game page is opened.
     */
    private void startApkGame(final Context context, final String pkgName, final GameInfo info, final Boolean openDirectly) {
        Context launchContext;
        if (context != null) {
            launchContext = context;
        }
        else if (FeatureManager.getCurrentActivity() != null) {
            launchContext = FeatureManager.getCurrentActivity();
        }
        else {
            launchContext = BaseApp.getInstance();
        }
        if (launchContext == null) {
            Logger2.debug("GamesDownloadManager", "startApkGame: context is null.");
            return;
        }
        if (openDirectly) {
            this.openInstalledGame(launchContext, pkgName);
        }
        else {
            // Too old a store version only shows a toast; the page is not opened.
            if (!DeskTopLaunchUtil.isMarketVersionAtLeast(launchContext, 86010L)) {
                ToastHelper.getInstance(launchContext).show(launchContext.getResources().getString(StringRes.store_version_unsupported), 0);
                return;
            }
            AppBusinessProxy.INSTANCE.openPage(launchContext, pkgName, info.getIconUrl(), info.getDisplayName());
        }
    }

    /**
     * Each stored info is cached and enqueued. The engine is then asked for its live state, which
     * arrives later through handleChange, and a token is fetched without starting a download.
     */
    private void onLocalCacheLoaded(final List<GameDownloadInfo> list) throws Exception {
        Logger2.debug("GamesDownloadManager", "正在加载本地缓存:" + list.toString());
        for (final GameDownloadInfo gameDownloadInfo : list) {
            this.downloadCache.put(gameDownloadInfo.getPackageName(), gameDownloadInfo);
            this.enqueueDownload(gameDownloadInfo);
            this.notifyDownloadChanged(gameDownloadInfo.getPackageName());
            this.fetchDownloadToken(gameDownloadInfo.getPackageName(), false);
        }
        Logger2.debug("GamesDownloadManager", "正在加载本地缓存成功");
    }

    private static void onLocalCacheError(final Throwable t) throws Exception {
        Logger2.debug("GamesDownloadManager", "加载本地缓存出错:" + t.getMessage());
        t.printStackTrace();
    }

    /**
     * Runs on the io scheduler. A package enters the install map only when both the package
     * manager and the status say it is installed. It is reported with type 1 only when first
     * added.
     */
    private void checkInstalledQueue(final GameDownloadInfo gameDownloadInfo, final ObservableEmitter emitter) throws Exception {
        if (this.isPackageInstalled(gameDownloadInfo.getPackageName()) && gameDownloadInfo.getStatus() == DownloadStatus.INSTALLED.index()) {
            Logger2.debug("GamesDownloadManager", "---加入安装队列=" + gameDownloadInfo.getName());
            this.removeFromUpdateQueue(gameDownloadInfo.getPackageName());
            if (!this.installQueue.containsKey(gameDownloadInfo.getPackageName())) {
                this.reportGameEvent(1, gameDownloadInfo.getAppId());
            }
            this.installQueue.put(gameDownloadInfo.getPackageName(), gameDownloadInfo);
        }
        // Emits 1 whether or not anything changed, so the red point update always follows an
        // enqueue.
        emitter.onNext(1);
    }

    /**
     * The count is taken without saving the seen versions, because the argument is false, and it
     * replaces the previous red point value. Logged-in users also get a welfare task refresh one
     * second later.
     */
    private void updateWaitUpdateRedPoint(final Object o) throws Exception {
        final int updateRedPointCount = this.getUpdateRedPointCount(false);
        RedPointManager.obtainInstance().calculateRedPoint("/download_apk/wait_update", updateRedPointCount, RedPointCalculateType.REPLACE);
        if (LoginHelper.isUserLoggedIn()) {
            ThreadUtils.postDelayed(new Runnable() {
                {
                    TraceWeaver.i(101490);
                    TraceWeaver.o(101490);
                }

                @Override
                public void run() {
                    TraceWeaver.i(101493);
                    RedPointUtils.refreshWelfareTask();
                    TraceWeaver.o(101493);
                }
            }, 1000L);
        }
    }

    /**
     * The current record is written first and the queue after it, under the same key
     * restoreInstallRecords reads, so a restore shows them in the same order.
     */
    public Bundle saveInstallRecords(final Bundle bundle) {
        TraceWeaver.i(102400);
        final ArrayList<ApkGameInstallRecordInfo> list = new ArrayList<ApkGameInstallRecordInfo>();
        if (this.currentInstallRecord != null) {
            list.add(this.currentInstallRecord);
        }
        list.addAll(this.pendingInstallRecords);
        bundle.putSerializable("intall_record_list", list);
        TraceWeaver.o(102400);
        return bundle;
    }

    /**
     * Launches a game only when the cache says INSTALLED. A package installed outside this manager
     * but missing from the cache is refused.
     */
    public void openInstalledGame(final Context context, final String pkgName) {
        TraceWeaver.i(102277);
        if (context == null) {
            Logger2.debug("GamesDownloadManager", "打开游戏错误 context=null");
            TraceWeaver.o(102277);
            return;
        }
        if (TextUtils.isEmpty(pkgName)) {
            Logger2.debug("GamesDownloadManager", "打开游戏错误 包名为空");
            TraceWeaver.o(102277);
            return;
        }
        final boolean isInstalled = this.isInstalled(pkgName);
        if (!isInstalled) {
            Logger2.debug("GamesDownloadManager", "打开游戏错误 Status=");
            TraceWeaver.o(102277);
            return;
        }
        try {
            final Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(pkgName);
            if (launchIntentForPackage != null) {
                // The data store flags are set before the activity starts and committed after it.
                // A missing launch intent or any exception shows the same failure toast.
                AppBusinessProxy.INSTANCE.getDataStore().setLaunchPending(false);
                AppBusinessProxy.INSTANCE.getDataStore().setCallingPkg(pkgName);
                context.startActivity(launchIntentForPackage);
                AppBusinessProxy.INSTANCE.getDataStore().commit();
            }
            else {
                ToastHelper.getInstance(BaseApp.getInstance()).show("打开失败", 0);
            }
        }
        catch (Exception ex) {
            ToastHelper.getInstance(BaseApp.getInstance()).show("打开失败", 0);
        }
        TraceWeaver.o(102277);
    }

    /**
     * Does nothing while the client is null; otherwise asks the client to stop the package's task.
     * Both dialog cancel and click-to-pause reach this.
     */
    public void pauseDownload(final String packageName) {
        TraceWeaver.i(102149);
        if (this.downloadManager != null) {
            this.downloadManager.stopDownload(packageName);
        }
        TraceWeaver.o(102149);
    }

    /**
     * Closes only the snackbars that are showing and belong to the given context. The notifiers
     * stay in installTips.
     */
    public void clearDownloadMsgs(final Context context) {
        TraceWeaver.i(102396);
        if (!this.installTips.isEmpty()) {
            for (final ApkInstallNotifier apkInstallNotifier : this.installTips.values()) {
                if (apkInstallNotifier.isSnackBarShowing() && context == apkInstallNotifier.getSnackBarContext()) {
                    apkInstallNotifier.closeSnackBar();
                }
            }
        }
        TraceWeaver.o(102396);
    }

    /**
     * Shows at most one tip at a time: it returns while any notifier exists or nothing is queued.
     * The record is taken from the queue and made current before parsing, so a record whose JSON
     * fails to parse is dropped without a tip.
     */
    public void showNextInstallTip() {
        TraceWeaver.i(102388);
        if (this.pendingInstallRecords.isEmpty()) {
            TraceWeaver.o(102388);
            return;
        }
        if (!this.installTips.isEmpty()) {
            TraceWeaver.o(102388);
            return;
        }
        final ApkGameInstallRecordInfo currentInstallRecord = this.pendingInstallRecords.remove(0);
        this.currentInstallRecord = currentInstallRecord;
        GameDto fromJsonDefault = null;
        try {
            fromJsonDefault = JsonHelper.fromJsonDefault(currentInstallRecord.getDataJson(), GameDto.class);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            Logger2.error("ApkGameInstallRecord", "processApkGameInstallCompleteTip = " + ex.getMessage());
        }
        if (fromJsonDefault == null) {
            TraceWeaver.o(102388);
            return;
        }
        final String pkgName = currentInstallRecord.getPkgName();
        // A stored payload fills gameDtos only when no payload is registered for the package.
        if (this.gameDtos.get(pkgName) == null) {
            this.gameDtos.put(pkgName, fromJsonDefault);
        }
        if (this.gameInfos.get(pkgName) != null && fromJsonDefault.getGameInfo() != null) {
            this.gameInfos.put(pkgName, fromJsonDefault.getGameInfo());
        }
        // The notifier is registered before binding, which blocks further tips until
        // removeInstallTip. The database marks the record as displayed. The flag tells the
        // snackbar whether more records are still queued.
        final ApkInstallNotifier apkInstallNotifier = new ApkInstallNotifier();
        this.installTips.put(pkgName, apkInstallNotifier);
        this.installStatusDao.updateDisplayStatus(pkgName, 1);
        apkInstallNotifier.bindSnackBarData(fromJsonDefault.getGameInfo(), this.pendingInstallRecords.size() > 0);
        TraceWeaver.o(102388);
    }

    /**
     * The queue is cleared first, so a reload rebuilds it from the database answers alone.
     */
    public void loadInstallRecords() {
        TraceWeaver.i(102384);
        this.pendingInstallRecords.clear();
        this.installStatusDao.queryAll(list -> this.onInstallRecordsLoaded(list));
        TraceWeaver.o(102384);
    }

    /**
     * Registration runs on the single executor, and each call creates and registers a new receiver
     * for package added, removed and replaced broadcasts with the package scheme.
     */
    public void registerInstallReceiver(final Context context) {
        TraceWeaver.i(102293);
        ThreadUtils.executeSingle(new Runnable() {
            {
                TraceWeaver.i(102007);
                TraceWeaver.o(102007);
            }

            @Override
            public void run() {
                TraceWeaver.i(102010);
                GamesDownloadManager.this.installReceiver = new GameDownloadInstallReceiver();
                final IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("android.intent.action.PACKAGE_ADDED");
                intentFilter.addAction("android.intent.action.PACKAGE_REMOVED");
                intentFilter.addAction("android.intent.action.PACKAGE_REPLACED");
                intentFilter.addDataScheme("package");
                intentFilter.addAction("android.intent.action.MyInstallReceiver");
                context.registerReceiver(GamesDownloadManager.this.installReceiver, intentFilter);
                TraceWeaver.o(102010);
            }
        });
        TraceWeaver.o(102293);
    }

    public void addPendingPackage(final String s) {
        TraceWeaver.i(102427);
        this.pendingPackages.add(s);
        TraceWeaver.o(102427);
    }

    /**
     * Dismisses showing snackbars of the given context. With b false those notifiers are also
     * removed, which lets showNextInstallTip proceed again; with b true they stay registered.
     */
    public void removeMsgCache(final Context context, final boolean b) {
        TraceWeaver.i(102189);
        if (this.installTips.isEmpty()) {
            TraceWeaver.o(102189);
            return;
        }
        for (final ApkInstallNotifier apkInstallNotifier : this.installTips.values()) {
            Logger2.info("GamesDownloadManager", "removeAllGameDownloadMsgCache");
            if (apkInstallNotifier.isSnackBarShowing() && context == apkInstallNotifier.getSnackBarContext()) {
                Logger2.info("GamesDownloadManager", "removeAllGameDownloadMsgCache isShow");
                apkInstallNotifier.dismissSnackBar();
                if (b) {
                    continue;
                }
                this.installTips.values().remove(apkInstallNotifier);
            }
        }
        TraceWeaver.o(102189);
    }

    /**
     * The callback is registered before the query, so an answer that arrives quickly still finds
     * it. Without store support the callback is never called.
     */
    public void queryDownloadInfo(final String pkgName, final OneArgCallback<GameDownloadInfo> callback) {
        TraceWeaver.i(102171);
        ThreadUtils.executeSingle(new Runnable() {
            {
                TraceWeaver.i(101967);
                TraceWeaver.o(101967);
            }

            @Override
            public void run() {
                TraceWeaver.i(101972);
                if (GamesDownloadManager.this.isStoreAvailable()) {
                    GamesDownloadManager.this.pendingCallbacks.put(pkgName, callback);
                    GamesDownloadManager.this.downloadManager.queryDownload(pkgName);
                }
                TraceWeaver.o(101972);
            }
        });
        TraceWeaver.o(102171);
    }

    /**
     * Always clears the current record, even when no tips exist. An empty package name removes
     * nothing.
     */
    public void removeInstallTip(final String s) {
        TraceWeaver.i(102185);
        this.currentInstallRecord = null;
        if (this.installTips.isEmpty()) {
            TraceWeaver.o(102185);
            return;
        }
        if (!TextUtils.isEmpty(s)) {
            this.installTips.remove(s);
        }
        TraceWeaver.o(102185);
    }

    /**
     * A cached entry answers at once on the calling thread. Otherwise the answer comes later on
     * the main thread through queryDownloadInfo, and never comes without store support.
     */
    public void checkInstalled(final String s, final OneArgCallback<Boolean> callback) {
        TraceWeaver.i(102291);
        if (this.downloadCache.emptyOrNull() || this.downloadCache.get(s) == null) {
            this.queryDownloadInfo(s, new OneArgCallback<GameDownloadInfo>() {
                {
                    TraceWeaver.i(101996);
                    TraceWeaver.o(101996);
                }

                @Override
                public void invoke(final GameDownloadInfo gameDownloadInfo) {
                    TraceWeaver.i(101997);
                    callback.invoke(gameDownloadInfo.getStatus() == DownloadStatus.INSTALLED.index());
                    TraceWeaver.o(101997);
                }
            });
        }
        else {
            callback.invoke(this.downloadCache.get(s).getStatus() == DownloadStatus.INSTALLED.index());
        }
        TraceWeaver.o(102291);
    }

    public void removeDownloadingInfo(final GameDownloadInfo gameDownloadInfo) {
        TraceWeaver.i(102133);
        this.downloadingInfos.remove(gameDownloadInfo.getPackageName());
        TraceWeaver.o(102133);
    }

    public void removeFromInstallQueue(final String s) {
        TraceWeaver.i(102057);
        if (!TextUtils.isEmpty(s)) {
            this.installQueue.remove(s);
        }
        TraceWeaver.o(102057);
    }

    public void stopDownload(final String packageName) {
        TraceWeaver.i(102153);
        if (this.downloadManager != null) {
            this.downloadManager.download(packageName);
        }
        TraceWeaver.o(102153);
    }

    public void removeFromUpdateQueue(final String s) {
        TraceWeaver.i(102059);
        if (!TextUtils.isEmpty(s)) {
            this.updateQueue.remove(s);
        }
        TraceWeaver.o(102059);
    }

    /**
     * Waits 300 ms before showing the next queued tip, and schedules nothing when the queue is
     * empty.
     */
    public void showInstallTipDelayed() {
        TraceWeaver.i(102406);
        if (this.pendingInstallRecords.isEmpty()) {
            TraceWeaver.o(102406);
            return;
        }
        ThreadUtils.postDelayed(new Runnable() {
            {
                TraceWeaver.i(101891);
                TraceWeaver.o(101891);
            }

            @Override
            public void run() {
                TraceWeaver.i(101894);
                GamesDownloadManager.this.showNextInstallTip();
                TraceWeaver.o(101894);
            }
        }, 300L);
        TraceWeaver.o(102406);
    }

    /**
     * Resets a cached package to status -1, percent 0 and type 0, and persists it. It then
     * refreshes matching widgets, clears it from the install and update maps and the install
     * records, posts label 3 and sends a type 2 server report. Uncached packages are ignored.
     */
    public void resetDownloadState(final String s) {
        TraceWeaver.i(102061);
        if (this.getDownloadCache().containsKey(s)) {
            final GameDownloadInfo gameDownloadInfo = this.getDownloadCache().get(s);
            gameDownloadInfo.setStatus(-1);
            gameDownloadInfo.setPercent(0.0f);
            gameDownloadInfo.setType(0);
            this.getDownloadCache().put(s, gameDownloadInfo);
            this.downloadInfoDao.updateAsync(gameDownloadInfo);
            if (!TextUtils.isEmpty(s) && !this.downloadWatchers.isEmpty()) {
                for (final String s2 : this.downloadWatchers.keySet()) {
                    if (s2.contains(s) && this.downloadWatchers.get(s2).getProgress() != null) {
                        GamesDownloadManager.getInstance().setProgressState(this.downloadWatchers.get(s2).getProgress(), gameDownloadInfo, true, false);
                    }
                }
            }
            this.removeFromInstallQueue(s);
            this.installStatusDao.deleteRecord(s);
            this.removeFromUpdateQueue(s);
            EventBus2.post(new LabelCount(s, 3));
            this.reportGameEvent(2, gameDownloadInfo.getAppId());
        }
        TraceWeaver.o(102061);
    }

    public void saveDownloadInfo(final GameDownloadInfo gameDownloadInfo) {
        TraceWeaver.i(102318);
        // Saving is asynchronous, so the database may lag behind the cache.
        this.downloadInfoDao.saveAsync(gameDownloadInfo);
        TraceWeaver.o(102318);
    }

    /**
     * Mutates and returns the cached entry when one exists, otherwise a new object that is not
     * cached here. handleChange caches it afterwards for non-STARTED events.
     */
    public GameDownloadInfo toDownloadInfo(final DownloadInfo downloadInfo) {
        TraceWeaver.i(102122);
        GameDownloadInfo gameDownloadInfo;
        if (this.downloadCache.containsKey(downloadInfo.getPkgName())) {
            gameDownloadInfo = this.downloadCache.get(downloadInfo.getPkgName());
        }
        else {
            gameDownloadInfo = new GameDownloadInfo();
        }
        gameDownloadInfo.setPercent(downloadInfo.getPercent());
        gameDownloadInfo.setSpeed(downloadInfo.getSpeed());
        gameDownloadInfo.setPackageName(downloadInfo.getPkgName());
        gameDownloadInfo.setStatus(downloadInfo.getStatus());
        gameDownloadInfo.setErrorCode(downloadInfo.getErrorCode());
        gameDownloadInfo.setTotalLength(downloadInfo.getTotalLength());
        // STARTED, PREPARE, PAUSED, FINISHED and INSTALLING give type 1. INSTALLED gives 2, UPDATE
        // gives 3 and UNINITIALIZED gives 0, and these three leave the downloading map. Any other
        // status keeps the type already on the cached entry, or 0 when uncached.
        if (downloadInfo.getStatus() != DownloadStatus.STARTED.index() && downloadInfo.getStatus() != DownloadStatus.PREPARE.index() && downloadInfo.getStatus() != DownloadStatus.PAUSED.index() && downloadInfo.getStatus() != DownloadStatus.FINISHED.index() && downloadInfo.getStatus() != DownloadStatus.INSTALLING.index()) {
            if (downloadInfo.getStatus() == DownloadStatus.INSTALLED.index()) {
                this.removeDownloadingInfo(gameDownloadInfo);
                gameDownloadInfo.setType(2);
            }
            else if (downloadInfo.getStatus() == DownloadStatus.UPDATE.index()) {
                this.removeDownloadingInfo(gameDownloadInfo);
                gameDownloadInfo.setType(3);
            }
            else if (downloadInfo.getStatus() == DownloadStatus.UNINITIALIZED.index()) {
                this.removeDownloadingInfo(gameDownloadInfo);
                gameDownloadInfo.setType(0);
            }
            else if (this.downloadCache.containsKey(gameDownloadInfo.getPackageName())) {
                gameDownloadInfo.setType(this.downloadCache.get(gameDownloadInfo.getPackageName()).getType());
            }
            else {
                gameDownloadInfo.setType(0);
            }
        }
        else {
            gameDownloadInfo.setType(1);
        }
        // Display fields come from gameInfos. A zero appId there leaves the existing appId in
        // place.
        if (this.gameInfos != null && this.gameInfos.get(downloadInfo.getPkgName()) != null) {
            gameDownloadInfo.setGameIconUrl(this.gameInfos.get(downloadInfo.getPkgName()).getIconUrl());
            gameDownloadInfo.setName(this.gameInfos.get(downloadInfo.getPkgName()).getDisplayName());
            gameDownloadInfo.setSize(this.gameInfos.get(downloadInfo.getPkgName()).getSize());
            if (this.gameInfos.get(downloadInfo.getPkgName()).getAppid() != 0L) {
                gameDownloadInfo.setAppId(this.gameInfos.get(downloadInfo.getPkgName()).getAppid());
            }
        }
        TraceWeaver.o(102122);
        return gameDownloadInfo;
    }

    /**
     * appId 0 sends nothing. The event carries the given type and a one-element id list, and the
     * response is only logged.
     */
    public void reportGameEvent(final int type, final long n) {
        TraceWeaver.i(102366);
        if (n == 0L) {
            TraceWeaver.o(102366);
            return;
        }
        final ApkDownloadEvent apkDownloadEvent = new ApkDownloadEvent();
        apkDownloadEvent.setType(type);
        final List<Long> list = new ArrayList<Long>();
        list.add(n);
        apkDownloadEvent.setAppIds(list);
        final UrlParams.Builder builder = new UrlParams.Builder().setTag(apkDownloadEvent);
        NetworkClientUtil.postRequest(PlayApiUrls.ApkDownloadApi.reportUrl(), builder.build(), Response.class, new ResponseCallback<Response>() {
            {
                TraceWeaver.i(101624);
                TraceWeaver.o(101624);
            }

            @Override
            public void onSuccess(final Response response) {
                TraceWeaver.i(101628);
                Logger2.error("GamesDownloadManager", "sendGameDownloadReport 上报成功");
                TraceWeaver.o(101628);
            }

            @Override
            public void onFailure(final ResponseError responseError) {
                TraceWeaver.i(101632);
                Logger2.error("GamesDownloadManager", "sendGameDownloadReport 请求数据失败:" + responseError.message);
                TraceWeaver.o(101632);
            }
        });
        TraceWeaver.o(102366);
    }

    /**
     * Entry point for the progress button. It resolves the current info and then chooses between
     * opening the installed game, opening the game page or traffic dialog for a download not
     * begun, and start or pause handling.
     */
    public void onDownloadClick(final Context context, final COUIInstallLoadProgress progress, final GameDownloadInfo gameDownloadInfo, final GameInfo gameInfo, final GameDto gameDto) {
        TraceWeaver.i(102237);
        Logger2.info("GamesDownloadManager", "点击=当前网络下载参数" + NetworkStateManager.isInWifi());
        if (!DeskTopLaunchUtil.isMarketVersionAtLeast(context, 86010L)) {
            ToastHelper.getInstance(context).show(context.getResources().getString(StringRes.store_version_unsupported), 0);
            TraceWeaver.o(102237);
            return;
        }
        GameDownloadInfo downloadCache2 = null;
        // With a game info, only the cached entry counts, which may be absent. The given download
        // info is used only when the game info is null.
        if (gameInfo != null) {
            if (this.downloadCache.containsKey(gameInfo.getPkgName())) {
                downloadCache2 = this.downloadCache.get(gameInfo.getPkgName());
            }
        }
        else {
            downloadCache2 = gameDownloadInfo;
        }
        if (downloadCache2 != null) {
            // An installed game is opened. With a listener, the widget goes to state 0 and
            // onInstallError receives the delivery, position and experiment ids; otherwise a card
            // click is reported.
            if (downloadCache2.getStatus() == DownloadStatus.INSTALLED.index()) {
                Logger2.info("GamesDownloadManager", "点击=当前apk已安装");
                GamesDownloadManager.getInstance().openInstalledGame(FeatureManager.getCurrentActivity(), downloadCache2.getPackageName());
                if (gameDto != null) {
                    if (this.progressListener != null) {
                        progress.setState(0);
                        this.progressListener.onInstallError(gameDto.getDeliveryId(), gameDto.getSrcPosInCard(), gameDto.getExperimentId());
                    }
                    else {
                        GamesDownloadStatUtil.INSTANCE.reportGameCardClick(gameDto, "button", "apk_game");
                    }
                }
            }
            else if (downloadCache2.getStatus() == DownloadStatus.UNINITIALIZED.index() || downloadCache2.getStatus() == DownloadStatus.PAUSED.index() || downloadCache2.getStatus() == DownloadStatus.UPDATE.index()) {
                // At 0 percent no download is started here. Off Wi-Fi the traffic dialog is opened
                // in page mode, without store support the store page opens, and otherwise the game
                // page opens.
                if (downloadCache2.getPercent() == 0.0f) {
                    Logger2.info("GamesDownloadManager", "点击=当前游戏下载未开始=" + downloadCache2.getStatus() + "---Percent=" + downloadCache2.getPercent());
                    if (!NetworkStateManager.isInWifi()) {
                        Logger2.info("GamesDownloadManager", "点击=当前属于流量下载1" + NetworkStateManager.isInWifi());
                        progress.setState(2);
                        this.showTrafficDialog(downloadCache2, true);
                        TraceWeaver.o(102237);
                        return;
                    }
                    if (!this.isStoreAvailable()) {
                        this.openStorePage(downloadCache2.getPackageName());
                        TraceWeaver.o(102237);
                        return;
                    }
                    AppBusinessProxy.INSTANCE.openPage(FeatureManager.getCurrentActivity(), downloadCache2.getPackageName(), downloadCache2.getGameIconUrl(), downloadCache2.getName());
                }
                else {
                    Logger2.info("GamesDownloadManager", "点击=当前游戏下载已开始=" + downloadCache2.getStatus() + "---Percent=" + downloadCache2.getPercent());
                    Logger2.info("GamesDownloadManager", "点击=开始/暂停0 state=" + progress.getState());
                    this.handleStartPauseClick(progress, downloadCache2, gameInfo, gameDto);
                }
            }
            else {
                // A PREPARE entry moves the widget to state 2 first, so handleProgressClick takes
                // its pause branch.
                if (downloadCache2.getStatus() == DownloadStatus.PREPARE.index()) {
                    Logger2.info("GamesDownloadManager", "点击=等待中状态 直接开始/暂停");
                    progress.setState(2);
                    this.handleProgressClick(progress, downloadCache2, gameInfo, gameDto);
                    TraceWeaver.o(102237);
                    return;
                }
                Logger2.info("GamesDownloadManager", "点击=开始/暂停1 state=" + progress.getState());
                this.handleStartPauseClick(progress, downloadCache2, gameInfo, gameDto);
            }
        }
        else {
            // Without any info the click still goes through the start or pause path. Off Wi-Fi,
            // the traffic dialog then returns at once on the null info, after the widget has been
            // set to state 2.
            Logger2.info("GamesDownloadManager", "点击=开始/暂停2");
            this.handleStartPauseClick(progress, null, gameInfo, gameDto);
        }
        TraceWeaver.o(102237);
    }

    /**
     * Acts only when b is true and setProgressState has seen the package pass 99 percent. The
     * record is marked installed, and shown if the app is in the foreground. The tip is then
     * displayed in the app or as a notification.
     */
    public void onDownloadFinished(final String pkgName, final boolean b) {
        TraceWeaver.i(102175);
        if (b && this.pendingInstallCheck) {
            this.installStatusDao.updateInstallStatus(pkgName, 1);
            this.installStatusDao.updateDisplayStatus(pkgName, !BaseApp.getInstance().isInBackground() ? 1 : 0);
            final GameDto gameDto = this.gameDtos.get(pkgName);
            // The current record is built only from a registered payload. Without one, the
            // notification fallback receives whatever current record was already set.
            if (gameDto != null) {
                final ApkGameInstallRecordInfo currentInstallRecord = new ApkGameInstallRecordInfo();
                currentInstallRecord.setPkgName(pkgName);
                currentInstallRecord.setInstallStatus(1);
                currentInstallRecord.setDataJson(JsonHelper.toJsonDefault(gameDto));
                this.currentInstallRecord = currentInstallRecord;
            }
            if (this.isInstallPromptAllowed()) {
                Logger2.debug("ApkGameInstallRecord", "直接显示安装成功弹窗");
                this.showInstallSuccessTip(pkgName);
            }
            else {
                Logger2.debug("ApkGameInstallRecord", "缓存安装成功记录的显示数据");
                new ApkInstallNotifier().showInstallNotification(BaseApp.getInstance(), this.currentInstallRecord);
            }
        }
        // Cleared on every call, including when b is false, so one call consumes the flag.
        this.pendingInstallCheck = false;
        TraceWeaver.o(102175);
    }

    /**
     * All work runs on the single executor. The token is read first and the block for this package
     * is lifted. With store support the install record is written before the task starts; without
     * it the store page opens.
     */
    public void startDownload(final String pkg, final String ch, final String src, final String extra) {
        TraceWeaver.i(102135);
        ThreadUtils.executeSingle(new Runnable() {
            {
                TraceWeaver.i(101927);
                TraceWeaver.o(101927);
            }

            @Override
            public void run() {
                TraceWeaver.i(101930);
                final String token = GamesDownloadManager.this.downloadTokens.get(pkg);
                if (TextUtils.equals(pkg, GamesDownloadManager.this.blockedPackage)) {
                    GamesDownloadManager.this.blockedPackage = "";
                }
                if (GamesDownloadManager.this.isStoreAvailable()) {
                    final GameDto gameDto = GamesDownloadManager.this.getGameDtos().get(pkg);
                    if (gameDto != null) {
                        GamesDownloadManager.this.installStatusDao.insertRecord(gameDto);
                    }
                    GamesDownloadManager.this.startDownloadWithToken(pkg, token, ch, src, extra);
                    // The click statistic is sent only when both game info and payload are
                    // registered, and it runs after startTask.
                    if (GamesDownloadManager.this.getGameInfos().get(pkg) != null && GamesDownloadManager.this.getGameDtos().get(pkg) != null) {
                        GamesDownloadManager.this.handleDownloadClick(GamesDownloadManager.this.getGameInfos().get(pkg), GamesDownloadManager.this.getGameDtos().get(pkg));
                    }
                }
                else {
                    GamesDownloadManager.this.openStorePage(pkg);
                    Logger2.info("GamesDownloadManager", "store don't support");
                }
                TraceWeaver.o(101930);
            }
        });
        TraceWeaver.o(102135);
    }

    /**
     * Returns text for the same codes as showDownloadError without showing it. Here -10008 maps to
     * the default message, -10003 to its own message text, and -10002 always to the network
     * message. Unknown codes give null.
     */
    public String getErrorMessage(final Context context, final GameDownloadInfo gameDownloadInfo) {
        TraceWeaver.i(102333);
        String errorMsg = null;
        switch (gameDownloadInfo.getErrorCode()) {
            case -10008:
            case -10007:
            case -10004: {
                errorMsg = context.getResources().getString(StringRes.download_error_default);
                break;
            }
            case -10006: {
                errorMsg = context.getResources().getString(StringRes.download_error_10006);
                break;
            }
            case -10005: {
                errorMsg = context.getResources().getString(StringRes.download_error_network);
                break;
            }
            case -10003: {
                errorMsg = context.getResources().getString(StringRes.download_error_10003_message);
                break;
            }
            case -10002: {
                if (!NetworkStateManager.isNetworkAvailable(context)) {
                    errorMsg = context.getResources().getString(StringRes.download_error_network);
                    break;
                }
                errorMsg = context.getResources().getString(StringRes.download_error_network);
                break;
            }
            case -10001: {
                errorMsg = context.getResources().getString(StringRes.download_error_10001);
                break;
            }
            default: {
                Logger2.error("GamesDownloadManager", "download error stat $errorCode");
                break;
            }
        }
        TraceWeaver.o(102333);
        return errorMsg;
    }

    public void setProgressListener(final InstallListener progressListener) {
        TraceWeaver.i(102052);
        this.progressListener = progressListener;
        TraceWeaver.o(102052);
    }

    public InstallListener getProgressListener() {
        return this.progressListener;
    }

    public void putGameInfo(final String s, final GameInfo gameInfo) {
        TraceWeaver.i(102083);
        this.gameInfos.put(s, gameInfo);
        TraceWeaver.o(102083);
    }

    /**
     * The server's id string goes to subscribeAppIds, whose returned disposable is not kept here.
     * A null response or null data does nothing.
     */
    public void fetchGameInfoList() {
        TraceWeaver.i(102363);
        NetworkClientUtil.getRequest(PlayApiUrls.ApkDownloadApi.infoUrl(), Response.class, new ResponseCallback<Response>() {
            {
                TraceWeaver.i(101591);
                TraceWeaver.o(101591);
            }

            @Override
            public void onSuccess(final Response response) {
                TraceWeaver.i(101595);
                if (response == null) {
                    TraceWeaver.o(101595);
                    return;
                }
                final ApkDownloadInfo apkDownloadInfo = (ApkDownloadInfo)response.getData();
                if (apkDownloadInfo != null) {
                    GamesDownloadManager.this.subscribeAppIds(apkDownloadInfo.getAppIds());
                }
                TraceWeaver.o(101595);
            }

            @Override
            public void onFailure(final ResponseError responseError) {
                TraceWeaver.i(101602);
                Logger2.error("GamesDownloadManager", "getGameInfoList 请求数据失败:" + responseError.message);
                TraceWeaver.o(101602);
            }
        });
        TraceWeaver.o(102363);
    }

    public void setSilentMode(final boolean silentMode) {
        TraceWeaver.i(102050);
        this.silentMode = silentMode;
        TraceWeaver.o(102050);
    }

    public void putDownloadToken(final String s, final String s2) {
        TraceWeaver.i(102421);
        this.downloadTokens.put(s, s2);
        TraceWeaver.o(102421);
    }

    /**
     * Without a cached entry the widget is drawn from a null info. Both flags are passed as false.
     */
    public void refreshProgress(final COUIInstallLoadProgress progress, final String s) {
        TraceWeaver.i(102233);
        if (GamesDownloadManager.getInstance().getDownloadCache() != null && GamesDownloadManager.getInstance().getDownloadCache().get(s) != null) {
            GamesDownloadManager.getInstance().setProgressState(progress, GamesDownloadManager.getInstance().getDownloadCache().get(s), false, false);
        }
        else {
            GamesDownloadManager.getInstance().setProgressState(progress, null, false, false);
        }
        TraceWeaver.o(102233);
    }

    /**
     * Requests a token for the package unless start is true and it is the blocked one. A non-empty token is stored,
     * and with start true the download begins right away. An empty token leaves the old one in
     * place.
     */
    public void fetchDownloadToken(final String pkg, final boolean start) {
        TraceWeaver.i(102377);
        // Only a starting fetch is refused for the blocked package, with the default error toast.
        // A non-starting fetch still refreshes the token.
        if (start && pkg.equals(this.blockedPackage)) {
            ToastHelper.getInstance(BaseApp.getInstance()).show(BaseApp.getInstance().getResources().getString(StringRes.download_error_default), 0);
            TraceWeaver.o(102377);
            return;
        }
        // The package, detail style and download ability are sent as query parameters.
        final UrlParams build = new UrlParams.Builder().putString("downloadPkg", pkg).putInt("detailStyle", this.detailStyle).putInt("downloadAbility", this.downloadAbility).build();
        NetworkClientUtil.getRequestWithHeaders(PlayApiUrls.ApkDownloadApi.tokenQueryUrl(), build, Response.class, new ResponseCallback<Response>() {
            {
                TraceWeaver.i(101658);
                TraceWeaver.o(101658);
            }

            @Override
            public void onSuccess(final Response response) {
                TraceWeaver.i(101660);
                if (response == null) {
                    TraceWeaver.o(101660);
                    return;
                }
                final ApkDownloadTokenRsp apkDownloadTokenRsp = (ApkDownloadTokenRsp)response.getData();
                // A failed request or an empty token leaves the stored token and starts nothing.
                if (apkDownloadTokenRsp != null && !TextUtils.isEmpty(apkDownloadTokenRsp.getApkToken())) {
                    GamesDownloadManager.this.downloadTokens.put(pkg, apkDownloadTokenRsp.getApkToken());
                    if (start) {
                        GamesDownloadManager.this.startDownloadWithToken(pkg, apkDownloadTokenRsp.getApkToken(), "", "", "");
                    }
                }
                TraceWeaver.o(101660);
            }

            @Override
            public void onFailure(final ResponseError responseError) {
                TraceWeaver.i(101664);
                Logger2.error("GamesDownloadManager", "getGameDownloadToken 请求数据失败:" + responseError.message);
                TraceWeaver.o(101664);
            }
        });
        TraceWeaver.o(102377);
    }

    /**
     * Maps a status onto the widget's text, progress and state. A null info is drawn with status
     * -1. b2 must be true for the -10006 text. No caller in this class passes true.
     */
    public void setProgressState(final COUIInstallLoadProgress couiInstallLoadProgress, final GameDownloadInfo gameDownloadInfo, final boolean b, final boolean b2) {
        TraceWeaver.i(102197);
        int status;
        String s;
        if (gameDownloadInfo != null) {
            status = gameDownloadInfo.getStatus();
            s = gameDownloadInfo.getPackageName();
        }
        else {
            status = -1;
            s = null;
        }
        if (status == DownloadStatus.UNINITIALIZED.index()) {
            Logger2.debug("GamesDownloadManager", "setProgressState = " + s + "---安装");
            couiInstallLoadProgress.setTextId(StringRes.progress_install);
            couiInstallLoadProgress.setProgress(0);
            couiInstallLoadProgress.setState(0);
        }
        else if (status == DownloadStatus.STARTED.index() || status == DownloadStatus.FINISHED.index() || status == DownloadStatus.INSTALLING.index()) {
            // Above 99 percent the text stays at 99 percent and the install check is raised.
            // Otherwise the raw float is shown. For example, 42.5 shows "42.5%" while the bar gets
            // 42, because the cast truncates.
            if (gameDownloadInfo.getPercent() > 99.0f) {
                couiInstallLoadProgress.setText("99%");
                this.pendingInstallCheck = true;
            }
            else {
                couiInstallLoadProgress.setText(gameDownloadInfo.getPercent() + "%");
            }
            couiInstallLoadProgress.setState(1);
            final int percent = (int)gameDownloadInfo.getPercent();
            Logger2.debug("GamesDownloadManager", "setProgressState = " + s + "---下载中=" + status + " progress = " + percent);
            couiInstallLoadProgress.setProgress(percent);
        }
        else if (status == DownloadStatus.PREPARE.index()) {
            Logger2.debug("GamesDownloadManager", "setProgressState = " + s + "---等待中");
            couiInstallLoadProgress.setTextId(StringRes.progress_waiting);
            couiInstallLoadProgress.setProgress(0);
            couiInstallLoadProgress.setState(2);
        }
        else if (status == DownloadStatus.PAUSED.index()) {
            couiInstallLoadProgress.setState(2);
            final int percent2 = (int)gameDownloadInfo.getPercent();
            couiInstallLoadProgress.setProgress(percent2);
            couiInstallLoadProgress.setTextId(StringRes.progress_continue);
            Logger2.debug("GamesDownloadManager", "setProgressState = " + s + "---暂停" + status + " progress = " + percent2);
        }
        else if (status == DownloadStatus.INSTALLED.index()) {
            Logger2.debug("GamesDownloadManager", "setProgressState = " + s + "---打开");
            couiInstallLoadProgress.setTextId(StringRes.progress_open);
            couiInstallLoadProgress.setProgress(0);
            // An installed game is drawn in state 2 without a progress listener and in state 0
            // with one.
            if (this.progressListener == null) {
                couiInstallLoadProgress.setState(2);
            }
            else {
                couiInstallLoadProgress.setState(0);
            }
        }
        else if (status == DownloadStatus.FAILED.index()) {
            couiInstallLoadProgress.setState(2);
            // The null check only matters if -1 equals the FAILED index, since a null info is
            // drawn with status -1.
            if (gameDownloadInfo == null || gameDownloadInfo.getPackageName() == null) {
                couiInstallLoadProgress.setTextId(StringRes.progress_continue);
                couiInstallLoadProgress.setProgress(0);
                Logger2.debug("GamesDownloadManager", "setProgressState = " + s + "---错误" + status);
            }
            else if (gameDownloadInfo.getErrorCode() == -10006 && b2) {
                couiInstallLoadProgress.setTextId(StringRes.progress_error_10006);
                couiInstallLoadProgress.setProgress(0);
            }
            else {
                couiInstallLoadProgress.setTextId(StringRes.progress_continue);
                if (gameDownloadInfo.getPercent() > 0.0f) {
                    final int percent3 = (int)gameDownloadInfo.getPercent();
                    couiInstallLoadProgress.setProgress(percent3);
                    Logger2.debug("GamesDownloadManager", "setProgressState = " + s + "---错误" + status + " progress = " + percent3);
                }
                else {
                    couiInstallLoadProgress.setProgress(0);
                }
            }
        }
        else if (status == DownloadStatus.UPDATE.index()) {
            Logger2.debug("GamesDownloadManager", "setProgressState = " + s + "---更新");
            couiInstallLoadProgress.setTextId(StringRes.progress_update);
            couiInstallLoadProgress.setProgress(0);
            couiInstallLoadProgress.setState(0);
        }
        else {
            Logger2.debug("GamesDownloadManager", "setProgressState = " + s + "---def安装");
            couiInstallLoadProgress.setTextId(StringRes.progress_install);
            couiInstallLoadProgress.setProgress(0);
            couiInstallLoadProgress.setState(0);
        }
        TraceWeaver.o(102197);
    }

    /**
     * Counts packages waiting for an update, ignoring those whose stored version was already seen
     * when nothing new appeared. With b true, the seen versions are saved to preferences.
     */
    public int getUpdateRedPointCount(final boolean b) {
        TraceWeaver.i(102307);
        final Map<String, String> mapUpdateData = new ConcurrentHashMap<String, String>();
        try {
            final String gameDownloadUpdateRedData = PreferenceHelper.getGameDownloadUpdateRedData();
            if (!TextUtils.isEmpty(gameDownloadUpdateRedData)) {
                final Map<String, String> simpleStringMap = JsonHelper.toSimpleStringMap(gameDownloadUpdateRedData);
                if (simpleStringMap != null) {
                    mapUpdateData.putAll(simpleStringMap);
                }
            }
        }
        catch (Exception ex) {
            Logger2.error("GamesDownloadManager", "getUpdateGameRedPoint mapUpdateData exception" + ex.getMessage());
        }
        // Candidates are downloading packages that are already installed but not queued for
        // update, plus every update-queue entry, so a package is counted once.
        final ConcurrentHashMap<String, GameDownloadInfo> pendingUpdates = new ConcurrentHashMap<String, GameDownloadInfo>();
        final ConcurrentHashMap<String, GameDownloadInfo> updateQueue = getInstance().getUpdateQueue();
        final ConcurrentHashMap<String, GameDownloadInfo> downloadingInfos = getInstance().getDownloadingInfos();
        for (final String s : downloadingInfos.keySet()) {
            if (getInstance().isPackageInstalled(s) && !updateQueue.containsKey(s)) {
                pendingUpdates.put(s, downloadingInfos.get(s));
            }
        }
        for (final String s2 : updateQueue.keySet()) {
            pendingUpdates.put(s2, updateQueue.get(s2));
        }
        // Example: pending A at v2 and B at v3, stored {A:v2}. B is new, so the store gains B:v3
        // and the count is 2. On a later call nothing is new, both entries are dropped, and the
        // count is 0. An entry without a version name is always counted.
        boolean b2 = false;
        for (final String pkg : pendingUpdates.keySet()) {
            if (!TextUtils.isEmpty(pendingUpdates.get(pkg).getVersionName())) {
                if (mapUpdateData.containsKey(pkg)) {
                    if (mapUpdateData.get(pkg).equals(pendingUpdates.get(pkg).getVersionName())) {
                        continue;
                    }
                    mapUpdateData.put(pkg, pendingUpdates.get(pkg).getVersionName());
                }
                else {
                    mapUpdateData.put(pkg, pendingUpdates.get(pkg).getVersionName());
                }
                b2 = true;
            }
        }
        // nothing new since the last stored versions: drop the already seen entries
        if (!b2) {
            for (final String s3 : pendingUpdates.keySet()) {
                if (!TextUtils.isEmpty(pendingUpdates.get(s3).getVersionName()) && mapUpdateData.containsKey(s3) && mapUpdateData.get(s3).equals(pendingUpdates.get(s3).getVersionName())) {
                    pendingUpdates.remove(s3);
                }
            }
        }
        // Only saved when asked and the map is non-empty, so updateWaitUpdateRedPoint, which
        // passes false, keeps reporting new versions until a caller passes true.
        if (b && !mapUpdateData.isEmpty()) {
            PreferenceHelper.setGameDownloadUpdateRedData(JsonHelper.toJsonDefault(mapUpdateData));
        }
        // The count is the size of the remaining candidates.
        final int size = new LinkedList<GameDownloadInfo>(pendingUpdates.values()).size();
        TraceWeaver.o(102307);
        return size;
    }

    /**
     * appId 0 sends nothing. b true, which only onIdEmitted passes, adds a server report and a
     * state query. Without it, only cache and update-queue details are refreshed.
     */
    public void fetchUpdateInfo(final long appId, final boolean b) {
        TraceWeaver.i(102349);
        if (appId == 0L) {
            TraceWeaver.o(102349);
            return;
        }
        NetworkClientUtil.getRequest(PlayApiUrls.ApkDownloadApi.updateInfoUrl() + "?&&appId=" + appId, Response.class, new ResponseCallback<Response>() {
            {
                TraceWeaver.i(101537);
                TraceWeaver.o(101537);
            }

            @Override
            public void onSuccess(final Response response) {
                TraceWeaver.i(101542);
                if (response == null) {
                    TraceWeaver.o(101542);
                    return;
                }
                final Game game = (Game)response.getData();
                if (game != null) {
                    // Only installed packages get update details. The cached entry is reused when
                    // present, so its status and percent are kept.
                    if (GamesDownloadManager.this.isPackageInstalled(game.getPkgName())) {
                        GameDownloadInfo gameDownloadInfo;
                        if (GamesDownloadManager.this.downloadCache.containsKey(game.getPkgName())) {
                            gameDownloadInfo = GamesDownloadManager.this.downloadCache.get(game.getPkgName());
                        }
                        else {
                            gameDownloadInfo = new GameDownloadInfo();
                        }
                        gameDownloadInfo.setUpdateDesc(game.getUpdateDesc());
                        gameDownloadInfo.setVersionName(game.getVersionName());
                        gameDownloadInfo.setAppId(appId);
                        gameDownloadInfo.setGameIconUrl(game.getIconUrl());
                        gameDownloadInfo.setName(game.getName());
                        // The update size is taken from the engine's total length only when that
                        // is known. The size is filled from the server only when it is still 0.
                        if (gameDownloadInfo.getTotalLength() != 0L) {
                            gameDownloadInfo.setUpdateSize(gameDownloadInfo.getTotalLength());
                        }
                        if (gameDownloadInfo.getSize() == 0L) {
                            gameDownloadInfo.setSize(game.getSize());
                        }
                        GamesDownloadManager.this.downloadCache.put(game.getPkgName(), gameDownloadInfo);
                        if (GamesDownloadManager.this.updateQueue.containsKey(game.getPkgName())) {
                            GamesDownloadManager.this.updateQueue.get(game.getPkgName()).setUpdateDesc(game.getUpdateDesc());
                            GamesDownloadManager.this.updateQueue.get(game.getPkgName()).setVersionName(game.getVersionName());
                        }
                        if (b) {
                            GamesDownloadManager.this.reportGameEvent(1, appId);
                            GamesDownloadManager.this.notifyDownloadChanged(game.getPkgName());
                        }
                    }
                    else if (b) {
                        GamesDownloadManager.this.reportGameEvent(2, appId);
                    }
                }
                TraceWeaver.o(101542);
            }

            @Override
            public void onFailure(final ResponseError responseError) {
                TraceWeaver.i(101560);
                Logger2.error("GamesDownloadManager", "getUpdateInfo 请求失败:" + responseError.message);
                TraceWeaver.o(101560);
            }
        });
        TraceWeaver.o(102349);
    }

    public void setStartListener(final DownloadStartListener startListener) {
        TraceWeaver.i(102425);
        this.startListener = startListener;
        TraceWeaver.o(102425);
    }

    public void putGameDto(final String s, final GameDto gameDto) {
        TraceWeaver.i(102094);
        this.gameDtos.put(s, gameDto);
        TraceWeaver.o(102094);
    }

    /**
     * Does nothing while the client is null. The listener is told after startTask, and the task's
     * progress arrives through handleChange.
     */
    public void startDownloadWithToken(final String pkgName, final String token, final String channel, final String src, final String extra) {
        TraceWeaver.i(102140);
        if (this.downloadManager != null) {
            if (pkgName != null) {
                // Arms the one-shot failure and progress handling in handleChange for this
                // package.
                this.retryDone.put(pkgName, false);
            }
            final DownloadRequest build = DownloadRequest.builder().setPkgName(pkgName).setSource(src).setChannel(channel).setToken(token).setExtra(extra).build();
            // The token itself is never logged, only whether it is empty.
            Logger2.debug("GamesDownloadManager", "token = " + (TextUtils.isEmpty(token) ? "empty" : "***"));
            Logger2.debug("GamesDownloadManager", "start down load  params = " + build.toString());
            this.downloadManager.startTask(build);
            if (this.startListener != null) {
                this.startListener.onDownloadStart(pkgName);
            }
        }
        TraceWeaver.o(102140);
    }

    /**
     * The local cache is cleared and reloaded before the server list is requested.
     */
    public void initDownloadRoutes() {
        TraceWeaver.i(102046);
        this.reloadLocalCache();
        this.fetchGameInfoList();
        TraceWeaver.o(102046);
    }

    /**
     * Whether the game counts as installed decides between launching it directly and opening its
     * page. The answer may come immediately or after an engine query.
     */
    public void onDownloadButtonClick(final Context context, final GameInfo info) {
        TraceWeaver.i(102227);
        final String pkgName = info.getPkgName();
        this.checkInstalled(pkgName, openDirectly -> this.startApkGame(context, pkgName, info, openDirectly));
        TraceWeaver.o(102227);
    }

    /**
     * Only the first notifier the map yields is checked. An empty map means no tip.
     */
    public boolean hasPendingInstallTip() {
        TraceWeaver.i(102193);
        if (this.installTips.isEmpty()) {
            TraceWeaver.o(102193);
            return false;
        }
        for (final ApkInstallNotifier apkInstallNotifier : this.installTips.values()) {
            TraceWeaver.o(102193);
            return apkInstallNotifier.isSnackBarShowing();
        }
        TraceWeaver.o(102193);
        return false;
    }

    /**
     * A tip is shown only for packages with registered game info, and a new notifier replaces any
     * earlier one for the package.
     */
    public void showInstallSuccessTip(final String s) {
        TraceWeaver.i(102181);
        Logger2.info("GamesDownloadManager", "startInnerMsg");
        if (!TextUtils.isEmpty(s)) {
            if (this.gameInfos.containsKey(s)) {
                final ApkInstallNotifier apkInstallNotifier = new ApkInstallNotifier();
                this.installTips.put(s, apkInstallNotifier);
                apkInstallNotifier.updateSnackBar(this.gameInfos.get(s));
            }
        }
        TraceWeaver.o(102181);
    }

    /**
     * Reads the cached status only. The package manager is not asked, unlike isPackageInstalled.
     */
    public boolean isInstalled(final String s) {
        TraceWeaver.i(102288);
        if (!this.downloadCache.emptyOrNull() && this.downloadCache.get(s) != null) {
            final boolean b = this.downloadCache.get(s).getStatus() == DownloadStatus.INSTALLED.index();
            TraceWeaver.o(102288);
            return b;
        }
        TraceWeaver.o(102288);
        return false;
    }

    /**
     * Queries the engine on the single executor. The answer comes back through the subscribed
     * observer and handleChange, the same path queryDownloadInfo relies on.
     */
    public void notifyDownloadChanged(final String pkg) {
        TraceWeaver.i(102162);
        ThreadUtils.executeSingle(new Runnable() {
            {
                TraceWeaver.i(101946);
                TraceWeaver.o(101946);
            }

            @Override
            public void run() {
                TraceWeaver.i(101949);
                if (GamesDownloadManager.this.isStoreAvailable()) {
                    GamesDownloadManager.this.downloadManager.queryDownload(pkg);
                }
                else {
                    Logger2.info("GamesDownloadManager", "store don't support");
                }
                TraceWeaver.o(101949);
            }
        });
        TraceWeaver.o(102162);
    }

    /**
     * Uses the application's package manager. A missing package falls into the catch and returns
     * false.
     */
    public boolean isPackageInstalled(final String s) {
        TraceWeaver.i(102284);
        if (TextUtils.isEmpty(s)) {
            TraceWeaver.o(102284);
            return false;
        }
        try {
            final PackageInfo packageInfo = BaseApp.getInstance().getPackageManager().getPackageInfo(s, 0);
            final boolean b = packageInfo != null;
            TraceWeaver.o(102284);
            return b;
        }
        catch (Exception ex) {
            TraceWeaver.o(102284);
            return false;
        }
    }

    /**
     * Only game infos with resource type 4 are handled. The engine state query and token fetch are
     * started before the cache entry is filled or created.
     */
    public void onGameInfoUpdated(final GameInfo gameInfo) {
        TraceWeaver.i(102166);
        if (gameInfo != null && gameInfo.getResourceType() == 4) {
            this.notifyDownloadChanged(gameInfo.getPkgName());
            this.fetchDownloadToken(gameInfo.getPkgName(), false);
            if (this.downloadCache.containsKey(gameInfo.getPkgName())) {
                final GameDownloadInfo gameDownloadInfo = this.downloadCache.get(gameInfo.getPkgName());
                gameDownloadInfo.setGameIconUrl(gameInfo.getIconUrl());
                gameDownloadInfo.setName(gameInfo.getDisplayName());
                gameDownloadInfo.setSize(gameInfo.getSize());
                if (gameInfo.getAppid() != 0L) {
                    gameDownloadInfo.setAppId(gameInfo.getAppid());
                }
                // The version code is stored as the version name, which is the value
                // getUpdateRedPointCount compares with the seen versions.
                gameDownloadInfo.setVersionName(String.valueOf(gameInfo.getVersionCode()));
                this.downloadCache.put(gameInfo.getPkgName(), gameDownloadInfo);
                this.gameInfos.put(gameInfo.getPkgName(), gameInfo);
            }
            else {
                final GameDownloadInfo gameDownloadInfo2 = new GameDownloadInfo();
                gameDownloadInfo2.setGameIconUrl(gameInfo.getIconUrl());
                gameDownloadInfo2.setPackageName(gameInfo.getPkgName());
                gameDownloadInfo2.setName(gameInfo.getDisplayName());
                gameDownloadInfo2.setSize(gameInfo.getSize());
                if (gameInfo.getAppid() != 0L) {
                    gameDownloadInfo2.setAppId(gameInfo.getAppid());
                }
                // A new entry starts at status -1, with no percent or type set.
                gameDownloadInfo2.setStatus(-1);
                gameDownloadInfo2.setVersionName(String.valueOf(gameInfo.getVersionCode()));
                this.downloadCache.put(gameInfo.getPkgName(), gameDownloadInfo2);
                this.gameInfos.put(gameInfo.getPkgName(), gameInfo);
            }
        }
        TraceWeaver.o(102166);
    }

    /**
     * Always false unless the app is overseas or the debug flag is on. checkSupport is only
     * retried until it first succeeds, and the observer is subscribed exactly once then. Later
     * calls return the cached true. isStoreAvailable is called from several threads, so the check
     * and subscribe run under the instance lock.
     */
    public boolean isStoreAvailable() {
        TraceWeaver.i(102043);
        if (!BaseApp.getInstance().isOverseas() && !DebugFlag.isEnabled()) {
            TraceWeaver.o(102043);
            return false;
        }
        // Only the first successful check subscribes the observer, so events are never delivered
        // twice.
        synchronized (this) {
            if (!this.storeReady) {
                this.storeReady = this.downloadManager.checkSupport();
                if (this.storeReady) {
                    this.downloadManager.subscribe(this.downloadObserver);
                }
            }
        }
        final boolean storeReady = this.storeReady;
        TraceWeaver.o(102043);
        return storeReady;
    }

    /**
     * The cache is cleared at once, but it is refilled asynchronously on the main thread. Lookups
     * in between see an empty cache, and load errors are only logged.
     */
    public void reloadLocalCache() {
        TraceWeaver.i(102295);
        Logger2.debug("GamesDownloadManager", "正在缓存清空...");
        this.downloadCache.clear();
        Logger2.debug("GamesDownloadManager", "正在加载本地缓存...");
        this.downloadInfoDao.observeAll().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(list -> this.onLocalCacheLoaded(list), error -> onLocalCacheError(error));
        TraceWeaver.o(102295);
    }

    /**
     * For STARTED events only. A type 1 package not yet tracked is added with a new trace id,
     * labels 6 and 1 are posted, and the downloading red point is dismissed. Later STARTED events
     * change nothing here.
     */
    public void supplementDownloadQueue(final GameDownloadInfo gameDownloadInfo) {
        TraceWeaver.i(102053);
        if (gameDownloadInfo.getType() == 1 && !this.downloadingInfos.containsKey(gameDownloadInfo.getPackageName())) {
            Logger2.debug("GamesDownloadManager", "---补充加入下载队列：" + gameDownloadInfo.getName());
            gameDownloadInfo.setTraceId(IdGenerator.nextId());
            this.downloadingInfos.put(gameDownloadInfo.getPackageName(), gameDownloadInfo);
            EventBus2.post(new LabelCount(gameDownloadInfo.getPackageName(), 6));
            EventBus2.post(new LabelCount(gameDownloadInfo.getPackageName(), 1));
            RedPointManager.obtainInstance().dismissRedPoint("/download_apk/downloading");
        }
        TraceWeaver.o(102053);
    }

    /**
     * Ids are emitted and handled on the io scheduler. Parse errors are printed. The caller owns
     * the returned disposable.
     */
    public Disposable subscribeAppIds(final String s) {
        TraceWeaver.i(102356);
        final Disposable subscribe = Observable.create(emitter -> this.emitPackageIds(s, emitter)).subscribeOn(Schedulers.io()).subscribe(o -> this.onIdEmitted(o), Throwable::printStackTrace);
        TraceWeaver.o(102356);
        return subscribe;
    }

    /**
     * Clears the resumed flag, which blocks in-app install tips. With b true, tips of that context
     * are also closed.
     */
    public void onActivityPaused(final Context context, final boolean b) {
        TraceWeaver.i(102410);
        this.resumed = false;
        if (b) {
            this.clearDownloadMsgs(context);
        }
        TraceWeaver.o(102410);
    }

    /**
     * A non-empty saved list replaces the queue and all notifiers, and the first tip is shown 500
     * ms later. A missing entry makes the size call throw, and the catch leaves the state as it
     * was.
     */
    public void restoreInstallRecords(final Bundle bundle) {
        TraceWeaver.i(102403);
        try {
            final ArrayList<ApkGameInstallRecordInfo> list = (ArrayList<ApkGameInstallRecordInfo>)bundle.getSerializable("intall_record_list");
            if (list.size() > 0) {
                this.installTips.clear();
                this.pendingInstallRecords.clear();
                this.pendingInstallRecords.addAll(list);
                ThreadUtils.postDelayed(new Runnable() {
                    {
                        TraceWeaver.i(101780);
                        TraceWeaver.o(101780);
                    }

                    @Override
                    public void run() {
                        TraceWeaver.i(101785);
                        GamesDownloadManager.this.showNextInstallTip();
                        TraceWeaver.o(101785);
                    }
                }, 500L);
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        TraceWeaver.o(102403);
    }

    /**
     * Allows in-app install tips again, subject to the activity checks in isInstallPromptAllowed.
     */
    public void onActivityResumed() {
        TraceWeaver.i(102414);
        this.resumed = true;
        TraceWeaver.o(102414);
    }

    private static void onRedPointError(final Throwable t) throws Exception {
        Logger2.error("GamesDownloadManager", "updateRedPoint is error " + t.getMessage());
    }

    public ConcurrentHashMap<String, GameInfo> getGameInfos() {
        TraceWeaver.i(102080);
        final ConcurrentHashMap<String, GameInfo> gameInfos = this.gameInfos;
        TraceWeaver.o(102080);
        return gameInfos;
    }

    public String getDownloadToken(final String s) {
        TraceWeaver.i(102417);
        final String s2 = this.downloadTokens.get(s);
        TraceWeaver.o(102417);
        return s2;
    }

    /**
     * Returns the live cache, so changes made by callers are seen by every method here.
     */
    public GamesDownloadCache getDownloadCache() {
        TraceWeaver.i(102070);
        final GamesDownloadCache downloadCache = this.downloadCache;
        TraceWeaver.o(102070);
        return downloadCache;
    }

    public ConcurrentHashMap<String, InstallProgressHolder> getDownloadWatchers() {
        TraceWeaver.i(102074);
        final ConcurrentHashMap<String, InstallProgressHolder> downloadWatchers = this.downloadWatchers;
        TraceWeaver.o(102074);
        return downloadWatchers;
    }

    /**
     * Returns the live map that getUpdateRedPointCount and the queue methods read and write.
     */
    public ConcurrentHashMap<String, GameDownloadInfo> getDownloadingInfos() {
        TraceWeaver.i(102098);
        final ConcurrentHashMap<String, GameDownloadInfo> downloadingInfos = this.downloadingInfos;
        TraceWeaver.o(102098);
        return downloadingInfos;
    }

    public ConcurrentHashMap<String, GameDto> getGameDtos() {
        TraceWeaver.i(102088);
        final ConcurrentHashMap<String, GameDto> gameDtos = this.gameDtos;
        TraceWeaver.o(102088);
        return gameDtos;
    }

    public ConcurrentHashMap<String, GameDownloadInfo> getInstallQueue() {
        TraceWeaver.i(102105);
        final ConcurrentHashMap<String, GameDownloadInfo> installQueue = this.installQueue;
        TraceWeaver.o(102105);
        return installQueue;
    }

    public ConcurrentHashMap<String, String> getDownloadTokens() {
        TraceWeaver.i(102116);
        final ConcurrentHashMap<String, String> downloadTokens = this.downloadTokens;
        TraceWeaver.o(102116);
        return downloadTokens;
    }

    public ConcurrentHashMap<String, GameDownloadInfo> getUpdateQueue() {
        TraceWeaver.i(102111);
        final ConcurrentHashMap<String, GameDownloadInfo> updateQueue = this.updateQueue;
        TraceWeaver.o(102111);
        return updateQueue;
    }

    /**
     * Told after each startDownloadWithToken has handed its request to the client, with the
     * package name.
     */
    public interface DownloadStartListener
    {
        void onDownloadStart(final String p0);
    }
}
