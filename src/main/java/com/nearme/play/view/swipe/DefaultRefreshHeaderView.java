/*
 * Default pull-to-refresh header with two Lottie animations: a pull animation whose progress
 * follows the gesture in states 0 to 2, and a looping refreshing animation. State 3 plays the rest
 * of the pull animation over 500 ms. When that animation ends, the header switches to the
 * refreshing animation and calls the listener's onRefresh, but only if it is still in state 3.
 * State 0 resets both animations and shows the pull animation again.
 */
package com.nearme.play.view.swipe;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.nearme.play.R;
import com.dalreren.perftest.trace.TraceWeaver;

public class DefaultRefreshHeaderView extends AbstractRefreshHeaderView {
    /**
     * Both view fields are assigned in initView during the superclass constructor; they have no
     * initializers, so they keep those values afterwards.
     */
    private LottieAnimationView pullAnimationView;
    private LottieAnimationView refreshingAnimationView;

    public DefaultRefreshHeaderView(@Nullable Context context) {
        super(context);
        TraceWeaver.i(124528);
        TraceWeaver.o(124528);
    }

    public DefaultRefreshHeaderView(@Nullable Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TraceWeaver.i(124534);
        TraceWeaver.o(124534);
    }

    public DefaultRefreshHeaderView(@Nullable Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TraceWeaver.i(124540);
        TraceWeaver.o(124540);
    }

    @Override
    protected void initView() {
        TraceWeaver.i(124544);
        LayoutInflater.from(getContext()).inflate(R.layout.default_refresh_header_view, this, true);
        pullAnimationView = findViewById(R.id.pull_animation_view);
        pullAnimationView.setAnimation("refresh_pull.json");
        refreshingAnimationView = findViewById(R.id.refreshing_animation_view);
        refreshingAnimationView.setAnimation("refresh_refreshing.json");
        refreshingAnimationView.setRepeatCount(ValueAnimator.INFINITE);
        // Must run after the views are bound, because it calls updateState(0, 0), which uses both
        // animation views.
        super.initView();
        TraceWeaver.o(124544);
    }

    @Override
    public void updateState(int state, int offset) {
        TraceWeaver.i(124547);
        switch (state) {
            case 0:
                pullAnimationView.setVisibility(VISIBLE);
                refreshingAnimationView.setVisibility(INVISIBLE);
                pullAnimationView.setProgress(0f);
                refreshingAnimationView.setProgress(0f);
                break;
            case 1:
                // Progress moves only once the offset passes three quarters of the measured
                // height; with height 200 and offset 160, progress is (200-160)/200/4/2 = 0.025.
                if (offset > getMeasuredHeight() * 3 / 4) {
                    float progress = (float) (getMeasuredHeight() - offset) / (float) getMeasuredHeight() / 4f / 2f;
                    pullAnimationView.setProgress(Math.min(progress, 0.5f));
                }
                break;
            case 2:
                // Holds the pull animation at its midpoint, which is where the state 3 animation
                // starts from.
                pullAnimationView.setProgress(0.5f);
                break;
            case 3:
                // Plays the second half of the pull animation, 0.5 to 1.0, over 500 ms through
                // updateProgress.
                ValueAnimator animator = ValueAnimator.ofFloat(0.5f, 1.0f);
                animator.setDuration(500);
                animator.addUpdateListener(this::updateProgress);
                animator.addListener(new Animator.AnimatorListener() {
                    {
                        TraceWeaver.i(124494);
                        TraceWeaver.o(124494);
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        TraceWeaver.i(124499);
                        TraceWeaver.o(124499);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        TraceWeaver.i(124501);
                        // only switch to the refreshing animation if the state is still 3 when the pull animation ends
                        if (DefaultRefreshHeaderView.this.state == 3) {
                            pullAnimationView.setVisibility(INVISIBLE);
                            refreshingAnimationView.setVisibility(VISIBLE);
                            refreshingAnimationView.playAnimation();
                            if (null != refreshListener) {
                                refreshListener.onRefresh();
                            }
                        }
                        TraceWeaver.o(124501);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        TraceWeaver.i(124506);
                        TraceWeaver.o(124506);
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                        TraceWeaver.i(124509);
                        TraceWeaver.o(124509);
                    }
                });
                animator.start();
                break;
            default:
                break;
        }
        // Stored after the switch, so the cases above still see the previous value in this.state;
        // a later call that leaves state 3 before the animation ends stops the switch to
        // refreshing.
        this.state = state;
        TraceWeaver.o(124547);
    }

    private void updateProgress(ValueAnimator animator) {
        // The animator was built with ofFloat, so the animated value is a Float running from 0.5
        // to 1.0.
        Float progress = (Float) animator.getAnimatedValue();
        pullAnimationView.setProgress(progress);
    }
}
