/*
 * Animates a list container and a background view between two captured layouts, with the direction
 * picked from where the start view sits. captureStartValues and captureEndValues save each
 * target's frame under the "rect" key, and captureStartValues also sets the shared back flag
 * before createAnimator runs. createAnimator pauses layout in the background's parent and returns
 * a 300 ms eased animator; each frame goes through applyFrame into updateBounds. applyFrame fades
 * and slides the ll_items view, and updateBounds moves the background's frame, with the bottom
 * edge tied to the screen height. The back flag keeps the value from the most recent start capture
 * and every frame reads it.
 */
package com.nearme.play.module.gamelist;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.graphics.Rect;
import android.transition.Transition;
import android.transition.TransitionValues;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;

import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;

import java.util.Map;

import logging.Logger2;

public class ItemExpandTransition extends Transition {
    // Set when the captured start view sits at the left edge; reverses the fade and resize direction
    private boolean back;

    /**
     * Saves the view's frame in parent coordinates under "rect"; createAnimator reads this same
     * key from both the start and the end values.
     */
    private void captureRect(TransitionValues transitionValues, boolean start) {
        TraceWeaver.i(121064);
        View view = transitionValues.view;
        Map<String, Object> map = transitionValues.values;
        map.put("rect", new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom()));
        TraceWeaver.o(121064);
    }

    /**
     * Runs on every animator update and uses the eased fraction. Going forward, the list's alpha
     * is 0.8 minus the fraction, clamped at 0, so at 0.5 it is 0.3 and it reaches 0 from 0.8 on.
     * With back set, it rises from 0 to 1. The background drawable alpha runs from 255 to 0 going
     * forward (127 at 0.5) and from 0 to 255 with back set.
     */
    private void applyFrame(View view, View backgroundView, Rect startRect, Rect endRect,
                            int startWidth, int startHeight, int endWidth, int endHeight, ValueAnimator valueAnimator) {
        float fraction = valueAnimator.getAnimatedFraction();
        float start = 0.8f;
        if (back) {
            start = 0;
        }
        float baseValue = start + (back ? fraction : -fraction);
        if (baseValue < 0) {
            baseValue = 0;
        }
        view.setAlpha(baseValue);
        // mutate() gives this view its own drawable state, so the alpha change does not reach
        // other views that share the same drawable.
        backgroundView.getBackground().mutate().setAlpha((int) (back ? fraction * 255 : 255 - fraction * 255));
        Logger2.debug("anim", "llItems left=" + view.getLeft());
        int left = (int) (startRect.left + (endRect.left - startRect.left) * fraction);
        // The list's left edge moves against the interpolated rect left: as left goes from 0 to
        // 100 px, clipStart goes from 27.5dp to 27.5dp minus 100 px. The width stays fixed at
        // 304dp.
        int clipStart = (ScreenUtils.dpToPx(view.getResources(), 27.5f) - left);
        view.setLeft(clipStart);
        view.setRight(clipStart + ScreenUtils.dpToPx(view.getResources(), 304f));
        updateBounds(startRect, endRect, backgroundView, fraction,
                startWidth, startHeight,
                endWidth, endHeight);
    }

    /**
     * Interpolates the left, top and width linearly between the two captured rects and sets the
     * view's frame directly. The bottom edge follows the screen-height rule below rather than top
     * plus height.
     */
    private void updateBounds(Rect startBounds, Rect endBounds, View view,
                              float fraction, int startWidth, int startHeight,
                              int endWidth, int endHeight) {
        TraceWeaver.i(121093);
        int left = (int) (startBounds.left + (endBounds.left - startBounds.left) * fraction);
        int top = (int) (startBounds.top + (endBounds.top - startBounds.top) * fraction);
        int updatedWidth = (int) (startWidth + (endWidth - startWidth) * fraction);
        int updatedHeight = (int) (startHeight + (endHeight - startHeight) * fraction);
        int screenHeight = getScreenHeight(view.getResources());
        // The bottom edge moves between the screen bottom and the rect's bottom
        int bottom;
        if (back) {
            // With a 2400 px screen and a rect bottom of 600, the bottom goes 2400 → 1500 → 600 at
            // fractions 0, 0.5 and 1 when back is set. Going forward, it goes 600 → 1500 → 2400
            // from the start rect's bottom.
            bottom = (int) (screenHeight - (screenHeight - endBounds.bottom) * fraction);
        } else {
            bottom = (int) (startBounds.bottom + (screenHeight - startBounds.bottom) * fraction);
        }
        Logger2.debug("anim", "updateWidth=" + updatedWidth + " updateHeight=" + updatedHeight);
        // The frame is set without a layout pass; the layout suppression started in createAnimator
        // keeps a relayout from overwriting it mid-animation.
        view.setLeftTopRightBottom(left, top, left + updatedWidth, bottom);
        TraceWeaver.o(121093);
    }

    /**
     * Full display height in pixels from the resources' display metrics, used as the far end of
     * the background's bottom edge.
     */
    public static int getScreenHeight(Resources resources) {
        TraceWeaver.i(121105);
        int height = resources.getDisplayMetrics().heightPixels;
        TraceWeaver.o(121105);
        return height;
    }

    /**
     * 在动画结束时从ViewGroup中获取到视图，并捕获此时的位置信息
     *
     * @param transitionValues 动画存储键值对的类，通过TransitionValues.values为一个Map
     */
    @Override
    public void captureEndValues(TransitionValues transitionValues) {
        TraceWeaver.i(121059);
        captureRect(transitionValues, false);
        TraceWeaver.o(121059);
    }

    /**
     * 在动画开始时从ViewGroup中获取到视图，并捕获此时的位置信息
     *
     * @param transitionValues 动画存储键值对的类，通过TransitionValues.values为一个Map
     */
    @Override
    public void captureStartValues(TransitionValues transitionValues) {
        TraceWeaver.i(121052);
        // A start view at x = 0 means the reverse direction; the flag is stored on the instance so
        // that applyFrame and updateBounds can read it on every frame.
        back = transitionValues.view.getLeft() == 0;
        Logger2.debug("anim", "back=" + back);

        captureRect(transitionValues, true);
        TraceWeaver.o(121052);
    }

    /**
     * 动画核心，创建一个Animator将开始场景转为结束场景
     */
    @Override
    public Animator createAnimator(ViewGroup parent, TransitionValues startValues,
                                   TransitionValues endValues) {
        TraceWeaver.i(121070);
        // A null set of values means the view is in only one of the two scenes, so no animator is
        // created for it.
        if (startValues == null || endValues == null) {
            TraceWeaver.o(121070);
            return null;
        }
        // The faded and shifted list is looked up in the scene root, not taken from the target, so
        // each animated target drives that same view.
        View view = parent.findViewById(R.id.ll_items);
        // The target itself is the background whose drawable alpha and frame are animated.
        View backgroundView = endValues.view;

        Rect startBounds = (Rect) startValues.values.get("rect");
        Rect endBounds = (Rect) endValues.values.get("rect");
        final int startWidth = startBounds.right - startBounds.left;
        final int startHeight = startBounds.bottom - startBounds.top;
        final int endWidth = endBounds.right - endBounds.left;
        final int endHeight = endBounds.bottom - endBounds.top;

        Logger2.debug("anim", "start rect=" + startBounds);
        Logger2.debug("anim", "end rect=" + endBounds);
        Logger2.debug("anim", "start height=" + startHeight);
        Logger2.debug("anim", "end height=" + endHeight);

        final ViewGroup parentGroup = (ViewGroup) backgroundView.getParent();
        // Layout stays suppressed while frames are set by hand; the listener below turns it off
        // again on end, cancel or pause.
        parentGroup.suppressLayout(true);

        // Added to this transition on every createAnimator call, and each listener removes itself
        // when the transition ends.
        addListener(new TransitionListener() {

            boolean cancelled;

            {
                TraceWeaver.i(121029);
                cancelled = false;
                TraceWeaver.o(121029);
            }

            @Override
            public void onTransitionCancel(Transition transition) {
                TraceWeaver.i(121035);
                parentGroup.suppressLayout(false);
                cancelled = true;
                TraceWeaver.o(121035);
            }

            @Override
            public void onTransitionEnd(Transition transition) {
                TraceWeaver.i(121042);
                // A cancel has already re-enabled layout, so the end callback skips doing it a
                // second time.
                if (!cancelled) {
                    parentGroup.suppressLayout(false);
                }
                transition.removeListener(this);
                TraceWeaver.o(121042);
            }

            @Override
            public void onTransitionPause(Transition transition) {
                // Layout runs again while paused and is suppressed again on resume.
                TraceWeaver.i(121048);
                parentGroup.suppressLayout(false);
                TraceWeaver.o(121048);
            }

            @Override
            public void onTransitionResume(Transition transition) {
                TraceWeaver.i(121053);
                parentGroup.suppressLayout(true);
                TraceWeaver.o(121053);
            }

            @Override
            public void onTransitionStart(Transition transition) {
                TraceWeaver.i(121040);
                TraceWeaver.o(121040);
            }

        });


        // The animated int value is never read; frames use only getAnimatedFraction, which has
        // already passed through the PathInterpolator curve.
        ValueAnimator animator = ValueAnimator.ofInt(startBounds.left, endBounds.left);
        animator.setInterpolator(new PathInterpolator(0.3f, 0f, 0.2f, 1f));
        animator.addUpdateListener(valueAnimator -> {
            applyFrame(view, backgroundView, startBounds, endBounds,
                    startWidth, startHeight,
                    endWidth, endHeight,
                    valueAnimator);
        });
        // Both directions run for 300 ms.
        animator.setDuration(300);
        TraceWeaver.o(121070);
        return animator;
    }

    public ItemExpandTransition() {
        TraceWeaver.i(121046);
        TraceWeaver.o(121046);
    }
}
