/*
 * Loads the device's JPEG and PNG images from MediaStore in the background and hands them to a
 * ScanCallback on the main thread. start stores the callback, creates a CancellationSignal, and
 * subscribes an Observable whose body queries the external images table on the io scheduler, turns
 * each row into an ImageItem and emits one ImageDirectory named "/" holding them all, newest
 * modification first. Results reach the callback as code 0 with the directory, while an exception
 * thrown in the query body arrives as code 1 with null. cancel aborts the query through the signal
 * and drops the callback, so a result arriving afterwards is discarded.
 */
package imagescan;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.ContentResolverCompat;
import androidx.core.os.CancellationSignal;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.imagepicker.imagepicker.vo.ImageDirectory;
import com.oplus.play.middleware.imagepicker.imagepicker.vo.ImageItem;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import logging.Logger2;

public class ImageScanner {
    /**
     * Shared by start and cancel: start replaces it on each call, cancel signals it and clears it.
     */
    private CancellationSignal cancelSignal;
    /**
     * Read again on the main thread at delivery time, so clearing it in cancel suppresses a
     * pending result.
     */
    private ScanCallback callback;

    public ImageScanner() {
        TraceWeaver.i(95607);
        TraceWeaver.o(95607);
    }

    public void cancel() {
        TraceWeaver.i(95622);
        if (cancelSignal != null) {
            cancelSignal.cancel();
        }

        cancelSignal = null;
        callback = null;

        TraceWeaver.o(95622);
    }

    public void start(final Context context, ScanCallback callback) {
        TraceWeaver.i(95611);
        Logger2.info("picker.ImageScanner", "start, callback=" + callback);
        this.callback = callback;

        // A null callback ends start before any signal or query is created, leaving the stored
        // callback null and nothing scanned.
        if (this.callback == null) {
            Logger2.info("picker.ImageScanner", "start callback == null, return");
            TraceWeaver.o(95611);
            return;
        }
        cancelSignal = new CancellationSignal();
        ObservableOnSubscribe<ImageDirectory> subscribe = new ObservableOnSubscribe<ImageDirectory>() {
            {
                TraceWeaver.i(95565);
                TraceWeaver.o(95565);
            }

            @Override
            public void subscribe(ObservableEmitter<ImageDirectory> emitter) throws Exception {
                TraceWeaver.i(95569);
                long executeTime = System.currentTimeMillis();
                Logger2.debug("picker.ImageScanner", "startScan subscribe:" + executeTime);
                // The two mime types bind to the two placeholders in the selection; images of any
                // other type are not returned.
                String[] selectionArgs = {"image/jpeg", "image/png"};
                // Sorted by DATE_MODIFIED descending, so the emitted list starts with the most
                // recently modified image; passing cancelSignal lets cancel() abort the query.
                Cursor cursor = ContentResolverCompat.query(context.getContentResolver(),
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{
                                MediaStore.Images.ImageColumns.DISPLAY_NAME,
                                MediaStore.Images.ImageColumns.DATA,
                                MediaStore.Images.ImageColumns.SIZE,
                                MediaStore.Images.ImageColumns.WIDTH,
                                MediaStore.Images.ImageColumns.HEIGHT,
                                MediaStore.Images.ImageColumns._ID,
                                MediaStore.Images.ImageColumns.MIME_TYPE,
                                MediaStore.Images.ImageColumns.DATE_MODIFIED
                        },
                        "mime_type=? or mime_type=?",
                        selectionArgs,
                        MediaStore.Images.Media.DATE_MODIFIED + " DESC",
                        cancelSignal);

                // Exceptions thrown inside Observable.create reach onError, so a null cursor ends
                // as onScanResult(1, null).
                if (cursor == null) {
                    RuntimeException runtimeException = new RuntimeException("cursor is null");
                    TraceWeaver.o(95569);
                    throw runtimeException;
                }
                // The cursor is closed before rethrowing because the later finally block has not
                // been entered yet.
                try {
                    Logger2.debug("picker.ImageScanner", "startScan subscribe: count=" + cursor.getCount());
                } catch (RuntimeException e) {
                    cursor.close();
                    TraceWeaver.o(95569);
                    throw e;
                }
                long beforeQuery = System.currentTimeMillis();
                Logger2.debug("picker.ImageScanner", "startScan subscribe: beforeQuery cost:" + (beforeQuery - executeTime));
                List<ImageItem> images = new ArrayList<>();
                // The cursor is closed whether reading the rows finishes normally or throws.
                try {
                    while (cursor.moveToNext()) {
                        // _ID uses getColumnIndex, while the remaining columns use
                        // getColumnIndexOrThrow and throw if absent, which ends the scan in
                        // onError.
                        int imageId = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                        // The path is a content URI built from the row id, not the DATA column: id
                        // 42 gives the external images URI with /42 appended.
                        String path = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageId).toString();
                        if (TextUtils.isEmpty(path)) {
                            Logger2.warn("picker.ImageScanner", "start, file path is empty");
                            continue;
                        }
                        String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DISPLAY_NAME));
                        long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.SIZE));
                        int width = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.WIDTH));
                        int height = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.HEIGHT));
                        String mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.MIME_TYPE));
                        long date = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATE_MODIFIED));
                        images.add(new ImageItem(name, path, size, width, height, mimeType, date));
                    }
                } finally {
                    cursor.close();
                }
                Logger2.info("picker.ImageScanner", "start, add " + images.size() + " images, cost=" + (System.currentTimeMillis() - beforeQuery));
                emitter.onNext(new ImageDirectory("/", images));
                TraceWeaver.o(95569);
            }
        };
        // The query runs on RxJava's io scheduler; observeOn moves onNext and onError to the
        // Android main thread, so the callback runs there.
        Observable.create(subscribe).subscribeOn(Schedulers.io()).observeOn(
                        AndroidSchedulers.mainThread())
                .subscribe(new Observer<ImageDirectory>() {
                    {
                        TraceWeaver.i(95527);
                        TraceWeaver.o(95527);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        TraceWeaver.i(95533);
                        Logger2.info("picker.ImageScanner", "start, onSubscribe");
                        TraceWeaver.o(95533);
                    }

                    @Override
                    public void onNext(ImageDirectory imageDirectory) {
                        TraceWeaver.i(95537);
                        Logger2.info("picker.ImageScanner", "start, onNext " + imageDirectory);
                        if (ImageScanner.this.callback != null) {
                            // Result code 0 marks success.
                            ImageScanner.this.callback.onScanResult(0, imageDirectory);
                        }
                        TraceWeaver.o(95537);
                    }

                    @Override
                    public void onError(Throwable e) {
                        TraceWeaver.i(95543);
                        Logger2.error("picker.ImageScanner", "start, onError " + e.getMessage());
                        e.printStackTrace();
                        if (ImageScanner.this.callback != null) {
                            // Result code 1 with a null directory marks failure; the error itself
                            // goes only to the log.
                            ImageScanner.this.callback.onScanResult(1, null);
                        }
                        TraceWeaver.o(95543);
                    }

                    @Override
                    public void onComplete() {
                        TraceWeaver.i(95546);
                        TraceWeaver.o(95546);
                    }
                });

        TraceWeaver.o(95611);
    }
}
