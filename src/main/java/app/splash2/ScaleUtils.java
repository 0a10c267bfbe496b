/*
 * Scales a size by a ratio whose effect depends on depth, using a fixed table of steps from 0.9 to
 * 1.6.
 */
package app.splash2;

import com.dalreren.perftest.trace.TraceWeaver;

/**
 * Scaling calculation util
 */

public class ScaleUtils {

    /**
     * The steps ascend; index 1 holds 1.0, which serves as the no-scaling threshold below.
     */
    private static final float[] SCALES;

    static {
        TraceWeaver.i(83464);
        SCALES = new float[] { 0.9f, 1f, 1.1f, 1.25f, 1.6f };
        TraceWeaver.o(83464);
    }

    public static float scale(float size, float ratioWidthPerSP, int depth) {
        TraceWeaver.i(83457);
        // A depth of 0 or 1, or any negative depth, returns the size untouched; a depth above 5 is
        // treated as 5.
        if (depth < 2) {
            TraceWeaver.o(83457);
            return size;
        }
        if (depth > SCALES.length) {
            depth = SCALES.length;
        }
        // A ratio of 0 yields Infinity or NaN rather than an exception.
        float baseDensity = size / ratioWidthPerSP;
        switch (depth) {
            case 2:
                if (ratioWidthPerSP <= SCALES[1]) {
                    TraceWeaver.o(83457);
                    return baseDensity;
                }
                // For example, size 30, ratio 1.5 and depth 2 give base 20 and result 22.
                float scaled = baseDensity * SCALES[depth];
                TraceWeaver.o(83457);
                return scaled;
            case 3:
                if (ratioWidthPerSP <= SCALES[1]) {
                    TraceWeaver.o(83457);
                    return baseDensity;
                }
                // Ratios in (1, 1.25] use step 1.1; ratios above 1.25 use 1.25.
                if (ratioWidthPerSP <= SCALES[depth]) {
                    float scaledPrevious = baseDensity * SCALES[depth - 1];
                    TraceWeaver.o(83457);
                    return scaledPrevious;
                }
                float scaledCurrent = baseDensity * SCALES[depth];
                TraceWeaver.o(83457);
                return scaledCurrent;
            default:
                // Depth 4 caps the ratio at 1.25 and depth 5 at 1.6. Below the cap the result
                // equals size, e.g. size 32, ratio 2, depth 5 gives 16 × 1.6 = 25.6.
                if (ratioWidthPerSP > SCALES[depth - 1]) {
                    ratioWidthPerSP = SCALES[depth - 1];
                }
                float clamped = baseDensity * ratioWidthPerSP;
                TraceWeaver.o(83457);
                return clamped;
        }
    }
}
