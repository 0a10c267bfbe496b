/*
 * Downloads one game resource archive described by a FileInfoDto into resDir, checks its MD5
 * against the expected value, unzips it into extractDir, then deletes resDir and reports
 * completion through ResLoadListener. start() sets the state and calls startDownload(), which
 * enqueues an okdownload task. That task's listener, DownloadListener2, feeds byte offsets into
 * onDownloadProgress and the end cause into onDownloadEnd. The MD5 is computed on the computation
 * scheduler and the unzip runs on the io scheduler, and both results are handled on the Android
 * main thread. The shared state field selects the overall percentage that notifyProgress reports,
 * and failures at download, checksum or unzip end the flow with onError and a code.
 */
package com.oplus.play.middleware.comp.common.res;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.instant.game.web.proto.plugin.FileInfoDto;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.util.FileUtil2;
import com.oplus.play.middleware.comp.common.util.ZipUtils;

import com.liulishuo.okdownload.core.breakpoint.BlockInfo;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import io.reactivex.Observer;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed;
import logging.Logger2;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 *  主要业务流程:
 *  ->1.下载游戏资源
 *  ->2.校验下载的游戏资源包的加密码(md5),如果通过,则进入下一步,解压缩.
 *  ->3.解压缩
 *  ->4.删除原始游戏下载包.
 *  */

public class GameResLoader {

    /**
     * Turns okdownload callbacks into a 0–99 download percent for the owning loader and reports
     * how the task ended; only infoReady, progress and taskEnd do any work.
     */
    class DownloadListener2 extends DownloadListener4WithSpeed {

        GameResLoader loader;
        /**
         * Bytes downloaded so far, clamped below length before each percent is computed.
         */
        long offset = 0;
        /**
         * Starts at 1 so a progress() call arriving before infoReady never divides by zero; with
         * length 1 every offset clamps to 0, giving 0%.
         */
        long length = 1;

        public DownloadListener2(GameResLoader loader) {
            TraceWeaver.i(113905);
            this.loader = loader;
            TraceWeaver.o(113905);
        }


        @Override
        public void taskStart(@NonNull DownloadTask task) {
            TraceWeaver.i(113910);
            TraceWeaver.o(113910);
        }

        @Override
        public void infoReady(@NonNull DownloadTask task, @NonNull BreakpointInfo info, boolean fromBreakpoint, @NonNull Listener4SpeedAssistExtend.Listener4SpeedModel model) {
            TraceWeaver.i(113913);
            offset = info.getTotalOffset();
            length = info.getTotalLength();
            // An unknown or zero total length becomes 1, so offset always clamps to 0 and this
            // task reports 0% until it ends.
            if (length <= 0) {
                length = 1;
            }
            Logger2.log(TAG, " info ready:offset " + offset + " length:" + length);
            // Keeps the percent at most 99 while bytes are still arriving: for length 200 and
            // offset 200, offset becomes 199 and 199*100/200 = 99, so 100 is never reported from
            // here.
            if (offset >= length) {
                offset = length - 1;
            }
            loader.onDownloadProgress((int) (offset * 100 / length));
            TraceWeaver.o(113913);
        }

        @Override
        public void connectStart(@NonNull DownloadTask task, int blockIndex, @NonNull Map<String, List<String>> responseHeaderFields) {
            TraceWeaver.i(113917);
            TraceWeaver.o(113917);
        }

        @Override
        public void connectEnd(@NonNull DownloadTask task, int blockIndex, int currentOffset, @NonNull Map<String, List<String>> responseHeaderFields) {
            TraceWeaver.i(113919);
            TraceWeaver.o(113919);
        }

        @Override
        public void progressBlock(@NonNull DownloadTask task, int blockIndex, long increaseBytes, @NonNull SpeedCalculator info) {
            TraceWeaver.i(113920);
            TraceWeaver.o(113920);
        }

        /**
         * Called repeatedly, no more often than the 64 ms interval set on the task, with the
         * running offset; it divides by the length saved in infoReady.
         */
        @Override
        public void progress(@NonNull DownloadTask task, long currentOffset, @NonNull SpeedCalculator info) {
            TraceWeaver.i(113922);
            offset = currentOffset;
            Logger2.log(TAG, "download info ready:offset " + offset + " length:" + length);
            if (offset >= length) {
                offset = length - 1;
            }
            loader.onDownloadProgress((int) (offset * 100 / length));
            TraceWeaver.o(113922);
        }

        @Override
        public void blockEnd(@NonNull DownloadTask task, int blockIndex, BlockInfo info, @NonNull SpeedCalculator blockInfo) {
            TraceWeaver.i(113925);
            TraceWeaver.o(113925);
        }

        /**
         * A completed download passes 0 to onDownloadEnd, which starts the MD5 check; every other
         * cause, including a cancel, passes 10, which is forwarded to the callback as the error
         * code.
         */
        @Override
        public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause, @NonNull SpeedCalculator model) {
            TraceWeaver.i(113927);
            if (cause == EndCause.COMPLETED) {
                loader.onDownloadEnd(0);
            } else {
                loader.onDownloadEnd(10);
                Logger2.logError(TAG, "taskEnd error:" + cause + ", realCause=" + realCause);
                if (task.getFile() != null && task.getFile().exists()) {
                    //清理脏文件
                    task.getFile().delete();
                }
            }
            TraceWeaver.o(113927);
        }
    }

    /**
     * Carries the unzip outcome from the io thread to the main-thread consumer; code is 0 on
     * success or the error code from doDecompression.
     */
    class DecompressResult {
        public GameResLoader loader;
        public int code;

        public DecompressResult(GameResLoader loader, int code) {
            TraceWeaver.i(113892);
            this.loader = loader;
            this.code = code;
            TraceWeaver.o(113892);
        }
    }

    /**
     * Directory the archive is downloaded into; after a successful unzip the whole directory is
     * deleted, not only the archive.
     */
    private final String resDir;

    private final ResLoadListener callback;
    /**
     * Target directory for the unzipped content.
     */
    private final String extractDir;
    private final FileInfoDto fileInfo;

    /**
     * Phase marker read by notifyProgress: 2 after start(), 4 while downloading, 5 while
     * unzipping, 0 when done; the initial 7 falls to the last branch and maps to 4%.
     */
    private int state = 7;
    private int progress = 0;
    /**
     * Last 0–99 percent from the download listener, scaled into the overall progress only while
     * state is 4.
     */
    private int downloadPercent = 0;
    private String fileName;
    private DownloadTask downloadTask;

    private static final String TAG = "GameResLoader";


    /**
     * fileName comes from fileInfo here and serves as both the downloaded file name and the task
     * tag; with a null fileInfo it stays null.
     */
    public GameResLoader(String extractDir, String resDir, ResLoadListener callback, FileInfoDto fileInfo) {
        TraceWeaver.i(113973);
        this.resDir = resDir;
        this.callback = callback;
        this.fileInfo = fileInfo;
        this.extractDir = extractDir;
        if (fileInfo != null) {
            fileName = fileInfo.getFileName();
            Logger2.log(TAG, "debug! gameurl:" + fileInfo.getFileUrl());
        }
        TraceWeaver.o(113973);
    }

    /**
     * Receives overall progress, one completion after unzip and cleanup, or an error code: 10 for
     * a failed or unstartable download, 14 for a checksum mismatch or hashing error, and 9 or 11
     * from the unzip step.
     */
    public interface ResLoadListener {
        void onComplete();

        void onError(int errorStage);

        void onProgress(int progress);
    }

    /**
     * Maps the phase to one overall percent so download, check and unzip share one bar: download
     * covers 0–88, unzip shows 94, completion shows 98.
     */
    void notifyProgress() {
        TraceWeaver.i(113989);
        if (state == 0) {
            progress = 98;
        } else if (state < 4) {
            progress = 5;
        } else if (state == 4) {
            // Scales the download percent to 0–88: 50 gives 50*89/100 = 44, and the listener's
            // maximum of 99 gives 88.
            progress = downloadPercent * 89 / 100;
        } else if (state == 5) {
            progress = 94;
        } else if (state == 6) {
            progress = 96;
        } else {
            // Reached for the initial value 7 and any phase not listed above.
            progress = 4;
        }
        callback.onProgress(progress);
        TraceWeaver.o(113989);
    }

    /**
     * downloadTask is only set by startDownload, so calling this before start() does nothing.
     */
    public void cancel() {
        TraceWeaver.i(114000);
        if (downloadTask != null) {
            downloadTask.cancel();
        }
        TraceWeaver.o(114000);
    }

    /**
     * Resets the counters so a repeated call restarts reporting from the pre-download value of 5%,
     * then begins the download.
     */
    public void start() {
        TraceWeaver.i(113995);
        state = 2;
        progress = 0;
        downloadPercent = 0;

        notifyProgress();
        startDownload();
        TraceWeaver.o(113995);
    }

    /**
     * Switches to the download phase before enqueuing; because start() zeroed downloadPercent, the
     * bar drops from 5 to 0 here.
     */
    private void startDownload() {
        TraceWeaver.i(114006);
        state = 4;
        notifyProgress();
        try {
            File resFile = new File(resDir);
            Logger2.log(TAG, "download game res　" + fileInfo.getFileUrl());
            // The file lands at resDir/fileName, the same path doDecompression unzips from;
            // setPassIfAlreadyCompleted(false) makes okdownload fetch the file again even when a
            // finished copy exists.
            downloadTask = new DownloadTask.Builder(fileInfo.getFileUrl(), resFile).setFilename(fileName).setMinIntervalMillisCallbackProcess(64).setPassIfAlreadyCompleted(false).build();
            downloadTask.setTag(fileName);
            downloadTask.enqueue(new DownloadListener2(this));
        } catch (Exception e1) {
            callback.onError(10);
            e1.printStackTrace();
        }

        TraceWeaver.o(114006);
    }

    /**
     * Runs on the computation scheduler and reads the file path from the task, so downloadTask
     * must already have been set by startDownload.
     */
    private void computeFileMd5(ObservableEmitter emitter) throws Exception {
        String md5 = FileUtil2.getFileMd5(downloadTask.getFile().getPath());
        emitter.onNext(md5);
    }

    /**
     * Receives 0 or 10 from the listener; 0 starts the checksum step, which goes on to
     * decompress() only when the digests match.
     */
    private void onDownloadEnd(int result) {
        TraceWeaver.i(114022);
        if (result == 0) {
            //校验 Md5
            Observable.<String>create(emitter -> GameResLoader.this.computeFileMd5(emitter))
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        {
                            TraceWeaver.i(113788);
                            TraceWeaver.o(113788);
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            TraceWeaver.i(113796);
                            Logger2.log(TAG, "onDownloadEnd: onSubscribe");
                            TraceWeaver.o(113796);
                        }

                        @Override
                        public void onNext(String md5) {
                            TraceWeaver.i(113799);
                            Logger2.log("ResLoadingBusiness", "下载文件的 md5=" + md5);
                            if (fileInfo != null) {
                                Logger2.log("ResLoadingBusiness", "接口返回的 md5=" + fileInfo.getFileMd5());
                            }
                            // The comparison ignores case, so an upper-case hex digest from the
                            // server matches a lower-case local one; a null fileInfo counts as a
                            // mismatch.
                            if (fileInfo != null && fileInfo.getFileMd5().equalsIgnoreCase(md5)) {
                                Logger2.log("ResLoadingBusiness", "下载完成后，文件存在 md5 校验成功");
                                decompress();
                            } else {
                                Logger2.log("ResLoadingBusiness", "下载完成后，文件存在 但是md5 校验失败");
                                callback.onError(14);
                            }
                            TraceWeaver.o(113799);
                        }

                        // An exception while hashing, such as an unreadable file, also reports 14.
                        @Override
                        public void onError(Throwable e) {
                            TraceWeaver.i(113810);
                            Logger2.log(TAG, "onDownloadEnd: onError");
                            callback.onError(14);
                            TraceWeaver.o(113810);
                        }

                        @Override
                        public void onComplete() {
                            TraceWeaver.i(113812);
                            Logger2.log(TAG, "onDownloadEnd: onComplete");
                            TraceWeaver.o(113812);
                        }
                    });

        } else {
            // Forwards the listener's non-zero code unchanged.
            callback.onError(result);
        }
        TraceWeaver.o(114022);
    }

    /**
     * Called by the listener with a 0–99 percent; the value is stored for notifyProgress to scale.
     */
    private void onDownloadProgress(int percent) {
        TraceWeaver.i(114016);
        downloadPercent = percent;
        notifyProgress();
        TraceWeaver.o(114016);
    }

    /**
     * Depth-first delete that returns true when the path is gone or never existed. It returns
     * false if any child could not be removed, after still trying every sibling, or if an
     * exception occurs.
     */
    private boolean deleteRecursively(File fileOrDirectory) {
        TraceWeaver.i(114042);
        if (fileOrDirectory == null) {
            TraceWeaver.o(114042);
            return true;
        }

        try {
            if (!fileOrDirectory.exists()) {
                TraceWeaver.o(114042);
                return true;
            }
            if (fileOrDirectory.isDirectory()) {
                File[] files = fileOrDirectory.listFiles();
                // listFiles returns null on an I/O error; both that case and an empty listing go
                // straight to deleting the directory itself.
                if (files == null || files.length == 0) {
                    boolean deleted = fileOrDirectory.delete();
                    TraceWeaver.o(114042);
                    return deleted;
                }

                boolean allCleaned = true;
                for (File subFile : files) {
                    if (!deleteRecursively(subFile)) {
                        allCleaned = false;
                    }
                }

                if (!allCleaned) {
                    TraceWeaver.o(114042);
                    return false;
                }

                // the directory is empty now, so this call deletes it
                boolean deleted = deleteRecursively(fileOrDirectory);
                TraceWeaver.o(114042);
                return deleted;
            } else {
                boolean deleted = fileOrDirectory.delete();
                TraceWeaver.o(114042);
                return deleted;
            }
        } catch (Exception e) {
            e.printStackTrace();
            TraceWeaver.o(114042);
            return false;
        }
    }

    /**
     * Returns 0 on success, 9 if extractDir cannot be created, and 11 if unzipping fails or the
     * file type is neither "5" nor "6"; only type "5" creates extractDir first.
     */
    private int doDecompression() {
        TraceWeaver.i(114028);
        Logger2.log(TAG, "-----doDecompression");
        int result = 0;
        // Must match the path the download task wrote to, which is resDir joined with fileName.
        String zipName = resDir + "/" + fileName;
        String fileType = fileInfo.getFileType();
        Logger2.log(TAG, "-----zipFilePath = " + zipName + ", fileType = " + fileType);
        if ("5".equals(fileType)) {
            if (!FileUtil2.createDirs(extractDir)) {
                result = 9;
                TraceWeaver.o(114028);
                return result;
            }
            if (!ZipUtils.unzipFile(zipName, extractDir)) {
                result = 11;
                TraceWeaver.o(114028);
                return result;
            }
        } else if ("6".equals(fileType)) {
            if (!ZipUtils.unzipFile(zipName, extractDir)) {
                result = 11;
                TraceWeaver.o(114028);
                return result;
            }
        } else {
            result = 11;
            TraceWeaver.o(114028);
            return result;
        }

        TraceWeaver.o(114028);
        return result;
    }

    /**
     * Switches to the unzip phase (94%), runs doDecompression on the io scheduler and handles its
     * code on the main thread.
     */
    private void decompress() {
        TraceWeaver.i(114039);
        Logger2.log(TAG, "decompression");
        state = 5;
        notifyProgress();
        GameResLoader loader = this;
        Observable.create(new ObservableOnSubscribe() {
            {
                TraceWeaver.i(113880);
                TraceWeaver.o(113880);
            }

            @Override
            public void subscribe(ObservableEmitter emitter) throws Exception {
                TraceWeaver.i(113883);
                int code = doDecompression();
                emitter.onNext(new DecompressResult(loader, code));
                TraceWeaver.o(113883);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DecompressResult>() {
                    {
                        TraceWeaver.i(113854);
                        TraceWeaver.o(113854);
                    }

                    @Override
                    public void accept(DecompressResult result) throws Exception {
                        TraceWeaver.i(113859);
                        int code = result.code;
                        // On success the bar shows 98 before resDir is deleted, archive included,
                        // and onComplete fires whatever the delete returns.
                        if (code == 0) {
                            state = 0;
                            notifyProgress();
                            deleteRecursively(new File(resDir));
                            callback.onComplete();
                        } else {
                            callback.onError(code);
                        }
                        TraceWeaver.o(113859);
                    }
                });
        TraceWeaver.o(114039);
    }

}
