/*
 * Keeps global settings for converting between meters and pixels, plus a step length and a size
 * threshold, as static fields shared by every caller. setDensity recomputes the pixel scale first
 * and then the threshold, so calling it changes later toPixels, toMeters and isBelowThreshold
 * results.
 */
package app.physics;

import com.dalreren.perftest.trace.TraceWeaver;

public class PhysicsUnits {
    public static float timeStep;
    public static float threshold;
    public static float pixelsPerMeter;

    /**
     * m单位的physics
     */
    static {
        TraceWeaver.i(51353);
        timeStep = 1f / 120f;
        threshold = 0.1f; //threshold
        pixelsPerMeter = 160f;
        TraceWeaver.o(51353);
    }


    public static void setDensity(float density) {
        TraceWeaver.i(51312);
        // Example: density 3 gives 3*55+0.5 = 165.5 pixels per meter, and threshold then becomes
        // 0.1/165.5, about 0.0006.
        pixelsPerMeter = (density * 55.0f + 0.5f);
        threshold = toMeters(0.1f);
        TraceWeaver.o(51312);
    }


    public static void setTimeStep(float dt) {
        TraceWeaver.i(51317);
        timeStep = dt;
        TraceWeaver.o(51317);
    }

    public static float computeScale(float area) {
        TraceWeaver.i(51351);
        // Example: area 4 gives sqrt 2, so the scale is 2*2.86+2.2141 = 7.9341.
        float scale = MathUtils.sqrt(area) * 2.8600001f + 2.2141f;
        TraceWeaver.o(51351);
        return scale;
    }

    public static boolean isBelowThreshold(float scale) {
        TraceWeaver.i(51319);
        boolean result = scale < threshold;
        TraceWeaver.o(51319);
        return result;
    }



    public static float toPixels(float x) {
        TraceWeaver.i(51337);
        float result = x * pixelsPerMeter;
        TraceWeaver.o(51337);
        return result;
    }

    public static float toMeters(float x) {
        TraceWeaver.i(51343);
        float result = x / pixelsPerMeter;
        TraceWeaver.o(51343);
        return result;
    }
}
