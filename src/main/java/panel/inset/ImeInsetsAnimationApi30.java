/*
 * Moves a bottom panel above the on-screen keyboard on API 30 and later. applyInsets turns the
 * keyboard inset, less the navigation bar inset, into an offset. computeInsetsAndAnimate clips
 * that offset to the measured panelContainer and derives extra padding, then animateBottomInset
 * animates the target's bottom margin toward it and may fade panelHost in. paddingAnimator and
 * alphaApplied carry state between calls, so a new inset change cancels a running animation.
 */
package panel.inset;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Insets;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.animation.Interpolator;

import androidx.annotation.RequiresApi;

import com.garberex.appcompat.animation.g_2;
import com.garberex.appcompat.panel.COUIPanelContentLayout;
import com.garberex.appcompat.panel.IgnoreWindowInsetsFrameLayout;
import com.garberex.appcompat.panel.j_2;
import com.garberex.appcompat.panel.p_2;

import ld.ResourceIds;

import util.DensityUtil;

public class ImeInsetsAnimationApi30 extends PanelInsetsAnimation {

    private int state = 2;
    /**
     * j_2.s on the view's context picks the V2 pair, otherwise the first pair is used; the same
     * choice also picks the duration formula.
     */
    private static final Interpolator showInterpolator = new com.garberex.appcompat.animation.d_2();
    private static final Interpolator hideInterpolator = new g_2();
    private static final Interpolator showInterpolatorV2 = new com.garberex.appcompat.animation.d_2();
    private static final Interpolator hideInterpolatorV2 = new g_2();
    /**
     * Set on the first fade frame and cleared when a hide starts, so repeated show calls do not
     * restart the fade.
     */
    private boolean alphaApplied;
    /**
     * Kept so the next call can cancel an animation that is still running, leaving only one
     * animator writing the margin.
     */
    private ValueAnimator paddingAnimator;

    /**
     * Returns an unstarted 0-to-1 animator that writes the view's alpha; with a null view its
     * frames do nothing.
     */
    private ValueAnimator createAlphaAnimator(View view) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (view != null) {
                    float currentAnimValue = (float) animation.getAnimatedValue();
                    view.setAlpha(currentAnimValue);
                    if (!alphaApplied) {
                        alphaApplied = true;
                    }
                }
            }
        });
        return valueAnimator;
    }

    /**
     * The end value is max(0, originalBottomPadding floored at 0 + targetBottomInset +
     * lastOffSet), and the start is p_2.a's value for the view, floored at 0. Example: padding
     * -50, inset 500 and offset 20 give an end value of 520.
     */
    private void animateBottomInset(View view, final int targetBottomInset, boolean show, int originalBottomPadding, View root, int lastOffSet) {
        int currentBottomPadding = p_2.a(view, 3);
        if (paddingAnimator != null && paddingAnimator.isRunning()) {
            paddingAnimator.cancel();
        }
        // There is nothing to move on a COUIPanelContentLayout, so panelContent's padding is set
        // at once and no new animator is made.
        if (targetBottomInset == 0 && currentBottomPadding == 0 && view instanceof COUIPanelContentLayout) {
            View content = view.findViewById(ResourceIds.panelContent);
            if (content != null) {
                content.setPadding(0, 0, 0, Math.max(originalBottomPadding, 0));
            }
        } else {
            int targetPadding = Math.max(0, Math.max(originalBottomPadding, 0) + targetBottomInset + lastOffSet);
            int start = Math.max(0, currentBottomPadding);

            int height = DensityUtil.getScreenHeight(view.getContext());
            paddingAnimator = ValueAnimator.ofInt(start, targetPadding);
            // Duration grows with the inset's share of screen height. Example: an inset of 800 on
            // a 2400 px screen gives 800*132/2400 = 44 + 300 = 344 ms for a non-V2 show, and 39 +
            // 200 = 239 ms for a V2 hide.
            float duration;
            if (j_2.s(view.getContext(), null)) {
                if (show) {
                    duration = Math.abs(targetBottomInset * 150.0f / height) + 300.0f;
                    paddingAnimator.setInterpolator(showInterpolatorV2);
                } else {
                    duration = Math.abs(targetBottomInset * 117.0f / height) + 200.0f;
                    paddingAnimator.setInterpolator(hideInterpolatorV2);
                }
            } else {
                if (show) {
                    duration = Math.abs(targetBottomInset * 132.0f / height) + 300.0f;
                    paddingAnimator.setInterpolator(showInterpolator);
                } else {
                    duration = Math.abs(targetBottomInset * 133.0f / height) + 200.0f;
                    paddingAnimator.setInterpolator(hideInterpolator);
                }
            }
            paddingAnimator.setDuration((long) duration);
            // A fixed 250 ms fade that shares the margin's interpolator; it starts only in the
            // show check below.
            ValueAnimator alphaAnimator = createAlphaAnimator(root.findViewById(ResourceIds.panelHost));
            alphaAnimator.setDuration(250L);
            alphaAnimator.setInterpolator(paddingAnimator.getInterpolator());
            paddingAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Frames that arrive after the view leaves the window are ignored.
                    if (view.isAttachedToWindow()) {
                        int currentValue = (int) animation.getAnimatedValue();
                        ViewGroup.LayoutParams lp = view.getLayoutParams();
                        // The part of the value beyond targetBottomInset goes into panelContent's
                        // bottom padding, and the margin stays at targetBottomInset. Example:
                        // inset 500 and value 550 give padding 50 and margin 500.
                        if (originalBottomPadding > 0 && currentValue >= targetBottomInset) {
                            View content = view.findViewById(ResourceIds.panelContent);
                            content.setPadding(0, 0, 0, Math.max(currentValue - targetBottomInset, 0));
                            currentValue = targetBottomInset;
                        }
                        if (view instanceof IgnoreWindowInsetsFrameLayout && lp.height > 0) {
                            ViewGroup.MarginLayoutParams marginLp = (ViewGroup.MarginLayoutParams) lp;
                            marginLp.bottomMargin = currentValue;
                            view.setLayoutParams(lp);
                        } else if (lp instanceof ViewGroup.MarginLayoutParams) {
                            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) lp;
                            params.bottomMargin = currentValue;
                            view.setLayoutParams(lp);
                        }
                        if (view instanceof COUIPanelContentLayout) {
                            View hostView = root.findViewById(ResourceIds.panelHost);
                            p_2.b(hostView, 3, 0);
                        } else {
                            View content = view.findViewById(ResourceIds.panelContent);
                            p_2.b(content, 3, 0);
                        }
                    }
                }
            });
            paddingAnimator.start();
            if (!show) {
                alphaApplied = false;
            }
            // Only a fully transparent host is faded, so a visible panel does not flash; hiding
            // clears alphaApplied above so the next show can fade again.
            if (show && !alphaApplied) {
                View hostView = root.findViewById(ResourceIds.panelHost);
                if (hostView.getAlpha() == 0.0f) {
                    alphaAnimator.start();
                }
            }
        }
    }

    /**
     * Zeroes panelContent's padding under the target's root view, then compares the target against
     * the panelContainer found in root. Example: a container of 2000 px sets a threshold of 1800,
     * so an inset of 1900 returns with no animation.
     */
    @RequiresApi(api = 30)
    private void computeInsetsAndAnimate(View target, int bottomInset, WindowInsets windowInsets, View root) {
        if (target == null) return;
        if (target.getRootView().findViewById(ResourceIds.panelContent) != null) {
            View content = target.getRootView().findViewById(ResourceIds.panelContent);
            content.setPadding(0, 0, 0, 0);
        }

        View container = root.findViewById(ResourceIds.panelContainer);
        int containerHeight = container.getMeasuredHeight();
        int targetHeight = target.getMeasuredHeight();
        int smallContainerThreshold = (int) (containerHeight * 0.9f);
        if (bottomInset > smallContainerThreshold) {
            return;
        }
        int heightWithImeInset = targetHeight + bottomInset;
        // Example: target 1500, inset 800 and container 2000 sum to 2300, which is 300 too tall,
        // so the inset becomes 500. Zero heights from an unmeasured view skip this clip.
        if (containerHeight > 0 && targetHeight > 0 && heightWithImeInset > containerHeight) {
            bottomInset -= (heightWithImeInset - containerHeight);
        }
        int rsaInsets = j_2.e(target.getContext(), target.getContext().getResources().getConfiguration());
        // Uses the unclipped sum, so with the numbers above and j_2.e giving 0 the padding is 300;
        // a negative result is floored at 0 later.
        int bottomPadding = heightWithImeInset - containerHeight - rsaInsets;
        int lastOffSet = j_2.f(target.getContext(), target.getContext().getResources().getConfiguration(), windowInsets, false);
        // Show or hide comes from the raw keyboard inset rather than from bottomInset, so a
        // non-animated call that passes 0 can still take the show path.
        boolean isIme = windowInsets.getInsets(WindowInsets.Type.ime()).bottom != 0;
        animateBottomInset(target, bottomInset, isIme, bottomPadding, root, lastOffSet);
    }

    /**
     * With animate, the offset is the keyboard bottom minus the navigation bar bottom, floored at
     * 0 (900 and 100 give 800); without it, the offset is 0.
     */
    @RequiresApi(api = 30)
    @Override
    public void applyInsets(Context context, ViewGroup container, WindowInsets windowInsets, View panel, boolean animate) {
        int bottomInset;
        if (animate) {
            Insets imeInsets = windowInsets.getInsets(WindowInsets.Type.ime());
            final Insets navigationInsets = windowInsets.getInsets(WindowInsets.Type.navigationBars());
            bottomInset = Math.max(0, imeInsets.bottom - navigationInsets.bottom);
        } else {
            bottomInset = 0;
        }
        dispatchInsets(container, bottomInset, windowInsets, context, panel);
    }

    @RequiresApi(api = 30)
    private void dispatchInsets(ViewGroup container, int bottomInset, WindowInsets windowInsets, Context context, View panel) {
        computeInsetsAndAnimate(container, bottomInset, windowInsets, panel);
    }

    @Override
    public void reset() {
    }

    @Override
    public void setState(int state) {
        this.state = state;
    }

    @Override
    public boolean supportsInsetsAnimation() {
        return true;
    }
}
