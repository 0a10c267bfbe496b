/*
 * Wraps an ApplyInfoDao to read and write friend-application rows, mostly through RxJava. The
 * observe methods build cold Observables whose create lambdas call the private query, insert and
 * update helpers, so nothing touches the database until a subscription, and the work reruns on
 * each subscription. saveApplyInfos and updateApplyInfoAsync subscribe on the caller's behalf: the
 * database work runs on the IO scheduler and results arrive on the Android main thread.
 * insertApplyInfo writes one row synchronously on the calling thread.
 */
package app.message.store;

import com.dalreren.perftest.trace.TraceWeaver;

import data.friend.ApplyInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import io.reactivex.functions.Consumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import logging.Logger2;

import java.util.ArrayList;
import java.util.List;

public class ApplyFriendRepository {

    /**
     * The only state here; every read and write goes through it.
     */
    private final ApplyInfoDao dao;

    public ApplyFriendRepository(ApplyInfoDao dao) {
        TraceWeaver.i(87279);
        this.dao = dao;
        TraceWeaver.o(87279);
    }

    /**
     * 查询数据库中该id的所有申请好友信息列表
     */
    public Observable<List<ApplyInfo>> observeApplyInfos(String uid) {
        TraceWeaver.i(87281);
        // The query runs on whatever scheduler the subscriber chooses, and an exception thrown by
        // the DAO reaches the subscriber's onError through create.
        Observable<List<ApplyInfo>> rxObservable = Observable.create(em -> queryApplyInfos(uid, em));
        TraceWeaver.o(87281);
        return rxObservable;
    }

    /**
     * 写入一条申请好友信息
     */
    public void insertApplyInfo(ApplyInfo info) {
        TraceWeaver.i(87286);
        // Failures are logged rather than thrown, so the caller gets no signal either way.
        try {
            dao.insertApplyInfo(info);
            Logger2.info("DATABASE", "[NewApplyFriendRepository.insertApplyInfo] success: fOid=" + info.fOid);
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.error("DATABASE", "[NewApplyFriendRepository.insertApplyInfo] error:" + e.getMessage());
        }
        TraceWeaver.o(87286);
    }

    /**
     * 写入申请好友信息列表,并发出该列表
     */
    public Observable<List<ApplyInfo>> observeInsertApplyInfos(List<ApplyInfo> applyFriendIds) {
        TraceWeaver.i(87283);
        Observable<List<ApplyInfo>> rxObservable = Observable.create(em -> insertApplyInfos(applyFriendIds, em));
        TraceWeaver.o(87283);
        return rxObservable;
    }

    public void saveApplyInfos(List<ApplyInfo> applyFriendIds,
                               Consumer<? super List<ApplyInfo>> consumer) {
        TraceWeaver.i(87289);
        // The database work runs on the IO scheduler, and consumer is invoked on the main thread.
        observeInsertApplyInfos(applyFriendIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, e -> Logger2.error("DATABASE", "[NewApplyFriendRepository.saveApplyInfos]" + e));
        TraceWeaver.o(87289);
    }

    /**
     * 更新数据库中该id信息
     */
    public void updateApplyInfoAsync(ApplyInfo applyInfo,
                                     Consumer<? super ApplyInfo> consumer) {
        TraceWeaver.i(87291);
        // consumer receives the same ApplyInfo object that was passed in, once the update step
        // finishes on the IO thread.
        Observable.<ApplyInfo>create(em -> updateApplyInfo(applyInfo, em))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer);
        TraceWeaver.o(87291);
    }

    private void queryApplyInfos(String uid, ObservableEmitter<List<ApplyInfo>> emitter) throws Exception {
        List<ApplyInfo> list = dao.getApplyInfosByMyUid(uid);
        // A null DAO result becomes an empty list, so subscribers never receive null.
        emitter.onNext(list == null ? new ArrayList<>() : list);
    }

    private void insertApplyInfos(List<ApplyInfo> applyInfos, ObservableEmitter<List<ApplyInfo>> emitter) throws Exception {
        // Each insert is its own transaction. If one fails partway, earlier rows stay written, the
        // failure is logged and signalled to subscribers as an error, and no list is emitted.
        try {
            // An empty list skips the loop and is emitted unchanged. A null list throws inside the
            // try and is reported through onError.
            for (ApplyInfo info:applyInfos){
                dao.insertApplyInfo(info);
            }
            emitter.onNext(applyInfos);
        }catch (Exception e){
            Logger2.error("DATABASE", "[NewApplyFriendRepository.insertApplyInfo]" + e);
            emitter.onError(e);
        }
    }

    private void updateApplyInfo(ApplyInfo info, ObservableEmitter<ApplyInfo> emitter) throws Exception {
        try {
            dao.updateApplyInfo(info);
        } catch (Exception e) {
            Logger2.error("DATABASE", "[NewApplyFriendRepository.updateRecentPlayGame]" + e);
        }
        emitter.onNext(info);
    }
}
