/*
 * Caches one byte array in a fixed file and hands it to registered callbacks. saveResult writes
 * the file; requestFile reads it on an IO thread and delivers the bytes, or the error message, on
 * the main thread. The file is deleted on a worker thread each time an instance is built.
 */
package search;

import android.annotation.SuppressLint;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ThreadUtils;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.FileUtil2;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;

import logging.Logger2;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
/**
 *
 * 搜索文件缓存
 *
 */

public class SearchFileStorage extends CallbackRegistry<byte[], String> {

    /**
     * Named search_rec_cache in the app cache directory, so every instance points at the same
     * file.
     */
    private final File cacheFile;

    /**
     * Holds each read subscription so that clear can cancel pending deliveries. clear disposes it
     * and sets it to null, so requestFile must not be called after clear.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    public SearchFileStorage() {
        TraceWeaver.i(82139);
        File cacheDir = BaseApp.getSharedBaseApp().getCacheDir();
        this.cacheFile = new File(cacheDir, "search_rec_cache");
        ThreadUtils.executeWork(()-> deleteCacheFile());
        TraceWeaver.o(82139);
    }

    @SuppressLint("CheckResult")
    public void requestFile(String method) {
        TraceWeaver.i(82144);
        Logger2.debug("@search_FileStorage", "request");

        var subscrib=  Observable.fromCallable(() -> readCacheFile())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        value -> notifySuccess(method, value),
                        throwable -> notifyError(throwable)
                );
        disposables.add(subscrib);
        TraceWeaver.o(82144);
    }

    private void notifySuccess(String methodUrl, byte[] value) throws Exception{

        for (ResultCallback2<byte[], String> cb : getCallbacks()) {
            if (!methodUrl.contains("_")) {
                // A method with no underscore gets the current epoch second appended: "rec" at
                // 5000123 ms becomes "rec_5000". One that already contains an underscore is passed
                // as is. The cache flag is false for every delivery from this class.
                cb.onSuccess(value, methodUrl + "_" + System.currentTimeMillis() / 1000, false);
            } else {
                cb.onSuccess(value, methodUrl, false);
            }
        }
        Logger2.debug("@search_FileStorage", "onSuccess: " + value );
    }

    /**
     * Only the throwable's message reaches the callbacks, and Throwable.getMessage can return
     * null.
     */
    private void notifyError(Throwable throwable) throws Exception{
        for (ResultCallback2<byte[], String> cb : getCallbacks()) {
            cb.onError(throwable.getMessage());
        }
        Logger2.debug("@search_FileStorage", "onError: " + throwable);

    }

    @Override
    protected void clear() {
        TraceWeaver.i(82157);
        super.clear();
        this.disposables.dispose();
        this.disposables = null;
        TraceWeaver.o(82157);
    }

    public void saveResult(byte[] paramArrayOfByte) {
        TraceWeaver.i(82151);

        // Overwrites the single cache file; this method itself switches to no other thread, unlike
        // the read and the delete.
        FileUtil2.writeBytes(paramArrayOfByte, this.cacheFile.getPath());
        Logger2.debug("@search_FileStorage", "saveResult");

        TraceWeaver.o(82151);
    }

    private void deleteCacheFile() {
        FileUtil2.deleteFile(this.cacheFile.getPath());
    }

    private byte[] readCacheFile() throws Exception {
        return FileUtil2.readBytes(this.cacheFile.getPath());
    }
}
