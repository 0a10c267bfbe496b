/*
 * Turns an image URL into a CDN URL sized no larger than the screen, or returns it unchanged when
 * resizing does not apply.
 */
package app.imageload;

import android.content.Context;
import android.text.TextUtils;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.Locale;

import imageloader.CdnUrlFormatter;

/**
 * 图片Url按比例调整
 */
public class ImageUrlResizer {

    private static volatile boolean initialized = false;
    public static int defaultQuality = 85;
    public static int defaultSize = 40;

    /**
     * With original and override both false, any http URL that does not end in .webp goes through
     * the clamping path of resizeUrl.
     */
    public static String resizeUrlToScreen(Context context, String url, int width, int height) {
        TraceWeaver.i(97638);
        String string = resizeUrl(context, url, width, height, false, false);
        TraceWeaver.o(97638);
        return string;
    }

    public static String resizeUrl(Context context, String url, int width, int height, boolean original, boolean override) {
        TraceWeaver.i(97640);
        // Empty or null URLs, .webp URLs, URLs not starting with http in any letter case, and
        // original=true all return the input untouched. override only formats the URL, with no
        // size.
        if (TextUtils.isEmpty(url)) {
            TraceWeaver.o(97640);
            return url;
        }
        if (url.endsWith(".webp")) {
            TraceWeaver.o(97640);
            return url;
        }
        if (!url.toLowerCase(Locale.US).startsWith("http")) {
            TraceWeaver.o(97640);
            return url;
        }
        if (original) {
            TraceWeaver.o(97640);
            return url;
        }
        if (override) {
            String string = CdnUrlFormatter.formatUrl(url);
            TraceWeaver.o(97640);
            return string;
        }
        int mHeightPixel = context.getResources().getDisplayMetrics().heightPixels;
        int mWidthPixel = context.getResources().getDisplayMetrics().widthPixels;

        // Sizes are clamped to the display. For example, on a 1080x2340 display a 1200x600 request
        // becomes 1080x600, while a negative size skips resizing and returns the URL as given.
        if (width > mWidthPixel) {
            width = mWidthPixel;
        }

        if (height > mHeightPixel) {
            height = mHeightPixel;
        }
        if (width < 0 || width > mWidthPixel || height < 0 || height > mHeightPixel) {
            TraceWeaver.o(97640);
            return url;
        }
        String string = CdnUrlFormatter.resizeUrl(url, width, height, true);
        TraceWeaver.o(97640);
        return string;
    }

}
