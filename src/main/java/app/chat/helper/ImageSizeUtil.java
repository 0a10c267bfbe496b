/*
 * Sizes chat images and carries their pixel size in a "w=...&h=..." suffix. appendBitmapSize and
 * buildSizeParams write that suffix, parseSizeFromUrl and parseSizeParams read it back with width
 * first, and calcImageHeight turns a size into a display height chosen from a few dp thresholds.
 */
package app.chat.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;

public class ImageSizeUtil {

    /*资源尺寸的阈值*/
    private static final int MAX_IMAGE_HEIGHT_DP = 220;
    private static final int MIN_IMAGE_HEIGHT_DP = 100;
    private static final int SPECIAL_IMAGE_HEIGHT_DP = 110;

    /**
     * Worked example at density 3, where 100dp is 300px: 720x1400 gives 220dp (660px), 1400x720
     * gives 110dp, 1000x1000 stays at 100dp, and 200x150 returns 150 because it is below 300. A
     * zero or negative side returns 100dp.
     */
    public static int calcImageHeight(Context context, int width, int height) {
        TraceWeaver.i(97882);
        int result = ScreenUtils.resourcesDpToPx(context.getResources(), MIN_IMAGE_HEIGHT_DP);
        if (width > 0 && height > 0) {
            if (height >= result) {
                if (width > height) {
                    result = ScreenUtils.resourcesDpToPx(context.getResources(), SPECIAL_IMAGE_HEIGHT_DP);
                } else if (width < height) {
                    result = ScreenUtils.resourcesDpToPx(context.getResources(), MAX_IMAGE_HEIGHT_DP);
                }
            } else {
                result = height;
            }
        }
        TraceWeaver.o(97882);
        return result;
    }



    public static int[] parseSizeFromUrl(String url) {
        TraceWeaver.i(97877);
        // Stays null when the URL lacks "?" or "&" or has nothing after the "?";
        // "a.jpg?w=720&h=1400" gives [720, 1400].
        int[] result = null;
        //形如"xxx.jpg?w=720&h=1400"
        if (!TextUtils.isEmpty(url)
                && url.contains("?")
                && url.contains("&")) {
            //通过？號和&拆分
            String[] sizeparase = url.split("\\?");
            if (sizeparase != null && sizeparase.length >= 2) {
                String sizeStr = sizeparase[1];
                result = parseSizeParams(sizeStr);
            }
        }
        TraceWeaver.o(97877);
        return result;
    }

    public static int[] parseSizeParams(String sizeParams) {
        TraceWeaver.i(97880);
        int[] result = new int[2];
        // Always returns a non-null two-element array; entries left at 0 mean missing or
        // unparsable.
        if (sizeParams != null && !TextUtils.isEmpty(sizeParams)) {
            //通过&號拆分（注意：我这里限定了返回URL图片参数的顺序，先宽后高）
            //例图如下：
            // w=720&h=1400
            String[] sizePara = sizeParams.split("&");
            if (sizePara != null && sizePara.length >= 2) {
                try {
                    // Only the first two tokens are read, in order: "h=1400&w=720" fails on the
                    // first and returns [0, 0], and a bad height after a good width leaves [width,
                    // 0].
                    result[0] = Integer.valueOf(sizePara[0].replace("w=", ""));
                    result[1] = Integer.valueOf(sizePara[1].replace("h=", ""));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        TraceWeaver.o(97880);
        return result;
    }

    public static String appendBitmapSize(@Nullable Bitmap orginalBm, @NonNull String orginalUrl) {
        TraceWeaver.i(97870);
        StringBuilder builder = new StringBuilder();
        builder.append(orginalUrl);
        // A null bitmap returns the URL unchanged, with no size suffix.
        if (orginalBm != null) {
            builder.append("?");
            int bitmapWidth = orginalBm.getWidth();
            int bitmapHeight = orginalBm.getHeight();

            builder.append("w=");
            builder.append(bitmapWidth);
            builder.append("&h=");
            builder.append(bitmapHeight);
        }
        String url = builder.toString();
        TraceWeaver.o(97870);
        return url;
    }


    public static String buildSizeParams(int width, int height) {
        TraceWeaver.i(97875);
        // Same format parseSizeParams expects; MessageMapper stores it as an image message's extra
        // data.
        String result = "w=" + width + "&h=" + height;
        TraceWeaver.o(97875);
        return result;
    }
}
