/*
 * A popup view shown at the bottom of a screen. It is built with make, enters with a fade, scale
 * and slide animation, and leaves on a timer, on a drag, or on an explicit dismiss call. make
 * finds a host ViewGroup above a given view, inflates the bar, and sets its content, timeout and
 * bottom margin. It adds the bar only when no other bar there is visible. show arms the
 * auto-dismiss runnable when duration is nonzero and then animates in. A finger down pauses that
 * timer, a move drags the bar, and a release either dismisses it or re-arms the timer. Both
 * dismissal paths hide contentContainer, run the optional DismissCallback and remove
 * contentContainer from parentView.
 */
package com.oplus.play.middleware.comp.common.feature.apkdownload.view;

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

import app.resid.LayoutIds;
import app.resid.ViewIds;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;

import gesture.TouchDragHelper;

public class CustomSnackBar extends FrameLayout {
    /**
     * Easing curves built once in the static block and shared by every instance.
     */
    private static final Interpolator dismissInterpolator;
    private static final Interpolator showInterpolator;
    private DismissCallback dismissCallback;
    /**
     * Created once in init and reused for every arm and cancel, so removeCallbacks always targets
     * the same pending post.
     */
    private Runnable dismissRunnable;
    /**
     * Set to true in both constructors; when false, dismiss tears the bar down at once and skips
     * animateOut.
     */
    private boolean dismissWithAnim;
    /**
     * Auto-dismiss delay in milliseconds, as passed to postDelayed; 0 turns the timer off.
     */
    private int duration;
    private RelativeLayout dragHandle;
    /**
     * Set by move events that shift the bar; read on up or cancel to choose between dismissing and
     * re-arming the timer.
     */
    boolean isDragging;
    private ViewGroup parentView;
    /**
     * Gap below the bar, used for the slide distance of both animations and as the drag limit in
     * handleDrag.
     */
    private int snackBarBottomMargin;
    /**
     * Y of the last down event, in the touched view's coordinates; each move measures its offset
     * from it.
     */
    int touchStartY;
    /**
     * Refers to this view itself, because inflating with a root returns that root. Removing it
     * from parentView therefore removes the whole bar.
     */
    private ViewGroup contentContainer;

    static {
        TraceWeaver.i(103867);
        dismissInterpolator = PathInterpolatorCompat.create(0.4f, 0.0f, 0.4f, 1.0f);
        showInterpolator = PathInterpolatorCompat.create(0.22f, 0.34f, 0.05f, 1.0f);
        TraceWeaver.o(103867);
    }

    public CustomSnackBar(Context context) {
        super(context);
        TraceWeaver.i(103788);
        this.dismissWithAnim = true;
        this.touchStartY = 0;
        this.isDragging = false;
        init(context, null);
        TraceWeaver.o(103788);
    }

    private void animateIn() {
        TraceWeaver.i(103848);
        setVisibility(View.VISIBLE);
        setTranslationY(0.0f);
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this.contentContainer, "alpha", 0.0f, 1.0f);
        ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(this.contentContainer, "scaleX", 0.8f, 1.0f);
        ObjectAnimator ofFloat3 = ObjectAnimator.ofFloat(this.contentContainer, "scaleY", 0.8f, 1.0f);
        // Slides up from one margin plus the height below its rest place; for example, margin 48
        // and height 120 start it 168 px down.
        ObjectAnimator ofFloat4 = ObjectAnimator.ofFloat(this.contentContainer, "translationY", this.snackBarBottomMargin + getHeight(), 0.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        // All four animators run together for 350 ms with the show easing.
        animatorSet.setDuration(350L);
        animatorSet.setInterpolator(showInterpolator);
        ofFloat4.setDuration(350L);
        animatorSet.play(ofFloat).with(ofFloat2).with(ofFloat3).with(ofFloat4);
        animatorSet.start();
        TraceWeaver.o(103848);
    }

    private void animateOut() {
        TraceWeaver.i(103845);
        // The reverse of the slide-in: it moves the content down by margin plus height over 300 ms
        // with the dismiss easing.
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this.contentContainer, "translationY", 0.0f, this.snackBarBottomMargin + getHeight());
        ofFloat.setInterpolator(dismissInterpolator);
        ofFloat.setDuration(300L);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(ofFloat);
        animatorSet.addListener(new Animator.AnimatorListener() {
            {
                TraceWeaver.i(103740);
                TraceWeaver.o(103740);
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationCancel(Animator animator) {
                TraceWeaver.i(103751);
                TraceWeaver.o(103751);
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationEnd(Animator animator) {
                // Teardown waits until the slide ends, so the bar stays attached while it animates
                // out; dismiss runs the same three steps at once when animation is off.
                TraceWeaver.i(103747);
                CustomSnackBar.this.contentContainer.setVisibility(View.GONE);
                if (CustomSnackBar.this.dismissCallback != null) {
                    CustomSnackBar.this.dismissCallback.onDismiss();
                }
                if (CustomSnackBar.this.parentView != null) {
                    CustomSnackBar.this.parentView.removeView(CustomSnackBar.this.contentContainer);
                }
                TraceWeaver.o(103747);
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationRepeat(Animator animator) {
                TraceWeaver.i(103753);
                TraceWeaver.o(103753);
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationStart(Animator animator) {
                TraceWeaver.i(103743);
                TraceWeaver.o(103743);
            }
        });
        animatorSet.start();
        TraceWeaver.o(103845);
    }

    @Nullable
    private static ViewGroup findSuitableParent(View view) {
        // Walks up the parent chain from view. A CoordinatorLayout is returned at once, and so is
        // a FrameLayout whose id is 16908290. Any other FrameLayout is remembered, each higher one
        // replacing the last. When the chain ends, the last one remembered is returned, or null if
        // there was none.
        TraceWeaver.i(103832);
        ViewGroup viewGroup = null;
        do {
            if (view instanceof CoordinatorLayout) {
                ViewGroup viewGroup2 = (ViewGroup) view;
                TraceWeaver.o(103832);
                return viewGroup2;
            }
            if (view instanceof FrameLayout) {
                if (view.getId() == 16908290) {
                    ViewGroup viewGroup3 = (ViewGroup) view;
                    TraceWeaver.o(103832);
                    return viewGroup3;
                }
                viewGroup = (ViewGroup) view;
            }
            if (view != null) {
                ViewParent parent = view.getParent();
                // Climbing stops once the parent is not itself a View.
                view = parent instanceof View ? (View) parent : null;
            }
        } while (view != null);
        TraceWeaver.o(103832);
        return viewGroup;
    }

    private void init(Context context, AttributeSet attributeSet) {
        TraceWeaver.i(103837);
        ViewGroup viewGroup = (ViewGroup) FrameLayout.inflate(context, LayoutIds.snack_bar_content, this);
        this.contentContainer = viewGroup;
        this.dragHandle = (RelativeLayout) viewGroup.findViewById(ViewIds.snack_bar_root);
        // Read from the layout attributes when the bar is inflated from XML, otherwise 0; make
        // later overwrites it with its own argument.
        this.snackBarBottomMargin = attributeSet != null ? new ViewGroup.MarginLayoutParams(context, attributeSet).bottomMargin : 0;
        // Kept hidden until animateIn makes it visible.
        setVisibility(View.GONE);
        this.dismissRunnable = new AutoDismissRunnable();
        // The drag handle is both the view given to the helper and the view that receives touches.
        bindDragListener(0, this.dragHandle, this.dragHandle);
        TraceWeaver.o(103837);
    }

    private void bindDragListener(int i, View view, View view2) {
        TraceWeaver.i(103854);
        // Each call makes its own helper, so each bound view tracks its touch state separately.
        final TouchDragHelper touchDragHelper = new TouchDragHelper(view, i);
        // Every touch on view2 goes through handleDrag, which consumes it.
        view2.setOnTouchListener((view3, motionEvent) -> handleDrag(touchDragHelper, view3, motionEvent));
        TraceWeaver.o(103854);
    }

    /**
     * Handles one touch event and returns true on every path, so the touched view consumes the
     * whole gesture. Down records touchStartY and pauses the timer. Move shifts the content, up
     * and cancel end the gesture, and other actions have no effect.
     */
    private boolean handleDrag(TouchDragHelper touchDragHelper, View view, MotionEvent motionEvent) {
        int[] screenSize;
        int action = motionEvent.getAction();
        if (action != MotionEvent.ACTION_DOWN) {
            if (action != MotionEvent.ACTION_UP) {
                if (action == MotionEvent.ACTION_MOVE) {
                    // Offset of this move from the down point; a negative value means the finger
                    // moved up.
                    int y = ((int) motionEvent.getY()) - this.touchStartY;
                    screenSize = ScreenUtils.getRealScreenSize(getContext());
                    // Blocks upward or zero moves once the bar's bottom sits at least one margin
                    // above the real screen bottom. For example, screen height 2400, bottom 2352
                    // and margin 48 give 48 >= 48, so a move of -10 is ignored and isDragging is
                    // cleared.
                    if (screenSize[1] - this.contentContainer.getBottom() >= this.snackBarBottomMargin && y <= 0) {
                        this.isDragging = false;
                        return true;
                    }
                    // Otherwise the content is laid out again, shifted by y; for example, y = 20
                    // moves both top and bottom 20 px down.
                    int top = this.contentContainer.getTop() + y;
                    int bottom = this.contentContainer.getBottom() + y;
                    ViewGroup viewGroup = this.contentContainer;
                    viewGroup.layout(viewGroup.getLeft(), top, this.contentContainer.getRight(), bottom);
                    this.isDragging = true;
                    return true;
                } else if (action != MotionEvent.ACTION_CANCEL) {
                    return true;
                }
            }
            // Up and cancel fall through to here.
            touchDragHelper.setTouching(false);
            // A release after any shift dismisses the bar. A release without a shift re-arms a
            // full countdown, so a tap restarts the timer.
            if (this.isDragging) {
                dismiss();
            } else if (this.dismissRunnable != null && getDuration() != 0) {
                removeCallbacks(this.dismissRunnable);
                postDelayed(this.dismissRunnable, getDuration());
            }
        } else {
            touchDragHelper.setTouching(true);
            this.touchStartY = (int) motionEvent.getY();
            Runnable runnable = this.dismissRunnable;
            if (runnable != null) {
                // The countdown stays paused while a finger is down.
                removeCallbacks(runnable);
            }
        }
        return true;
    }

    @NonNull
    public static CustomSnackBar make(@NonNull View view, @NonNull View contentView, int duration, int snackBarBottomMargin) {
        TraceWeaver.i(103825);
        ViewGroup findSuitableParent = findSuitableParent(view);
        if (findSuitableParent == null) {
            IllegalArgumentException illegalArgumentException = new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
            TraceWeaver.o(103825);
            throw illegalArgumentException;
        }
        CustomSnackBar customSnackBar = (CustomSnackBar) LayoutInflater.from(findSuitableParent.getContext()).inflate(LayoutIds.custom_snack_bar, findSuitableParent, false);
        customSnackBar.setContentView(contentView);
        customSnackBar.setDuration(duration);
        customSnackBar.setParent(findSuitableParent);
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) customSnackBar.getLayoutParams();
        // The margin goes into the layout params for placement and into the field for the
        // animations and the drag limit.
        marginLayoutParams.bottomMargin = snackBarBottomMargin;
        customSnackBar.setSnackBarBottomMargin(snackBarBottomMargin);
        boolean snackBarShowing = false;
        for (int i = 0; i < findSuitableParent.getChildCount(); i++) {
            if (findSuitableParent.getChildAt(i) instanceof CustomSnackBar) {
                snackBarShowing = findSuitableParent.getChildAt(i).getVisibility() != View.GONE;
            }
        }
        if (!snackBarShowing) {
            findSuitableParent.addView(customSnackBar, marginLayoutParams);
        }
        TraceWeaver.o(103825);
        return customSnackBar;
    }

    private void setParent(ViewGroup viewGroup) {
        TraceWeaver.i(103820);
        this.parentView = viewGroup;
        TraceWeaver.o(103820);
    }

    @Override // android.view.View
    protected void onDetachedFromWindow() {
        TraceWeaver.i(103840);
        super.onDetachedFromWindow();
        removeCallbacks(this.dismissRunnable);
        this.parentView = null;
        TraceWeaver.o(103840);
    }

    @Override // android.view.ViewGroup, android.view.View
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        TraceWeaver.i(103852);
        super.onLayout(changed, left, top, right, bottom);
        TraceWeaver.o(103852);
    }

    /**
     * Clears the container, then binds the drag listener to each direct child of a ViewGroup
     * content, so touches on those children also drag. Each of those helpers still targets
     * dragHandle. A content view that is not a ViewGroup gets no listener of its own.
     */
    public void setContentView(View view) {
        TraceWeaver.i(103834);
        this.contentContainer.removeAllViews();
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                bindDragListener(0, this.dragHandle, viewGroup.getChildAt(i));
            }
        }
        this.contentContainer.addView(view);
        TraceWeaver.o(103834);
    }

    public void setDismissWithAnim(boolean dismissWithAnim) {
        TraceWeaver.i(103822);
        this.dismissWithAnim = dismissWithAnim;
        TraceWeaver.o(103822);
    }

    public void setDuration(@Nullable int duration) {
        TraceWeaver.i(103811);
        this.duration = duration;
        TraceWeaver.o(103811);
    }

    @Override // android.view.View
    public void setEnabled(boolean enabled) {
        TraceWeaver.i(103804);
        super.setEnabled(enabled);
        if (getDuration() != 0) {
            Runnable runnable = this.dismissRunnable;
            if (runnable != null) {
                removeCallbacks(runnable);
                postDelayed(this.dismissRunnable, getDuration());
            }
        }
        TraceWeaver.o(103804);
    }

    public void setOnDismissCallback(DismissCallback dismissCallback) {
        TraceWeaver.i(103841);
        this.dismissCallback = dismissCallback;
        TraceWeaver.o(103841);
    }

    /**
     * Changes only the animation and drag distances; the layout margin itself is set in make.
     */
    public void setSnackBarBottomMargin(int snackBarBottomMargin) {
        TraceWeaver.i(103800);
        this.snackBarBottomMargin = snackBarBottomMargin;
        TraceWeaver.o(103800);
    }

    public CustomSnackBar(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        TraceWeaver.i(103790);
        this.dismissWithAnim = true;
        this.touchStartY = 0;
        this.isDragging = false;
        init(context, attributeSet);
        TraceWeaver.o(103790);
    }

    /**
     * Cancels the timer first so the runnable cannot fire a later dismiss, then tears the bar down
     * with or without animation.
     */
    public void dismiss() {
        TraceWeaver.i(103815);
        Runnable runnable = this.dismissRunnable;
        if (runnable != null) {
            removeCallbacks(runnable);
        }
        if (this.dismissWithAnim) {
            animateOut();
        } else {
            this.contentContainer.setVisibility(View.GONE);
            DismissCallback dismissCallback = this.dismissCallback;
            if (dismissCallback != null) {
                dismissCallback.onDismiss();
            }
            ViewGroup viewGroup = this.parentView;
            if (viewGroup != null) {
                viewGroup.removeView(this.contentContainer);
            }
        }
        TraceWeaver.o(103815);
    }

    public int getDuration() {
        TraceWeaver.i(103807);
        int i = this.duration;
        TraceWeaver.o(103807);
        return i;
    }

    /**
     * Reads the visibility of contentContainer, so INVISIBLE counts as not showing.
     */
    public boolean isSnackBarShowing() {
        TraceWeaver.i(103797);
        ViewGroup viewGroup = this.contentContainer;
        boolean isSnackBarShowing = viewGroup != null && viewGroup.getVisibility() == View.VISIBLE;
        TraceWeaver.o(103797);
        return isSnackBarShowing;
    }

    /**
     * Arms the countdown before animating, so the duration includes the 350 ms entrance. With
     * duration 0 the bar stays until it is dismissed or dragged away.
     */
    public void show() {
        TraceWeaver.i(103793);
        if (getDuration() != 0) {
            Runnable runnable = this.dismissRunnable;
            if (runnable != null) {
                removeCallbacks(runnable);
                postDelayed(this.dismissRunnable, getDuration());
            }
        }
        animateIn();
        TraceWeaver.o(103793);
    }

    /**
     * Called at the end of each teardown, before contentContainer is removed from parentView.
     */
    public interface DismissCallback {
        void onDismiss();
    }

    /**
     * Posted by show, setEnabled and a touch release; when the delay elapses it calls dismiss.
     */
    private class AutoDismissRunnable implements Runnable {
        private AutoDismissRunnable() {
            TraceWeaver.i(103762);
            TraceWeaver.o(103762);
        }

        @Override // java.lang.Runnable
        public void run() {
            TraceWeaver.i(103764);
            CustomSnackBar.this.dismiss();
            TraceWeaver.o(103764);
        }
    }
}
