package s1;

import android.view.MotionEvent;
import android.view.View;

/**
 * Base touch listener for views that add their own touch handling: it consumes nothing, so the
 * view's own click handling still runs unless the subclass answers true.
 */
public class TouchListenerBase implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
