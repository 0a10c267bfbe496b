/*
 * Uploads a local image file to the server as JPEG and reports the result through UploadCallback.
 * uploadImageFile decodes the file and checks the network. uploadBitmapWithCallback adapts the
 * network callback to UploadCallback and passes the same Bitmap on. uploadBitmap compresses the
 * image, shrinks oversized data and posts it. The callback receives the decoded bitmap on success,
 * on failure and when offline, and null when nothing could be decoded; recycling the bitmap is
 * left to the receiver.
 */
package app.im;

import android.graphics.Bitmap;
import android.net.Uri;

import app.account.AccountFacade;
import apiurls.ApiUrls;
import app.net.response.ResponseError;
import network.headers.RequestParamsFactory;
import net.ralrero.UrlParams;
import logging.Logger2;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.NetworkStateManager;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil;
import com.oplus.play.middleware.comp.common.net.ResponseCallback;
import com.oplus.play.middleware.comp.common.util.BitmapUtils;
import com.oplus.play.middleware.comp.common.util.DownloadRouter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ImageUploader {

    /**
     * onFailure2 may receive null when no bitmap exists. onSuccess2 receives the bitmap that was
     * sent and the URL the server returned.
     */
    public interface UploadCallback {
        void onFailure2(Bitmap bitmap);

        void onSuccess2(Bitmap bitmap, String url);
    }

    /**
     * Quality 100 produces the largest JPEG for the size check in uploadBitmap; the stream is in
     * memory, so closing it is not required.
     */
    private static byte[] compressToJpeg(Bitmap bitmap) {
        TraceWeaver.i(92599);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        TraceWeaver.o(92599);
        return byteArray;
    }

    /**
     * A missing file, an undecodable bitmap or any exception is logged and reported to the
     * callback through onFailure2 with a null bitmap.
     */
    public static void uploadImageFile(File file, UploadCallback uploadCallback) {
        TraceWeaver.i(92562);
        try {
            if (file == null || !file.exists()) {
                Logger2.a("oppo_im", "图片不存在 ，imageFile=null 或者 imageFile not exist");
                if (uploadCallback != null) {
                    uploadCallback.onFailure2(null);
                }
            } else {
                Logger2.a("oppo_im", "上传图片：" + file.getPath());
                Bitmap bitmap = BitmapUtils.decodeBitmapFile(file);
                if (bitmap != null) {
                    // When there is no network, the decoded bitmap goes straight to onFailure2
                    // without any request.
                    if (NetworkStateManager.isNetworkAvailable(BaseApp.getSharedBaseApp())) {
                        uploadBitmapWithCallback(bitmap, uploadCallback);
                    } else if (uploadCallback != null) {
                        uploadCallback.onFailure2(bitmap);
                    }
                } else {
                    Logger2.a("oppo_im", "图片不存在 , bitmap为null");
                    if (uploadCallback != null) {
                        uploadCallback.onFailure2(null);
                    }
                }
            }
        } catch (Exception exception) {
            Logger2.a("oppo_im", exception.toString());
            if (uploadCallback != null) {
                uploadCallback.onFailure2(null);
            }
        }
        TraceWeaver.o(92562);
    }

    private static void uploadBitmapWithCallback(final Bitmap bitmap, final UploadCallback uploadCallback) {
        TraceWeaver.i(92577);
        uploadBitmap(bitmap, new ResponseCallback<String>() {
            {
                TraceWeaver.i(92503);
                TraceWeaver.o(92503);
            }

            @Override // com.oplus.play.middleware.comp.common.net.ResponseCallback
            public void onSuccess(String url) {
                TraceWeaver.i(92507);
                Logger2.a("oppo_im", "上传图片成功得到url ：" + url);
                UploadCallback uploadCallback2 = uploadCallback;
                if (uploadCallback2 != null) {
                    uploadCallback2.onSuccess2(bitmap, url);
                }
                TraceWeaver.o(92507);
            }

            @Override // com.oplus.play.middleware.comp.common.net.ResponseCallback
            public void onFailure(ResponseError responseError) {
                TraceWeaver.i(92514);
                Logger2.b("oppo_im", "上传图片失败 : " + responseError.message);
                UploadCallback uploadCallback2 = uploadCallback;
                if (uploadCallback2 != null) {
                    uploadCallback2.onFailure2(bitmap);
                }
                TraceWeaver.o(92514);
            }
        });
        TraceWeaver.o(92577);
    }

    /**
     * Encodes at full quality first. If the JPEG exceeds 201400 bytes,
     * DownloadRouter.compressToSize re-encodes it with that limit and records the chosen quality
     * in compressInfo. Example: a 350000-byte JPEG takes this branch, and the new length and
     * quality are logged. A 150000-byte JPEG is sent as it is.
     */
    public static void uploadBitmap(final Bitmap bitmap, ResponseCallback<String> responseCallback) {
        TraceWeaver.i(92584);
        byte[] jpegBytes = compressToJpeg(bitmap);
        Logger2.a("oppo_im", "真实上传的图片大小：" + jpegBytes.length);
        if (jpegBytes.length > 201400) {
            Logger2.a("oppo_im", "上传图片占用内存超过：201400Byte，需要压缩");
            final HashMap compressInfo = new HashMap();
            jpegBytes = DownloadRouter.compressToSize(bitmap, 201400L, compressInfo);
            Logger2.a("oppo_im", "上传图片压缩后大小：" + jpegBytes.length + " 质量值为：" + compressInfo.get("quality"));
        }
        Uri.Builder uriBuilder = Uri.parse(ApiUrls.getUploadUrl()).buildUpon();
        // The file name is the current epoch milliseconds plus .jpg, so two uploads started in the
        // same millisecond get the same name.
        uriBuilder.appendQueryParameter("fileName", new Date().getTime() + ".jpg");
        String uploadUrl = uriBuilder.build().toString();
        // The headers are built for the final URL, including the fileName parameter, and the user
        // id is added under oppo-token.
        Map<String, String> headers = RequestParamsFactory.buildHeaders(1, uploadUrl, null);
        headers.put("oppo-token", AccountFacade.getUserId());
        UrlParams.Builder params = new UrlParams.Builder();
        params.setExtras(headers);
        // The JPEG bytes travel as the request's tag, with the headers as extras, rather than as a
        // separate body parameter.
        params.setTag(jpegBytes);
        NetworkClientUtil.sendPostRequest(uploadUrl, params.build(), String.class, responseCallback, 4);
        TraceWeaver.o(92584);
    }
}
