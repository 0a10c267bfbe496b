/*
 * Keeps the focused input of a panel above the soft keyboard by animating the content's layout
 * whenever the window insets change. applyInsets takes the bottom window inset, minus the
 * navigation bar height unless the state is 2038, and calls applyInset for a show pass or a hide
 * pass. applyInset then runs four steps in a fixed order, each reading fields the one before
 * wrote: updateImeState, prepareContent, resetOffsets and animateContent. For a
 * COUIPanelContentLayout the result is an animated bottom padding on a target view plus a
 * translation of the button bar and divider; any other container gets an animated scroll position.
 * lastInset, imeVisible and firstPass carry over from one pass to the next.
 */
package panel.inset;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowInsets;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.core.view.ScrollingView;

import com.garberex.appcompat.panel.COUIPanelContentLayout;
import com.garberex.appcompat.panel.d_2;
import com.garberex.appcompat.panel.j_2;
import com.garberex.appcompat.panel.p_2;

import java.lang.ref.WeakReference;

import res.Bools;
import util.DensityUtil;

// COUI custom animation for IME panel
public class PanelInsetAnimator extends PanelInsetsAnimation {

    /**
     * Used whenever the animated value grows; a value that stays the same or shrinks uses the
     * linear interpolator.
     */
    private static final Interpolator decelerateInterpolator = new com.garberex.appcompat.animation.d_2();

    private static final Interpolator linearInterpolator = new LinearInterpolator();

    /**
     * Rebuilt on each pass by computeContentOffset or applyScrollOffset; while it is null,
     * animateContent does nothing.
     */
    private WeakReference<View> targetView;

    /**
     * Change to the target view's bottom padding, in pixels, for the current pass.
     */
    private int targetOffset;

    /**
     * Change to the translationY of the button bar and divider for the current pass.
     */
    private float translationOffset;

    /**
     * Scroll change applied to containers that are not a COUIPanelContentLayout.
     */
    private int scrollOffset;

    /**
     * Kept in a field so that supportsInsetsAnimation can cancel it when the next pass starts.
     */
    private ValueAnimator paddingAnimator;

    private ValueAnimator translationAnimator;

    // panel mode, set by setState
    private int deviceType = 2;
    // state of IME: 0 showing, 1 shown, 2 otherwise
    private int imeState = 2;
    // height of body view
    private int contentHeight = 0;
    // inset height of previous pass
    private int lastInset = 0;
    // inset height offset
    private int insetDelta = 0;
    // offset that try to ensure that the focus view is visible
    private int focusOffset = 0;
    // mark first pass
    private boolean firstPass = true;
    // whether the IME was visible in the previous pass
    private boolean imeVisible = false;
    // whether the focus chain contains a scrollable view
    private boolean hasScrollableFocus = false;
    // outermost scrollable view in the focus chain
    private View scrollableView = null;

    /**
     * updateImeState has to run first, because prepareContent chooses how to compute insetDelta
     * from imeState.
     */
    private void applyInset(ViewGroup contentContainer, boolean show, int inset) {
        // update IME visible stat
        updateImeState(show);
        // prepare content view, compute offsets that is used in animations
        prepareContent(contentContainer, inset);
        // reset translate offset to prepare for applying
        resetOffsets(contentContainer, show);
        // apply animations
        this.animateContent(contentContainer, show);

        // Only a hide pass checks this flag. On the first pass it leaves insetDelta at 0, so
        // nothing animates.
        this.firstPass = false;
    }

    private void animateContent(ViewGroup contentContainer, boolean isIMEShow) {
        // targetView is still null when resetOffsets returned early because insetDelta was 0.
        if (contentContainer == null || targetView == null) {
            return;
        }
        if (contentContainer instanceof COUIPanelContentLayout) {
            COUIPanelContentLayout contentLayout = (COUIPanelContentLayout) contentContainer;
            int maxHeight = contentLayout.getMaxHeight();
            float maxDuration;
            if (isIMEShow) {
                // Duration grows with the share of the panel height the inset changed by, e.g.
                // insetDelta 600 with maxHeight 2000 gives 300 + 36 = 336 ms when showing. A
                // maxHeight of 0 leaves only the base duration.
                maxDuration = 300f + (maxHeight == 0 ? 0f : Math.abs(insetDelta * 120f / maxHeight));
            } else {
                // Duration on hide, for example with insetDelta 600 and maxHeight 2000: 200 + 15 =
                // 215 ms.
                maxDuration = 200f + (maxHeight == 0 ? 0f : Math.abs(insetDelta * 50f / maxHeight));
            }
            // If the weakly referenced view has been collected, get() returns null and
            // animatePadding returns at once.
            this.animatePadding(targetView.get(), targetOffset, (long) maxDuration);
            this.animateButtonBarTranslation(contentLayout, translationOffset, (long) maxDuration);
        } else {
            // Same duration rule, but scaled by screen height; for example, 600 over 2400 gives
            // 300 + 30 = 330 ms on show.
            int screenHeight = DensityUtil.getScreenHeight(contentContainer.getContext());
            float maxDuration;
            if (isIMEShow) {
                maxDuration = 300f + Math.abs(insetDelta * 120f / screenHeight);
            } else {
                maxDuration = 200f + Math.abs(insetDelta * 50f / screenHeight);
            }
            this.animateScrollOffset(contentContainer, scrollOffset, (long) maxDuration);
        }
    }

    private void animateButtonBarTranslation(COUIPanelContentLayout layout, float offset, long duration) {
        // A zero offset or a missing button bar leaves the translation unchanged.
        if (offset == 0 || layout == null || layout.getBtnBarLayout() == null) {
            return;
        }

        final float originY = layout.getBtnBarLayout().getTranslationY();
        // The target is clamped so the bar never ends below its resting position. For example,
        // origin -100 with offset 300 ends at 0.
        final float translationY = Math.min(0, originY + offset);

        translationAnimator = ValueAnimator.ofFloat(originY, translationY);
        translationAnimator.setDuration(duration);
        if (originY < translationY) {
            translationAnimator.setInterpolator(decelerateInterpolator);
        } else {
            translationAnimator.setInterpolator(linearInterpolator);
        }
        translationAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Cancelling a ValueAnimator also calls onAnimationEnd, so a cancelled run still
                // jumps to the final translation.
                layout.getBtnBarLayout().setTranslationY(translationY);
                if (layout.getDivider() != null) {
                    layout.getDivider().setTranslationY(translationY);
                }
            }
        });
        translationAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Frames are skipped while the layout is detached, but the end listener still
                // applies the final value.
                if (!layout.isAttachedToWindow()) {
                    return;
                }
                float translation = (float) animation.getAnimatedValue();
                layout.getBtnBarLayout().setTranslationY(translation);
                if (layout.getDivider() != null) {
                    layout.getDivider().setTranslationY(translation);
                }
            }
        });
        translationAnimator.start();
    }


    private void animateScrollOffset(View contentContainer, int offset, long duration) {
        if (offset == 0 || contentContainer == null) {
            return;
        }
        // The start value comes from p_2.a and is clamped at zero.
        int originY = p_2.a(contentContainer, 3);
        originY = Math.max(0, originY);
        // For example, an origin of 50 with an offset of -200 clamps to 0.
        final int scrollY = Math.max(0, originY + offset);
        ValueAnimator animator = ValueAnimator.ofInt(originY, scrollY);
        animator.setDuration(duration);
        if (originY < scrollY) {
            animator.setInterpolator(decelerateInterpolator);
        } else {
            animator.setInterpolator(linearInterpolator);
        }
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Writes the final value back through p_2.b, both on a normal end and on cancel.
                p_2.b(contentContainer, scrollY, 3);
            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (!contentContainer.isAttachedToWindow()) {
                    return;
                }
                int y = (int) animation.getAnimatedValue();
                p_2.b(contentContainer, y, 3);
            }
        });
        animator.start();
    }

    private void animatePadding(View contentContainer, int offset, long duration) {
        if (offset == 0 || contentContainer == null) {
            return;
        }
        // The other three paddings are captured once so that only the bottom padding changes
        // during the run.
        int paddingStart = contentContainer.getPaddingLeft();
        int paddingEnd = contentContainer.getPaddingRight();
        int paddingTop = contentContainer.getPaddingTop();
        int originPadding = contentContainer.getPaddingBottom();

        originPadding = Math.max(0, originPadding);
        // For example, a bottom padding of 40 with an offset of -100 ends at 0.
        final int targetPadding = Math.max(0, originPadding + offset);

        paddingAnimator = ValueAnimator.ofInt(originPadding, targetPadding);
        paddingAnimator.setDuration(duration);

        if (originPadding < targetPadding) {
            paddingAnimator.setInterpolator(decelerateInterpolator);
        } else {
            paddingAnimator.setInterpolator(linearInterpolator);
        }
        paddingAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                contentContainer.setPadding(paddingStart, paddingTop, paddingEnd, targetPadding);
            }
        });
        paddingAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (!contentContainer.isAttachedToWindow()) {
                    return;
                }
                int padding = (int) animation.getAnimatedValue();
                contentContainer.setPadding(paddingStart, paddingTop, paddingEnd, padding);
            }
        });
        paddingAnimator.start();
    }

    /**
     * Sums the focused view's top, its height and the p_2.a value, then adds the top of each
     * ancestor up to and including focusAncestor. The result is the focused view's bottom edge,
     * measured in focusAncestor's parent coordinates. The last scrollable view found on this
     * upward walk is the outermost one. If nothing is focused, the method returns before
     * resetting, so values from the previous pass remain.
     */
    private void computeFocusOffset(ViewGroup focusAncestor) {
        if (focusAncestor == null) {
            return;
        }
        View focusedChildView = focusAncestor.findFocus();
        if (focusedChildView == null) {
            return;
        }
        // reset offset
        focusOffset = 0;
        this.hasScrollableFocus = false;
        this.scrollableView = null;
        if (isScrollable(focusedChildView)) {
            this.hasScrollableFocus = true;
            this.scrollableView = focusedChildView;
        }
        // compute focus view's layout offset
        focusOffset += focusedChildView.getTop() + measureHeight(focusedChildView);
        focusOffset += p_2.a(focusedChildView, 3);
        // walk up the parents adding their tops, until reaching the focusAncestor's parent
        ViewParent parent = focusedChildView.getParent();
        // The loop stops at focusAncestor's parent, so focusAncestor's own top is still added.
        while (parent != null && parent != focusAncestor.getParent()) {
            focusedChildView = (View) parent;
            if (isScrollable(focusedChildView)) {
                this.hasScrollableFocus = true;
                this.scrollableView = focusedChildView;
            }
            focusOffset += focusedChildView.getTop();
            parent = focusedChildView.getParent();
        }
    }

    /**
     * Returns 0 for a view that is null or GONE. A view with no measured height is measured at its
     * current width with an unspecified height.
     */
    private int measureHeight(View view) {
        if (view == null || view.getVisibility() == View.GONE) {
            // view is null, or gone, set height to 0.
            return 0;
        }
        int height = view.getMeasuredHeight();
        if (height == 0) {
            // view is never measured, measure with current width and 0 height
            view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height = view.getMeasuredHeight();
        }
        return height;
    }

    /**
     * Calling supportsInsetsAnimation first cancels any running padding or translation animation.
     * Their end listeners then apply final values, so the paddings and translations read later
     * start from those values.
     */
    private boolean prepareContent(ViewGroup contentContainer, int inset) {
        if (contentContainer == null) {
            return false;
        }
        this.supportsInsetsAnimation();
        if (contentContainer instanceof COUIPanelContentLayout) {
            // measure content layout
            COUIPanelContentLayout content = (COUIPanelContentLayout) contentContainer;
            // if panel is at max height, just force to keep their height,
            // otherwise measure at most the max height.
            int maxHeight = content.getMaxHeight();
            // AT_MOST lets the panel shrink below maxHeight; EXACTLY keeps a full-height panel at
            // maxHeight.
            int heightMode = View.MeasureSpec.AT_MOST;
            if (content.getLayoutAtMaxHeight()) {
                heightMode = View.MeasureSpec.EXACTLY;
            }
            contentContainer.measure(View.MeasureSpec.makeMeasureSpec(contentContainer.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(maxHeight, heightMode));

            this.computeFocusOffset(contentContainer);
        }
        this.contentHeight = contentContainer.getMeasuredHeight();
        switch (imeState) {
            // Keyboard already shown and its height changed: insetDelta is the difference, for
            // example 800 to 900 gives 100. contentHeight excludes the inset.
            case 1:
                this.contentHeight = this.contentHeight - inset;
                insetDelta = inset - lastInset;
                lastInset = inset;
                break;
            // Hide pass: applyInsets passes lastInset here, so insetDelta becomes the whole
            // previous inset.
            case 2:
                if (!firstPass) {
                    lastInset = inset;
                    insetDelta = inset;
                }
                break;
            // Keyboard just appearing: the whole inset is the change.
            case 0:
                lastInset = inset;
                insetDelta = inset;
                break;
        }
        return true;
    }

    /**
     * Offsets are cleared first so that a pass with insetDelta 0 animates nothing instead of
     * replaying old values.
     */
    private void resetOffsets(ViewGroup contentContainer, Boolean isIMEShow) {
        // reset targets
        this.targetView = null;
        this.targetOffset = 0;
        this.translationOffset = 0;
        this.scrollOffset = 0;
        if (contentContainer == null || insetDelta == 0) {
            return;
        }
        if (contentContainer instanceof COUIPanelContentLayout) {
            computeContentOffset((COUIPanelContentLayout) contentContainer, isIMEShow);
        } else {
            applyScrollOffset(contentContainer, isIMEShow);
        }
    }

    /**
     * State moves to 0 on hidden to visible and to 1 on visible to visible; every other transition
     * gives 2.
     */
    private void updateImeState(boolean isVisible) {
        this.imeState = 2;
        if (!this.imeVisible && isVisible) {
            this.imeState = 0;
        } else if (this.imeVisible && isVisible) {
            this.imeState = 1;
        }
        this.imeVisible = isVisible;
    }

    /**
     * When hiding, direction is -1, so the delta is negative. For example, hiding an 800 pixel
     * inset gives delta -800.
     */
    private void computeContentOffset(COUIPanelContentLayout contentLayout, Boolean isIMEShow) {
        int direction = imeState == 2 ? -1 : 1;
        int maxHeight = contentLayout.getMaxHeight();
        int delta = insetDelta * direction;
        int buttonBarHeight = 0;
        int dividerHeight = 0;
        float preTranslateOffset = 0;
        if (contentLayout.getBtnBarLayout() != null) {
            buttonBarHeight = contentLayout.getBtnBarLayout().getHeight();
            preTranslateOffset = contentLayout.getBtnBarLayout().getTranslationY();
        }
        if (contentLayout.getDivider() != null) {
            dividerHeight = contentLayout.getDivider().getHeight();
        }
        // compute the bottom padding change of the target view and the button bar translation
        // that keep the focused content above the IME
        this.targetView = new WeakReference<>(contentLayout);
        // In this branch the padding simply follows the inset change. When no scrollable view was
        // found, the target stays contentLayout and the translation stays 0.
        if ((this.hasScrollableFocus && maxHeight != 0) || (!j_2.v(contentLayout.getContext()) && preTranslateOffset == 0)) {
            // if contentLayout has scrollable focus view, pad its parent by the inset change
            if (this.scrollableView != null) {
                View parent = (View) this.scrollableView.getParent();
                if (parent != null) {
                    this.targetView = new WeakReference<>(parent);
                }
                // translate button bar to adapt to IME
                this.translationOffset = -delta;
            }
            this.targetOffset = delta;
        } else {
            // paddingDelta is the free space between the focused view's bottom and the bottom of
            // the content.
            int paddingDelta = contentHeight - focusOffset;
            int paddingBottom = contentLayout.getPaddingBottom();

            if (imeState == 1) {
                // account for the inset already applied
                paddingDelta += lastInset;
            } else if (imeState == 2) {
                paddingDelta -= lastInset;
            }

            // Set the translationOffset for button bar movement. Ensure buttons
            // align with IME on open/close.
            int totalHeight = lastInset + dividerHeight + buttonBarHeight;
            // When there is enough free space and no bottom padding, only the bar moves, by the
            // opposite of delta.
            if (paddingDelta >= totalHeight && paddingBottom == 0) {
                translationOffset = -delta;
            } else {
                // For example, with contentHeight 1000, focusOffset 700, state 0, lastInset 800,
                // bar 100 and no divider: total 900 and amount 600. The padding grows by 600 and
                // the bar moves -(800 - 600) = -200.
                int amount = totalHeight - paddingDelta;
                targetOffset = Math.max(-paddingBottom, direction * amount);
                if (imeState == 1) {
                    int newPadding = Math.max(0, paddingBottom + direction * amount);
                    // The end translation is -(lastInset - newPadding), clamped to ±lastInset.
                    // preTranslateOffset is subtracted because the animation adds it back as its
                    // start value.
                    translationOffset = -Math.min(lastInset, Math.max(-lastInset, lastInset - newPadding)) - preTranslateOffset;
                } else {
                    // prevent buttons from sliding up during opening animation.
                    translationOffset = isIMEShow ? -(delta - amount) : -preTranslateOffset;
                }
            }
        }
    }

    /**
     * Non-panel containers scroll by the signed inset change.
     */
    private void applyScrollOffset(ViewGroup contentContainer, Boolean isIMEShow) {
        int direction = imeState == 2 ? -1 : 1;
        int delta = insetDelta * direction;
        this.targetView = new WeakReference<>(contentContainer);
        this.scrollOffset = delta;
    }

    @Override
    public void applyInsets(Context context, ViewGroup contentContainer, WindowInsets insets, View footer, boolean isInMultiWindow) {
        // The navigation bar height is subtracted from the inset only when both d_2.c is true and
        // the bar is not hidden.
        boolean isNavigationHide = context.getResources().getBoolean(Bools.navigationHidden);
        int navigationHeight = 0;
        if (d_2.c(context) && !isNavigationHide) {
            navigationHeight = d_2.a(context);
        }
        // A zero inset runs a hide pass only when the previous pass was not already a hide, so
        // repeated zero insets do nothing.
        int inset = adjustInsetBottom(insets.getSystemWindowInsetBottom(), navigationHeight);
        if (inset > 0) {
            this.applyInset(contentContainer, true, inset);
        } else if (imeState != 2) {
            this.applyInset(contentContainer, false, lastInset);
        }
    }

    /**
     * Cancels both stored animators. Returns true only when the padding animator was running; a
     * running translation does not count.
     */
    @Override
    public boolean supportsInsetsAnimation() {
        boolean isRunning = false;
        if (paddingAnimator != null) {
            if (paddingAnimator.isRunning()) {
                paddingAnimator.cancel();
                isRunning = true;
            }
            paddingAnimator = null;
        }
        if (translationAnimator != null) {
            if (translationAnimator.isRunning()) {
                translationAnimator.cancel();
            }
            translationAnimator = null;
        }
        return isRunning;
    }

    private int adjustInsetBottom(int inset, int navigationHeight) {
        return deviceType != 2038 ? inset - navigationHeight : inset;
    }

    /**
     * A view counts as scrollable when it is a ScrollView, an AbsListView or a ScrollingView.
     */
    private boolean isScrollable(@NonNull View view) {
        return view instanceof ScrollView || view instanceof AbsListView || view instanceof ScrollingView;
    }

    /**
     * Reset evade status
     */
    @Override
    public void reset() {
        // Only lastInset is cleared; imeState, imeVisible and the offsets keep their values.
        lastInset = 0;
    }

    @Override
    public void setState(int state) {
        // The stored value decides, in adjustInsetBottom, whether the navigation height is
        // subtracted.
        deviceType = state;
    }
}
