/*
 * Counts colors over every third pixel of an ARGB array after stripping alpha. It keeps a map from
 * RGB value to count, plus the first color to reach the highest count. The sampled entries of the
 * caller's array are overwritten with their alpha-stripped values.
 */
package palette;

import android.graphics.Color;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.HashMap;

public final class PixelQuantizer {

    final private float []hsv=new float[3];
    int dominantColor=0;
    private final HashMap<Integer, Integer> counts;

    public PixelQuantizer(int[] pixels) {
        TraceWeaver.i(102316);
        counts = new HashMap<>();
        int maxRep = 0;
        int domColour = 0;

        // Only every third pixel is sampled.
        for (int i = 0; i < pixels.length; i+=3) {
            // Overwrites the caller's array in place at indices 0, 3, 6 and so on.
            pixels[i] = quantize(pixels[i]);

            Integer seen = counts.get(pixels[i]);
            int reps = seen == null ? 1 : seen + 1;
            counts.put(pixels[i], reps);

            // The first occurrence of a color is stored with count 1; if every color appears once,
            // the first sampled color is dominant.
            if (reps > maxRep) {
                maxRep = reps;
                domColour = pixels[i];
            }
        }
        dominantColor = domColour;
        TraceWeaver.o(102316);
    }

    /**
     * With both bit widths at 8, reduceChannel leaves each channel unchanged, so the result is
     * only the RGB bits without alpha; for example, 0x80FF8040 becomes 0x00FF8040.
     */
    private static int quantize(int pix) {
        TraceWeaver.i(102329);
        int quantR = 8;
        int quantG = 8;
        int quantB = 8;

        int r = reduceChannel(Color.red(pix), quantR, 8);
        int g = reduceChannel(Color.green(pix), quantG, 8);
        int b = reduceChannel(Color.blue(pix), quantB, 8);
        int res = (r << 16) | (g << 8) | b ;

        TraceWeaver.o(102329);
        return res;
    }
    /**
     * Shifts a channel from prevBits to newBits of precision and masks it to newBits; for example,
     * 200 taken from 8 bits to 4 bits gives 12.
     */
    private static int reduceChannel(int chan, int prevBits, int newBits) {
        TraceWeaver.i(102353);
        int res;
        if (newBits > prevBits) {
            res = chan << (newBits - prevBits);
        } else {
            res = (chan >> (prevBits - newBits));
        }
        int topNewChan = (1 << newBits) - 1;
        res &= topNewChan;
        TraceWeaver.o(102353);
        return res;
    }
    public HashMap<Integer, Integer> getCounts() {
        TraceWeaver.i(102360);
        HashMap<Integer, Integer> var= counts;
        TraceWeaver.o(102360);
        return var;
    }
}
