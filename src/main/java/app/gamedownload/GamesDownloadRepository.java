/*
 * Runs GameLoadInfoDao writes off the caller's thread and exposes the stored download rows as an
 * RxJava stream. saveAsync and updateAsync each wrap one DAO call in an Observable subscribed on
 * the io scheduler and return its Disposable, while observeAll defers the full-table read until
 * something subscribes.
 */
package app.gamedownload;

import com.nearme.play.model.data.entity.GameDownloadInfo;
import com.dalreren.perftest.trace.TraceWeaver;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;

import logging.Logger2;

import java.util.List;

/**
 * 游戏下载仓储类
 */
public class GamesDownloadRepository {
    private final GameLoadInfoDao dao;
    public GamesDownloadRepository(GameLoadInfoDao dao) {
        TraceWeaver.i(103603);
        this.dao = dao;
        TraceWeaver.o(103603);
    }

    /**
     * Exceptions from the insert are logged and stop here rather than reaching the emitter, and
     * the emitter gets no signal on any path.
     */
    private void saveMessage(final GameDownloadInfo gameDownloadInfo, final ObservableEmitter<Object> emitter) throws Exception {
        try {
            Logger2.debug("GamesDownloadManager", "正在保存本地数据库:" + gameDownloadInfo.toString());
            dao.insertGameLoadInfo(gameDownloadInfo);
        } catch (Exception e) {
            Logger2.error("GamesDownloadManager", "[GamesDownloadRepository.saveMessageInfo]" + e.getMessage());
        }
    }

    private void updateMessage(final GameDownloadInfo gameDownloadInfo, final ObservableEmitter<Object> emitter) throws Exception {
        try {
            Logger2.debug("GamesDownloadManager", "正在更新本地数据库:" + gameDownloadInfo.toString());
            dao.updateGameLoadInfo(gameDownloadInfo);
        } catch (Exception e) {
            Logger2.error("GamesDownloadManager", "[GamesDownloadRepository.saveMessageInfo]" + e.getMessage());
        }
    }

    /**
     * subscribe() runs before the return, so the insert is already scheduled on an io thread; the
     * returned Disposable only lets the caller cancel that subscription.
     */
    public Disposable saveAsync(GameDownloadInfo gameDownloadInfo) {
        TraceWeaver.i(103616);
        Disposable disposable = Observable.create(emitter -> GamesDownloadRepository.this.saveMessage(gameDownloadInfo, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
        TraceWeaver.o(103616);
        return disposable;
    }

    public Disposable updateAsync(GameDownloadInfo gameDownloadInfo) {
        TraceWeaver.i(103613);
        Disposable disposable = Observable.create(emitter -> GamesDownloadRepository.this.updateMessage(gameDownloadInfo, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
        TraceWeaver.o(103613);
        return disposable;
    }

    private void emitAll(final ObservableEmitter<List<GameDownloadInfo>> emitter) throws Exception {
        // Emits the whole table as a single list; an empty table yields an empty list rather than
        // no item.
        emitter.onNext(dao.getAllGameLoadInfos());
    }

    public Observable<List<GameDownloadInfo>> observeAll() {
        TraceWeaver.i(103607);
        // The query runs once per subscription on the subscribing thread, since no scheduler is
        // set here; an exception thrown by the DAO is passed by Observable.create to onError.
        Observable<List<GameDownloadInfo>> observable = Observable.create(emitter -> emitAll(emitter));
        TraceWeaver.o(103607);
        return observable;
    }

}
