/*
 * Downloads and installs an instant-platform APK. start() moves prepareDownload to a worker
 * thread, which builds the target path from the latest engine version. If a file with that name
 * already exists and its MD5 matches the value from EngineVersionManager, it is installed;
 * otherwise the file is deleted and an okdownload task is enqueued from the UI thread. The inner
 * listener shows a progress dialog when the task starts and turns byte offsets into a 0 to 99
 * percentage for the bar. On completion it calls onDownloadFinished, which dismisses the dialog
 * and runs installApk. The fields apkPath, downloadTask, progressDialog and progressBar are shared
 * across these steps and are set by prepareDownload, startDownload and taskStart.
 */
package com.oplus.play.feature.game.internal.controller;

import app.gamestart.EngineVersionManager;
import app.platform.AppInfo2;
import res.StringRes;
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed;
import app.content.DialogTheme;
import app.content.ViewIds;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.garberex.appcompat.progressbar.COUIHorizontalProgressBar;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.SdkVersion;
import com.oplus.play.core.util.ThreadUtils;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.FileUtil2;

import logging.Logger2;

import com.liulishuo.okdownload.core.breakpoint.BlockInfo;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend;

import java.io.File;
import java.util.List;
import java.util.Map;

public class InstantPlatformHandler {
    private static final String TAG = "InstantPlatformHandler";

    private final Context context;
    private AlertDialog progressDialog;
    private COUIHorizontalProgressBar progressBar;
    /**
     * Full path of the APK, built as directory string plus file name; empty until prepareDownload
     * sets it.
     */
    private String apkPath = "";
    private DownloadTask downloadTask;

    public InstantPlatformHandler(Context context) {
        TraceWeaver.i(82798);
        this.context = context;
        TraceWeaver.o(82798);
    }

    public void start() {
        TraceWeaver.i(82800);
        ThreadUtils.executeWork(this::prepareDownload);
        TraceWeaver.o(82800);
    }

    /** 下载完成 */
    public void onDownloadFinished(int code) {
        TraceWeaver.i(82815);
        // Any code other than 0 counts as failure: the dialog is only dismissed and nothing is
        // installed.
        if (code == 0) {
            Logger2.debug(TAG, "download complete: " + apkPath);
            //下载完成
            progressDialog.dismiss();

            //安装apk
            installApk();
        } else {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
        TraceWeaver.o(82815);
    }

    /** 安装apk */
    private void installApk() {
        TraceWeaver.i(82820);
        // The expected MD5 comes from EngineVersionManager and is compared case-insensitively with
        // the file's hash. On a mismatch the file is deleted, so the next start downloads it
        // again, and no installer is launched.
        String encryMethod = EngineVersionManager.getEncryMethod();
        String localMd5 = FileUtil2.getFileMd5(apkPath);
        if (!localMd5.equalsIgnoreCase(encryMethod)) {
            FileUtil2.deleteFile(apkPath);
            Logger2.debug(TAG, "MD5 not equal");
            TraceWeaver.o(82820);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the installer activity start from a Context that need not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (SdkVersion.isAndroidNOrLater()) {
            Logger2.debug(TAG, "install(N) " + apkPath);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            intent.setDataAndType(FileProvider.getUriForFile(context, AppInfo2.getPackageName() + ".file", new File(apkPath)),
                    "application/vnd.android.package-archive");
        } else {
            Logger2.debug(TAG, "install " + apkPath);
            intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
        TraceWeaver.o(82820);
    }

    /** 下载进度回调 */
    public void onDownloadProgress(int progress) {
        TraceWeaver.i(82810);
        Logger2.debug(TAG, "onDownloadProgress: " + progress);
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
        TraceWeaver.o(82810);
    }

    /**
     * Tracks the latest byte offset and total length of one download and forwards progress and the
     * end result to the enclosing handler. length starts at 1 so a progress call before infoReady
     * cannot divide by zero.
     */
    class DownloadListener2 extends DownloadListener4WithSpeed {

        long offset;
        long length;
        InstantPlatformHandler handler;
        public DownloadListener2(InstantPlatformHandler handler){
            TraceWeaver.i(82754);
            this.offset = 0;
            this.length = 1;
            this.handler = handler;
            TraceWeaver.o(82754);
        }

        /**
         * The dialog is built non-cancelable, so back presses and outside touches do not reach
         * this listener; only an explicit cancel() does, and it also cancels the running task.
         */
        private void onDialogCancel(DialogInterface dialog) {
            progressDialog.dismiss();
            downloadTask.cancel();
        }

        @Override
        public void taskStart(@NonNull DownloadTask task) {
            // The dialog is created only when the task starts, so progressDialog and progressBar
            // are null until then and onDownloadProgress skips the bar.
            TraceWeaver.i(82756);
            //显示下载弹框
            progressDialog = createProgressDialog(context, BaseApp.getSharedBaseApp().getResources().getString(StringRes.downloadTitle), this::onDialogCancel);
            progressBar = progressDialog.getWindow().findViewById(ViewIds.progress);
            TraceWeaver.o(82756);
        }

        @Override
        public void connectStart(
            @NonNull DownloadTask task,
            int blockIndex,
            @NonNull Map<String, List<String>> requestHeaders) {
            TraceWeaver.i(82763);
            TraceWeaver.o(82763);
        }

        @Override
        public void connectEnd(
            @NonNull DownloadTask task,
            int blockCount,
            int responseLength,
            @NonNull Map<String, List<String>> responseHeaders) {
            TraceWeaver.i(82764);
            TraceWeaver.o(82764);
        }

        @Override
        public void progress(
                @NonNull DownloadTask task,
                long offset,
                @NonNull SpeedCalculator breakpointInfo) {
            TraceWeaver.i(82766);
            this.offset = offset;
            Logger2.debug("download" , " info ready:offset " + this.offset + " length:" + length);
            // Clamping keeps the percentage below 100 until taskEnd. For example, with length 200
            // and offset 200, offset becomes 199 and the bar shows 199*100/200 = 99.
            if (this.offset >= length) {
                this.offset = length - 1;
            }
            handler.onDownloadProgress((int) ((this.offset * 100) / length));
            TraceWeaver.o(82766);
        }

        @Override
        public void progressBlock(
            @NonNull DownloadTask task,
            int blockIndex,
            long increaseBytes,
            @NonNull SpeedCalculator breakpointInfo) {
            TraceWeaver.i(82765);
            TraceWeaver.o(82765);
        }

        @Override
        public void infoReady(
                @NonNull DownloadTask task,
                @NonNull BreakpointInfo info,
                boolean fromBreakpoint,
                @NonNull Listener4SpeedAssistExtend.Listener4SpeedModel model) {
            TraceWeaver.i(82759);
            // When a task resumes from a breakpoint the total offset is already non-zero, so the
            // bar starts at the saved percentage. A length of 0 or less is replaced by 1, which
            // clamps offset to 0 and shows 0%.
            this.offset = info.getTotalOffset();
            this.length = info.getTotalLength();
            if (this.length <= 0) {
                this.length = 1;
            }
            Logger2.debug("download" , " info ready:offset " + this.offset + " length:" + length);
            if (this.offset >= length) {
                this.offset = length - 1;
            }
            onDownloadProgress((int) ((this.offset * 100) / length));
            TraceWeaver.o(82759);
        }

        @Override
        public void blockEnd(
            @NonNull DownloadTask task,
            int blockIndex,
            BlockInfo blockInfo,
            @NonNull SpeedCalculator breakpointInfo) {
            TraceWeaver.i(82768);
            TraceWeaver.o(82768);
        }

        @Override
        public void taskEnd(
                @NonNull DownloadTask task,
                @NonNull EndCause cause,
                @Nullable Exception realCause,
                @NonNull SpeedCalculator model) {
            TraceWeaver.i(82769);
            Logger2.debug("download" , "taskEnd ");
            // Only COMPLETED leads to installation. Any other cause reports code 10, which takes
            // the failure path like any non-zero value, and deletes whatever file the task had
            // written.
            if (cause == EndCause.COMPLETED) {
                onDownloadFinished(0);
            } else {
                onDownloadFinished(10);
                Logger2.error("download" , "taskEnd error:" + cause + ", realCause=" + realCause);
                if (task.getFile() != null && task.getFile().exists()) {
                    task.getFile().delete();
                }
            }
            TraceWeaver.o(82769);
        }
    }

    /**
     * download instant platform
     */
    private void startDownload(String res, File directory, String filename, String version) {
        // Progress callbacks arrive at most every 64 ms, and setPassIfAlreadyCompleted(false)
        // makes okdownload fetch the file again even if it holds a completed record for it. The
        // version is stored as the task's tag.
        downloadTask = new DownloadTask.Builder(res, directory).setFilename(filename)
                .setMinIntervalMillisCallbackProcess(64).setPassIfAlreadyCompleted(false).build();
        downloadTask.setTag(version);
        downloadTask.enqueue(new DownloadListener2(this));
        Logger2.debug(TAG, "begin download:" + apkPath);
    }

    private void prepareDownload() {
        String res = EngineVersionManager.getDownLoadLink();
        String version = EngineVersionManager.getLatestVersion();
        // Version 1.2, for example, gives instant_platform_v1.2.apk. The path is joined by plain
        // concatenation, so the directory string must end with a separator, as the one from
        // getDownloadDirectory does.
        String name = "instant_platform_v" + version + ".apk";
        try {
            String path = FileUtil2.getApkDirectory();
            // Before Android N the APK goes to the app's external Downloads directory instead of
            // the FileUtil2 APK directory.
            if (!SdkVersion.isAndroidNOrLater()) {
                path = getDownloadDirectory();
            }
            Logger2.debug(TAG, "path " + path);
            File directory = new File(path);
            apkPath = path + name;

            File file = new File(apkPath);
            // A cached file is installed only if its MD5 matches, and installApk checks the hash
            // once more before launching the installer.
            if(file.exists()){
                // check MD5
                String encryMethod = EngineVersionManager.getEncryMethod();
                String localMd5 = FileUtil2.getFileMd5(apkPath);
                if(localMd5.equalsIgnoreCase(encryMethod)){
                    installApk();
                    return;
                }else{
                    FileUtil2.deleteFile(apkPath);
                    Logger2.debug(TAG, "MD5 not equal, re download");
                }
            }

            Logger2.debug("download instant platform res", res);
            // The task is built and enqueued on the UI thread. okdownload receives the directory
            // and name separately, which together give the same location as apkPath.
            ThreadUtils.runOnUiThread(() ->startDownload(res, directory, name, version));
        } catch (Exception e) {
            // Any exception here is only printed, so no dialog appears and onDownloadFinished is
            // never called.
            e.printStackTrace();
        }
    }

    /**
     * Returns the absolute path of Vendor/QuickGame under the external Downloads directory, with a
     * trailing slash. If that directory is absent, mkdir creates only its last level.
     */
    private String getDownloadDirectory() {
        TraceWeaver.i(82824);
        String downloadFile = FileUtil2.getExternalDirByName(BaseApp.getSharedBaseApp(),
                Environment.DIRECTORY_DOWNLOADS) + "/";
        File directory = new File(downloadFile + "Vendor/QuickGame");

        if (directory.exists()) {
            String dirPath = directory.getAbsolutePath() + "/";
            TraceWeaver.o(82824);
            return dirPath;
        }
        directory.mkdir();
        String dirPath = directory.getAbsolutePath() + "/";
        TraceWeaver.o(82824);
        return dirPath;
    }

    /**
     * builder.show() displays the dialog at once. Its progress bar, if present, is reset to 0 with
     * a max of 100 to match the percentages the listener computes.
     */
    private AlertDialog createProgressDialog(Context context, String title, DialogInterface.OnCancelListener cancelListener) {
        TraceWeaver.i(82801);
        COUIAlertDialogBuilder builder = new COUIAlertDialogBuilder(context, DialogTheme.progressDialog);
        builder.setCancelable(false);
        builder.setTitle(title);
        AlertDialog alertDialog = builder.show();
        alertDialog.setOnCancelListener(cancelListener);
        COUIHorizontalProgressBar horizontalProgressBar = alertDialog.getWindow().findViewById(ViewIds.progress);
        if (horizontalProgressBar != null) {
            horizontalProgressBar.setProgress(0);
            horizontalProgressBar.setMax(100);
        }
        TraceWeaver.o(82801);
        return alertDialog;
    }
}
