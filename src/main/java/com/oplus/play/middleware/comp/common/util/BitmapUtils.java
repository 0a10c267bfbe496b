/*
 * Image helpers: rewrites image URLs that carry an x-oss-process parameter into a fixed resize,
 * crop and quality request, finds or adds a file path in the MediaStore images table, downloads a
 * URL into a drawable at the device density, decodes files or streams into RGB_565 bitmaps, and
 * writes a bitmap as a JPEG. The methods are static and share no state, and decodeBitmapFile opens
 * the file and hands the stream to decodeBitmapStream. Most failures are printed and turned into a
 * null or false return rather than thrown. On each return path the TraceWeaver section opened on
 * the method's first line is closed with the same argument.
 */
package com.oplus.play.middleware.comp.common.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.app.BaseApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class BitmapUtils {
    /**
     * Utility method for modifying the ossUrl to get the picture at the given size.
     *
     * @param ossUrl the oss image url
     * @param width  the target width
     * @param height the target height
     * @return the resized url, or ossUrl when it has no oss process parameter
     */
    public static String resizeOssImageUrl(String ossUrl, int width, int height) {
        TraceWeaver.i(120082);
        try {
            String uri;
            // String.replace replaces every occurrence, so the single call below fills both the
            // resize and the crop w_*,h_* placeholders with the same size.
            String template = "x-oss-process=image/resize,m_fill,w_*,h_*,limit_0/crop,w_*,h_*,limit_0/quality,Q_100";

            // Only URLs that already carry an x-oss-process parameter are rewritten. Any other
            // URL, and any exception (a null ossUrl throws NullPointerException at contains),
            // falls through to returning ossUrl unchanged.
            if (ossUrl.contains("x-oss-process=")) {
                Uri inUri = Uri.parse(ossUrl);
                if (inUri == null) {
                    TraceWeaver.o(120082);
                    return ossUrl;
                }
                String inScheme = inUri.getScheme();
                // A URL without a scheme is rebuilt with https.
                if (inScheme == null) {
                    inScheme = "https";
                }

                // Only scheme, host and path are kept, so the old query string (the previous
                // x-oss-process value and any other parameters), the port and the fragment are
                // dropped; for example width 200 and height 100 give
                // ...?x-oss-process=image/resize,m_fill,w_200,h_100,limit_0/crop,w_200,h_100,limit_0/quality,Q_100.
                uri = new StringBuilder(inScheme).append("://")
                        .append(inUri.getHost())
                        .append(inUri.getPath())
                        .append("?")
                        .append(template.replace("w_*,h_*", "w_" + width + ",h_" + height)).toString();
                TraceWeaver.o(120082);
                return uri;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        TraceWeaver.o(120082);
        return ossUrl;
    }

    /**
     * An existing images row for the exact path wins. Otherwise a new row is inserted if the file
     * exists on disk, and if it doesn't, the result is null.
     */
    public static Uri getMediaUriForFile(Context context, String filePath) {
        TraceWeaver.i(120069);
        ContentResolver resolver = context.getContentResolver();
        Uri retUri = null;
        // Matches by the absolute path in the _data column. The cursor is closed once the lookup
        // is done.
        try (Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, "_data=? ", new String[]{filePath}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int _id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                // The id found in the images table is appended to the generic external files URI,
                // not to the images URI that was queried.
                retUri = Uri.withAppendedPath(Uri.parse("content://media/external/file"), String.valueOf(_id));
                TraceWeaver.o(120069);
                return retUri;
            }
        }
        //Images表里没有记录但文件存在
        File file = new File(filePath);
        if (file.exists()) {
            //执行插入
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, filePath);
            // Only the DATA column is set, and the resolver's insert result is returned as is, so
            // a failed insert gives null.
            retUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            TraceWeaver.o(120069);
            return retUri;
        } else {
            TraceWeaver.o(120069);
            return null;
        }
    }

    public static Drawable loadDrawableFromUrl(String url, String key) {
        TraceWeaver.i(120076);
        BitmapDrawable icon = null;
        try {
            Bitmap bitmap;
            // All three density fields use the device densityDpi, so source and target density
            // match and the decoded bitmap is not scaled.
            DisplayMetrics dm = BaseApp.getSharedBaseApp().getResources().getDisplayMetrics();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inDensity = dm.densityDpi;
            options.inScreenDensity = dm.densityDpi;
            options.inTargetDensity = dm.densityDpi;
            // openStream does network I/O on the calling thread. The stream is closed even when
            // decoding fails, and any exception (bad URL, I/O or thread error) leaves icon null.
            try (InputStream in = new URL(url).openStream()) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            // If decodeStream returned null, a drawable wrapping a null bitmap is still returned.
            icon = new BitmapDrawable(BaseApp.getSharedBaseApp().getResources(), bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        TraceWeaver.o(120076);
        return icon;
    }

    /**
     * Decode bitmap file bitmap.
     *
     * @param file the file
     * @return the bitmap
     */
    public static Bitmap decodeBitmapFile(File file) {
        TraceWeaver.i(120063);
        // Get bitmap from specified file
        Bitmap bitmap = null;
        FileInputStream inputStream = null;

        try {
            // A missing file returns null at once. The IOException branch can only come from
            // close, and it still returns the bitmap already decoded.
            inputStream = new FileInputStream(file);
            bitmap = decodeBitmapStream(inputStream);
            inputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            TraceWeaver.o(120063);
            return null;
        } catch (IOException e) {
            e.printStackTrace();
        }
        TraceWeaver.o(120063);
        return bitmap;
    }

    /**
     * Decode bitmap stream bitmap.
     *
     * @param inputStream the input stream
     * @return the bitmap
     */
    public static Bitmap decodeBitmapStream(InputStream inputStream) {
        TraceWeaver.i(120058);
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 stores two bytes per pixel and no alpha, so a 100x100 image takes 20,000 bytes
        // instead of 40,000 with ARGB_8888.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;

        try {
            // decodeStream returning null for undecodable data passes straight through. Only
            // thrown exceptions are mapped to null here.
            bitmap = BitmapFactory.decodeStream(inputStream, null, options);
        } catch (Exception e) {
            e.printStackTrace();
            TraceWeaver.o(120058);
            return null;
        }
        TraceWeaver.o(120058);
        return bitmap;
    }

    /**
     * Save bitmap as jpeg boolean.
     *
     * @param bitmap   the bitmap
     * @param filePath the file path
     * @return the boolean
     */
    public static boolean saveBitmapAsJpeg(Bitmap bitmap, String filePath) {
        TraceWeaver.i(120050);
        File file = new File(filePath);

        // Any existing file at the path is removed before the new stream is opened.
        if (file.exists()) {
            file.delete();
        }

        try {
            FileOutputStream outputStream = new FileOutputStream(file);

            try {
                // Quality 100 is the highest JPEG quality. The boolean from compress is not
                // checked, so the method reports true whenever no IOException occurs.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                outputStream.flush();
                outputStream.close();
            } catch (Throwable throwable) {
                // On any throwable the stream is closed, and a failing close is attached as
                // suppressed before the original is rethrown. An IOException then reaches the
                // outer catch and yields false, while unchecked throwables propagate to the
                // caller.
                try {
                    outputStream.close();
                } catch (Throwable throwable2) {
                    throwable.addSuppressed(throwable2);
                }
                TraceWeaver.o(120050);
                throw throwable;
            }

            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            TraceWeaver.o(120050);
            return false;
        }

        TraceWeaver.o(120050);
        return true;
    }


}
