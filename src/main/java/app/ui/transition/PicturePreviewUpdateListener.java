/*
 * Holds the start and end bounds, radius and direction fixed when a transition animator is built.
 * On every animation frame it passes them, with the animator, to
 * PicturePreviewTransition.applyAnimation, which reads the current fraction and repositions,
 * resizes and rounds the view.
 */
package app.ui.transition;

import android.animation.ValueAnimator;

import com.oplus.play.standalone.uiwidget.RoundedImageView;

public class PicturePreviewUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final int startLeft;
    private final int endLeft;
    private final int startTop;
    private final int endTop;
    private final int radius;
    private final boolean reverse;
    private final int startWidth;
    private final int endWidth;
    private final int startHeight;
    private final int endHeight;
    private final RoundedImageView view;

    public PicturePreviewUpdateListener(int startLeft, int endLeft, int startTop, int endTop,
                                        int radius, boolean reverse, int startWidth, int endWidth, int startHeight, int endHeight, RoundedImageView view) {
        this.startLeft = startLeft;
        this.endLeft = endLeft;
        this.startTop = startTop;
        this.endTop = endTop;
        this.radius = radius;
        this.reverse = reverse;
        this.startWidth = startWidth;
        this.endWidth = endWidth;
        this.startHeight = startHeight;
        this.endHeight = endHeight;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {

        // The animator is passed rather than a value so that the current fraction is read at each
        // frame; the fields never change between frames.
        PicturePreviewTransition.applyAnimation(startLeft, endLeft, startTop, endTop, radius, reverse,
                startWidth, endWidth, startHeight, endHeight, view, animation);
    }
}
