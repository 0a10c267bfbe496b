package gesture;

import android.view.View;

/**
 * Follows a drag of a view (the snack bar's handle): while the finger is down the view is pressed,
 * so it shows as being held.
 */
public class TouchDragHelper {
    private final View view;
    private final int edge;
    private boolean touching;

    public TouchDragHelper(View view, int edge) {
        this.view = view;
        this.edge = edge;
    }

    public void setTouching(boolean touching) {
        this.touching = touching;
        view.setPressed(touching);
    }

    public boolean isTouching() {
        return touching;
    }
}
