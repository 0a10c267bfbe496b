// Stands in for the okdownload library's download task (the library is not served by the registry): one url into one
// file, fetched in one block on its own thread with java.net; the listener hears each step on the main thread, progress
// at most once per callback interval. Called members only: Builder (setFilename, c = callback interval in ms,
// d = pass if already completed), G = set tag, n = enqueue, cancel, o = the target file.
package com.liulishuo.okdownload;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.liulishuo.okdownload.core.cause.EndCause;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import assist.ListenerAssist;
import breakpoint.BlockData;
import breakpoint.DownloadInfo;
import listener.AbstractDownloadListener;
import stats.ProgressStats;

public class DownloadTask {
    private final String url;
    private final File file;
    private final int callbackIntervalMillis;
    private final boolean passIfAlreadyCompleted;
    private volatile boolean canceled;
    private Object tag;

    DownloadTask(Builder builder) {
        this.url = builder.url;
        // Without a file name the builder's file is the target itself, as in the library.
        this.file = builder.filename == null ? builder.parentDir : new File(builder.parentDir, builder.filename);
        this.callbackIntervalMillis = builder.callbackIntervalMillis;
        this.passIfAlreadyCompleted = builder.passIfAlreadyCompleted;
    }

    public File o() {
        return file;
    }

    public void G(Object tag) {
        this.tag = tag;
    }

    public void cancel() {
        canceled = true;
    }

    /** Starts the download on its own thread. */
    public void n(AbstractDownloadListener listener) {
        new Thread(() -> run(listener), "DownloadTask").start();
    }

    private void run(AbstractDownloadListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        ProgressStats stats = new ProgressStats();
        main.post(() -> listener.onTaskStart(this));
        if (passIfAlreadyCompleted && file.exists()) {
            main.post(() -> listener.onTaskEnd(this, EndCause.COMPLETED, null, stats));
            return;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            long length = connection.getContentLengthLong();
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                throw new java.io.IOException("response code " + code);
            }
            main.post(() -> listener.onConnected(this, 1, (int) length, new HashMap<>()));
            main.post(() -> listener.onInfoReady(this, new DownloadInfo(0, length), false, new ListenerAssist.ProgressModel()));
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            long offset = 0;
            long lastCallback = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (canceled) {
                        main.post(() -> listener.onTaskEnd(this, EndCause.CANCELED, null, stats));
                        return;
                    }
                    out.write(buffer, 0, read);
                    offset += read;
                    long now = SystemClock.uptimeMillis();
                    if (now - lastCallback >= callbackIntervalMillis) {
                        lastCallback = now;
                        long current = offset;
                        main.post(() -> listener.onDownloadOffset(this, current, stats));
                    }
                }
            }
            long total = offset;
            main.post(() -> {
                listener.onDownloadOffset(this, total, stats);
                listener.onBlockEnd(this, 0, new BlockData(), stats);
                listener.onTaskEnd(this, EndCause.COMPLETED, null, stats);
            });
        } catch (Exception e) {
            main.post(() -> listener.onTaskEnd(this, canceled ? EndCause.CANCELED : EndCause.ERROR, e, stats));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public static class Builder {
        final String url;
        final File parentDir;
        String filename;
        int callbackIntervalMillis = 3000;
        boolean passIfAlreadyCompleted = true;

        public Builder(String url, File parentDir) {
            this.url = url;
            this.parentDir = parentDir;
        }

        public Builder setFilename(String filename) {
            this.filename = filename;
            return this;
        }

        /** The least time between two progress callbacks, in ms. */
        public Builder c(int millis) {
            this.callbackIntervalMillis = millis;
            return this;
        }

        /** Whether a file already there counts as done without fetching. */
        public Builder d(boolean pass) {
            this.passIfAlreadyCompleted = pass;
            return this;
        }

        public DownloadTask build() {
            return new DownloadTask(this);
        }
    }
}
