/*
 * Animates a RoundedImageView between its start and end layout bounds. Each frame moves and
 * resizes the view while its corner radius grows or shrinks, and for two specific start heights
 * the view also fades out. captureStartValues and captureEndValues store each view's bounds under
 * "rect". createAnimator reads both, builds a 300 ms animator whose per-frame listener calls
 * applyAnimation, and returns it inside an AnimatorSet. Layout of the view's parent is suppressed
 * while the transition runs, so parent layout passes do not overwrite the bounds set each frame.
 */
package app.ui.transition;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.transition.Transition;
import android.transition.TransitionValues;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;

import androidx.annotation.RequiresApi;

import logging.Logger2;

import com.nearme.play.app.App;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.standalone.uiwidget.RoundedImageView;

/**
 * @Desc Custom transition, create a custom animation
 */

public class  PicturePreviewTransition extends Transition {

    public PicturePreviewTransition() {
        TraceWeaver.i(122032);
        TraceWeaver.o(122032);
    }

    /**
     * Public entry for the per-frame listener; it forwards every argument unchanged to
     * updateViewBounds.
     */
    public static void applyAnimation(int startLeft, int endLeft, int startTop, int endTop,
                                      int radius, boolean reverse, int startWidth, int endWidth, int startHeight,
                                      int endHeight, RoundedImageView view, ValueAnimator animation) {

        updateViewBounds(startLeft, endLeft, startTop, endTop, radius, reverse, startWidth,
                endWidth, startHeight, endHeight, view, animation);
    }

    private static void updateViewBounds(int startLeft, int endLeft, int startTop,
                                         int endTop, int radius, boolean reverse, int startWidth, int endWidth, int startHeight, int endHeight, RoundedImageView view, ValueAnimator animation) {
        // The animator's int value is never read here; every dimension is interpolated from this
        // fraction, which the path interpolator shapes.
        float animatedFraction = animation.getAnimatedFraction();
        Logger2.debug("PicturePreviewTransition", " createAnimator animatedFraction = " + animatedFraction);
        // Each bound moves linearly with the fraction. For example, left 0 to 100 at fraction 0.5
        // gives 50, and width 200 to 400 gives 300, so right is 350.
        int updateLeft = (int) (startLeft + (endLeft - startLeft) * animatedFraction);
        int updateTop = (int) (startTop + (endTop - startTop) * animatedFraction);
        // With reverse the radius falls from full to zero; otherwise it rises from zero. At
        // fraction 0.25 with a radius of 24 that is 18 or 6.
        float updateRadius = radius * (reverse ? 1 - animatedFraction : animatedFraction);
        int updateWidth = (int) (startWidth + (endWidth - startWidth) * animatedFraction);
        int updateHeight = (int) (startHeight + (endHeight - startHeight) * animatedFraction);
        view.setCornerRadii(updateRadius, updateRadius, updateRadius, updateRadius);
        int right = updateLeft + updateWidth;
        int bottom = updateTop + updateHeight;
        // Sets the bounds directly without a layout request, which is why createAnimator
        // suppresses layout on the parent.
        view.setLeftTopRightBottom(updateLeft, updateTop, right, bottom);

        Logger2.debug("PicturePreviewTransition", " createAnimator animatedFraction = " + animatedFraction
                + " left = " + updateLeft
                + " updateTop = " + updateTop
                + " right = " + right
                + " bottom = " + bottom);
    }


    @Override
    public void captureEndValues(TransitionValues transitionValues) {
        TraceWeaver.i(122045);
        captureValues(transitionValues);
        TraceWeaver.o(122045);
    }

    @Override
    public void captureStartValues(TransitionValues transitionValues) {
        TraceWeaver.i(122038);
        captureValues(transitionValues);
        TraceWeaver.o(122038);
    }

    /**
     * Stores the view's current bounds relative to its parent; createAnimator reads the same
     * "rect" key from both snapshots.
     */
    private void captureValues(TransitionValues tv) {
        TraceWeaver.i(122051);
        View view = tv.view;
        Rect rect = new Rect(view.getLeft(), view.getTop(),
                view.getRight(), view.getBottom());
        tv.values.put("rect", rect);
        TraceWeaver.o(122051);
    }


    @RequiresApi(api = Build.VERSION_CODES.Q)
    @Override
    public Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {
        TraceWeaver.i(122058);
        // A snapshot is missing when the view exists in only one scene, and no animation is made
        // then.
        if (startValues == null || endValues == null) {
            TraceWeaver.o(122058);
            return null;
        }

        // The end view must be a RoundedImageView; otherwise this cast throws.
        RoundedImageView view = (RoundedImageView) endValues.view;
        final Resources res = sceneRoot.getResources();

        Rect startRect = (Rect) startValues.values.get("rect");
        Rect endRect = (Rect) endValues.values.get("rect");

        int startTop = startRect.top;
        int startLeft = startRect.left;
        int startHeight = startRect.bottom - startTop;
        int startWidth = startRect.right - startLeft;
        Logger2.debug("PicturePreviewTransition", "createAnimator startTop =  " + startTop + " startLeft = " + startLeft
                + "  startRect.right = " + startRect.right
                + " startHeight = " + startHeight
                + " startWidth = " + startWidth);
        int endLeft = endRect.left;
        int endTop = endRect.top;
        int endHeight = endRect.bottom - endTop;
        int endWidth = endRect.right - endLeft;
        Logger2.debug("PicturePreviewTransition", "createAnimator endTop =  " + endTop + " endLeft = " + endLeft
                + "  endRect.right = " + endRect.right
                + " endHeight = " + endHeight
                + " endWidth = " + endWidth);
        // Full corner radius of 8dp, converted to pixels for the current density.
        int radius = ScreenUtils.resourcesDpToPx(res, 8);
        // An end left of 0 selects reverse, so the corners go from rounded to square when the view
        // ends at its parent's left edge.
        boolean reverse = endLeft == 0;

        ValueAnimator animator = ValueAnimator.ofInt(startHeight, endHeight);

        ViewGroup parent = (ViewGroup) view.getParent();
        // Suppression keeps parent layout passes from resetting the per-frame bounds. The listener
        // below releases it on end, cancel or pause, and restores it on resume.
        parent.suppressLayout(true);
        this.addListener(new TransitionListener() {


            // Set on cancel so that a following end callback does not release suppression a second
            // time.
            boolean cancelled;

            {
                TraceWeaver.i(122004);
                cancelled = false;
                TraceWeaver.o(122004);
            }

            @Override
            public void onTransitionStart(Transition transition) {
                TraceWeaver.i(122016);
                TraceWeaver.o(122016);
            }

            @Override
            public void onTransitionEnd(Transition transition) {
                TraceWeaver.i(122019);
                if (!cancelled) {
                    parent.suppressLayout(false);
                }
                // The listener removes itself so it does not run again on a later run of this
                // transition.
                transition.removeListener(this);
                TraceWeaver.o(122019);
            }

            @Override
            public void onTransitionCancel(Transition transition) {
                TraceWeaver.i(122011);
                parent.suppressLayout(false);
                cancelled = true;
                TraceWeaver.o(122011);
            }

            @Override
            public void onTransitionPause(Transition transition) {
                TraceWeaver.i(122021);
                parent.suppressLayout(false);
                TraceWeaver.o(122021);
            }

            @Override
            public void onTransitionResume(Transition transition) {
                TraceWeaver.i(122024);
                parent.suppressLayout(true);
                TraceWeaver.o(122024);
            }
        });



        PicturePreviewUpdateListener listener = new PicturePreviewUpdateListener(
                startLeft, endLeft,
                startTop, endTop,
                radius, reverse, startWidth, endWidth,
                startHeight, endHeight, view);
        animator.addUpdateListener(listener);
        animator.setInterpolator(new PathInterpolator(0.3f, 0f, 0.1f, 1f));
        animator.setDuration(300);


        AnimatorSet set = new AnimatorSet();
        Logger2.debug("PicturePreviewTransition", " 纵向 高度  = " + ScreenUtils.resourcesDpToPx(App.getSharedApp().getResources(), 640)
                + " 横向高度 = " + ScreenUtils.resourcesDpToPx(App.getSharedApp().getResources(), 202));
        // Heights are compared in pixels, so a start height matches only if it exactly equals
        // 640dp or 202dp at the current density.
        if (startHeight == ScreenUtils.resourcesDpToPx(App.getSharedApp().getResources(), 640)
                || startHeight == ScreenUtils.resourcesDpToPx(App.getSharedApp().getResources(), 202)) {
            // For start heights of 640dp or 202dp, also fade the view out
            ValueAnimator alphaAnimator = ValueAnimator.ofFloat(1, 0);
            alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                {
                    TraceWeaver.i(122009);
                    TraceWeaver.o(122009);
                }

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    TraceWeaver.i(122014);
                    float alpha = (float) animation.getAnimatedValue();
                    Logger2.info("PicturePreviewTransition", "onAnimationUpdate alpha : " + alpha);
                    view.setAlpha(alpha);
                    TraceWeaver.o(122014);
                }
            });
            alphaAnimator.setInterpolator(new PathInterpolator(0.4f, 0f, 0.2f, 1f));
            alphaAnimator.setDuration(200);
            // The 200 ms fade runs beside the 300 ms bounds animation, so the view is fully
            // transparent two thirds of the way through.
            set.playTogether(animator, alphaAnimator);
        } else {
            set.playTogether(animator);
        }
        TraceWeaver.o(122058);
        return set;
    }
}
