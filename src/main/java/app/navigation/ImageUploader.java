/*
 * Encodes a bitmap as JPEG and uploads the bytes through the app's data store, recompressing first
 * when the full-quality encoding exceeds 201400 bytes. compressToJpeg produces the quality-100
 * bytes. If those are too large, BitmapUtils2.compressToSize re-encodes the image toward the
 * 201400-byte limit and records the quality it chose under the "quality" key of the map it is
 * given. The callback is passed straight to the upload call.
 */
package app.navigation;

import android.graphics.Bitmap;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.net.ResponseCallback;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.BitmapUtils2;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

import logging.Logger2;

public class ImageUploader {

    private static byte[] compressToJpeg(Bitmap image) {
        TraceWeaver.i(114697);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 100 gives the largest output, so this measures the biggest size before deciding
        // whether to recompress.
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] result = baos.toByteArray();
        TraceWeaver.o(114697);
        return result;
    }

    public static void uploadImage(Bitmap image, ResponseCallback<String> callback) {
        TraceWeaver.i(114672);
        byte[] data = compressToJpeg(image);
        if (data != null) {
            Logger2.debug("sample_im", "真实上传的图片大小：" + data.length);
        }
        if (data.length > 201400) {
            Logger2.debug("sample_im", "上传图片占用内存超过：201400Byte，需要压缩");
            HashMap<String, Object> hashMap = new HashMap<>();
            data = BitmapUtils2.compressToSize(image, 201400L, hashMap);
            Logger2.debug("sample_im", "上传图片压缩后大小：" + data.length + " 质量值为：" + hashMap.get("quality"));
        }
        AppBusinessProxy.INSTANCE.getDataStore().uploadImage(data, callback);
        TraceWeaver.o(114672);
    }
}
