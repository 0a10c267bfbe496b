/*
 * Animates between two states of a list item as an Android Transition by scaling, translating and
 * cross-fading two layers. FireflyRepository's selected period decides which capture measures the
 * inner item container, and createAnimator uses that same period to pick the translation target
 * and the direction of play. The returned 400 ms animator calls animateFrame on each frame; going
 * forward, this shrinks and fades out the item layer while the title layer scales down to normal
 * size and fades in.
 */
package app.transition2;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Outline;
import android.graphics.Rect;
import android.transition.Transition;
import android.transition.TransitionValues;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.animation.PathInterpolator;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;

import logging.Logger;

public class FadeScaleTransition extends Transition {

    /**
     * With isExpand set, the rect is taken from the item container inside the captured view, and
     * that container is made visible as a side effect. The rect uses translated x and y positions,
     * and its right and bottom are x + right and y + bottom.
     */
    private void captureValues(TransitionValues transitionValues, boolean isExpand) {
        TraceWeaver.i(118314);
        View containerView = transitionValues.view;
        if (isExpand) {
            containerView = containerView.findViewById(R.id.firefly_main2_firefly_item_container);
            containerView.setVisibility(View.VISIBLE);
        }
        Rect rect = new Rect((int) containerView.getX(), (int) containerView.getY(), ((int) containerView.getX()) + containerView.getRight(), ((int) containerView.getY()) + containerView.getBottom());
        Logger.log("FireflyMain2ListTransition", "captureValues" + rect);
        transitionValues.values.put("rect", rect);
        TraceWeaver.o(118314);
    }

    // Scales and fades the item and title layers for one animation frame.
    private void animateFrame(boolean isLoading, View view, int translationX, int translationY, View secondView, ViewGroup viewGroup, View loadingFrame, View loadingBackground, int cornerRadius, ValueAnimator valueAnimator) {
        // progress runs from 0 to 1 when the period is 1 and from 1 to 0 otherwise, so the same
        // formulas play forward or backward.
        float progress;
        float animatedFraction = valueAnimator.getAnimatedFraction();
        if (isLoading) {
            progress = animatedFraction;
        } else {
            progress = 1.0f - animatedFraction;
        }
        float remainProgress = 1.0f - progress;
        // scale is 2.368421 at progress 0 and 1 at progress 1. The item layer uses scale /
        // 2.368421, going from 1 to about 0.422 around its top-left corner while it translates
        // toward (translationX, translationY).
        float scale = 1.0f + (1.3684211f * remainProgress);
        applyTransform(view, translationX * progress, translationY * progress, 0.0f, 0.0f, scale / 2.368421f);
        // The title layer starts magnified 2.368421 times and shifted by (-translationX,
        // -translationY), and ends unscaled in place. Its pivot is the target point less the pixel
        // values for 20 and 79.
        applyTransform(secondView, remainProgress * (-translationX), remainProgress * (-translationY), translationX - ScreenUtils.resourcesDpToPx(viewGroup.getResources(), 20.0f), translationY - ScreenUtils.resourcesDpToPx(viewGroup.getResources(), 79.0f), scale);
        // Going forward, the background is fully transparent from progress 0.5 on (0.25 gives
        // 0.5). In the other direction, the frame only shows above progress 0.5 (0.75 gives 0.5).
        if (isLoading) {
            loadingFrame.setAlpha(progress);
            loadingBackground.setAlpha(Math.max(0.0f, 1.0f - (2.0f * progress)));
        } else {
            loadingFrame.setAlpha(Math.max(0.0f, (progress * 2.0f) - 1.0f));
            loadingBackground.setAlpha(remainProgress);
        }
        secondView.setAlpha(progress);
        view.setAlpha(remainProgress);
        // A new provider is set on every frame because each one holds that frame's progress. At
        // progress 1 the radius is cornerRadius on a view scaled by about 0.422, which comes to
        // about the pixel value for 8 on screen.
        view.setOutlineProvider(new ViewOutlineProvider() {
            {
                TraceWeaver.i(118267);
                TraceWeaver.o(118267);
            }

            @Override
            public void getOutline(View view, Outline outline) {
                TraceWeaver.i(118274);
                Rect bounds = new Rect();
                view.getGlobalVisibleRect(bounds);
                outline.setRoundRect(new Rect(0, 0, view.getWidth(), view.getHeight()), cornerRadius * progress);
                TraceWeaver.o(118274);
            }
        });
        view.setClipToOutline(true);
    }

    private void applyTransform(View view, float translationX, float translationY, float centerX, float centerY, float scale) {
        TraceWeaver.i(118327);
        Logger.log("FireflyMain2ListTransition", "dx==>" + translationX + "dy==>" + translationY + "centerX==>" + centerX + "centerY==>" + centerY + "scale==>" + scale);
        view.setTranslationX(translationX);
        view.setTranslationY(translationY);
        view.setPivotX(centerX);
        view.setPivotY(centerY);
        view.setScaleX(scale);
        view.setScaleY(scale);
        TraceWeaver.o(118327);
    }

    @Override
    public void captureEndValues(TransitionValues transitionValues) {
        TraceWeaver.i(118304);
        // The end capture uses the item container only when the period is 1, and the start capture
        // only when it is 0; for any other period both captures measure the whole view.
        captureValues(transitionValues, FireflyRepository.getInstance().getSelectedPeriod() == 1);
        TraceWeaver.o(118304);
    }

    @Override
    public void captureStartValues(TransitionValues transitionValues) {
        TraceWeaver.i(118294);
        captureValues(transitionValues, FireflyRepository.getInstance().getSelectedPeriod() == 0);
        TraceWeaver.o(118294);
    }

    @Override
    @SuppressLint({"NewApi"})
    public Animator createAnimator(ViewGroup viewGroup, TransitionValues transitionValues, TransitionValues transitionValues2) {
        TraceWeaver.i(118339);
        Logger.log("FireflyMain2ListTransition", "createAnimator1");
        if (transitionValues == null || transitionValues2 == null) {
            TraceWeaver.o(118339);
            return null;
        }
        Logger.log("FireflyMain2ListTransition", "createAnimator2");
        final ViewGroup container = (ViewGroup) transitionValues2.view;
        Resources resources = viewGroup.getResources();
        Rect startRect = (Rect) transitionValues.values.get("rect");
        Rect endRect = (Rect) transitionValues2.values.get("rect");
        int y1 = startRect.top;
        int x1 = startRect.left;
        int x2 = endRect.left;
        int y2 = endRect.top;
        // With period 1 the container rect is in the end values, and with period 0 it is in the
        // start values, so for either period startLeft and startTop are the container's position.
        final boolean isLoading = FireflyRepository.getInstance().getSelectedPeriod() == 1;
        int startTop = isLoading ? y2 : y1;
        int startLeft = isLoading ? x2 : x1;
        // The pixel value for 8 is enlarged by the same 2.368421 factor the item layer is shrunk
        // by, then truncated to int.
        final int cornerRadius = (int) (ScreenUtils.resourcesDpToPx(resources, 8.0f) * 2.368421f);
        final View infoLayer = container.findViewById(R.id.firefly_main2_firefly_item_container);
        final View titleLayer = container.findViewById(R.id.title_layer);
        final View fireflyLoadingFrame = container.findViewById(R.id.firefly_loading_frame);
        final View loadingBackground = container.findViewById(R.id.loading_background);
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        ViewGroup parent = (ViewGroup) container.getParent();
        // The parent's layout stays suppressed for the run; the listener lifts it on cancel, pause
        // and end, and restores it on resume.
        parent.suppressLayout(true);
        addListener(new TransitionListener() {
            // This flag is set on cancel so the end callback does not lift the suppression again.
            // The listener then removes itself, because every createAnimator call adds a new one.
            boolean cancelled;

            {
                TraceWeaver.i(118263);
                cancelled = false;
                TraceWeaver.o(118263);
            }

            @Override
            public void onTransitionCancel(Transition transition) {
                TraceWeaver.i(118266);
                parent.suppressLayout(false);
                this.cancelled = true;
                TraceWeaver.o(118266);
            }

            @Override
            public void onTransitionEnd(Transition transition) {
                TraceWeaver.i(118277);
                if (!this.cancelled) {
                    parent.suppressLayout(false);
                }
                transition.removeListener(this);
                TraceWeaver.o(118277);
            }

            @Override
            public void onTransitionPause(Transition transition) {
                TraceWeaver.i(118282);
                parent.suppressLayout(false);
                TraceWeaver.o(118282);
            }

            @Override
            public void onTransitionResume(Transition transition) {
                TraceWeaver.i(118287);
                parent.suppressLayout(true);
                TraceWeaver.o(118287);
            }

            @Override
            public void onTransitionStart(Transition transition) {
                TraceWeaver.i(118272);
                TraceWeaver.o(118272);
            }
        });
        valueAnimator.addUpdateListener(animation -> animateFrame(isLoading, infoLayer, startLeft, startTop, titleLayer, viewGroup, fireflyLoadingFrame, loadingBackground, cornerRadius, animation));
        valueAnimator.setInterpolator(new PathInterpolator(0.4f, 0.0f, 0.2f, 1.0f));
        valueAnimator.setDuration(400L);
        TraceWeaver.o(118339);
        return valueAnimator;
    }

    public FadeScaleTransition() {
        TraceWeaver.i(118284);
        TraceWeaver.o(118284);
    }
}
