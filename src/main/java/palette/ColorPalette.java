/*
 * Builds a color summary from a Bitmap. A Builder or ScaledBuilder reads all pixels, and
 * PixelQuantizer counts every third one by RGB. Each counted color is then mapped through
 * hueToColor to one of eighteen fixed hue-band colors, and the counts are summed per band. The
 * resulting ColorPalette holds the quantized colors in descending count order plus the
 * band-to-count map, and getDominantColor returns the band with the largest sum. ScaledBuilder
 * differs only in repainting each band color at saturation 0.7 and value 0.54 before using it as
 * the key.
 */
package palette;

import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.annotation.NonNull;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ColorPalette {

    /**
     * Distinct quantized RGB colors, ordered by descending sample count.
     */
    private final List<Integer> colors;
    /**
     * Maps a band color to the summed sample counts of every quantized color that fell in that
     * band. The constructor replaces this initial empty map.
     */
    private HashMap<Integer,Integer> populations=new HashMap<>();

    /**
     * Stores both arguments by reference; the builders in this file are its callers.
     */
    ColorPalette(List<Integer> colors,HashMap<Integer,Integer> populations) {
        TraceWeaver.i(102066);
        this.colors = colors;
        this.populations=populations;
        TraceWeaver.o(102066);
    }

    /**
     * Maps the hue hsv[0], in degrees, to one fixed color per 20-degree band, with each band open
     * below and closed above. For example, hue 45 falls in (40,60] and yields 0xFFFAD302. A hue of
     * exactly 0 gets its own color, while null or a hue outside 0..360 keeps the initial default.
     * Saturation and value are ignored.
     */
    private static int hueToColor(float[] hsv) {
        TraceWeaver.i(102100);

        int dominantColor = 0xFFF47048;

        if (hsv == null) {
            TraceWeaver.o(102100);
            return dominantColor;
        }

        // Bands are contiguous, each covering hues above the previous band's upper bound.
        if (hsv[0] > 0 && hsv[0] <= 20) {
            dominantColor = 0xFFF9593A;    // Bright Red
        } else if (hsv[0] > 20 && hsv[0] <= 40) {
            dominantColor = 0xFFEF8844;    // Orange
        } else if (hsv[0] > 40 && hsv[0] <= 60) {
            dominantColor = 0xFFFAD302;    // Light Orange
        } else if (hsv[0] > 60 && hsv[0] <= 80) {
            dominantColor = 0xFFCEEA41;    // Yellow
        } else if (hsv[0] > 80 && hsv[0] <= 100) {
            dominantColor = 0xFF8BC34A;    //  Yellow-green
        } else if (hsv[0] > 100 && hsv[0] <= 120) {
            dominantColor = 0xFF34CE15;    //  Light Green
        } else if (hsv[0] > 120 && hsv[0] <= 140) {
            dominantColor = 0xFF18CC36;    //  Bright Green
        } else if (hsv[0] > 140 && hsv[0] <= 160) {
            dominantColor = 0xFF12DB76;    //  Green - Blue
        } else if (hsv[0] > 160 && hsv[0] <= 180) {
            dominantColor = 0xFF00DBB6;    // Light Green - Blue
        } else if (hsv[0] > 180 && hsv[0] <= 200) {
            dominantColor = 0xFF00CBF4;    // Blue Green
        } else if (hsv[0] > 200 && hsv[0] <= 220) {
            dominantColor = 0xFF1A8CFF;    // Light Blue Green
        } else if (hsv[0] > 220 && hsv[0] <= 240) {
            dominantColor = 0xFF4969FC;    // Azure
        } else if (hsv[0] > 240 && hsv[0] <= 260) {
            dominantColor = 0xFF6548F8;    // Light blue
        } else if (hsv[0] > 260 && hsv[0] <= 280) {
            dominantColor = 0xFF9242E1;    // Purple
        } else if (hsv[0] > 280 && hsv[0] <= 300) {
            dominantColor = 0xFFCB1DEE;    // Magenta
        } else if (hsv[0] > 300 && hsv[0] <= 320) {
            dominantColor = 0xFFFF1AD9;    // Rose
        } else if (hsv[0] > 320 && hsv[0] <= 340) {
            dominantColor = 0xFFFF1A8C;    // Rose red
        } else if (hsv[0] > 340 && hsv[0] <= 360) {
            dominantColor = 0xFFFB5932;    //  Red
        } else if (hsv[0] == 0) {
            dominantColor = 0xFF29CCA3;
        }
        TraceWeaver.o(102100);
        return dominantColor;
    }

    /**
     * Sorts the band entries by summed count, largest first, and returns the top band's color in a
     * one-element array. Ties keep HashMap iteration order because the sort is stable. With an
     * empty map, Info.get(0) throws IndexOutOfBoundsException.
     */
    public int[] getDominantColor(){
        TraceWeaver.i(102089);
        int []colors=new int[1];
        List<Map.Entry<Integer, Integer>> Info = new ArrayList<>(populations.entrySet());
        Collections.sort(Info, new Comparator<Map.Entry<Integer, Integer>>() {
            {
                TraceWeaver.i(101818);
                TraceWeaver.o(101818);
            }

            public int compare(Map.Entry<Integer, Integer> obj1, Map.Entry<Integer, Integer> obj2) {
                TraceWeaver.i(101826);
                // Counts are non-negative tallies, so the difference cannot overflow, and its sign
                // puts larger counts first.
                int i=obj2.getValue() - obj1.getValue();
                TraceWeaver.o(101826);
                return i;
            }
        });

            colors[0] = Info.get(0).getKey();
        TraceWeaver.o(102089);
        return colors;
    }

    @NonNull
    public static Builder from(@NonNull Bitmap bitmap) {
        TraceWeaver.i(102076);
        Builder builder = new Builder(bitmap);
        TraceWeaver.o(102076);
        return builder;
    }

    @NonNull
    public static ScaledBuilder scaledFrom(@NonNull Bitmap bitmap) {
        TraceWeaver.i(102082);
        ScaledBuilder builder = new ScaledBuilder(bitmap);
        TraceWeaver.o(102082);
        return builder;
    }

    public static final class ScaledBuilder {
        private final Bitmap bitmap;

        public ScaledBuilder(@NonNull final Bitmap bitmap) {
            TraceWeaver.i(102019);
            // Validated here, so buildScaled can read pixels without checking again.
            if (bitmap == null || bitmap.isRecycled()) {
                TraceWeaver.o(102019);
                throw new IllegalArgumentException("Bitmap is not valid");
            }
            this.bitmap = bitmap;
            TraceWeaver.o(102019);
        }

        @NonNull
        public ColorPalette buildScaled(float scale) {
            TraceWeaver.i(102025);
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // A full-resolution array of width * height ints; for example, a 1000x800 bitmap needs
            // 800,000 entries.
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

            // PixelQuantizer rewrites the sampled entries of this local array in place and counts
            // only every third index.
            PixelQuantizer quantizer = new PixelQuantizer(pixels);
            HashMap<Integer, Integer> bpixels = quantizer.getCounts();
            List<Map.Entry<Integer, Integer>> Info = new ArrayList<>();
            Info.addAll(bpixels.entrySet());

            // Descending by count, so colorToPopulation lists the most frequent colors first.
            Collections.sort(Info, new Comparator<Map.Entry<Integer, Integer>>() {
                {
                    TraceWeaver.i(101973);
                    TraceWeaver.o(101973);
                }

                public int compare(Map.Entry<Integer, Integer> obj1, Map.Entry<Integer, Integer> obj2) {
                    TraceWeaver.i(101979);
                    int i=(obj2.getValue() - obj1.getValue());
                    TraceWeaver.o(101979);
                    return i;
                }
            });

            List<Integer> colorToPopulation = new ArrayList<>();
            HashMap<Integer,Integer> donimant=new HashMap<>();
            float[] dom = new float[3];

            for (int i = 0; i < Info.size(); i++) {
                colorToPopulation.add(Info.get(i).getKey());
                dom = new float[3];
                int dominantColor = 0;
                Color.colorToHSV(Info.get(i).getKey(), dom);
                dominantColor = hueToColor(dom);
                // Keep the bucket's hue but use a fixed saturation and value.
                Color.colorToHSV(dominantColor, dom);
                dom[1] = 0.7f;
                dom[2] = 0.54f;
                dominantColor = Color.HSVToColor(dom);
                // Accumulates the entry's count into its band, so each value is the band's total;
                // for example, counts 5 and 3 in one band give 8.
                if(donimant.containsKey(dominantColor)){
                    int freq=donimant.get(dominantColor);
                    donimant.put(dominantColor,freq+Info.get(i).getValue());
                }else{
                    donimant.put(dominantColor, Info.get(i).getValue());
                }
            }
            // colorToPopulation holds the raw quantized colors, not the band colors.
            ColorPalette palette = new ColorPalette(colorToPopulation,donimant);
            TraceWeaver.o(102025);
            return palette;
        }
    }
    public static final class Builder {

        private final Bitmap bitmap;

        public Builder(@NonNull final Bitmap bitmap) {
            TraceWeaver.i(101920);
            if (bitmap == null || bitmap.isRecycled()) {
                TraceWeaver.o(101920);
                throw new IllegalArgumentException("Bitmap is not valid");
            }
            this.bitmap = bitmap;
            TraceWeaver.o(101920);
        }

        @NonNull
        public ColorPalette build() {
            TraceWeaver.i(101923);
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Every pixel is copied, but PixelQuantizer samples only every third index.
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

            PixelQuantizer quantizer = new PixelQuantizer(pixels);
            HashMap<Integer, Integer> bpixels = quantizer.getCounts();
            List<Map.Entry<Integer, Integer>> Info = new ArrayList<>();
            Info.addAll(bpixels.entrySet());

            Collections.sort(Info, new Comparator<Map.Entry<Integer, Integer>>() {
                {
                    TraceWeaver.i(101855);
                    TraceWeaver.o(101855);
                }

                public int compare(Map.Entry<Integer, Integer> obj1, Map.Entry<Integer, Integer> obj2) {
                    TraceWeaver.i(101860);
                    int i=obj2.getValue() - obj1.getValue();
                    TraceWeaver.o(101860);
                return i;
                }
            });

            List<Integer> colorToPopulation = new ArrayList<>();
            HashMap<Integer,Integer> donimant=new HashMap<>();
            float[] dom = new float[3];

            for (int i = 0; i < Info.size(); i++) {
                colorToPopulation.add(Info.get(i).getKey());
                dom = new float[3];
                int dominantColor = 0;
                Color.colorToHSV(Info.get(i).getKey(), dom);
                // For example, hues 41 and 59 both land in (40,60] and share one key.
                dominantColor = hueToColor(dom);
                if(donimant.containsKey(dominantColor)){
                    int freq=donimant.get(dominantColor);
                    donimant.put(dominantColor,freq+Info.get(i).getValue());
                }else{
                    donimant.put(dominantColor, Info.get(i).getValue());
                }
            }
            ColorPalette palette = new ColorPalette(colorToPopulation,donimant);
            TraceWeaver.o(101923);
            return palette;
        }
    }

   }
