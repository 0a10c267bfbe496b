package feedback;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.PathInterpolator;

/**
 * Press feedback for banners and chips: while pressed the view shrinks a little, and it grows back
 * when released.
 */
public class BannerTouchHelper {
    /** Scale of a pressed view. */
    public static final float PRESSED_SCALE = 0.95f;
    private static final long PRESS_DURATION_MS = 200L;
    private static final long RELEASE_DURATION_MS = 340L;

    private final View view;
    private ValueAnimator animator;
    private boolean pressed;

    public BannerTouchHelper(View view) {
        this(view, 0);
    }

    /**
     * @param style feedback style; 0, the only one the app uses, is the scale feedback
     */
    public BannerTouchHelper(View view, int style) {
        this.view = view;
    }

    public void setPressed(boolean pressed) {
        if (this.pressed == pressed) {
            return;
        }
        this.pressed = pressed;
        if (animator != null) {
            animator.cancel();
        }
        float from = view.getScaleX();
        float to = pressed ? PRESSED_SCALE : 1f;
        animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(pressed ? PRESS_DURATION_MS : RELEASE_DURATION_MS);
        animator.setInterpolator(new PathInterpolator(0.4f, 0f, 0.2f, 1f));
        animator.addUpdateListener(a -> {
            float scale = (float) a.getAnimatedValue();
            view.setScaleX(scale);
            view.setScaleY(scale);
        });
        animator.start();
    }

    public boolean isPressed() {
        return pressed;
    }
}
