/*
 * Starts a camera app to write a photo into a new empty file in the capture directory. It returns
 * that file's absolute path, or null when creating the file or the URI throws. The requestCode
 * goes to startActivityForResult, so the camera result comes back to the same activity under that
 * code.
 */
package media.capture;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.SdkVersion;
import com.oplus.play.middleware.comp.common.util.NotificationHelper;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 拍照
 */
public class ImageCapture {

    private static File createImageFile() throws IOException {
        TraceWeaver.i(87293);
        // The name is "JPEG_", a yyyyMMdd_HHmmss timestamp, "_", a random part added by
        // createTempFile, and ".jpg". If the directory is missing, createTempFile throws
        // IOException and captureImage returns null.
        File createTempFile = File.createTempFile("JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + "_", ".jpg", new File(StorageDirs.getImageDir()));
        TraceWeaver.o(87293);
        return createTempFile;
    }

    public static String captureImage(Activity activity, int requestCode) {
        TraceWeaver.i(87290);
        try {
            File createImageFile = createImageFile();
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            Uri uri = null;
            // From Android N a content URI from FileProvider is required, with flags granting
            // read and write permission; older versions use a file URI.
            if (SdkVersion.isAndroidNOrLater()) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                uri = FileProvider.getUriForFile(activity, NotificationHelper.getCacheFileName(), createImageFile);
            } else {
                uri = Uri.fromFile(createImageFile);
            }
            // "output" is the extra the camera writes the image to, so the photo lands in the file
            // created above.
            intent.putExtra("output", uri);
            intent.putExtra("android.intent.extra.videoQuality", 1);
            try {
                activity.startActivityForResult(intent, requestCode);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            // The path is returned right after launch, before the camera has written anything.
            String absolutePath = createImageFile.getAbsolutePath();
            TraceWeaver.o(87290);
            return absolutePath;
        } catch (Exception e) {
            e.printStackTrace();
            TraceWeaver.o(87290);
            return null;
        }
    }
}
