/*
 * Downloads a URL to a file in the background with OkHttp and resumes from a byte count kept in
 * static fields, so a later call continues where an earlier one stopped. download clears that
 * offset when no total length is known, then sends a Range header starting at the offset. When the
 * response arrives, it hands the body to saveStream before Android N, or to
 * writeToRandomAccessFile from N on. Both writers add each chunk to downloadedLength and report
 * progress, completion or error through the callback. Because all state is static, only one
 * download is tracked at a time; deleteCache removes the file and zeroes both counters so the next
 * download starts at byte 0.
 */
package downloader;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import com.dalreren.perftest.trace.TraceWeaver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Objects;

import network.OkHttpClientFactory;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import market.launch.LaunchPaths;

import download.DownloadCallback;

/**
 * Downloads a file, resuming from the last downloaded offset.
 */
public class FileDownloader {

    /**
     * Total body length taken from the first response of a run; 0 means unknown, which makes the
     * next download restart from offset 0.
     */
    private static Long totalLength = 0L;
    /**
     * Bytes written so far; used both as the Range start and as the file offset, and kept after a
     * failure so a retry resumes there.
     */
    private static Long downloadedLength = 0L;
    /**
     * The call most recently enqueued, held so cancel and cancelDownload can stop it; each
     * download replaces it.
     */
    private static Call call = null;


    public static void download(final Activity activity, String url, final String path, final DownloadCallback callback) {
        TraceWeaver.i(11383);
        // Runs before the request is built, so the Range header and the counter agree.
        resetOffsetIfUnknownLength();
        // With downloadedLength at 400 the header reads bytes=400-, asking the server only for the
        // rest of the body.
        Request request = new Request.Builder().url(url)
                .h("RANGE", "bytes=" + downloadedLength + "-")// 断点续传要用到的
                .build();

        call = new OkHttpClientFactory().createClient(activity, true).newCall(request);
        // enqueue runs these callbacks on OkHttp's background thread, so progress, completion and
        // errors all reach the callback off the UI thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull final Call call, @NonNull final IOException e) {
                TraceWeaver.i(11346);
                callback.onError(e);
                TraceWeaver.o(11346);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                TraceWeaver.i(11349);

                // Before Android N the body goes to app-private storage through openFileOutput;
                // from N on it is written directly into path at a seek offset.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    saveStream(activity, path, response, callback);

                } else {
                    writeToRandomAccessFile(path, response, callback);
                }
                TraceWeaver.o(11349);
            }
        });
        TraceWeaver.o(11383);
    }

    /**
     * Saves the response body to the app's private files, named after the last segment of path.
     *
     * @param path     target file path
     * @param response response
     */
    private static void saveStream(Activity activity, String path, Response response, DownloadCallback callback) throws IOException {
        TraceWeaver.i(11389);
        FileOutputStream out = null;
        InputStream input = null;
        byte[] buf = new byte[2048];

        try {
            // Keeps only the final segment because openFileOutput takes a bare name; the output is
            // appended to when resuming from a nonzero offset.
            String fileName = path.substring(path.lastIndexOf(File.separator) + 1);
            out = activity.openFileOutput(fileName, downloadedLength != 0 ? Context.MODE_APPEND : Context.MODE_PRIVATE);
            input = Objects.requireNonNull(response.body()).byteStream();
            // Set only on the first response of a run, so responses to later resumed requests do
            // not replace the length already recorded.
            if (totalLength == 0) {
                totalLength = Objects.requireNonNull(response.body()).contentLength();
            }

            int bytes;
            // If a read fails mid-loop, downloadedLength already counts every chunk written, so
            // the next download resumes past those bytes.
            while ((bytes = input.read(buf)) != -1) {
                out.write(buf, 0, bytes);
                downloadedLength += bytes;
                callback.onProgress(downloadedLength, totalLength);
            }
            callback.onComplete(new File(path));

        } catch (Exception e) {
            // Errors are reported rather than thrown; only a failure while closing the streams in
            // finally escapes to the caller as IOException.
            callback.onError(e);
        } finally {
            if (out != null) {
                out.close();
            }
            if (input != null) {
                input.close();
            }
        }

        TraceWeaver.o(11389);
    }


    /**
     * Clears the offset when no total is known, as on the first run or after deleteCache, so the
     * request starts at byte 0; with a known total the offset is kept for resuming.
     */
    private static void resetOffsetIfUnknownLength() {
        TraceWeaver.i(11366);
        if (totalLength == 0) {
            downloadedLength = 0L;
        }
        TraceWeaver.o(11366);
    }

    /**
     * Writes the response body into the file at path, continuing at the downloaded offset.
     *
     * @param path     target file path
     * @param response response
     */
    private static void writeToRandomAccessFile(String path, Response response, DownloadCallback callback) throws IOException {
        TraceWeaver.i(11404);
        byte[] buf = new byte[2048];

        try (RandomAccessFile randomAccessFile = new RandomAccessFile(path, "rw");
             InputStream input = Objects.requireNonNull(response.body()).byteStream()) {

            if (totalLength == 0) {
                totalLength = Objects.requireNonNull(response.body()).contentLength();

                // Pre-sizes the file to the reported length on a fresh run, so later seeks land
                // inside it.
                randomAccessFile.setLength(totalLength);
            }

            if (downloadedLength != 0) {
                // On a resume with 400 bytes done, writing starts at byte 400, matching the
                // bytes=400- range that was requested.
                randomAccessFile.seek(downloadedLength);
            }

            int bytes;
            // Progress is counted per chunk, so an exception here leaves downloadedLength at the
            // last fully written chunk.
            while ((bytes = input.read(buf)) != -1) {
                randomAccessFile.write(buf, 0, bytes);
                downloadedLength += bytes;
                callback.onProgress(downloadedLength, totalLength);
            }
            callback.onComplete(new File(path));

        } catch (Exception e) {
            callback.onError(e);
        }
        TraceWeaver.o(11404);
    }

    /**
     * cancel request
     */
    public static void cancel() {
        TraceWeaver.i(11376);
        if (call != null) {
            call.cancel();
            // Nulls the field after cancelling, so repeated calls do nothing.
            call = null;
        }
        TraceWeaver.o(11376);
    }

    /**
     * cancel request, delete cache
     */
    public static void cancelDownload(Activity activity) {
        TraceWeaver.i(11381);
        if (call != null) {
            call.cancel();
            call = null;
        }

        deleteCache(activity);
        TraceWeaver.o(11381);
    }

    /**
     * delete download cache file
     */
    public static void deleteCache(Context context) {
        TraceWeaver.i(11372);
        // Deletes the file at the LaunchPaths path and ignores the result of delete; both counters
        // are zeroed whether or not a file existed.
        String downloadedFilePath = LaunchPaths.getPath(context);
        File file = new File(downloadedFilePath);
        file.delete();
        totalLength = 0L;
        downloadedLength = 0L;
        TraceWeaver.o(11372);
    }
}
