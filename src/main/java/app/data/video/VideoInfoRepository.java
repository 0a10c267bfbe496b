/*
 * Wraps the video info DAO in RxJava observables so that lookups and saves run on the io scheduler
 * instead of the caller's thread. observeVideoInfo emits the stored record for an id, or only
 * completes when no row is found or the query throws. saveInBackground starts an insert at once
 * and hands back its Disposable.
 */
package app.data.video;

import com.nearme.play.model.data.entity.QgVideoInfo;
import com.dalreren.perftest.trace.TraceWeaver;

import logging.Logger2;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
public class VideoInfoRepository {

    private final VideoInfoDao dao;

    public VideoInfoRepository(VideoInfoDao videoInventoryDao) {
        TraceWeaver.i(86498);
        this.dao = videoInventoryDao;
        TraceWeaver.o(86498);
    }

    /**
     * Query errors are printed and turned into completion, so subscribers never receive onError
     * from a lookup.
     */
    private void loadVideoInfo(String videoId, ObservableEmitter<QgVideoInfo> e) throws Exception {
        try {
            QgVideoInfo videoInfo = dao.findByVideoId(videoId);
            if (videoInfo != null) {
                e.onNext(videoInfo);
            } else {
                e.onComplete();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            e.onComplete();
        }
    }

    /**
     * Insert failures, including OutOfMemoryError, are logged and not rethrown, so they never
     * reach the subscriber. The emitter is never signalled.
     */
    private void saveVideoInfo(QgVideoInfo videoInfo, ObservableEmitter<String> e) throws Exception {
        try {
            dao.insert(videoInfo);
        } catch (Exception exception) {
            Logger2.error("DATABASE", "[QgVideoInventoryRepository.saveVideoInfo]" + exception.getMessage());
        } catch (OutOfMemoryError error) {
            Logger2.error("DATABASE", "[QgVideoInventoryRepository.saveVideoInfo] OOM!" + error.getMessage());
        }
    }

    public Observable<QgVideoInfo> observeVideoInfo(String videoId) {
        TraceWeaver.i(86509);
        // create is lazy, so no query runs until someone subscribes, and subscribeOn moves that
        // query onto an io thread.
        Observable<QgVideoInfo> observable = Observable.<QgVideoInfo>create(e -> loadVideoInfo(videoId, e)).subscribeOn(Schedulers.io());
        TraceWeaver.o(86509);
        return observable;
    }

    /**
     *  @return disposable  use for cancel save
     */
    public Disposable saveInBackground(QgVideoInfo videoInfo) {
        TraceWeaver.i(86504);
        // subscribe() with no consumers starts the work right away. observeOn only affects
        // signals, and saveVideoInfo sends none.
        Disposable disposable = Observable.<String>create(e -> saveVideoInfo(videoInfo, e)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
        TraceWeaver.o(86504);
        return disposable;
    }
}
