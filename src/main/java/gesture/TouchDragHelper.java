package gesture;

import android.view.View;

/**
 * Press feedback for a view that is touched and dragged: while a finger is down the view shrinks a
 * little, and it springs back when the touch ends.
 */
public class TouchDragHelper {
    /** Scale of a pressed card (type 0); other types press less. */
    private static final float CARD_PRESS_SCALE = 0.95f;
    private static final float BUTTON_PRESS_SCALE = 0.98f;
    private static final long DURATION = 200L;

    private final View view;
    private final float pressScale;
    private boolean touching;

    public TouchDragHelper(View view, int type) {
        this.view = view;
        this.pressScale = type == 0 ? CARD_PRESS_SCALE : BUTTON_PRESS_SCALE;
    }

    public void setTouching(boolean touching) {
        if (this.touching == touching) {
            return;
        }
        this.touching = touching;
        float scale = touching ? pressScale : 1.0f;
        view.animate().cancel();
        view.animate().scaleX(scale).scaleY(scale).setDuration(DURATION).start();
    }
}
