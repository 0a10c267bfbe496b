/*
 * Estimates a pair of theme colors from the dominant hue of a Bitmap, used through
 * from(bitmap).analyze(). Analyzer downscales the source, skips near-white and near-black pixels,
 * and buckets each remaining pixel's hue into seven ranges keyed by their upper bound. It picks
 * the range with the most pixels and builds two colors from that range's average hue, with
 * saturation and value set per range by swatchesFor. The pair is wrapped in a HueAnalyzer and read
 * through getPixels, and a fixed fallback pair is used when no pixel is counted.
 */
package palette;

import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.annotation.NonNull;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dialog.ColorParser;

/**
 *
 * @description: 分析一个图片的颜色
 */
public class HueAnalyzer {
    /**
     * Holds the two chosen colors. When a hue was found, index 0 has saturation 0.7 and value 0.85
     * or 0.9, and index 1 is more saturated and darker.
     */
    private final int[] pixels;

    HueAnalyzer(int[] pixels) {
        TraceWeaver.i(102262);
        this.pixels = pixels;
        TraceWeaver.o(102262);
    }

    /**
     * Seven [low, high] hue ranges covering 0..360, with adjacent ranges sharing an endpoint. The
     * upper bound serves as both the bucket key and the selector in swatchesFor.
     */
    private static List<int[]> hueRanges() {
        TraceWeaver.i(102275);
        List<int[]> ranges = new ArrayList<>();
        ranges.add(new int[]{0, 70});
        ranges.add(new int[]{70, 160});
        ranges.add(new int[]{160, 200});
        ranges.add(new int[]{200, 230});
        ranges.add(new int[]{230, 300});
        ranges.add(new int[]{300, 340});
        ranges.add(new int[]{340, 360});
        TraceWeaver.o(102275);
        return ranges;
    }

    /**
     * True exactly when low <= hue <= high, because inside the range both max and min equal hue.
     * For example, (100, 70, 160) compares 100 with 100, while (50, 70, 160) compares 70 with 50.
     */
    private static boolean isHueBoundary(int hue, int low, int high) {
        TraceWeaver.i(102271);
        boolean result = Math.max(low, hue) == Math.min(hue, high);
        TraceWeaver.o(102271);
        return result;
    }

    /**
     * Returns two HSV triples that keep averageHue and take saturation and value from the range's
     * upper bound; the ranges ending at 300 and 360 share settings. An unmatched bound leaves both
     * triples zero-filled.
     */
    private static List<float[]> swatchesFor(int high, float averageHue) {
        TraceWeaver.i(102278);
        float[] bg = new float[3];
        float[] fg = new float[3];
        List<float[]> results = new ArrayList<>();
        if (high == 70) {
            bg = hsv(averageHue, 0.7f, 0.9f);
            fg = hsv(averageHue, 0.9f, 0.8f);
        } else if (high == 160) {
            bg = hsv(averageHue, 0.7f, 0.85f);
            fg = hsv(averageHue, 0.9f, 0.75f);
        } else if (high == 200) {
            bg = hsv(averageHue, 0.7f, 0.9f);
            fg = hsv(averageHue, 0.9f, 0.75f);
        } else if (high == 230) {
            bg = hsv(averageHue, 0.7f, 0.9f);
            fg = hsv(averageHue, 0.9f, 0.8f);
        } else if (high == 300 || high == 360) {
            bg = hsv(averageHue, 0.7f, 0.9f);
            fg = hsv(averageHue, 0.8f, 0.8f);
        } else if (high == 340) {
            bg = hsv(averageHue, 0.7f, 0.9f);
            fg = hsv(averageHue, 0.75f, 0.8f);
        }
        results.add(bg);
        results.add(fg);
        TraceWeaver.o(102278);
        return results;
    }

    @NonNull
    public static Analyzer from(@NonNull Bitmap bitmap) {
        TraceWeaver.i(102268);
        Analyzer analyzer = new Analyzer(bitmap);
        TraceWeaver.o(102268);
        return analyzer;
    }

    private static float[] hsv(float h, float s, float v) {
        TraceWeaver.i(102286);
        float[] hsv = {h, s, v};
        TraceWeaver.o(102286);
        return hsv;
    }

    public int[] getPixels() {
        TraceWeaver.i(102289);
        int[] var = this.pixels;
        TraceWeaver.o(102289);
        return var;
    }

    public static final class Analyzer {
        private final Bitmap bitmap;
        private final List<int[]> ranges;

        public Analyzer(@NonNull Bitmap src) {
            TraceWeaver.i(102183);
            ranges = hueRanges();
            int w = src.getWidth();
            int h = src.getHeight();
            // The cap is the shorter side, limited to 512, and the scale fits the longer side to
            // it. For 1024x768, maxDim is 512 and the scale is min(0.5, 0.667) = 0.5, giving
            // 512x384. For 300x200, the result is 200x133.
            float maxDim = Math.min(512, Math.min(w, h));
            float scale = Math.min(maxDim / w, maxDim / h);
            this.bitmap = Bitmap.createScaledBitmap(src, (int) (w * scale), (int) (h * scale), true);
            TraceWeaver.o(102183);
        }

        /**
         * Reads the scaled bitmap one row at a time into a reused scanline, so only one row of
         * ints is held at once.
         */
        public HueAnalyzer analyze() {
            TraceWeaver.i(102191);
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();

            int[] scanline = new int[w];
            float[] hsv = new float[3];
            Map<Integer, HueBucket> buckets = new HashMap<>();
            // Every range gets a bucket up front, so pickSwatch sees all seven keys even when some
            // stay empty.
            for (int[] range : ranges) {
                buckets.put(range[1], new HueBucket());
            }
            for (int y = 0; y < h; y++) {
                bitmap.getPixels(scanline, 0, w, 0, y, w, 1);
                for (int px : scanline) {
                    // The channels are taken by shifting and alpha is ignored, so a transparent
                    // pixel is judged by its RGB alone.
                    int r = (px >> 16) & 0xFF;
                    int g = (px >> 8) & 0xFF;
                    int b = px & 0xFF;
                    if (isNearWhiteOrBlack(r, g, b)) {
                        continue;
                    }
                    Color.RGBToHSV(r, g, b, hsv);
                    tally(hsv[0], buckets);
                }
            }
            int[] swatches = pickSwatch(buckets);
            HueAnalyzer result = new HueAnalyzer(swatches);
            TraceWeaver.o(102191);
            return result;
        }

        private boolean isNearWhiteOrBlack(int r, int g, int b) {
            TraceWeaver.i(102218);
            // A pixel is skipped only when all three channels are above 250 or all are below 5, so
            // a grey such as (128,128,128) is still counted.
            boolean result = (r > 250 && g > 250 && b > 250) || (r < 5 && g < 5 && b < 5);
            TraceWeaver.o(102218);
            return result;
        }

        /**
         * Puts the hue into the first range that contains its truncated integer value. Because
         * ranges share endpoints, hue 70.5 truncates to 70 and goes to [0,70], while the
         * untruncated 70.5 is what gets summed.
         */
        private void tally(float hVal, Map<Integer, HueBucket> buckets) {
            TraceWeaver.i(102222);
            for (int[] item : ranges) {
                int lo = item[0];
                int hi = item[1];
                int bound = hi;
                if (!isHueBoundary((int) hVal, lo, hi)) {
                    continue;
                }
                HueBucket bucket = buckets.get(bound);
                if (bucket != null) {
                    bucket.hueSum += hVal;
                    bucket.count += 1;
                }
                break;
            }
            TraceWeaver.o(102222);
        }

        /**
         * Chooses the bucket with the largest count; because the comparison is strict, a tie goes
         * to whichever key HashMap iteration reaches first. The winner's average hue, for example
         * a sum of 9000 over 100 pixels giving 90, feeds swatchesFor. If every bucket is empty,
         * such as for an image that is only near-white and near-black, dominantHigh stays -1 and
         * the fixed pair is returned.
         */
        private int[] pickSwatch(Map<Integer, HueBucket> buckets) {
            TraceWeaver.i(102204);
            int[] colors = new int[2];

            int maxCount = 0;
            int dominantHigh = -1;
            for (Map.Entry<Integer, HueBucket> entry : buckets.entrySet()) {
                if (entry.getValue().count > maxCount) {
                    maxCount = entry.getValue().count;
                    dominantHigh = entry.getKey();
                }
            }
            if (dominantHigh != -1) {
                HueBucket winner = buckets.get(dominantHigh);
                if (winner != null) {
                    int n = winner.count;
                    if (n > 0) {
                        float avg = winner.hueSum / n;
                        List<float[]> swatched = swatchesFor(dominantHigh, avg);
                        if (swatched.size() == 2) {
                            colors[0] = Color.HSVToColor(swatched.get(0));
                            colors[1] = Color.HSVToColor(swatched.get(1));
                            TraceWeaver.o(102204);
                            return colors;
                        }
                    }
                }
            }
            colors[0] = ColorParser.parseColor("#E57045");
            colors[1] = ColorParser.parseColor("#CC4514");
            TraceWeaver.o(102204);
            return colors;
        }

        /**
         * Running hue sum and pixel count for one range; the average hue is hueSum / count.
         */
        private static class HueBucket {
            float hueSum;
            int count;

            private HueBucket() {
                TraceWeaver.i(102165);
                this.hueSum = 0;
                this.count = 0;
                TraceWeaver.o(102165);
            }
        }
    }
}
