/*
 * Downloads one game package archive, verifies and unpacks it, and reports progress, errors and
 * readiness to a LoadCallback. start resets the counters and enqueues a download task, and the
 * listener feeds byte offsets into setDownloadPercent. On completion, startDecompression runs
 * decompress on an io thread and delivers the result on the main thread. The state field tracks
 * the phase (2 at start, 4 while downloading, 5 while decompressing, 0 when ready), and
 * updateProgress turns it into the overall percent sent through onProgress. Errors are reported as
 * int codes through onError without changing state.
 */
package gameres;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.liulishuo.okdownload.core.breakpoint.BlockInfo;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.nearme.play.model.data.entity.GameInfo;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.util.FileUtil2;
import com.oplus.play.middleware.comp.common.util.WaresData;
import com.oplus.play.middleware.comp.common.util.ZipUtils;

import io.reactivex.functions.Consumer;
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

public class GameResLoader {
    private DownloadTask downloadTask;
    private final LoadCallback callback;
    private final GameInfo gameInfo;
    private final String md5;
    private final String pkgName;
    private final String url;
    /**
     * The initial state 7 falls into updateProgress's last branch and maps to 4 percent; start
     * replaces it with 2.
     */
    private int state = 7;
    /**
     * progress is the overall percent last sent through onProgress; downloadPercent is the raw
     * download percent from the listener, which the clamping there keeps within 0 to 99.
     */
    private int progress = 0;
    private int downloadPercent = 0;

    /**
     * Receives progress, an int error code, or readiness once files are unpacked; each call passes
     * the GameInfo given to the constructor.
     */
    public interface LoadCallback {
        void onError(GameInfo gameInfo, int i);

        void onProgress(GameInfo gameInfo, int i);

        void onReady(GameInfo gameInfo);
    }

    public GameResLoader(GameInfo gameInfo, LoadCallback loadCallback, String url, String md5) {
        TraceWeaver.i(109107);
        this.callback = loadCallback;
        this.gameInfo = gameInfo;
        // The package name becomes the download file name and the key for every path taken from
        // GamePaths.
        this.pkgName = gameInfo.getPkgName();
        this.url = url;
        this.md5 = md5;
        Logger2.info("GameResLoader", "debug! gameurl:" + url);
        TraceWeaver.o(109107);
    }

    private int checkResources(String gamePath) {
        TraceWeaver.i(109124);
        Logger2.info("GameStart", "GameResLoader checkGpk gamePath:" + gamePath);
        // Returns 0 only when the directory exists and holds both index.html and manifest.json;
        // any missing piece gives 14.
        int i = 14;
        if (FileUtil2.isDirectoryPath(gamePath)) {
            String indexPath = gamePath + GamePaths.getIndexFileSuffix();
            String manifestPath = gamePath + GamePaths.getManifestFileSuffix();
            if (FileUtil2.isFilePath(indexPath) && FileUtil2.isFilePath(manifestPath)) {
                i = 0;
            }
        }
        TraceWeaver.o(109124);
        return i;
    }

    private void startDecompression() {
        TraceWeaver.i(109147);
        Logger2.info("GameStart", "GameResLoader decompression");
        // State 5 maps to 94 percent, which is reported before the background work starts.
        this.state = 5;
        updateProgress();
        final GameResLoader gameResLoader = this;
        Observable.create(new ObservableOnSubscribe() {
            {
                TraceWeaver.i(108973);
                TraceWeaver.o(108973);
            }

            @Override
            public void subscribe(ObservableEmitter emitter) throws Exception {
                TraceWeaver.i(108976);
                // decompress runs here on an io scheduler thread, which keeps file work off the
                // main thread; its code is wrapped so the consumer receives it on the main thread.
                emitter.onNext(new DecompressResult(gameResLoader, GameResLoader.this.decompress()));
                TraceWeaver.o(108976);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<DecompressResult>() {
            {
                TraceWeaver.i(108948);
                TraceWeaver.o(108948);
            }

            @Override
            public void accept(DecompressResult decompressResult) throws Exception {
                TraceWeaver.i(108951);
                // Only success moves state to 0 (98 percent) before onReady; a failure passes its
                // code on unchanged and leaves state at 5.
                if (decompressResult.result == 0) {
                    GameResLoader.this.state = 0;
                    GameResLoader.this.updateProgress();
                    GameResLoader.this.callback.onReady(GameResLoader.this.gameInfo);
                } else {
                    GameResLoader.this.callback.onError(GameResLoader.this.gameInfo, decompressResult.result);
                }
                TraceWeaver.o(108951);
            }
        });
        TraceWeaver.o(109147);
    }

    private int decompress() {
        TraceWeaver.i(109140);
        Logger2.info("GameStart", "GameResLoader doDecompression");
        String downloadPath = GamePaths.getDownloadPath(this.pkgName);
        // Verification is skipped only when the expected hash equals the sentinel literal,
        // ignoring case; a null expected hash does not match it, so the check still runs.
        boolean needVerify = !"MD5_NOT_VERTIFY".equalsIgnoreCase(this.md5);
        Logger2.info("GameStart", "GameResLoader vdoDecompression needVerfiy md5:" + needVerify);
        if (needVerify) {
            String md5 = FileUtil2.getFileMd5(downloadPath);
            Logger2.info("GameStart", "GameResLoader vertify inputmd5:" + this.md5 + " fileMd5:" + md5);
            if (!md5.equalsIgnoreCase(this.md5)) {
                Logger2.error("game download", "errMd5:protocol:" + this.md5 + ", calc=" + md5);
                // A mismatched archive is deleted, so the next start downloads it afresh, and 16
                // is returned.
                FileUtil2.deleteFile(downloadPath);
                TraceWeaver.o(109140);
                return 16;
            }
        }
        // The archive must also pass WaresData.isValidJar; otherwise it is deleted and 13 is
        // returned.
        if (!WaresData.isValidJar(downloadPath)) {
            FileUtil2.deleteFile(downloadPath);
            TraceWeaver.o(109140);
            return 13;
        }
        // Files unpack into the temp directory first and reach the extract path only through the
        // rename after checkResources passes.
        String tempPath = GamePaths.getTempPath(this.pkgName);
        if (!FileUtil2.createDirs(tempPath)) {
            TraceWeaver.o(109140);
            return 9;
        }
        boolean unzipFile = ZipUtils.unzipFile(downloadPath, tempPath);
        // The archive is deleted whether or not unzipping succeeded; a failed unzip returns 11.
        FileUtil2.deleteFile(downloadPath);
        if (!unzipFile) {
            TraceWeaver.o(109140);
            return 11;
        }
        String extractPath = GamePaths.getExtractPath(this.pkgName);
        if (!FileUtil2.createDirs(extractPath)) {
            TraceWeaver.o(109140);
            return 20;
        }
        // Example: an archive without manifest.json unpacks fine, but checkResources returns 14,
        // which is passed straight back and leaves the temp directory in place.
        int checkResources = checkResources(tempPath);
        if (checkResources != 0) {
            TraceWeaver.o(109140);
            return checkResources;
        } else if (!FileUtil2.renameFile(tempPath, extractPath)) {
            TraceWeaver.o(109140);
            return 12;
        } else {
            TraceWeaver.o(109140);
            return 0;
        }
    }

    private void startDownload() {
        TraceWeaver.i(109127);
        // State 4 makes updateProgress scale downloadPercent into the range 0 to 88.
        this.state = 4;
        updateProgress();
        try {
            String downloadDir = GamePaths.getDownloadDir();
            File file = new File(downloadDir);
            Logger2.info("GameStart", "GameResLoader download game res　" + this.url);
            // The file is named after the package inside the download root, which matches
            // GamePaths.getDownloadPath used by decompress. setPassIfAlreadyCompleted(false)
            // forces a fresh fetch even when a finished file exists, and progress callbacks come
            // at least 64 ms apart.
            this.downloadTask = new DownloadTask.Builder(this.url, file).setFilename(this.pkgName).setMinIntervalMillisCallbackProcess(64).setPassIfAlreadyCompleted(false).build();
            this.downloadTask.setTag(this.pkgName);
            this.downloadTask.enqueue(new DownloadListener2(this));
        } catch (Exception e) {
            // A failure while building or enqueuing the task reports 10 synchronously, while start
            // is still running.
            this.callback.onError(this.gameInfo, 10);
            e.printStackTrace();
        }
        TraceWeaver.o(109127);
    }

    /**
     * The listener passes 0 for a completed download, which continues to decompression; any other
     * code goes to onError as is.
     */
    private void onDownloadResult(int i) {
        TraceWeaver.i(109137);
        if (i == 0) {
            startDecompression();
        } else {
            this.callback.onError(this.gameInfo, i);
        }
        TraceWeaver.o(109137);
    }

    private void setDownloadPercent(int i) {
        TraceWeaver.i(109133);
        this.downloadPercent = i;
        updateProgress();
        TraceWeaver.o(109133);
    }

    // Maps the current state to an overall progress value and reports it.
    void updateProgress() {
        TraceWeaver.i(109118);
        // Mapping: 0 gives 98; below 4 (for example 2 from start) gives 5; 4 gives the download
        // share; 5 gives 94; 6 gives 96; anything else gives 4.
        int i = this.state;
        if (i == 0) {
            this.progress = 98;
        } else if (i < 4) {
            this.progress = 5;
        } else if (i == 4) {
            // Integer math: a downloadPercent of 50 gives 50*89/100 = 44, and the maximum of 99
            // gives 88.
            this.progress = (this.downloadPercent * 89) / 100;
        } else if (i == 5) {
            this.progress = 94;
        } else if (i == 6) {
            this.progress = 96;
        } else {
            this.progress = 4;
        }
        this.callback.onProgress(this.gameInfo, this.progress);
        TraceWeaver.o(109118);
    }

    public void cancel() {
        TraceWeaver.i(109122);
        DownloadTask task = this.downloadTask;
        if (task != null) {
            // Only the download task is cancelled; a decompression already running on the io
            // thread continues and still reports its result. The task is null until startDownload
            // builds it.
            task.cancel();
        }
        TraceWeaver.o(109122);
    }

    public void start() {
        TraceWeaver.i(109119);
        // The counters are reset before the first report, so each start begins again from zero.
        this.progress = 0;
        this.downloadPercent = 0;
        this.state = 2;
        updateProgress();
        startDownload();
        TraceWeaver.o(109119);
    }

    public int getProgress() {
        TraceWeaver.i(109116);
        int i = this.progress;
        TraceWeaver.o(109116);
        return i;
    }

    public int getState() {
        TraceWeaver.i(109114);
        int i = this.state;
        TraceWeaver.o(109114);
        return i;
    }

    /**
     * Carries the decompress code together with its loader to the main-thread consumer, which
     * reads only result.
     */
    class DecompressResult {
        public GameResLoader loader;
        public int result;

        public DecompressResult(GameResLoader gameResLoader, int i) {
            TraceWeaver.i(108989);
            this.loader = gameResLoader;
            this.result = i;
            TraceWeaver.o(108989);
        }
    }

    class DownloadListener2 extends DownloadListener4WithSpeed {
        GameResLoader loader;
        /**
         * offset and length start at 0 and 1, so the percent formula cannot divide by zero before
         * infoReady supplies real values.
         */
        long offset = 0;
        long length = 1;

        public DownloadListener2(GameResLoader gameResLoader) {
            TraceWeaver.i(109010);
            this.loader = gameResLoader;
            TraceWeaver.o(109010);
        }

        @Override
        public void taskStart(@NonNull DownloadTask task) {
            TraceWeaver.i(109018);
            TraceWeaver.o(109018);
        }

        @Override
        public void progress(@NonNull DownloadTask task, long currentOffset, @NonNull SpeedCalculator speed) {
            TraceWeaver.i(109051);
            this.offset = currentOffset;
            Logger2.info("GameStart", "GameResLoader download info ready:offset " + this.offset + " length:" + this.length);
            long reportedOffset = this.offset;
            long totalLength = this.length;
            // Clamping to length-1 keeps the percent at most 99. For example, length 1000 and
            // offset 1000 becomes 999, giving 99; before infoReady the length is 1, so any offset
            // reports 0.
            if (reportedOffset >= totalLength) {
                this.offset = totalLength - 1;
            }
            // The product is computed on longs, so large files do not overflow, and the result is
            // at most 99, so the int cast loses nothing.
            this.loader.setDownloadPercent((int) ((this.offset * 100) / totalLength));
            TraceWeaver.o(109051);
        }

        @Override
        public void blockEnd(@NonNull DownloadTask task, int blockIndex, BlockInfo blockInfo, @NonNull SpeedCalculator speed) {
            TraceWeaver.i(109057);
            TraceWeaver.o(109057);
        }

        @Override
        public void progressBlock(@NonNull DownloadTask task, int blockIndex, long increaseBytes, @NonNull SpeedCalculator speed) {
            TraceWeaver.i(109047);
            TraceWeaver.o(109047);
        }

        @Override
        public void infoReady(@NonNull DownloadTask task, @NonNull BreakpointInfo info, boolean fromBreakpoint, @NonNull Listener4SpeedAssistExtend.Listener4SpeedModel model) {
            TraceWeaver.i(109023);
            // The total offset can already be nonzero here, so the first reported percent need not
            // be 0.
            this.offset = info.getTotalOffset();
            this.length = info.getTotalLength();
            // An unknown or zero total length is replaced by 1, which together with the clamp
            // reports 0 percent for the whole download.
            if (this.length <= 0) {
                this.length = 1;
            }
            Logger2.info("GameStart", "GameResLoader info ready:offset " + this.offset + " length:" + this.length);
            long reportedOffset = this.offset;
            long totalLength = this.length;
            if (reportedOffset >= totalLength) {
                this.offset = totalLength - 1;
            }
            this.loader.setDownloadPercent((int) ((this.offset * 100) / totalLength));
            TraceWeaver.o(109023);
        }

        @Override
        public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause endCause, @Nullable Exception exc, @NonNull SpeedCalculator speed) {
            TraceWeaver.i(109066);
            if (endCause == EndCause.COMPLETED) {
                // Completion hands 0 to onDownloadResult, which starts decompression.
                this.loader.onDownloadResult(0);
            } else {
                // Any other end cause reports 10 before the partial file is deleted.
                this.loader.onDownloadResult(10);
                Logger2.error("GameStart", "GameResLoader taskEnd error:" + endCause + ", realCause=" + exc);
                if (task.getFile() != null && task.getFile().exists()) {
                    task.getFile().delete();
                }
            }
            TraceWeaver.o(109066);
        }

        @Override
        public void connectEnd(@NonNull DownloadTask task, int blockIndex, int responseCode, @NonNull Map<String, List<String>> map) {
            TraceWeaver.i(109042);
            TraceWeaver.o(109042);
        }

        @Override
        public void connectStart(@NonNull DownloadTask task, int blockIndex, @NonNull Map<String, List<String>> map) {
            TraceWeaver.i(109036);
            TraceWeaver.o(109036);
        }
    }
}
