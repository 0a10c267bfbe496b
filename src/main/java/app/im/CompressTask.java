/*
 * A worker thread that compresses one picked image through ImageCompressor.compressImage. Whether
 * the result is success or failure, it records the item's path in a map shared by the whole batch.
 * It then asks ImageCompressor.allProcessed whether the batch is complete, and if so calls the
 * picker callback with the full result. The put and the check happen under the map's lock, so
 * concurrent tasks see each other's entries in order. The callback runs outside the lock, on this
 * worker thread rather than on the thread that started the batch.
 */
package app.im;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.imagepicker.imagepicker.vo.ImageItem;
import com.oplus.play.middleware.imagepicker.imagepicker.vo.PickerResult;

import java.util.HashMap;
import java.util.List;

class CompressTask extends Thread {
    final List list;
    final ImageCompressor.PickerCallback callback;
    /**
     * One map per compressSelected call, shared by every task in that batch and guarded by
     * synchronizing on the map itself.
     */
    final HashMap map;
    final PickerResult pickerResult;
    final ImageItem item;

    CompressTask(ImageItem imageItem, HashMap hashMap, List list, ImageCompressor.PickerCallback pickerCallback, PickerResult pickerResult) {
        TraceWeaver.i(92918);
        this.item = imageItem;
        this.map = hashMap;
        this.list = list;
        this.callback = pickerCallback;
        this.pickerResult = pickerResult;
        TraceWeaver.o(92918);

    }

    @Override
    public void run() {
        TraceWeaver.i(92923);
        ImageCompressor.compressImage(this.item, new ImageCompressor.Listener() {

            {
                TraceWeaver.i(92881);
                TraceWeaver.o(92881);
            }

            @Override
            public void onFailure(ImageItem item) {
                TraceWeaver.i(92899);
                boolean done;
                synchronized (map) {
                    map.put(item.path, Boolean.TRUE);
                    done = ImageCompressor.allProcessed(map, list);
                }
                if (done && callback != null) {
                    callback.onFinished(pickerResult);
                }
                TraceWeaver.o(92899);
            }

            @Override
            public void onSuccess(ImageItem item) {
                TraceWeaver.i(92890);
                boolean done;
                synchronized (map) {
                    // By now item.path holds the cache path that compressImage assigned. Because
                    // the list holds the same ImageItem objects, allProcessed looks up that new
                    // path too.
                    map.put(item.path, Boolean.TRUE);
                    done = ImageCompressor.allProcessed(map, list);
                }
                if (done && callback != null) {
                    callback.onFinished(pickerResult);
                }
                TraceWeaver.o(92890);
            }
        });
        TraceWeaver.o(92923);
    }
}
