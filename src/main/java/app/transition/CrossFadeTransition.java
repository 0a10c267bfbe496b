/*
 * Glide transition that places the newly loaded drawable as layer 1 of a CrossFadeDrawable over a
 * transparent layer 0 and starts the fade at once.
 */
package app.transition;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.transition.Transition;

import com.dalreren.perftest.trace.TraceWeaver;

public class CrossFadeTransition implements Transition<Drawable> {

    private final int duration;
    private final float startFraction;
    private final float endFraction;

    CrossFadeTransition(int duration, float startFraction, float endFraction) {
        TraceWeaver.i(33279);
        this.duration = duration;
        this.startFraction = startFraction;
        this.endFraction = endFraction;
        TraceWeaver.o(33279);
    }

    @Override
    public boolean transition(Drawable current, Transition.ViewAdapter adapter) {
        TraceWeaver.i(33281);
        // The fade starts from a transparent layer, so whatever the view showed before is not
        // blended in.
        Drawable previous = new ColorDrawable(Color.TRANSPARENT);
        CrossFadeDrawable result = new CrossFadeDrawable(new Drawable[] { previous, current }, startFraction, endFraction);
        result.startTransition(duration);
        adapter.setDrawable(result);
        TraceWeaver.o(33281);
        // Returning true tells Glide this transition has already set the drawable on the view.
        return true;
    }
}
