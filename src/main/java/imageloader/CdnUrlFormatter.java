package imageloader;

import app.imageload.ImageUrlResizer;

/**
 * Adds the CDN's image-processing parameter (x-oss-process, as BitmapUtils.resizeOssImageUrl reads
 * it) to an image url; a url that already carries one is left as it is.
 */
public final class CdnUrlFormatter {

    private static final String PROCESS = "x-oss-process=image";

    private CdnUrlFormatter() {
    }

    /** Asks the CDN for the image as WebP, at its own size. */
    public static String formatUrl(String url) {
        return appendProcess(url, "/format,webp");
    }

    /** Asks for the image scaled to fit width x height (a non-positive side is left free). */
    public static String resizeUrl(String url, int width, int height, boolean webp) {
        StringBuilder process = new StringBuilder("/resize,m_lfit");
        if (width > 0) {
            process.append(",w_").append(width);
        }
        if (height > 0) {
            process.append(",h_").append(height);
        }
        process.append("/quality,q_").append(ImageUrlResizer.defaultQuality);
        if (webp) {
            process.append("/format,webp");
        }
        return appendProcess(url, process.toString());
    }

    private static String appendProcess(String url, String process) {
        if (url.contains("x-oss-process=")) {
            return url;
        }
        return url + (url.indexOf('?') < 0 ? '?' : '&') + PROCESS + process;
    }
}
