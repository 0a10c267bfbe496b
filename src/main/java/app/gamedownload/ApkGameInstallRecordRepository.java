/*
 * Wraps the install-record DAO in RxJava Observables so each database call runs off the calling
 * thread. Each public method builds an Observable whose create body calls one private do* helper
 * that talks to the DAO, then routes the outcome to a matching static handler. The write helpers
 * catch and log DAO exceptions themselves, while the query helper lets them propagate to its error
 * handler. Only queryAll emits a value.
 */
package app.gamedownload;

import com.nearme.play.model.data.GameDto;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.JsonHelper;
import com.oplus.play.middleware.comp.common.feature.apkdownload.dao.ApkGameInstallRecordInfo;

import io.reactivex.disposables.Disposable;

import logging.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs every DAO call on the IO scheduler and delivers results on the scheduler from
 * AndroidSchedulers. The mutating methods return the Disposable so callers can cancel them.
 */
public class ApkGameInstallRecordRepository {
    private final ApkGameInstallRecordDao dao;

    public ApkGameInstallRecordRepository(ApkGameInstallRecordDao dao) {
        TraceWeaver.i(103478);
        this.dao = dao;
        TraceWeaver.o(103478);
    }

    /**
     * Builds the record from the game's package name and the whole DTO serialized to JSON; both
     * status fields keep whatever the entity sets by default, and dto and its game info must be
     * non-null.
     */
    public Disposable insertRecord(GameDto dto) {
        TraceWeaver.i(103493);
        Logger.info("ApkGameInstallRecord", "insertApkGameInstallRecord pkgName=" + dto.getGameInfo().getDisplayName());
        ApkGameInstallRecordInfo info = new ApkGameInstallRecordInfo();
        info.setPkgName(dto.getGameInfo().getPkgName());
        info.setDataJson(JsonHelper.toJsonDefault(dto));
        // The subscription starts at once; the returned Disposable cancels it.
        Disposable disposable = Observable.create(emitter -> doInsert(info, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onInsertSuccess(result), error -> onInsertError(error));
        TraceWeaver.o(103493);
        return disposable;
    }

    /**
     * The consumer receives the list on AndroidSchedulers.mainThread; no Disposable is returned,
     * so the caller holds nothing to cancel this query with.
     */
    public void queryAll(Consumer<? super List<ApkGameInstallRecordInfo>> consumer) {
        TraceWeaver.i(103488);
        Observable.<List<ApkGameInstallRecordInfo>>create(emitter -> doQueryAll(emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, error -> onQueryError(error));
        TraceWeaver.o(103488);
    }

    public Disposable deleteRecord(String pkgName) {
        TraceWeaver.i(103502);
        // A null package name is passed through to the DAO, where it matches no row.
        Disposable disposable = Observable.create(emitter -> doDeleteByPkgName(pkgName, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onDeleteSuccess(result), error -> onDeleteError(error));
        TraceWeaver.o(103502);
        return disposable;
    }

    public Disposable updateDisplayStatus(String pkgName, int displayStatus) {
        TraceWeaver.i(103505);
        Logger.info("ApkGameInstallRecord", "updateDisplayStatus pkgName=" + pkgName + " displayStatus=" + displayStatus);
        // Logging happens on the caller's thread before the update is scheduled.
        Disposable disposable = Observable.create(emitter -> doUpdateDisplayStatus(pkgName, displayStatus, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onDisplayStatusUpdated(result), error -> onDisplayStatusError(error));
        TraceWeaver.o(103505);
        return disposable;
    }

    public Disposable updateInstallStatus(String pkgName, int installStatus) {
        TraceWeaver.i(103509);
        Logger.info("ApkGameInstallRecord", "updateInstallStatus pkgName=" + pkgName + " installStatus=" + installStatus);
        // Same pattern as updateDisplayStatus, writing install_status instead; logged before
        // scheduling.
        Disposable disposable = Observable.create(emitter -> doUpdateInstallStatus(pkgName, installStatus, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onInstallStatusUpdated(result), error -> onInstallStatusError(error));
        TraceWeaver.o(103509);
        return disposable;
    }

    private void doInsert(ApkGameInstallRecordInfo info, ObservableEmitter emitter) throws Exception {
        try {
            dao.insert(info);
        } catch (Exception e) {
            Logger.error("DATABASE", "[ApkGameInstallRecordRepository.insertApkGameInstallRecord]" + e);
        }
    }

    private void doQueryAll(ObservableEmitter emitter) throws Exception {
        List<ApkGameInstallRecordInfo> infos = dao.getUndisplayedRecords();
        // A null from the DAO becomes an empty list, so the consumer is always given a list.
        if (infos == null) {
            infos = new ArrayList<>();
        }
        // There is no try block here: a DAO exception thrown from this create body is passed by
        // RxJava to onQueryError.
        emitter.onNext(infos);
    }

    private void doDeleteByPkgName(String pkgName, ObservableEmitter emitter) throws Exception {
        try {
            dao.deleteByPkgName(pkgName);
        } catch (Exception e) {
            Logger.error("DATABASE", "[ApkGameInstallRecordRepository.deleteApkGameInstallRecord]" + e);
        }
    }

    /**
     * Any DAO exception is logged under the DATABASE tag and dropped, so this Observable signals
     * nothing.
     */
    private void doUpdateDisplayStatus(String pkgName, int displayStatus, ObservableEmitter emitter) throws Exception {
        try {
            dao.updateDisplayStatus(pkgName, displayStatus);
        } catch (Exception e) {
            Logger.error("DATABASE", "[ApkGameInstallRecordRepository.updateDisplayStatus]" + e);
        }
    }

    private void doUpdateInstallStatus(String pkgName, int installStatus, ObservableEmitter emitter) throws Exception {
        try {
            dao.updateInstallStatus(pkgName, installStatus);
        } catch (Exception e) {
            Logger.error("DATABASE", "[ApkGameInstallRecordRepository.updateInstallStatus]" + e);
        }
    }

    /**
     * Left empty; the write helpers emit no value, so nothing reaches this handler.
     */
    private static void onInsertSuccess(Object result) throws Exception {
    }

    /**
     * Errors reaching these handlers are only printed as stack traces; nothing is retried or
     * reported back to callers.
     */
    private static void onInsertError(Throwable error) throws Exception {
        error.printStackTrace();
    }

    private static void onDeleteSuccess(Object result) throws Exception {
    }

    private static void onDeleteError(Throwable error) throws Exception {
        error.printStackTrace();
    }

    private static void onQueryError(Throwable error) throws Exception {
        error.printStackTrace();
    }

    private static void onDisplayStatusUpdated(Object result) throws Exception {
    }

    private static void onDisplayStatusError(Throwable error) throws Exception {
        error.printStackTrace();
    }

    private static void onInstallStatusUpdated(Object result) throws Exception {
    }

    private static void onInstallStatusError(Throwable error) throws Exception {
        error.printStackTrace();
    }
}
