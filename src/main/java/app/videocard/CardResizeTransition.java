/*
 * Animates a card from a fixed 160 × 286 dp start size to its laid-out end size as an Android
 * Transition. captureStartValues records the fixed size and captureEndValues records the view's
 * real size. createAnimator reads both, suppresses layout of the card's parent while the animation
 * runs, and calls applyResizeFrame on every frame. Each frame fades the card in, centres it in a
 * box of the end size, and counter-offsets its first child so that child keeps the end size.
 */
package app.videocard;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.transition.Transition;
import android.transition.TransitionValues;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;

public class CardResizeTransition extends Transition {

    public CardResizeTransition() {
        TraceWeaver.i(87794);
        TraceWeaver.o(87794);
    }

    /**
     * Works in the parent's coordinates and relative to a box of the end size at the origin.
     * Example: startWidth 400, endWidth 1000 and fraction 0.5 give currentWidth 700 and offsetX
     * 150, so the card spans 150 to 850. childOffsetX is then -150, so the child spans -150 to 850
     * inside the card: 1000 wide and centred.
     */
    private static void applyResizeFrame(
            int startWidth,
            int endWidth,
            int startHeight,
            int endHeight,
            ViewGroup cardWrapper,
            View topView,
            ValueAnimator animation) {
        // getAnimatedFraction already includes the PathInterpolator set in createAnimator, so the
        // same eased curve drives size and alpha; the animator's int value is never read.
        float animatedFraction = animation.getAnimatedFraction();

        int currentWidth = (int) (startWidth + (endWidth - startWidth) * animatedFraction);
        int currentHeight = (int) (startHeight + (endHeight - startHeight) * animatedFraction);

        // 设置卡片宽高
        cardWrapper.setAlpha(animatedFraction);
        // Alpha uses the same fraction, so the card fades from transparent to opaque. Half the
        // remaining size difference on each side keeps it centred; at fraction 1 both offsets are
        // 0.
        float offsetX;
        offsetX = (endWidth - currentWidth) * 1.0f / 2.0f;
        float offsetY = (endHeight - currentHeight) * 1.0f / 2.0f;
        cardWrapper.setLeftTopRightBottom((int) offsetX, (int) offsetY, (int) (offsetX + (float) currentWidth), (int) (offsetY + (float) currentHeight));

        // 设置卡片视图宽高
        float childOffsetX = (currentWidth - endWidth) * 1.0f / 2.0f;
        // These offsets are the negatives of the card's own, which cancels them and keeps the
        // child at end size and centred; this also holds when the start is larger than the end.
        float childOffsetY = (currentHeight - endHeight) * 1.0f / 2.0f;
        topView.setLeftTopRightBottom((int) childOffsetX, (int) childOffsetY, (int) (childOffsetX + (float) endWidth), (int) (childOffsetY + (float) endHeight));
    }

    @Override
    public void captureEndValues(TransitionValues transitionValues) {
        TraceWeaver.i(87800);
        transitionValues.values.put("height", transitionValues.view.getHeight());
        transitionValues.values.put("width", transitionValues.view.getWidth());
        TraceWeaver.o(87800);
    }

    @Override
    public void captureStartValues(TransitionValues transitionValues) {
        TraceWeaver.i(87795);
        // The start size is fixed rather than measured: 286 dp high and 160 dp wide, converted to
        // pixels with the view's resources. Every run therefore starts from that size, whatever
        // the view showed before.
        int expandHeight = ScreenUtils.resourcesDpToPx(transitionValues.view.getContext().getResources(), 286);
        int expandWidth = ScreenUtils.resourcesDpToPx(transitionValues.view.getContext().getResources(), 160);
        transitionValues.values.put("height", Integer.valueOf(expandHeight));
        transitionValues.values.put("width", Integer.valueOf(expandWidth));
        TraceWeaver.o(87795);
    }

    @Override
    @SuppressLint("NewApi")
    public Animator createAnimator(final ViewGroup cardContainer, TransitionValues transitionValues1, TransitionValues transitionValues2) {
        TraceWeaver.i(87804);
        // With either value set missing or a non-ViewGroup end view there is nothing to animate,
        // and returning null makes the framework skip this view.
        if (transitionValues1 == null || transitionValues2 == null || !(transitionValues2.view instanceof ViewGroup)) {
            TraceWeaver.o(87804);
            return null;
        }

        //  视频卡
        final ViewGroup cardWrapper = (ViewGroup) transitionValues2.view;
        // 顶部视频
        final View topView = cardWrapper.getChildAt(0);

        // Unboxed without null checks; both capture methods always put both keys.
        int startHeight = ((Integer) transitionValues1.values.get("height")).intValue();
        int startWidth = ((Integer) transitionValues1.values.get("width")).intValue();
        int endHeight = ((Integer) transitionValues2.values.get("height")).intValue();
        int endWidth = ((Integer) transitionValues2.values.get("width")).intValue();

        // Supplies only timing over the heights; the update listener ignores this int and uses the
        // fraction.
        final ValueAnimator animator = ValueAnimator.ofInt(startHeight, endHeight);

        final ViewGroup parent1 = (ViewGroup) cardWrapper.getParent();
        // Suppressing layout stops a layout pass from overwriting the bounds set directly by
        // setLeftTopRightBottom on each frame. The listener below turns it off on cancel, end and
        // pause, and back on for resume.
        parent1.suppressLayout(true);
        Transition.TransitionListener transitionListener = new Transition.TransitionListener() {

            // Set on cancel, so that onTransitionEnd skips the unsuppress that cancel already did.
            private boolean cancelled;

            {
                TraceWeaver.i(87773);
                cancelled = false;
                TraceWeaver.o(87773);
            }

            @Override // android.transition.Transition.TransitionListener
            public void onTransitionCancel(Transition transition) {
                TraceWeaver.i(87778);
                parent1.suppressLayout(false);
                cancelled = true;
                TraceWeaver.o(87778);
            }

            @Override // android.transition.Transition.TransitionListener
            public void onTransitionEnd(Transition transition) {
                TraceWeaver.i(87782);
                if (!cancelled) {
                    parent1.suppressLayout(false);
                }
                // The listener is added anew on every createAnimator call, so it removes itself
                // here; otherwise listeners would pile up on the transition.
                transition.removeListener(this);
                TraceWeaver.o(87782);
            }

            @Override // android.transition.Transition.TransitionListener
            public void onTransitionPause(Transition transition) {
                TraceWeaver.i(87785);
                parent1.suppressLayout(false);
                TraceWeaver.o(87785);
            }

            @Override // android.transition.Transition.TransitionListener
            public void onTransitionResume(Transition transition) {
                TraceWeaver.i(87788);
                parent1.suppressLayout(true);
                TraceWeaver.o(87788);
            }

            @Override // android.transition.Transition.TransitionListener
            public void onTransitionStart(Transition transition) {
                TraceWeaver.i(87781);
                TraceWeaver.o(87781);
            }
        };
        addListener(transitionListener);


        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override // android.animation.ValueAnimator.AnimatorUpdateListener
            public final void onAnimationUpdate(ValueAnimator animation) {
                applyResizeFrame(startWidth,endWidth,startHeight, endHeight, cardWrapper, topView, animation);
            }
        });

        // Eases with the cubic curve (0.30, 0, 0.20, 1) over 200 ms, the same curve as
        // VideoExpandTransition at half its duration.
        animator.setInterpolator(new PathInterpolator(0.30F, 0.00F, 0.20F, 1.00F));
        animator.setDuration(200L);
        TraceWeaver.o(87804);
        return animator;
    }
}
