/*
 * Loading screen shown while a single-player game starts: one progress bar and three icons that
 * float up and fade in a loop while the view is attached. Unlike the two-player screen,
 * setProgress only limits the value to 0 to 100, so the bar can move backward. The children are
 * inflated and looked up in the constructor. The animators are rebuilt on each attach and
 * cancelled on each detach.
 */
package com.nearme.play.commonui.component.loader.view;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalreren.perftest.trace.TraceWeaver;

import com.nearme.play.R;
import battle.engine.ResIds;

/**
 * 进入单人游戏的loading界面
 */
public class SingleGameLoadingView extends FrameLayout {
    private ImageView firstIcon, secondIcon,thirdIcon;
    private ProgressBar progressBar;
    private ObjectAnimator firstAnimator;
    private ObjectAnimator secondAnimator;
    private ObjectAnimator thirdAnimator;

    /**
     * Each shorter constructor delegates down to the three-argument one, which inflates the
     * layout.
     */
    public SingleGameLoadingView(@NonNull Context context) {
        this(context, null);
        TraceWeaver.i(3221);
        TraceWeaver.o(3221);
    }

    public SingleGameLoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        TraceWeaver.i(3228);
        TraceWeaver.o(3228);
    }

    public SingleGameLoadingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TraceWeaver.i(3233);
        initViews(context);
        TraceWeaver.o(3233);
    }

    public void setProgress(int progress){
        TraceWeaver.i(3243);
        // For example, -10 becomes 0 and 150 becomes 100, while 30 on a bar at 50 moves it back to
        // 30.
        progress = clampProgress(progress);
        // API 24 (N) and later animate to the new value; older levels set it at once.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
           progressBar.setProgress(progress, true);
        } else {
            progressBar.setProgress(progress);
        }
        TraceWeaver.o(3243);
    }

    public void setProgressBarVisibility(boolean isVisibility){
        TraceWeaver.i(3250);
        if(isVisibility){
            progressBar.setVisibility(VISIBLE);
        } else {
            // INVISIBLE keeps the bar's space in the layout, so the views around it do not move.
            progressBar.setVisibility(INVISIBLE);
        }
        TraceWeaver.o(3250);
    }

    /**
     * 给进度设置上下限的值： [0, 100]
     */
    private int clampProgress(int progress){
        TraceWeaver.i(3257);
        progress = progress < 0 ? 0 : progress;
        progress = progress > 100 ? 100 : progress;
        TraceWeaver.o(3257);
        return progress;
    }

    public int getProgress(){
        TraceWeaver.i(3238);
        int value = progressBar.getProgress();
        TraceWeaver.o(3238);
        return value;
    }

    private void initViews(Context context){
        TraceWeaver.i(3263);
        View root = LayoutInflater.from(context).inflate(ResIds.secondResId, this, false);
        // The field names and layout ids are crossed: firstIcon holds icon_second and secondIcon
        // holds icon_first, which decides which icon gets which rise distance.
        firstIcon = root.findViewById(R.id.icon_second);
        secondIcon = root.findViewById(R.id.icon_first);
        thirdIcon = root.findViewById(R.id.icon_third);
        progressBar = root.findViewById(R.id.loading_progress);
        this.addView(root);
        TraceWeaver.o(3263);
    }

    /**
     * Three linear 1500 ms loops that repeat forever, each fading an icon from opaque to
     * transparent: secondIcon (icon_first) rises 200px, firstIcon (icon_second) 250px and
     * thirdIcon 300px. RESTART snaps each one back at the start of every cycle.
     */
    private void startAnimations(){
        TraceWeaver.i(3286);
        LinearInterpolator interpolator = new LinearInterpolator();
        PropertyValuesHolder iconFirstAlpha = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f);
        PropertyValuesHolder iconFirstTranslationY = PropertyValuesHolder.ofFloat("translationY", -200.0f);
        secondAnimator = ObjectAnimator.ofPropertyValuesHolder(secondIcon, iconFirstAlpha, iconFirstTranslationY);
        secondAnimator.setInterpolator(interpolator);
        secondAnimator.setDuration(1500);
        secondAnimator.setRepeatCount(ValueAnimator.INFINITE);
        secondAnimator.setRepeatMode(ValueAnimator.RESTART);
        secondAnimator.start();

        PropertyValuesHolder iconSecondAlpha = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f);
        PropertyValuesHolder iconSecondTranslationY = PropertyValuesHolder.ofFloat("translationY", -250.0f);
        firstAnimator = ObjectAnimator.ofPropertyValuesHolder(firstIcon, iconSecondAlpha, iconSecondTranslationY);
        firstAnimator.setInterpolator(interpolator);
        firstAnimator.setDuration(1500);
        firstAnimator.setRepeatCount(ValueAnimator.INFINITE);
        firstAnimator.setRepeatMode(ValueAnimator.RESTART);
        firstAnimator.start();

        PropertyValuesHolder iconThirdAlpha = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f);
        PropertyValuesHolder iconThirdTranslationY = PropertyValuesHolder.ofFloat("translationY", -300.0f);
        thirdAnimator = ObjectAnimator.ofPropertyValuesHolder(thirdIcon, iconThirdAlpha, iconThirdTranslationY);
        thirdAnimator.setInterpolator(interpolator);
        thirdAnimator.setDuration(1500);
        thirdAnimator.setRepeatCount(ValueAnimator.INFINITE);
        thirdAnimator.setRepeatMode(ValueAnimator.RESTART);
        thirdAnimator.start();
        TraceWeaver.o(3286);
    }

    @Override
    protected void onAttachedToWindow() {
        TraceWeaver.i(3270);
        super.onAttachedToWindow();
        // This runs on every attach, so the fields are replaced with new animators each time the
        // view comes back onto the screen.
        startAnimations();
        TraceWeaver.o(3270);
    }

    @Override
    protected void onDetachedFromWindow() {
        TraceWeaver.i(3276);
        super.onDetachedFromWindow();
        // Cancelling stops the infinite loops once the view leaves the window. The null checks
        // cover a detach when no animator was ever created.
        if(secondAnimator != null){
            secondAnimator.cancel();
        }
        if(firstAnimator != null){
            firstAnimator.cancel();
        }
        if(thirdAnimator != null){
            thirdAnimator.cancel();
        }
        TraceWeaver.o(3276);
    }
}
