package snap;

import android.view.animation.Interpolator;

/**
 * Scroller used for fling scrolling.
 */
public interface FlingScroller {

    void setInterpolator(Interpolator interpolator);

    void startScroll(int startX, int startY, int dx, int dy);

    void startScroll(int startX, int startY, int dx, int dy, int duration);

    /**
     * The min and max arguments bound the final position along each axis.
     */
    void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY,
            int maxY);

    /**
     * over and overY give the allowed overscroll distance beyond the bounds.
     */
    void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY,
            int maxY, int over, int overY);

    void setFinalPosition(int y);

    void setFriction(float friction);

    /**
     * Returns true while the animation is still running; it advances the current position on each
     * call.
     */
    boolean computeScrollOffset();

    int getCurrX();

    int getCurrY();

    float getCurrVelocity();

    int getFinalX();

    int getFinalY();

    float getSplineDistance();

    boolean isFinished();

    void abortAnimation();

    /**
     * A view in the fling operation reached the horizontal edge.
     */
    void notifyHorizontalEdgeReached(int startX, int finalX, int overX);

    /**
     * A view in the fling operation reached the vertical edge.
     */
    void notifyVerticalEdgeReached(int startY, int finalY, int overY);

    /**
     * The view in the operation is going to springBack.
     */
    boolean springBack(int startX, int startY, int minX, int maxX, int minY, int maxY);


    /**
     * Scales the fling distance; it is applied to the spline distance the scroller computes.
     */
    void setDistanceScale(float scale);

}
