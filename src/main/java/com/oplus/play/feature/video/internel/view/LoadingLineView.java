/*
 * A frame that hosts an inflated loading line and pulses it while shown. The three constructors
 * chain into the last one, which inflates the layout, keeps the line child and adds the inflated
 * root as the frame's child. setVisibility drives the animation: becoming visible restarts the
 * pulse through startLoading, and becoming gone clears it.
 */
package com.oplus.play.feature.video.internel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalreren.perftest.trace.TraceWeaver;

import resource.LayoutIds;
import resource.ViewIds;

public class LoadingLineView extends FrameLayout {
    private final View lineView;

    public LoadingLineView(@NonNull Context context) {
        this(context, null);
        TraceWeaver.i(90641);
        TraceWeaver.o(90641);
    }

    public LoadingLineView(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        TraceWeaver.i(90788);
        TraceWeaver.o(90788);
    }

    public LoadingLineView(@NonNull Context context, @Nullable AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        TraceWeaver.i(90789);
        // The layout is inflated without a parent, so the root's XML layout params are dropped and
        // addView gives it FrameLayout's default match_parent size.
        View view = LayoutInflater.from(context).inflate(LayoutIds.loadingLineView, null);
        this.lineView = view.findViewById(ViewIds.loadingLine);
        addView(view);
        TraceWeaver.o(90789);
    }

    /**
     * startAnimation replaces any animation already running on the line, so each call restarts the
     * pulse from 30% width and full opacity.
     */
    public void startLoading() {
        TraceWeaver.i(90795);
        // Scales only horizontally from 30% to full width around its own center.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.3f, 1.0f, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.2f);
        // Both repeat forever; the shared 500 ms duration is set on the set,
        // which overrides each child.
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        // true makes both children share the set's interpolator.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setDuration(500L);
        this.lineView.startAnimation(animationSet);
        TraceWeaver.o(90795);
    }

    @Override
    public void setVisibility(int visibility) {
        TraceWeaver.i(90793);
        // 0 and 8 are View.VISIBLE and View.GONE; INVISIBLE (4) matches neither case and leaves
        // the animation as it is.
        switch (visibility) {
            case 0:
                startLoading();
                break;
            case 8:
                this.lineView.clearAnimation();
                break;
        }
        // The animation is changed before the visibility is applied, so setting VISIBLE on a view
        // that is already visible still restarts the pulse.
        super.setVisibility(visibility);
        TraceWeaver.o(90793);
    }
}
