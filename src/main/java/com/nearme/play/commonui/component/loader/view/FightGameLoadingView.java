/*
 * Loading screen for a two-player match: one avatar, nickname and progress bar for each side, plus
 * a tips view and three decorative icons. setBaseInfo fills both players' avatars and names from a
 * FightGameLoadingBean, and setLeftProgress and setRightProgress move each bar through a clamp
 * that never lets it go backward. Every child view is looked up once, in the constructor, so the
 * setters work as soon as the view is built. The icon animations are created each time the view is
 * attached and cancelled on detach, so they loop only while it is on screen.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.fight.FightGameLoadingBean;

import com.bumptech.glide.Glide;
import com.nearme.play.commonui.component.VerticalSwitchTextView;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.List;

import com.bumptech.glide.request.target.DrawableImageViewTarget;

import com.nearme.play.R;
import battle.engine.ResIds;

/**
 * 双人对战的加载界面
 *
 */
public class FightGameLoadingView extends FrameLayout {
    private ImageView leftIcon;
    private ProgressBar leftProgressBar;
    private TextView leftText;
    private ImageView rightIcon;
    private ProgressBar rightProgressBar;
    private TextView rightText;
    private VerticalSwitchTextView tipsView;
    /**
     * These are null until the first attach, and each later attach replaces them with new
     * animators.
     */
    private ObjectAnimator animatorFirst, animatorSecond, animatorThird;
    private ImageView iconFirst, iconSecond, iconThird;
    private FightGameLoadingBean baseInfo;
    
    /**
     * Each shorter constructor delegates down to the three-argument one, which does the inflation,
     * so every constructor ends up with the same child views.
     */
    public FightGameLoadingView(@NonNull Context context) {
        this(context, null);
        TraceWeaver.i(3115);
        TraceWeaver.o(3115);
    }

    public FightGameLoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        TraceWeaver.i(3123);
        TraceWeaver.o(3123);
    }

    public FightGameLoadingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TraceWeaver.i(3132);
        initViews(context);
        TraceWeaver.o(3132);
    }

    /**
     * The getters on baseInfo are called directly, so it must be non-null. The left request goes
     * through the Context and the right one through the ImageView itself. Both load into a
     * DrawableImageViewTarget, which puts the loaded drawable into the icon.
     */
    public void setBaseInfo(FightGameLoadingBean baseInfo) {
        TraceWeaver.i(3137);
        this.baseInfo = baseInfo;
        Glide.with(getContext()).load(baseInfo.getLeftAvatar()).into(new DrawableImageViewTarget(leftIcon));
        leftText.setText(baseInfo.getLeftNickName());
        Glide.with(rightIcon).load(baseInfo.getRightAvatar()).into(new DrawableImageViewTarget(rightIcon));
        rightText.setText(baseInfo.getRightNickname());
        TraceWeaver.o(3137);
    }

    public void setLeftProgress(int progress) {
        TraceWeaver.i(3147);
        // The clamp limits the value to 0 to 100 and never lets it fall below the current value,
        // so with the bar at 60 a request of 40 stays at 60 and a request of 130 gives 100.
        progress = clampProgress(leftProgressBar, progress);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            // API 24 (N) and later animate to the new value; older levels jump straight to it.
            leftProgressBar.setProgress(progress, true);
        } else {
            leftProgressBar.setProgress(progress);
        }
        TraceWeaver.o(3147);
    }

    public int getLeftProgress(){
        TraceWeaver.i(3153);
        int leftProgress = leftProgressBar.getProgress();
        TraceWeaver.o(3153);
        return leftProgress;
    }

    public int getRightProgress(){
        TraceWeaver.i(3158);
        int rightProgress = rightProgressBar.getProgress();
        TraceWeaver.o(3158);
        return rightProgress;
    }

    public void setRightProgress(int progress) {
        TraceWeaver.i(3163);
        // The right bar is clamped against its own current value, separately from the left bar.
        progress = clampProgress(rightProgressBar, progress);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            rightProgressBar.setProgress(progress, true);
        } else {
            rightProgressBar.setProgress(progress);
        }
        TraceWeaver.o(3163);
    }

    /**
     * 给进度设置上下限的值： [0, 100]，且不低于当前进度
     */
    private int clampProgress(ProgressBar progressBar, int progress) {
        TraceWeaver.i(3178);
        progress = progress < 0 ? 0 : progress;
        progress = progress > 100 ? 100 : progress;
        // This runs after the range clamp, so a negative input on a bar at 70 becomes 0 and then
        // 70.
        progress = progress < progressBar.getProgress() ? progressBar.getProgress() : progress;
        TraceWeaver.o(3178);
        return progress;
    }

    public void setTips(List<String> tips) {
        TraceWeaver.i(3143);
        // The tips view is made visible before it gets the list, so calling this is enough to show
        // it.
        tipsView.setVisibility(VISIBLE);
        tipsView.setTextContent(tips);
        TraceWeaver.o(3143);
    }

    private void initViews(Context context) {
        TraceWeaver.i(3170);
        // Inflating against this parent without attaching lets the root's layout params resolve
        // for a FrameLayout. The root is added as the only child once all lookups are done.
        View root = LayoutInflater.from(context).inflate(ResIds.firstResId, this, false);
        leftIcon = root.findViewById(R.id.left_icon);
        leftProgressBar = root.findViewById(R.id.left_progress);
        leftText = root.findViewById(R.id.left_text);
        rightIcon = root.findViewById(R.id.right_icon);
        rightProgressBar = root.findViewById(R.id.right_progress);
        rightText = root.findViewById(R.id.right_text);
        tipsView = root.findViewById(R.id.tips);

        iconSecond = root.findViewById(R.id.icon_second);
        iconFirst = root.findViewById(R.id.icon_first);
        iconThird = root.findViewById(R.id.icon_third);
        this.addView(root);
        TraceWeaver.o(3170);
    }

    /**
     * Builds three linear 1500 ms loops. Each one fades an icon from fully opaque to transparent
     * while it rises: iconFirst to -200px, iconSecond to -250px and iconThird to -300px, so the
     * icons spread apart as they climb. A translationY holder with one value animates from the
     * icon's current translation to that target. RESTART snaps each icon back to its start every
     * cycle.
     */
    private void startAnimations() {
        TraceWeaver.i(3195);
        LinearInterpolator interpolator = new LinearInterpolator();
        PropertyValuesHolder iconSecondAlpha = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f);
        PropertyValuesHolder iconSecondTranslationY = PropertyValuesHolder.ofFloat("translationY", -200.0f);
        animatorFirst = ObjectAnimator.ofPropertyValuesHolder(iconFirst, iconSecondAlpha, iconSecondTranslationY);
        animatorFirst.setInterpolator(interpolator);
        animatorFirst.setDuration(1500);
        animatorFirst.setRepeatCount(ValueAnimator.INFINITE);
        animatorFirst.setRepeatMode(ValueAnimator.RESTART);
        animatorFirst.start();

        PropertyValuesHolder iconFirstAlpha = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f);
        PropertyValuesHolder iconFirstTranslationY = PropertyValuesHolder.ofFloat("translationY", -250.0f);
        animatorSecond = ObjectAnimator.ofPropertyValuesHolder(iconSecond, iconFirstAlpha, iconFirstTranslationY);
        animatorSecond.setInterpolator(interpolator);
        animatorSecond.setDuration(1500);
        animatorSecond.setRepeatCount(ValueAnimator.INFINITE);
        animatorSecond.setRepeatMode(ValueAnimator.RESTART);
        animatorSecond.start();

        PropertyValuesHolder iconThirdAlpha = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f);
        PropertyValuesHolder iconThirdTranslationY = PropertyValuesHolder.ofFloat("translationY", -300.0f);
        animatorThird = ObjectAnimator.ofPropertyValuesHolder(iconThird, iconThirdAlpha, iconThirdTranslationY);
        animatorThird.setInterpolator(interpolator);
        animatorThird.setDuration(1500);
        animatorThird.setRepeatCount(ValueAnimator.INFINITE);
        animatorThird.setRepeatMode(ValueAnimator.RESTART);
        animatorThird.start();
        TraceWeaver.o(3195);
    }

    @Override
    protected void onAttachedToWindow() {
        TraceWeaver.i(3183);
        super.onAttachedToWindow();
        // This runs on every attach, so re-attaching builds new animators after the old ones were
        // cancelled on detach.
        startAnimations();
        TraceWeaver.o(3183);
    }

    @Override
    protected void onDetachedFromWindow() {
        TraceWeaver.i(3187);
        super.onDetachedFromWindow();
        // The infinite loops would keep running after detach if they were not cancelled. The null
        // checks cover a detach when no animator was ever created.
        if (animatorFirst != null) {
            animatorFirst.cancel();
        }
        if (animatorSecond != null) {
            animatorSecond.cancel();
        }
        if (animatorThird != null) {
            animatorThird.cancel();
        }
        TraceWeaver.o(3187);
    }
}
