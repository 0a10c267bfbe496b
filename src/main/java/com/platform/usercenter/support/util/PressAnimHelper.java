/*
 * Adds a press-feedback scale effect to a view. setAnimation installs a touch listener that, on
 * touch-down, starts a press scale animation together with a value animator that records how far
 * the press has progressed. That recorded value is capped at a per-view maximum. On release or
 * cancel the listener stops the recorder and plays a resume animation from the recorded value, so
 * a short tap springs back from a partial press. All animations come from
 * NearPressFeedbackHelper.INSTANCE, and the listener never consumes events.
 */
package com.platform.usercenter.support.util;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.dalreren.perftest.trace.TraceWeaver;

/**
 * 按下动效helper
 *
 */
public class PressAnimHelper {

    public PressAnimHelper() {
        TraceWeaver.i(21565);
        TraceWeaver.o(21565);
    }

    protected static void animateNormal(View view, float animValue){
        TraceWeaver.i(21569);
        if (view != null) {
            // Clearing first stops a running press animation so the resume animation replaces it
            // instead of competing with it.
            view.clearAnimation();
            view.startAnimation(NearPressFeedbackHelper.INSTANCE.generateResumeAnimation(view, animValue));
        }
        TraceWeaver.o(21569);
    }

    protected static void animatePress(View view, final ValueAnimator valueAnimator){
        TraceWeaver.i(21566);
        if (view != null && valueAnimator != null) {
            view.clearAnimation();
            ScaleAnimation animation = NearPressFeedbackHelper.INSTANCE.generatePressAnimation(view);
             // The value animator starts only when the scale animation actually begins, keeping
             // the recorded value in step with the visible press.
             animation.setAnimationListener(new Animation.AnimationListener() {
                 {
                     TraceWeaver.i(21509);
                     TraceWeaver.o(21509);
                 }

                 @Override
                 public void onAnimationStart(Animation animation) {
                     TraceWeaver.i(21515);
                     valueAnimator.start();
                     TraceWeaver.o(21515);
                 }

                 @Override
                 public void onAnimationEnd(Animation animation) {
                     TraceWeaver.i(21519);
                     TraceWeaver.o(21519);
                 }

                 @Override
                 public void onAnimationRepeat(Animation animation) {
                     TraceWeaver.i(21521);
                     TraceWeaver.o(21521);
                 }
             });
            view.startAnimation(animation);
        }
        TraceWeaver.o(21566);
    }

    protected static void cancelAnimator(ValueAnimator valueAnimator){
        TraceWeaver.i(21573);
        // Only a running animator is cancelled and stripped of listeners; a null or finished one
        // is left as it is.
        if (valueAnimator != null && valueAnimator.isRunning()) {
            valueAnimator.cancel();
            valueAnimator.removeAllUpdateListeners();
        }
        TraceWeaver.o(21573);
    }

    /**
     * 外部调用方法
     *
     * @param view
     */
    public static void setAnimation(final View view){
        TraceWeaver.i(21576);
        view.setOnTouchListener(new View.OnTouchListener() {
            // Per-listener state: the last recorded press progress and the animator recording it;
            // both are replaced on every touch-down.
            float mAnimValue;
            ValueAnimator mValueAnimator;

            {
                TraceWeaver.i(21532);
                TraceWeaver.o(21532);
            }

            private void initAnim(View v) {
                TraceWeaver.i(21537);
                // The reset to 0 makes a release before any update resume from the start; larger
                // values are clamped, so with a maximum of 0.5 an update of 0.7 is stored as 0.5.
                mAnimValue = 0f;
                float maxTranslateValue = NearPressFeedbackHelper.INSTANCE.getGuaranteedAnimationValue(v);
                mValueAnimator = NearPressFeedbackHelper.INSTANCE.generatePressAnimationRecord();
                mValueAnimator.addUpdateListener(animation -> {
                    mAnimValue = (float) animation.getAnimatedValue();
                    if (mAnimValue >= maxTranslateValue)
                        mAnimValue = maxTranslateValue;
                });
                TraceWeaver.o(21537);
            }

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                TraceWeaver.i(21541);
                if (event != null) {
                    int action = event.getAction();
                    if (action == MotionEvent.ACTION_DOWN) {
                        // The previous recorder is cancelled before a new one is built; on the
                        // first touch it is still null, which cancelAnimator tolerates.
                        cancelAnimator(mValueAnimator);
                        initAnim(v);
                        animatePress(view, mValueAnimator);
                    } else if (MotionEvent.ACTION_UP == action
                            || MotionEvent.ACTION_CANCEL == action) {
                        // Cancelling freezes mAnimValue at its last update, which becomes the
                        // resume start point; moves and other actions are ignored.
                        cancelAnimator(mValueAnimator);
                        animateNormal(view, mAnimValue);
                    }
                }
                TraceWeaver.o(21541);
                // Returning false leaves the event to the view's own handling, so click listeners
                // still fire.
                return false;
            }
        });
        TraceWeaver.o(21576);
    }
}
