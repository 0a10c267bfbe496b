/*
 * Shows a bottom notice bar: make() finds a CoordinatorLayout or content frame above a given view,
 * inflates the bar there with the caller's content, duration and bottom margin, and adds it unless
 * the last bar already in that parent is still visible. show() animates it up into place and posts
 * an auto-dismiss task after the duration in milliseconds. Touches on the bar pause that timer and
 * let the user drag the content down. Releasing after a drag dismisses the bar; otherwise the
 * release restarts the timer. dismiss() cancels the timer, hides the bar with or without a
 * downward slide, calls the dismiss callback and removes the bar from the parent that make()
 * recorded.
 */
package com.nearme.play.module.gamesdownload;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.animation.PathInterpolatorCompat;

import util.ScreenHelper;

import com.nearme.play.app_common.R;

import common.TouchDragHelper;

/**
 * 自定义SnackBar
 * 支持设置SnackBar的显示时长
 */
public class CustomSnackBar
        extends FrameLayout {

    /**
     * Posted with postDelayed for the duration and removed whenever the timer must pause or
     * restart; it only calls dismiss().
     */
    private Runnable autoDismissTask;
    private ViewGroup contentContainer;
    private ViewGroup parentView;
    private RelativeLayout contentLayout;
    /**
     * Auto-dismiss delay in milliseconds passed to postDelayed; 0 disables the timer, so the bar
     * stays until dismissed or dragged away.
     */
    private int duration;
    /**
     * Distance below the bar used by both animations and by the drag limit; read from XML
     * attributes in initView and overwritten by make().
     */
    private int bottomMargin;
    /**
     * When false, dismiss() hides and removes the bar at once instead of running animateOut().
     */
    private boolean dismissWithAnim = true;

    private static final Interpolator showInterpolator = PathInterpolatorCompat.create(0.22f, 0.34f, 0.05f, 1f);

    private static final Interpolator dismissInterpolator = PathInterpolatorCompat.create(0.4f, 0.0f, 0.4f, 1f);

    private DismissCallback dismissCallback;

    public interface DismissCallback {
        void onDismiss();
    }

    public CustomSnackBar(Context context) {
        super(context);
        initView(context, null);
    }

    public CustomSnackBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void animateIn() {
        // Needed because initView leaves the view GONE; this view's own translation is reset in
        // case an earlier animation left an offset.
        this.setVisibility(VISIBLE);
        this.setTranslationY(0f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(contentContainer, View.ALPHA, 0.0f, 1.0f);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(contentContainer, View.SCALE_X, 0.8f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(contentContainer, View.SCALE_Y, 0.8f, 1.0f);
        // The content starts height + bottomMargin below its rest position, so it rises in from
        // off the bottom edge while fading in and scaling from 0.8 to 1; for example, height 120
        // and margin 40 give a start offset of 160 px.
        ObjectAnimator translationY = ObjectAnimator.ofFloat(contentContainer, View.TRANSLATION_Y, this.getHeight() + bottomMargin, 0.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        // The set duration overrides each child's, so all four animators run for 350 ms on the
        // show curve.
        animatorSet.setDuration(350);
        animatorSet.setInterpolator(showInterpolator);

        translationY.setDuration(350);
        animatorSet.play(alpha).with(scaleX).with(scaleY).with(translationY);
        animatorSet.start();
    }

    private void animateOut() {
        // Slides down by the same offset animateIn starts from; teardown waits for onAnimationEnd,
        // so the bar stays attached during the 300 ms slide.
        ObjectAnimator translationY = ObjectAnimator.ofFloat(contentContainer, View.TRANSLATION_Y, 0.0f, this.getHeight() + bottomMargin);
        translationY.setInterpolator(dismissInterpolator);
        translationY.setDuration(300);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(translationY);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Same teardown order as the non-animated branch of dismiss(): hide, notify the
                // callback, then remove from the parent recorded by make().
                contentContainer.setVisibility(View.GONE);
                if (dismissCallback != null) {
                    dismissCallback.onDismiss();
                }
                if (parentView != null) {
                    parentView.removeView(contentContainer);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animatorSet.start();
    }

    @Nullable
    private static ViewGroup findSuitableParent(View view) {
        // Walks up through the ancestors of view and returns the first CoordinatorLayout or the
        // activity content frame; otherwise it returns the last plain FrameLayout passed, which is
        // the outermost one, or null if there is none.
        ViewGroup fallback = null;
        do {
            if (view instanceof CoordinatorLayout) {
                return (ViewGroup) view;
            } else if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) {
                    return (ViewGroup) view;
                } else {
                    fallback = (ViewGroup) view;
                }
            }

            if (view != null) {
                final ViewParent parent = view.getParent();
                view = parent instanceof View ? (View) parent : null;
            }
        } while (view != null);
        return fallback;
    }

    private void bindTouchListener(int action, View view, View touchView) {
        TouchDragHelper touchDragHelper = new TouchDragHelper(view, action);
        // Every touch on touchView is routed to handleTouch with a helper built for the dragged
        // view, so several touch views can share one drag target.
        touchView.setOnTouchListener((view1, motionEvent) -> handleTouch(touchDragHelper, view1, motionEvent));
    }

    private void initView(Context context, AttributeSet attrs) {
        // With this as root, inflate attaches the layout and returns this view, so
        // contentContainer refers to the snack bar itself.
        contentContainer = (ViewGroup) inflate(context, R.layout.nx_snack_bar_notice_item, this);
        contentLayout = contentContainer.findViewById(R.id.rl_notice);
        // Reads layout_marginBottom from the XML attributes; make() later replaces it with the
        // caller's value.
        bottomMargin = attrs != null ? new ViewGroup.MarginLayoutParams(context, attrs).bottomMargin : 0;
        contentLayout.setBackgroundResource(R.drawable.coui_snack_bar_background);
        // Hidden until show() runs animateIn.
        this.setVisibility(View.GONE);
        autoDismissTask = new AutoDismissTask();
        bindTouchListener(0, contentLayout, contentLayout);
    }

    /**
     * Drag state shared across the events of one gesture: the press position and whether the last
     * move actually shifted the content.
     */
    int touchStartY = 0;
    boolean isDragging = false;

    private boolean handleTouch(TouchDragHelper touchDragHelper, View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDragHelper.setTouching(true);
                // Pressing pauses the auto-dismiss timer so the bar stays while it is held.
                touchStartY = (int) event.getY();
                if (autoDismissTask != null) {
                    removeCallbacks(autoDismissTask);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A positive dist means the finger moved down. A move is applied when it is
                // downward, or when the screen height minus the content bottom is below
                // bottomMargin; for example, screen 2400, margin 40 and bottom 2380 leave a gap of
                // 20, so the move is allowed.
                int dist = (int) event.getY() - touchStartY;
                // 已到达底部间距位置时不允许继续向上拖动
                if (ScreenHelper.getScreenSize(getContext())[1] - contentContainer.getBottom() < bottomMargin || dist > 0) {
                    isDragging = true;
                    // Shifts the content by re-laying it out at an offset rather than translating
                    // it, which leaves translationY to the animations.
                    contentContainer.layout(contentContainer.getLeft(),
                            contentContainer.getTop() + dist,
                            contentContainer.getRight(),
                            contentContainer.getBottom() + dist);
                    break;
                }
                // A blocked move clears the flag, so a release right after it counts as a tap
                // rather than a drag.
                isDragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                touchDragHelper.setTouching(false);

                // Any applied drag ends in dismissal on release or cancel.
                if (isDragging) {
                    dismiss();
                    break;
                }

                // Without a duration the timer is not resumed, so the bar stays after a tap.
                if (autoDismissTask == null || getDuration() == 0) {
                    break;
                }
                removeCallbacks(autoDismissTask);
                postDelayed(autoDismissTask, getDuration());

                break;
        }

        return true;
    }

    /**
     * @param view 挂载在哪个view上
     */
    @NonNull
    public static CustomSnackBar make(@NonNull View view, @NonNull View contentView, int duration, int bottomMargin) {
        // The parent must be known before inflating, because the bar is inflated with that
        // parent's layout params but not yet attached.
        ViewGroup parent = findSuitableParent(view);
        if (parent == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. " + "Please provide a valid view.");
        }
        final CustomSnackBar customSnackBar = (CustomSnackBar) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.nx_snack_bar_notice_show_layout, parent, false);
        customSnackBar.setContentView(contentView);
        customSnackBar.setDuration(duration);
        customSnackBar.setParent(parent);
        // The params come from inflating with a parent and attach set to false; the margin is set
        // both on the params and on the field the animations read.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) customSnackBar.getLayoutParams();
        params.bottomMargin = bottomMargin;
        customSnackBar.setSnackBarBottomMargin(bottomMargin);
        // The flag reflects only the last CustomSnackBar child in the parent; if that child is not
        // GONE, the new bar is returned without being added.
        boolean idDisplayingSnackBar = false;
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) instanceof CustomSnackBar) {
                idDisplayingSnackBar = parent.getChildAt(i).getVisibility() != GONE;
            }
        }
        if (!idDisplayingSnackBar) {
            parent.addView(customSnackBar, params);
        }
        return customSnackBar;
    }

    private void setParent(ViewGroup parent) {
        parentView = parent;
    }

    /**
     * 隐藏SnackBar
     */
    public void dismiss() {
        // Cancels a pending timer so the task cannot call dismiss() a second time.
        if (autoDismissTask != null) {
            removeCallbacks(autoDismissTask);
        }
        if (dismissWithAnim) {
            animateOut();
        } else {
            contentContainer.setVisibility(GONE);
            if (dismissCallback != null) {
                dismissCallback.onDismiss();
            }
            if (parentView != null) {
                // Because contentContainer is this view, removing it detaches the bar itself from
                // the parent.
                parentView.removeView(contentContainer);
            }
        }
    }

    public int getDuration() {
        return duration;
    }

    public boolean isSnackBarShowing() {
        // Reads this bar's visibility, which is GONE from initView until animateIn and again after
        // dismiss().
        return contentContainer != null && contentContainer.getVisibility() == VISIBLE;
    }

    public void show() {
        // A zero duration shows the bar without scheduling auto-dismiss; any earlier pending task
        // is replaced, so the delay counts from this call.
        if (getDuration() != 0 && autoDismissTask != null) {
            removeCallbacks(autoDismissTask);
            postDelayed(autoDismissTask, getDuration());
        }
        animateIn();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops a pending auto-dismiss from running after removal; clearing parentView makes a
        // later dismiss() skip the removal step.
        removeCallbacks(autoDismissTask);
        parentView = null;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    public void setContentView(View contentView) {
        // Clears everything the inflate in initView added, including the view held by
        // contentLayout, before the caller's content is added.
        contentContainer.removeAllViews();
        if (contentView instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) contentView;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                // Each direct child of the content gets the drag listener, so touches that land on
                // those children also drag the bar and pause its timer.
                bindTouchListener(0, contentLayout, viewGroup.getChildAt(i));
            }
        }
        contentContainer.addView(contentView);
    }

    public void setDismissWithAnim(boolean dismissWithAnim) {
        this.dismissWithAnim = dismissWithAnim;
    }

    /**
     * 设置SnackBar显示时长，长按时不隐藏
     */
    public void setDuration(@Nullable int duration) {
        this.duration = duration;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Changing the enabled state restarts the auto-dismiss delay when a duration is set.
        if (getDuration() != 0 && autoDismissTask != null) {
            removeCallbacks(autoDismissTask);
            postDelayed(autoDismissTask, getDuration());
        }
    }

    public void setOnDismissCallback(DismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    public void setSnackBarBottomMargin(int bottomMargin) {
        this.bottomMargin = bottomMargin;
    }

    /**
     * Wraps dismiss() in a Runnable so it can be posted and removed through the view's message
     * queue.
     */
    private class AutoDismissTask implements Runnable {

        @Override
        public void run() {
            dismiss();
        }
    }
}
