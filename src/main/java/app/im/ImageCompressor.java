/*
 * Compresses picked images into JPEG copies in the app's external cache directory.
 * compressSelected starts one CompressTask thread per selected image, and each thread calls
 * compressImage. compressImage chooses a route by the reported size. An image of at most 100 KB is
 * re-saved, first scaled to 1080x1920 if both sides exceed that. A larger image goes through
 * compressRecursive, which steps down through the size table until the file is small enough. On
 * success item.path is rewritten to the cache file and the Listener is told; CompressTask then
 * uses allProcessed to decide when to fire PickerCallback.
 */
package app.im;

import android.graphics.Bitmap;
import android.net.Uri;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.BitmapUtils;
import com.oplus.play.middleware.comp.common.util.DownloadRouter;
import com.oplus.play.middleware.imagepicker.imagepicker.vo.ImageItem;
import com.oplus.play.middleware.imagepicker.imagepicker.vo.PickerResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

import logging.Logger;

public class ImageCompressor {

    public static final String CACHE_DIR;
    /**
     * Each array holds width then height; passes 1 to 4 of compressRecursive use 1080, 720, 540
     * and 480 in that order.
     */
    private static final int[] SIZE_1080;
    private static final int[] SIZE_720;
    private static final int[] SIZE_540;
    private static final int[] SIZE_480;

    static {
        TraceWeaver.i(93008);
        CACHE_DIR = BaseApp.getSharedBaseApp().getExternalCacheDir() + "/";
        SIZE_1080 = new int[]{1080, 1920};
        SIZE_720 = new int[]{720, 1280};
        SIZE_540 = new int[]{540, 960};
        SIZE_480 = new int[]{480, 800};
        TraceWeaver.o(93008);
    }

    // Done once every selected image has reported back; only the first item's path is looked up.
    static boolean allProcessed(HashMap<String, Boolean> map, List<ImageItem> selectedImages) {
        TraceWeaver.i(92963);
        // A null list or map counts as not done rather than throwing.
        if (selectedImages == null || map == null) {
            TraceWeaver.o(92963);
            return false;
        }
        // The map holds one key per distinct reported path; for example, 3 selected with 2
        // reported gives 2 != 3, so false.
        if (map.keySet().size() != selectedImages.size()) {
            TraceWeaver.o(92963);
            return false;
        }
        for (final ImageItem item : selectedImages) {
            boolean contains = map.containsKey(item.path);
            TraceWeaver.o(92963);
            return contains;
        }
        // Reached only for an empty list with an empty map: the sizes match at 0, but the loop
        // never runs.
        TraceWeaver.o(92963);
        return false;
    }

    static void compressImage(final ImageItem item, Listener listener) {
        TraceWeaver.i(92972);
        // A null item or path returns without calling either listener method.
        if (item == null || item.path == null) {
            TraceWeaver.o(92972);
            return;
        }
        // The target is CACHE_DIR plus item.name, and every route below writes to this same file.
        final String finalImagePath = cachePath(item.name);
        Logger.log("oppo_im", "图片原大小：" + item.size);
        // 100 * 1024 = 102400 bytes; an item.size at or below this takes the re-save route, and
        // anything above it takes the stepwise route.
        final int maxByteSize = 100 * 1024;
        InputStream inputStream = null;
        try {
            // If opening the content URI fails, the exception is printed and inputStream stays
            // null when it is handed to the decoders.
            inputStream = BaseApp.getSharedBaseApp().getContentResolver().openInputStream(Uri.parse(item.path));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (item.size <= maxByteSize) {
            final Bitmap bitmap = BitmapUtils.decodeBitmapStream(inputStream);
            if (bitmap == null) {
                Logger.log("oppo_im", "Exception：bitmap==null");
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                TraceWeaver.o(92972);

                return;
            }
            // Scaling happens only when both sides exceed the bound; for example, 2000x3000 is
            // re-decoded at 1080x1920, while 2000x1000 is saved as decoded.
            if (bitmap.getWidth() > SIZE_1080[0] && bitmap.getHeight() > SIZE_1080[1]) {
                try {
                    Bitmap scaleOut = DownloadRouter.decodeStream(inputStream, SIZE_1080[0], SIZE_1080[1]);
                    BitmapUtils.saveBitmapAsJpeg(scaleOut, finalImagePath);
                    scaleOut.recycle();
                    item.path = finalImagePath;
                    notifyMediaScan(finalImagePath);
                    if (listener != null) {
                        listener.onSuccess(item);
                    }
                } catch (Exception e) {
                    Logger.log("oppo_im", "Exception：" + e.getStackTrace());
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onFailure(item);
                    }
                }
            } else {
                // The boolean from saveBitmapAsJpeg decides success, and item.path changes only
                // when the save succeeded.
                boolean saved = BitmapUtils.saveBitmapAsJpeg(bitmap, finalImagePath);
                if (saved) {
                    item.path = finalImagePath;
                    if (listener != null) {
                        listener.onSuccess(item);
                    }
                } else {
                    if (listener != null) {
                        listener.onFailure(item);
                    }
                }
            }
        } else {
            Logger.log("oppo_im", "loopCompressIfNeed：");
            try {
                // Exceptions from the first pass's decode or save reach the catch below; those
                // from later passes are caught inside compressRecursive, so success is still
                // reported after them.
                compressRecursive(1, inputStream, finalImagePath);
                item.path = finalImagePath;
                if (listener != null) {
                    listener.onSuccess(item);
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
                Logger.log("oppo_im", "ELSE Exception：" + e.getStackTrace());
                e.printStackTrace();
                if (listener != null) {
                    listener.onFailure(item);
                }
            }
        }
        TraceWeaver.o(92972);

    }

    /**
     * Returns as soon as the threads are started; completion arrives through callback, from
     * whichever worker completes the batch.
     */
    public static void compressSelected(final PickerResult pickerResult, PickerCallback callback) {
        TraceWeaver.i(92969);
        if (pickerResult == null) {
            TraceWeaver.o(92969);
            return;
        }
        List<ImageItem> selectedImages = pickerResult.getSelectedImage();
        if (selectedImages == null) {
            TraceWeaver.o(92969);
            return;
        }
        final HashMap<String, Boolean> map = new HashMap<>();
        for (final ImageItem item : selectedImages) {
            new CompressTask(item, map, selectedImages, callback, pickerResult).start();
        }
        TraceWeaver.o(92969);

    }


    // Scales down one size step per pass until the file is at most 100 KB or the fourth pass is done.
    private static void compressRecursive(int turn, InputStream inputStream, final String finalImagePath) {
        TraceWeaver.i(92991);
        // Defaults to 1080x1920, so a turn below 1 also uses that size; turns 1 to 4 pick their
        // table row.
        int picW = SIZE_1080[0], picH = SIZE_1080[1];
        if (turn == 1) {
            picW = SIZE_1080[0];
            picH = SIZE_1080[1];
        } else if (turn == 2) {
            picW = SIZE_720[0];
            picH = SIZE_720[1];
        } else if (turn == 3) {
            picW = SIZE_540[0];
            picH = SIZE_540[1];
        } else if (turn == 4) {
            picW = SIZE_480[0];
            picH = SIZE_480[1];
        }
        final int maxByteSize = 100 * 1024;
        // Stops after the fourth pass even if the file is still over the limit.
        if (turn > 4) {
            TraceWeaver.o(92991);
            return;
        }
        Logger.log("oppo_im", "进行第" + turn + "次压缩");
        Bitmap scaleOut = DownloadRouter.decodeStream(inputStream, picW, picH);
        BitmapUtils.saveBitmapAsJpeg(scaleOut, finalImagePath);
        scaleOut.recycle();
        notifyMediaScan(finalImagePath);
        File f = new File(finalImagePath);

        // Later passes decode the file just written, not the original stream; for example, if pass
        // 1 yields 150 KB, which is over 102400, pass 2 reads it back at 720x1280.
        if (f.length() > maxByteSize) {
            try {
                FileInputStream inputStream2 = new FileInputStream(f);
                compressRecursive(turn + 1, inputStream2, finalImagePath);
                inputStream2.close();
            } catch (FileNotFoundException e) {
                Logger.log("oppo_im", "loopCompressIfNeed" + e.getMessage());
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
        TraceWeaver.o(92991);

    }

    /**
     * Plain concatenation with no separator added, which relies on CACHE_DIR ending in a slash.
     */
    public static String cachePath(String imageName) {
        TraceWeaver.i(93003);
        String path = CACHE_DIR + imageName;
        TraceWeaver.o(93003);
        return path;
    }

    private static void notifyMediaScan(String filePath) {
        TraceWeaver.i(93000);
        TraceWeaver.o(93000);

    }

    /**
     * Called on the thread that runs compressImage, with the same ImageItem that was passed in.
     */
    public interface Listener {

        void onSuccess(ImageItem item);

        void onFailure(ImageItem item);

    }

    /**
     * Receives the PickerResult given to compressSelected; its items' paths point at cache files
     * wherever compression succeeded.
     */
    public interface PickerCallback {

        void onFinished(PickerResult pickerResult);
    }
}
