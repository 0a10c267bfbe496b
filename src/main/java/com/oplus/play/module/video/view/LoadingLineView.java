/*
 * Wraps an inflated layout in a FrameLayout and drives a looping animation on one line view inside
 * it, tied to visibility changes. Both shorter constructors chain through this(...) to the
 * three-argument one, which does the inflation. Setting VISIBLE starts a repeating horizontal
 * stretch with a fade, and GONE clears it.
 */
package com.oplus.play.module.video.view;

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
import com.oplus.play.module.video.R$id;
import com.oplus.play.module.video.R$layout;

/**
 *          加载线动画
 */
public class LoadingLineView extends FrameLayout {

    /**
     * Assigned only in the three-argument constructor, which every constructor reaches;
     * setVisibility and startLineAnimation both act on it.
     */
    private final View loadingLine;

    public LoadingLineView(@NonNull Context context) {
        this(context, null);
        TraceWeaver.i(108543);
        TraceWeaver.o(108543);
    }

    public LoadingLineView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        TraceWeaver.i(108547);
        TraceWeaver.o(108547);
    }

    public LoadingLineView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TraceWeaver.i(108549);
        // With a null parent, the root's own layout_ attributes from the XML are not applied;
        // addView then gives it default FrameLayout params.
        View root=LayoutInflater.from(context).inflate(R$layout.loading_line_view, null);
        loadingLine=root.findViewById(R$id.loading_line_view_id);

        addView(root);
        TraceWeaver.o(108549);
    }

    public void startLineAnimation(){
        TraceWeaver.i(108556);
        // Only the width scales, from 30% to full, while the height stays at 1. Pivoting at the
        // centre makes the line grow outward to both sides.
        final ScaleAnimation scaleAnimation = new ScaleAnimation(0.3f, 1f, 1f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);

        // Fades from fully opaque to 20% over each cycle.
        final AlphaAnimation alphaAnimation=new AlphaAnimation(1,0.2f);
        // -1 is Animation.INFINITE, so it keeps running until clearAnimation in
        // setVisibility(GONE).
        scaleAnimation.setRepeatCount(-1);
        alphaAnimation.setRepeatCount(-1);

        final AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        // The set pushes this 500 ms duration onto both child animations.
        animationSet.setDuration(500);
        loadingLine.startAnimation(animationSet);
        TraceWeaver.o(108556);
    }

    @Override
    public void setVisibility(int visibility) {
        TraceWeaver.i(108553);
        // INVISIBLE falls to default, so a running animation is neither restarted nor cleared.
        switch (visibility){
            case View.VISIBLE:
                startLineAnimation();
                break;
            case View.GONE:
                loadingLine.clearAnimation();
                break;
            default:
                break;
        }
        super.setVisibility(visibility);
        TraceWeaver.o(108553);
    }
}
