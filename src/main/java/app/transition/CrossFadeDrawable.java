/*
 * Draws layer 0 with layer 1 over it, animating layer 1's alpha from a start value to an end value
 * over a set duration. startTransition resets the state, and later draw calls drive the animation.
 * The first draw records the start time; each following draw computes the alpha from elapsed
 * uptime and invalidates again until time runs out. The crossFade field chooses whether layer 0 is
 * also faded out opposite layer 1.
 */
package app.transition;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.SystemClock;

import com.dalreren.perftest.trace.TraceWeaver;

public class CrossFadeDrawable extends LayerDrawable {
    /**
     * STATE_STARTING waits for the first draw to record the start time, STATE_RUN interpolates,
     * and STATE_NORMAL draws the resting layers without animating.
     */
    private static final int STATE_STARTING = 0;
    private static final int STATE_RUN = 1;
    private static final int STATE_NORMAL = 2;

    private int state;
    private long startTime;
    private int duration;

    private boolean crossFade;
    private int startAlpha;
    private int endAlpha;
    private int currentAlpha;

    public CrossFadeDrawable(Drawable[] drawables) {
        super(drawables);
        TraceWeaver.i(33288);
        state = STATE_NORMAL;
        // With this constructor alone, startAlpha and endAlpha stay 0, so layer 1 is never drawn.
        currentAlpha = 0;
        TraceWeaver.o(33288);
    }

    public CrossFadeDrawable(Drawable[] drawables, float startFraction, float endFraction) {
        this(drawables);
        TraceWeaver.i(33291);
        // Fractions map onto 0..255 by truncation; for example, 0.5 gives 127 and 1.0 gives 255.
        startAlpha = (int) (startFraction * 0xFF);
        endAlpha = (int) (endFraction * 0xFF);
        TraceWeaver.o(33291);
    }

    public void startTransition(int durationMillis) {
        TraceWeaver.i(33294);
        // Resetting alpha to 0 means the first frame, drawn in STATE_STARTING, shows only layer 0,
        // even when startAlpha is above 0.
        currentAlpha = 0;
        duration = durationMillis;
        state = STATE_STARTING;
        invalidateSelf();
        TraceWeaver.o(33294);
    }

    @Override
    public void draw(Canvas canvas) {
        TraceWeaver.i(33304);
        boolean done = true;

        switch (state) {
            case STATE_STARTING:
                startTime = SystemClock.uptimeMillis();
                done = false;
                state = STATE_RUN;
                break;

            case STATE_RUN:
                if (startTime >= 0) {
                    // Example: startAlpha 0, endAlpha 255 and duration 300 ms. At 150 ms elapsed,
                    // normalized is 0.5 and alpha is 127. At 300 ms or later, normalized caps at
                    // 1, done turns true and alpha is 255.
                    float normalized = ((float) (SystemClock.uptimeMillis() - startTime)) / duration;
                    done = normalized >= 1.0f;
                    normalized = Math.min(normalized, 1.0f);
                    currentAlpha = (int) (startAlpha + normalized * (endAlpha - startAlpha));
                }
                break;
        }

        final int alpha = currentAlpha;
        final boolean crossFade = this.crossFade;

        // done is true in STATE_NORMAL and on the draw where the run reaches its end; this branch
        // requests no further frame.
        if (done) {
            if (!crossFade || (alpha == 0)) {
                getDrawable(0).draw(canvas);
            }
            // After finishing, layer 1 stays drawn at the final alpha, even when that is below full.
            if (alpha > 0) {
                Drawable top = getDrawable(1);
                top.setAlpha(alpha);
                top.draw(canvas);
                // Alpha is set back to 255 after each layer draw, so the layer drawable is left
                // fully opaque between frames.
                top.setAlpha(0xFF);
            }
        } else {
            Drawable d;
            d = getDrawable(0);
            if (crossFade) {
                d.setAlpha(0xFF - alpha);
            }
            d.draw(canvas);
            if (crossFade) {
                d.setAlpha(0xFF);
            }
            if (alpha > 0) {
                d = getDrawable(1);
                d.setAlpha(alpha);
                d.draw(canvas);
                d.setAlpha(0xFF);
            }
            // Requesting another draw keeps the animation advancing frame by frame until elapsed
            // time reaches the duration.
            if (!done) {
                invalidateSelf();
            }
        }
        TraceWeaver.o(33304);
    }
}
