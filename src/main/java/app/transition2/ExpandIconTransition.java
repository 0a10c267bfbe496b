/*
 * Animates a card between two layouts as an Android Transition. captureStartValues and
 * captureEndValues both run captureValues, which records bounds into the TransitionValues maps and
 * stores the card's child views in fields. createAnimator then recomputes screen-dependent pixel
 * sizes, places the children for the chosen direction and returns a 400 ms ValueAnimator whose
 * every update calls animateFrame. The direction depends on whether the end width exceeds the
 * start width. Because each capture overwrites the view fields, createAnimator must run after
 * captureValues and works on the views from the latest capture.
 */
package app.transition2;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Rect;
import android.transition.Transition;
import android.transition.TransitionValues;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;

import com.garberex.appcompat.poplist.RoundFrameLayout;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.core.util.ThreadUtils;
import com.oplus.play.middleware.comp.common.util.DisplayUtils;

import dialog.StatusBarUtil;

public class ExpandIconTransition extends Transition {

    /**
     * These child views are set by captureValues, and each capture replaces them, so they refer to
     * the views of whichever capture ran last.
     */
    private View headerView;
    private View periodNumView;
    private View iconView;
    private View moreButton;
    private View subtitleView;
    private View placeholderView;
    private View footerView;
    private View badgeView;
    private View bgView;
    /**
     * These pixel sizes are recomputed by createAnimator on each run and read by animateFrame on
     * every frame; they hold nothing useful before createAnimator has run.
     */
    private int screenHeight;
    private int screenWidth;
    private int headerOffset;
    private int headerHeight;
    private int cardHeight;
    private int moreHeight;
    private int bgInset;
    private int iconOffsetY;
    private int periodOffsetX;
    private int periodOffsetY;
    private int subtitleTop;
    private int subtitleOffsetX;
    private int subtitleOffsetY;
    private int moreOffsetY;

    /**
     * Stores the view's own bounds under "rect" and its children's bounds, relative to their
     * parents, under the cur* keys. The icon, more button, period number, subtitle and placeholder
     * are dereferenced here, so the captured view must contain them or this throws a
     * NullPointerException.
     */
    private void captureValues(TransitionValues transitionValues) {
        TraceWeaver.i(118334);
        View view = transitionValues.view;
        transitionValues.values.put("rect", new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom()));
        this.headerView = view.findViewById(R.id.header_layout);
        this.periodNumView = view.findViewById(R.id.period_num);
        this.iconView = view.findViewById(R.id.icon_view);
        this.moreButton = view.findViewById(R.id.bt_more);
        this.subtitleView = view.findViewById(R.id.subtitle);
        this.placeholderView = view.findViewById(R.id.header_placeholder);
        this.footerView = view.findViewById(R.id.footer_inner);
        this.badgeView = view.findViewById(R.id.badge_icon_view);
        this.bgView = view.findViewById(R.id.bg_layout_mid);
        transitionValues.values.put("curIcon", new Rect(this.iconView.getLeft(), this.iconView.getTop(), this.iconView.getRight(), this.iconView.getBottom()));
        transitionValues.values.put("curBtMore", new Rect(this.moreButton.getLeft(), this.moreButton.getTop(), this.moreButton.getRight(), this.moreButton.getBottom()));
        transitionValues.values.put("curPeriodNum", new Rect(this.periodNumView.getLeft(), this.periodNumView.getTop(), this.periodNumView.getRight(), this.periodNumView.getBottom()));
        transitionValues.values.put("curSubtitle", new Rect(this.subtitleView.getLeft(), this.subtitleView.getTop(), this.subtitleView.getRight(), this.subtitleView.getBottom()));
        transitionValues.values.put("curHeaderPlaceholder", new Rect(this.placeholderView.getLeft(), this.placeholderView.getTop(), this.placeholderView.getRight(), this.placeholderView.getBottom()));
        TraceWeaver.o(118334);
    }

    // Interpolates the card bounds and moves the inner views for one animation frame.
    private void animateFrame(int leftStart, int leftEnd, int topStart, int topEnd, int widthStart, int widthEnd, int heightStart, int heightEnd, RoundFrameLayout roundFrameLayout, View singleView, boolean isExpanding, ValueAnimator valueAnimator) {
        // Each bound is start + (end - start) * progress, truncated to int. For example, with
        // leftStart 0, leftEnd 100 and progress 0.25, curLeft is 25. The value runs from 0 to 1
        // along the path interpolator set in createAnimator.
        float animProgress = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        int curLeft = (int) (leftStart + ((leftEnd - leftStart) * animProgress));
        int curTop = (int) (topStart + ((topEnd - topStart) * animProgress));
        int curWidth = (int) (widthStart + ((widthEnd - widthStart) * animProgress));
        int curHeight = (int) (heightStart + ((heightEnd - heightStart) * animProgress));
        // The card moves in its parent's coordinates, while singleView is sized from its own
        // origin to fill the card at every frame.
        roundFrameLayout.setLeftTopRightBottom(curLeft, curTop, curLeft + curWidth, curTop + curHeight);
        singleView.setLeftTopRightBottom(0, 0, curWidth, curHeight);
        // This branch runs when the end is wider than the start and fades the header details in;
        // the else branch plays the reverse motion using 1 - progress weights.
        if (isExpanding) {
            // The header top slides from 0 down to headerHeight, while its bottom moves from
            // heightStart to cardHeight + headerHeight.
            this.headerView.setLeftTopRightBottom(0, (int) (this.headerHeight * animProgress), curWidth, (int) (heightStart + (((this.cardHeight + this.headerHeight) - heightStart) * animProgress)));
            // The background reaches bgInset past both sides and moves up by moreHeight: its top
            // goes from curHeight to curHeight - moreHeight, and its bottom from curHeight +
            // moreHeight to curHeight.
            this.bgView.setLeftTopRightBottom(-this.bgInset, (int) (curHeight - (this.moreHeight * animProgress)), this.bgInset + curWidth, (int) (curHeight + (this.moreHeight * (1.0f - animProgress))));
            View view = this.placeholderView;
            float f = 1.0f - animProgress;
            // The -curLeft * (1 - progress) offset cancels the card's left at progress 0, so the
            // placeholder starts at the parent's left edge and settles at 0. Its bottom shrinks
            // from curHeight + headerOffset to curHeight.
            view.setLeftTopRightBottom((int) ((-curLeft) * f), 0, (int) (((-curLeft) * f) + curWidth), (int) (curHeight + (f * this.headerOffset)));
            this.footerView.setAlpha(animProgress);
            this.periodNumView.setAlpha(animProgress);
            // The period number and subtitle slide out from their 0 or subtitleTop origin by the
            // stored offsets while fading in; their right and bottom edges follow the card size.
            this.periodNumView.setLeftTopRightBottom((int) (this.periodOffsetX * animProgress), (int) (this.periodOffsetY * animProgress), curWidth, curHeight);
            this.subtitleView.setAlpha(animProgress);
            this.subtitleView.setLeftTopRightBottom((int) (this.subtitleOffsetX * animProgress), (int) (this.subtitleTop + (this.subtitleOffsetY * animProgress)), curWidth, curHeight);
            // Over the first half the badge fades and grows. At progress 0.25 its alpha is 0.5 and
            // its scale 1.585; at 0.5 the alpha reaches 0 and the scale 2.17, the same values the
            // else branch holds, so there is no jump.
            if (animProgress <= 0.5d) {
                this.badgeView.setAlpha(1.0f - (2.0f * animProgress));
                this.badgeView.setScaleY(1.0f + (2.34f * animProgress));
                this.badgeView.setScaleX(1.0f + (2.34f * animProgress));
            } else {
                this.badgeView.setAlpha(0.0f);
                this.badgeView.setScaleY(2.17f);
                this.badgeView.setScaleX(2.17f);
            }
        } else {
            // In the reverse direction, the icon and the more button drift down by iconOffsetY and
            // moreOffsetY through translation. Their layout bounds stay as createAnimator placed
            // them.
            this.iconView.setTranslationY(this.iconOffsetY * animProgress);
            this.moreButton.setTranslationY(this.moreOffsetY * animProgress);
            View view2 = this.placeholderView;
            float f2 = 1.0f - animProgress;
            // This uses the same horizontal cancel as the expanding branch, but the bottom grows
            // from curHeight to curHeight + headerOffset.
            view2.setLeftTopRightBottom((int) ((-curLeft) * f2), 0, (int) ((f2 * (-curLeft)) + curWidth), (int) (curHeight + (this.headerOffset * animProgress)));
            // The header top rises from headerHeight to 0, while its bottom moves from cardHeight
            // + headerHeight to heightEnd.
            this.headerView.setLeftTopRightBottom(0, (int) (this.headerHeight * f2), curWidth, (int) ((this.cardHeight + this.headerHeight) + (((heightEnd - (this.cardHeight + this.headerHeight)) * animProgress))));
            this.bgView.setLeftTopRightBottom(-this.bgInset, (int) (curHeight - (this.moreHeight * f2)), this.bgInset + curWidth, (int) (curHeight + (this.moreHeight * animProgress)));
            // Below progress 0.25 the badge alpha is left unchanged. From there, (progress - 0.25)
            // / 3 * 4 ramps it up: 0.625 gives 0.5 and 1.0 gives 1.
            if (animProgress >= 0.25d) {
                this.badgeView.setAlpha((float) (((animProgress - 0.25d) / 3.0d) * 4.0d));
            }
            // The details fade out with 1 - progress and slide back toward their 0 or subtitleTop
            // origin.
            this.periodNumView.setAlpha(f2);
            this.periodNumView.setLeftTopRightBottom((int) (this.periodOffsetX * f2), (int) (this.periodOffsetY * f2), curWidth, curHeight);
            this.subtitleView.setAlpha(f2);
            this.subtitleView.setLeftTopRightBottom((int) (this.subtitleOffsetX * f2), (int) (this.subtitleTop + (this.subtitleOffsetY * f2)), curWidth, curHeight);
            this.footerView.setAlpha(f2);
        }
    }

    @Override
    public void captureEndValues(TransitionValues transitionValues) {
        TraceWeaver.i(118331);
        captureValues(transitionValues);
        TraceWeaver.o(118331);
    }

    @Override
    public void captureStartValues(TransitionValues transitionValues) {
        TraceWeaver.i(118326);
        captureValues(transitionValues);
        TraceWeaver.o(118326);
    }

    @Override
    @SuppressLint({"NewApi"})
    public Animator createAnimator(ViewGroup viewGroup, TransitionValues transitionValues, TransitionValues transitionValues2) {
        boolean isExpand;
        TraceWeaver.i(118344);
        // When either capture is missing, no animator is returned, so views that only appear or
        // disappear are not animated.
        if (transitionValues == null || transitionValues2 == null) {
            TraceWeaver.o(118344);
            return null;
        }
        // These sizes are recomputed on every call, so they follow the current screen size and
        // resources.
        this.screenHeight = ScreenUtils.getScreenHeight(viewGroup.getContext());
        this.screenWidth = ScreenUtils.getScreenWidth(viewGroup.getContext());
        // placeholderView comes from the last capture, so captureValues must already have run, or
        // this dereference fails.
        this.headerOffset = this.screenHeight - this.placeholderView.getPaddingTop();
        // Screen height plus status bar height, minus the pixel value returned for 800.
        this.headerHeight = (DisplayUtils.getScreenHeight(this.headerView.getContext()) + StatusBarUtil.getStatusBarHeight(this.headerView.getContext())) - ScreenUtils.resourcesDpToPx(this.headerView.getResources(), 800.0f);
        this.cardHeight = ScreenUtils.resourcesDpToPx(viewGroup.getResources(), 615.0f);
        this.moreHeight = ScreenUtils.resourcesDpToPx(viewGroup.getResources(), 246.0f);
        // Half the amount by which the pixel value for 630 exceeds the screen width. For example,
        // 1260 px against a 1080 px wide screen gives 90 px on each side; a screen wider than that
        // value makes the result negative.
        this.bgInset = (ScreenUtils.resourcesDpToPx(viewGroup.getResources(), 630.0f) - this.screenWidth) / 2;
        this.iconOffsetY = ScreenUtils.resourcesDpToPx(viewGroup.getResources(), 60.0f);
        this.moreOffsetY = ScreenUtils.resourcesDpToPx(viewGroup.getResources(), 33.3f);
        this.periodOffsetX = ScreenUtils.resourcesDpToPx(viewGroup.getResources(), 45.33f);
        this.periodOffsetY = ScreenUtils.resourcesDpToPx(viewGroup.getResources(), 154.0f);
        this.subtitleOffsetX = ScreenUtils.resourcesDpToPx(viewGroup.getResources(), 48.0f);
        this.subtitleTop = this.subtitleOffsetX;
        this.subtitleOffsetY = ScreenUtils.resourcesDpToPx(viewGroup.getResources(), 163.3f);
        // The end view must be a RoundFrameLayout or this cast throws. Its fragment_container
        // child is resized on every frame.
        RoundFrameLayout roundFrameLayout = (RoundFrameLayout) transitionValues2.view;
        View singleView = roundFrameLayout.findViewById(R.id.fragment_container);
        Resources resources = viewGroup.getResources();
        Rect startRect = (Rect) transitionValues.values.get("rect");
        Rect endRect = (Rect) transitionValues2.values.get("rect");
        Rect curIcon = (Rect) transitionValues.values.get("curIcon");
        Rect curBtMoreRect = (Rect) transitionValues.values.get("curBtMore");
        Rect curPeriodRect = (Rect) transitionValues.values.get("curPeriodNum");
        Rect endPeriodRect = (Rect) transitionValues2.values.get("curPeriodNum");
        Rect curSubtitleRect = (Rect) transitionValues.values.get("curSubtitle");
        Rect endSubtitleRect = (Rect) transitionValues2.values.get("curSubtitle");
        Rect startPlaceholderRect = (Rect) transitionValues.values.get("curHeaderPlaceholder");
        int topStart = startRect.top;
        int leftStart = startRect.left;
        int heightStart = startRect.bottom - topStart;
        int widthStart = startRect.right - leftStart;
        int leftEnd = endRect.left;
        int topEnd = endRect.top;
        int heightEnd = endRect.bottom - topEnd;
        int widthEnd = endRect.right - leftEnd;
        roundFrameLayout.setRadius(ScreenUtils.resourcesDpToPx(resources, 16.0f));
        // Equal widths count as not expanding, so a pure move or a height-only change takes the
        // reverse path.
        if (widthEnd > widthStart) {
            isExpand = true;
        } else {
            isExpand = false;
        }
        // Before the first frame, the children are placed where animateFrame starts them. When
        // expanding, the period and subtitle take their end rects, and the badge pivot moves to
        // its top-left so scaling grows right and down.
        if (isExpand) {
            this.periodNumView.setLeftTopRightBottom(endPeriodRect.left, endPeriodRect.top, endPeriodRect.right, endPeriodRect.bottom);
            this.subtitleView.setLeftTopRightBottom(endSubtitleRect.left, endSubtitleRect.top, endSubtitleRect.right, endSubtitleRect.bottom);
            this.badgeView.setPivotX(0.0f);
            this.badgeView.setPivotY(0.0f);
        } else {
            // Otherwise the placeholder returns to its start rect, and its title, subtitle and
            // action button are centred on the screen width at paddingTop plus fixed offsets. For
            // example, a 400 px wide title on a 1080 px screen spans 340 to 740.
            this.placeholderView.setLeftTopRightBottom(startPlaceholderRect.left, startPlaceholderRect.top, startPlaceholderRect.right, startPlaceholderRect.bottom);
            View title = this.placeholderView.findViewById(R.id.title);
            int titleTop = ScreenUtils.resourcesDpToPx(title.getResources(), 177.0f);
            title.setLeftTopRightBottom((this.screenWidth / 2) - (title.getWidth() / 2), this.placeholderView.getPaddingTop() + titleTop, (this.screenWidth / 2) + (title.getWidth() / 2), this.placeholderView.getPaddingTop() + titleTop + title.getHeight());
            View subTitle = this.placeholderView.findViewById(R.id.placeholder_subtitle);
            int subTitleTop = ScreenUtils.resourcesDpToPx(title.getResources(), 229.0f);
            subTitle.setLeftTopRightBottom((this.screenWidth / 2) - (subTitle.getWidth() / 2), this.placeholderView.getPaddingTop() + subTitleTop, (this.screenWidth / 2) + (subTitle.getWidth() / 2), this.placeholderView.getPaddingTop() + subTitleTop + subTitle.getHeight());
            View btAction = this.placeholderView.findViewById(R.id.bt_action);
            int actionTop = ScreenUtils.resourcesDpToPx(title.getResources(), 269.0f);
            btAction.setLeftTopRightBottom((this.screenWidth / 2) - (btAction.getWidth() / 2), this.placeholderView.getPaddingTop() + actionTop, (this.screenWidth / 2) + (btAction.getWidth() / 2), this.placeholderView.getPaddingTop() + actionTop + btAction.getHeight());
            // The period, subtitle, icon and more button go back to their start rects, and the
            // badge scale resets from the 2.17 that an expanding run leaves behind.
            this.periodNumView.setLeftTopRightBottom(curPeriodRect.left, curPeriodRect.top, curPeriodRect.right, curPeriodRect.bottom);
            this.subtitleView.setLeftTopRightBottom(curSubtitleRect.left, curSubtitleRect.top, curSubtitleRect.right, curSubtitleRect.bottom);
            this.iconView.setLeftTopRightBottom(curIcon.left, curIcon.top, curIcon.right, curIcon.bottom);
            this.moreButton.setLeftTopRightBottom(curBtMoreRect.left, curBtMoreRect.top, curBtMoreRect.right, curBtMoreRect.bottom);
            this.badgeView.setScaleY(1.0f);
            this.badgeView.setScaleX(1.0f);
        }
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        ViewGroup parent = (ViewGroup) roundFrameLayout.getParent();
        View icon = parent.findViewById(R.id.icon);
        // 8 is View.GONE. The icon becomes visible again only in the end handler of an expanding
        // run.
        icon.setVisibility(8);
        // Layout is suppressed so that a layout pass cannot overwrite the bounds set by
        // setLeftTopRightBottom mid-run. The listener lifts the suppression on cancel, pause and
        // end, and restores it on resume.
        parent.suppressLayout(true);
        TransitionListener listener = new TransitionListener() {
            // This flag is set on cancel, so onTransitionEnd does not lift the suppression a
            // second time.
            boolean cancelled;

            {
                TraceWeaver.i(118308);
                cancelled = false;
                TraceWeaver.o(118308);
            }

            @Override
            public void onTransitionCancel(Transition transition) {
                TraceWeaver.i(118316);
                parent.suppressLayout(false);
                this.cancelled = true;
                TraceWeaver.o(118316);
            }

            @Override
            public void onTransitionEnd(Transition transition) {
                TraceWeaver.i(118325);
                if (!this.cancelled) {
                    parent.suppressLayout(false);
                }
                // Every createAnimator call adds a new listener, so each one removes itself here
                // rather than piling up on this Transition.
                transition.removeListener(this);
                if (isExpand) {
                    // The card becomes invisible at once; the delayed task restores its alpha
                    // after hiding it, so the card is opaque the next time it is shown. 0 is
                    // View.VISIBLE.
                    roundFrameLayout.setAlpha(0.0f);
                    icon.setVisibility(0);
                    // Hide the expanded card shortly after the icon is shown again.
                    ThreadUtils.postDelayed(() -> {
                        roundFrameLayout.setVisibility(View.GONE);
                        roundFrameLayout.setAlpha(1.0f);
                    }, 200L);
                }
                TraceWeaver.o(118325);
            }

            @Override
            public void onTransitionPause(Transition transition) {
                TraceWeaver.i(118333);
                parent.suppressLayout(false);
                TraceWeaver.o(118333);
            }

            @Override
            public void onTransitionResume(Transition transition) {
                TraceWeaver.i(118337);
                parent.suppressLayout(true);
                TraceWeaver.o(118337);
            }

            @Override
            public void onTransitionStart(Transition transition) {
                TraceWeaver.i(118320);
                TraceWeaver.o(118320);
            }
        };
        // Every frame passes the start and end bounds and the direction into animateFrame, which
        // also reads the size fields set above.
        valueAnimator.addUpdateListener(animation -> animateFrame(leftStart, leftEnd, topStart, topEnd, widthStart, widthEnd, heightStart, heightEnd, roundFrameLayout, singleView, isExpand, animation));
        addListener(listener);
        // Cubic Bezier easing with control points (0.3, 0) and (0.2, 1), run over 400 ms.
        valueAnimator.setInterpolator(new PathInterpolator(0.3f, 0.0f, 0.2f, 1.0f));
        valueAnimator.setDuration(400L);
        TraceWeaver.o(118344);
        return valueAnimator;
    }

    public ExpandIconTransition() {
        TraceWeaver.i(118321);
        TraceWeaver.o(118321);
    }
}
