package com.platform.usercenter.support.util;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * The press feedback of PressAnimHelper: a pressed view shrinks a little about its centre, a record
 * animator runs beside the press from 0 to 1 (how far the press has got), and on release the view
 * grows back from the scale that far into the press.
 */
public class NearPressFeedbackHelper {
    public static final NearPressFeedbackHelper INSTANCE = new NearPressFeedbackHelper();

    private static final float PRESSED_SCALE = 0.92f;
    private static final long DURATION = 200L;

    private NearPressFeedbackHelper() {
    }

    public ScaleAnimation generatePressAnimation(View view) {
        ScaleAnimation animation = new ScaleAnimation(1f, PRESSED_SCALE, 1f, PRESSED_SCALE,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(DURATION);
        animation.setFillAfter(true);
        return animation;
    }

    public ValueAnimator generatePressAnimationRecord() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        return animator;
    }

    /** The furthest a press goes: the whole press. */
    public float getGuaranteedAnimationValue(View view) {
        return 1f;
    }

    public ScaleAnimation generateResumeAnimation(View view, float pressedValue) {
        float from = 1f - (1f - PRESSED_SCALE) * pressedValue;
        ScaleAnimation animation = new ScaleAnimation(from, 1f, from, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(DURATION);
        return animation;
    }
}
