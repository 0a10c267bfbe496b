/*
 * Turns encoded image data into bitmaps scaled down toward a requested size, re-encodes bitmaps as
 * JPEG at falling quality to approach a byte limit, and rounds bitmap corners. decodeStream drains
 * the stream into a byte array and hands it to decodeSampledBytes. That method reads only the
 * image bounds first, asks calculateInSampleSize for a reduction factor, then decodes for real.
 * compressToSize and toRoundedCorners work on an already decoded bitmap and share no state with
 * the decode path.
 */
package com.oplus.play.middleware.comp.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.dalreren.perftest.trace.TraceWeaver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.util.HashMap;

public class DownloadRouter {
    /**
     * Returns the smaller of the rounded height and width ratios, so the decoded image stays at or
     * above the requested size on at least one side, within rounding. Example: 4000x3000 with a
     * request of 1000x1000 gives ratios 4 and 3, so 3. An image no larger than the request on both
     * sides, or a zero requested width or height, gives 1, meaning no reduction.
     */
    public static final int calculateInSampleSize(BitmapFactory.Options options,
                                                  int reqWidth, int reqHeight) {
        TraceWeaver.i(117095);
        // 源图片的高度和宽度
        final int height = options.outHeight;
        final int width = options.outWidth;

        int inSampleSize = 1;
        if (reqWidth == 0 || reqHeight == 0) {
            TraceWeaver.o(117095);
            return inSampleSize;
        }

        if (height > reqHeight || width > reqWidth) {
            // 计算出实际宽高和目标宽高的比率
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            // 取最小值
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        TraceWeaver.o(117095);
        return inSampleSize;
    }

    /**
     * 从Stream decode 成等比例缩放后的bitmap
     * 使用2个映像流stream.
     */
    public static final Bitmap decodeStream(InputStream inputStream, int reqWidth, int reqHeight) {
        TraceWeaver.i(117109);
        Bitmap bmp = null;
        try {
            //将inputStream转为ByteStream
            ReadableByteChannel src;
            //创建ByteArrayOutputStream
            ByteArrayOutputStream dst;
            //创建Buffer缓冲区
            ByteBuffer buf;

            // The whole stream is copied into memory in 1024-byte chunks because
            // decodeSampledBytes decodes the same bytes twice, and reading consumes the stream.
            src = Channels.newChannel(inputStream);
            try {
                //动态数组
                dst = new ByteArrayOutputStream();
                //当前缓冲区大小1024
                buf = ByteBuffer.allocate(1024);
                //读取inputStream写入缓冲区，循环写入ByteArrayOutputStream
                while ((src.read(buf)) != -1) {
                    buf.flip();
                    while (buf.hasRemaining()) {
                        dst.write(buf.get());
                    }
                    buf.clear();
                }
                bmp = decodeSampledBytes(dst.toByteArray(), reqWidth, reqHeight);
                //关闭流
                inputStream.close();
                src.close();
                dst.close();
            } catch (Throwable throwable) {
                // On any throwable the channel is closed and the throwable rethrown. Exceptions
                // then reach the outer catch and give null, while errors propagate to the caller.
                if (src != null) {
                    try {
                        src.close();
                    } catch (Throwable suppressed) {
                        throwable.addSuppressed(suppressed);
                    }
                }
                TraceWeaver.o(117109);
                throw throwable;
            }
            src.close();
        } catch (Exception e) {
            e.printStackTrace();
            TraceWeaver.o(117109);
            return null;
        }
        TraceWeaver.o(117109);
        return bmp;
    }

    /**
     * decode 成等比例缩放后的bitmap
     */
    public static final Bitmap decodeSampledBytes(byte[] bytes, int reqWidth, int reqHeight) {
        TraceWeaver.i(117122);
        // 首先不加载图片,仅获取图片尺寸
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // 当inJustDecodeBounds设为true时,不会加载图片仅获取图片尺寸信息
        options.inJustDecodeBounds = true;
        // 此时仅会将图片信息会保存至options对象内,decode方法不会返回bitmap对象
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);

        // 计算压缩比例，如inSampleSize=4时,图片会压缩成原图的1/4
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // 当inJustDecodeBounds设为false时,BitmapFactory.decode...就会返回图片对象了
        options.inJustDecodeBounds = false;
        // If the bytes are not a decodable image, the bounds pass leaves no positive size,
        // calculateInSampleSize returns 1 for a positive request, and this decode returns null.
        // The decoder may treat a sample size that is not a power of two as the next lower power,
        // so 3 can act as 2.
        Bitmap bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        TraceWeaver.o(117122);
        return bmp;
    }

    /**
     * 尽可能压缩到指定大小，质量降到60时终止压缩。
     */
    public static final byte[] compressToSize(Bitmap bitmap, long kb, HashMap<String, Integer> hashMap) {
        TraceWeaver.i(117151);
        try {
            ByteArrayOutputStream output = new ByteArrayOutputStream();

            // Quality 100 is tried first. When that already fits, the loop is skipped and the map
            // receives 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);

            int quality = 90;

            // kb is compared directly with the encoded byte count. The loop stops at the limit or
            // after the pass at 70, so the returned bytes may still be larger than kb.
            while (output.toByteArray().length > kb && quality > 60) {
                // 第一个参数 ：图片格式 ，第二个参数： 图片质量，100为最高，0为最差  ，第三个参数：保存压缩后的数据的流
                output.reset();//清空output
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output);//这里注意：quality不能小于0

                // After a pass at 70, quality becomes 60 and the loop ends. The map therefore
                // receives 70, the quality of the last encode.
                quality -= 10;//每次都减少10
            }

            hashMap.put("quality", quality + 10);

            byte[] bytes = output.toByteArray();
            output.close();
            TraceWeaver.o(117151);
            return bytes;
        } catch (IOException e) {
        }
        // Reached only when closing the output stream throws IOException, the one checked
        // exception in the try; the method then returns null.
        TraceWeaver.o(117151);
        return null;
    }

    // 根据传入的bitmap，返回一个带圆角的bitmap
    public static Bitmap toRoundedCorners(Bitmap bitmap, int pixels) {
        TraceWeaver.i(117166);
        // 第一步，创建透明背景的新Bitmap，与旧尺寸一样大
        Bitmap roundedCornerBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        // 第二步，创建画布，将原图画在该画布上，并绑定一个新的透明背景的Bitmap
        Canvas canvas = new Canvas(roundedCornerBitmap);
        // 第三步，创建画笔，通过画笔将圆角画在白纸上
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());  //要绘制的区域
        RectF rectF = new RectF(rect);
        // pixels is used as both the x and y corner radius, measured in bitmap pixels.
        float roundPx = pixels;
        paint.setAntiAlias(true);  //设置抗锯齿
        // Fills the new bitmap with fully transparent pixels, so the corners outside the rounded
        // rectangle stay see-through.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xFF424242);
        // Only the alpha of this opaque mask matters. With SRC_IN, the next draw keeps source
        // pixels where the mask is opaque and drops them elsewhere, so the gray color never shows.
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        // 第四步，设置xfermode为SRC_IN，原图只在圆角矩形区域内绘制到新建的bitmap上。
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        TraceWeaver.o(117166);
        return roundedCornerBitmap;
    }
}
