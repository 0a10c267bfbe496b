/*
 * Animates a RoundedImageView between its start and end bounds during a shared element transition,
 * rounding or unrounding its corners as it moves. Both capture methods record the view's layout
 * rectangle under the same "rect" key. createAnimator reads those two rectangles and returns a 300
 * ms animator whose every frame calls applyFrame to interpolate position, size and corner radius.
 * While the transition runs, layout is suppressed on the image's parent so the bounds set each
 * frame are not overwritten, and a transition listener lifts it on end, cancel or pause.
 */
package recommend;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.transition.Transition;
import android.transition.TransitionValues;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.standalone.uiwidget.RoundedImageView;

import logging.Logger2;

public class SharedImageTransition extends Transition {
    /**
     * Records layout bounds relative to the parent, not screen coordinates, under one key, so
     * createAnimator reads start and end the same way.
     */
    private void captureValues(TransitionValues transitionValues) {
        TraceWeaver.i(119541);
        final View view = transitionValues.view;
        final Rect rect = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        transitionValues.values.put("rect", rect);
        TraceWeaver.o(119541);
    }

    @Override
    public void captureStartValues(@NonNull TransitionValues transitionValues) {
        TraceWeaver.i(119531);
        captureValues(transitionValues);
        TraceWeaver.o(119531);
    }

    @Override
    public void captureEndValues(@NonNull TransitionValues transitionValues) {
        TraceWeaver.i(119535);
        captureValues(transitionValues);
        TraceWeaver.o(119535);
    }

    /**
     * suppressLayout and setLeftTopRightBottom are public only from API 29, hence the Q
     * requirement.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    @Nullable
    @Override
    public Animator createAnimator(@NonNull ViewGroup sceneRoot, @Nullable TransitionValues startValues, @Nullable TransitionValues endValues) {
        TraceWeaver.i(119547);
        // No animator is created when either phase has no captured values.
        if (startValues == null || endValues == null) {
            TraceWeaver.o(119547);
            return null;
        }
        final Resources resources = sceneRoot.getResources();
        // The end view must be a RoundedImageView; any other view type makes this cast throw
        // ClassCastException.
        final RoundedImageView imageView = (RoundedImageView) endValues.view;
        final Rect fromRect = (Rect) startValues.values.get("rect");
        final Rect toRect = (Rect) endValues.values.get("rect");
        final int fromTop = fromRect.top;
        final int fromLeft = fromRect.left;
        final int fromHeight = fromRect.bottom - fromTop;
        final int fromWidth = fromRect.right - fromLeft;
        Logger2.log("TAG", "createAnimator startTop =  " + fromTop + " startLeft = " + fromLeft + "  startRect.right = " + fromRect.right + " startHeight = " + fromHeight + " startWidth = " + fromWidth);
        final int toLeft = toRect.left;
        final int toTop = toRect.top;
        final int toHeight = toRect.bottom - toTop;
        final int toWidth = toRect.right - toLeft;
        Logger2.log("TAG", "createAnimator endTop =  " + toTop + " endLeft = " + toLeft + "  endRect.right = " + toRect.right + " endHeight = " + toHeight + " endWidth = " + toWidth);
        final int toCornerRadius = ScreenUtils.resourcesDpToPx(resources, 14);
        // An end rectangle with left edge 0 shrinks the corners from 14dp to 0; any other end
        // position grows them from 0 to 14dp.
        final boolean fadingOut = toLeft == 0;
        // The int values are never read; applyFrame uses only the animated fraction.
        final ValueAnimator animator = ValueAnimator.ofInt(fromHeight, toHeight);
        final ViewGroup parent = (ViewGroup) imageView.getParent();
        // Stops layout passes on the parent from resetting the bounds that applyFrame sets each
        // frame.
        parent.suppressLayout(true);
        // The listener removes itself on end. The cancelled flag keeps end from unsuppressing
        // layout again after cancel has already done so.
        addListener(new TransitionListener() {
            boolean cancelled = false;

            @Override
            public void onTransitionStart(@NonNull Transition transition) {
                TraceWeaver.i(119502);
                TraceWeaver.o(119502);
            }

            @Override
            public void onTransitionEnd(@NonNull Transition transition) {
                TraceWeaver.i(119504);
                if (!cancelled) {
                    parent.suppressLayout(false);
                }
                transition.removeListener(this);
                TraceWeaver.o(119504);
            }

            @Override
            public void onTransitionCancel(@NonNull Transition transition) {
                TraceWeaver.i(119497);
                parent.suppressLayout(false);
                cancelled = true;
                TraceWeaver.o(119497);
            }

            // Pause releases the layout lock and resume takes it again, so the parent can lay out
            // while the transition is paused.
            @Override
            public void onTransitionPause(@NonNull Transition transition) {
                TraceWeaver.i(119509);
                parent.suppressLayout(false);
                TraceWeaver.o(119509);
            }

            @Override
            public void onTransitionResume(@NonNull Transition transition) {
                TraceWeaver.i(119510);
                parent.suppressLayout(true);
                TraceWeaver.o(119510);
            }
        });
        animator.addUpdateListener(animation -> applyFrame(fromLeft, toLeft, fromTop, toTop, toCornerRadius, fadingOut, fromWidth, toWidth, fromHeight, toHeight, imageView, animation));
        // Cubic curve through (0.3, 0) and (0.1, 1): it speeds up early and settles slowly toward
        // the end.
        animator.setInterpolator(new PathInterpolator(0.3f, 0.0f, 0.1f, 1f));
        animator.setDuration(300);
        TraceWeaver.o(119547);
        return animator;
    }

    /**
     * Interpolates each value linearly on the interpolated fraction, and int casts truncate toward
     * zero. For example, at fraction 0.5 a left edge moving from 40 to 0 gives 20, and a width
     * from 300 to 1080 gives 690. With a 42 px end radius at fraction 0.25, the corners are 31.5
     * px when shrinking and 10.5 px when growing. Bounds are set directly, without a layout pass.
     */
    private static void applyFrame(int fromX, int toX, int fromY, int toY, int toCornerRadius, boolean fadingOut, int fromWidth, int toWidth, int fromHeight, int toHeight, RoundedImageView imageView, ValueAnimator animation) {
        final float fraction = animation.getAnimatedFraction();
        final int left = (int) (fromX + ((toX - fromX) * fraction));
        final int top = (int) (fromY + ((toY - fromY) * fraction));
        final float cornerRadius = fadingOut ? toCornerRadius * (1 - fraction) : toCornerRadius * (fraction);
        final int width = (int) (fromWidth + ((toWidth - fromWidth) * fraction));
        final int height = (int) (fromHeight + ((toHeight - fromHeight) * fraction));
        imageView.setCornerRadius(cornerRadius, cornerRadius, cornerRadius, cornerRadius);
        imageView.setLeftTopRightBottom(left, top, left + width, top + height);
    }
}
