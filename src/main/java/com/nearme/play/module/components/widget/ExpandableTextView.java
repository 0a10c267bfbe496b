/*
 * Lays out a main text, a label with an extra text, and two icons, and animates the view's height
 * between a collapsed form, showing the clipped main text and a "more" icon, and the full content
 * with a collapse icon. bindData loads the texts with everything shown. The first onMeasure
 * records that height as fullHeight and switches to the collapsed form; a following measure posts
 * a runnable that fixes the collapsed height and places the more icon, or turns expansion off when
 * nothing is hidden. onClick then drives animateHeight, whose end callback flips expanded and
 * places the icons.
 */
package com.nearme.play.module.components.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.animation.PathInterpolatorCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreren.perftest.trace.TraceWeaver;

import util.DensityUtil;

public class ExpandableTextView extends RelativeLayout implements View.OnClickListener {
    public ClipTextView mainTextView;
    public ImageView moreIcon;
    public ImageView collapseIcon;
    private TextView secondaryLabel;
    private ClipTextView extraTextView;
    private RelativeLayout extraContainer;
    public int lineLimit;
    /**
     * Flips only when an animation ends, so during an animation it still names the state being
     * left.
     */
    private boolean expanded;
    /**
     * Height with everything shown, plus room for the collapse icon when it cannot share the last
     * line; it is the target when expanding.
     */
    private int fullHeight;
    /**
     * Height recorded at the click that starts expanding, used as the target when collapsing.
     */
    private int collapsedHeight;
    private boolean isSupportExpand;
    /**
     * Set on click and cleared at animation end; clicks in between are ignored.
     */
    private boolean isAnimating;
    /**
     * Together with needPostLayout this forms a two-step measure: the first step records
     * fullHeight and collapses, the second posts the collapsed sizing.
     */
    private boolean needMeasure;
    private boolean needPostLayout;
    /**
     * Turned off when the collapsed form is as tall as the full one, after which clicks do
     * nothing.
     */
    private boolean canExpand;
    /**
     * Set when the collapse icon gets a row of its own below the text instead of sitting on the
     * last line.
     */
    private boolean hasMoreIconBelow;

    /**
     * Makes bindData run only once per instance; later calls return at once.
     */
    Boolean isBound;

    /**
     * All three constructors set the same defaults and then inflate the children.
     */
    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TraceWeaver.i(120622);
        lineLimit = -1;
        expanded = false;
        isSupportExpand = true;
        isAnimating = false;
        needMeasure = true;
        needPostLayout = false;
        canExpand = true;
        hasMoreIconBelow = false;
        isBound = false;
        initView();
        TraceWeaver.o(120622);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TraceWeaver.i(120626);
        lineLimit = -1;
        expanded = false;
        isSupportExpand = true;
        isAnimating = false;
        needMeasure = true;
        needPostLayout = false;
        canExpand = true;
        hasMoreIconBelow = false;
        isBound = false;
        initView();
        TraceWeaver.o(120626);
    }

    public ExpandableTextView(Context context) {
        super(context);
        TraceWeaver.i(120617);
        lineLimit = -1;
        expanded = false;
        isSupportExpand = true;
        isAnimating = false;
        needMeasure = true;
        needPostLayout = false;
        canExpand = true;
        hasMoreIconBelow = false;
        isBound = false;
        initView();
        TraceWeaver.o(120617);
    }

    /**
     * Rounds to nearest by adding 0.5 before truncating: 60dp at density 2.75 gives 165.5, cast to
     * 165.
     */
    public static int dpToPx(Context context, float dp) {
        TraceWeaver.i(120664);
        final float scale = context.getResources().getDisplayMetrics().density;
        TraceWeaver.o(120664);
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Both text views get the same moreIcon, so each reserves its width when clipping or checking
     * the last line. FIRST_STRONG replaces the right-to-left direction ClipTextView may set in its
     * constructor. The whole layout is the click target.
     */
    private void initView() {
        TraceWeaver.i(120633);
        RelativeLayout.inflate(getContext(), R.layout.expandable_text_view_layout, this);
        mainTextView = (ClipTextView) findViewById(R.id.main_clip_text_view);
        moreIcon = (ImageView) findViewById(R.id.link_more_icon);
        collapseIcon = (ImageView) findViewById(R.id.collapse_icon);
        secondaryLabel = (TextView) findViewById(R.id.secondary_label);
        extraTextView = (ClipTextView) findViewById(R.id.extra_clip_text_view);
        extraContainer = findViewById(R.id.extra_container);
        mainTextView.setTextDirection(TEXT_DIRECTION_FIRST_STRONG);
        extraTextView.setTextDirection(TEXT_DIRECTION_FIRST_STRONG);
        mainTextView.setLinkMoreView(moreIcon);
        extraTextView.setLinkMoreView(moreIcon);
        setOnClickListener(this);
        TraceWeaver.o(120633);
    }

    /**
     * Checks whether the last line lacks room for the more icon.
     **/
    private boolean checkLastLineFull() {
        TraceWeaver.i(120694);
        // The extra text is checked when visible because it is the bottom-most text; the call also
        // turns on hard wrapping in that text view.
        if (extraTextView.getVisibility() == View.VISIBLE) {
            boolean b = extraTextView.getIsLastLineFullScreen();
            TraceWeaver.o(120694);
            return b;
        }
        boolean b = mainTextView.getIsLastLineFullScreen();
        TraceWeaver.o(120694);
        return b;
    }

    /**
     * Expand Collapse Animation
     **/
    private void animateHeight(int startHeight, int finalHeight) {
        TraceWeaver.i(120684);
        // Each frame writes the animated value into this view's layout params, so the view itself
        // is resized over 300 ms along the given cubic curve.
        final ValueAnimator animator = ValueAnimator.ofInt(startHeight, finalHeight);
        animator.setDuration(300);
        animator.setRepeatCount(0);
        final Interpolator interpolator = PathInterpolatorCompat.create(0.133f, 0f, 0.3f, 1f);
        animator.setInterpolator(interpolator);
        final ViewGroup.LayoutParams layoutParams = getLayoutParams();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            {
                TraceWeaver.i(120614);
                TraceWeaver.o(120614);
            }

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                TraceWeaver.i(120620);
                int animatedValue = (Integer) animation.getAnimatedValue();
                layoutParams.height = animatedValue;
                setLayoutParams(layoutParams);
                TraceWeaver.o(120620);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            {
                TraceWeaver.i(120599);
                TraceWeaver.o(120599);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                TraceWeaver.i(120604);
                // expanded is still true here when collapsing, so the collapse icon is hidden as
                // the shrink starts.
                if (expanded) {
                    collapseIcon.setVisibility(INVISIBLE);
                }
                TraceWeaver.o(120604);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                TraceWeaver.i(120608);
                // On collapse the extra content is hidden only after the shrink, so it stays
                // visible while the view shrinks; the main text is then clipped again.
                if (expanded) {
                    expanded = false;
                    extraContainer.setVisibility(GONE);
                    moreIcon.setVisibility(VISIBLE);
                    mainTextView.showCollapsed();
                } else {
                    expanded = true;
                    // If onMeasure reserved a row for the icon, it is pinned to the bottom;
                    // otherwise it is put on the last text line.
                    if (hasMoreIconBelow) {
                        RelativeLayout.LayoutParams params = (LayoutParams) collapseIcon.getLayoutParams();
                        params.addRule(ALIGN_PARENT_BOTTOM);
                        collapseIcon.setLayoutParams(params);
                    } else {
                        float needValueY;
                        float y;
                        if (extraTextView.getVisibility() == View.VISIBLE) {
                            float textContentNeedH = extraTextView.getNeedValueY();
                            float top = extraTextView.getTop();
                            // The extra text's centre line is moved into container coordinates by
                            // adding its top, then into this view's coordinates by adding the
                            // container's Y.
                            needValueY = textContentNeedH + top;

                            y = extraContainer.getY();
                        } else {
                            needValueY = mainTextView.getNeedValueY();

                            y = mainTextView.getY();
                        }
                        float v = needValueY + y;
                        collapseIcon.setY(v);
                    }
                    collapseIcon.setVisibility(VISIBLE);
                }
                isAnimating = false;
                TraceWeaver.o(120608);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                TraceWeaver.i(120612);
                TraceWeaver.o(120612);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                TraceWeaver.i(120615);
                TraceWeaver.o(120615);
            }
        });
        animator.start();
        TraceWeaver.o(120684);
    }

    /**
     * The main text is loaded and then shown in full, and the extra container made visible, so the
     * next measure sees the full height. A restored expanded state skips that measure and goes
     * straight to the posted sizing step.
     */
    public void bindData(String mainText, String extraText, RecyclerView parent) {
        TraceWeaver.i(120673);
        if (isBound) {
            TraceWeaver.o(120673);
            return;
        }
        isBound = true;
        isAnimating = false;
        canExpand = true;
        hasMoreIconBelow = false;
        if (expanded) {
            needMeasure = false;
            needPostLayout = true;
        } else {
            needMeasure = true;
            needPostLayout = false;
        }
        fullHeight = 0;
        mainTextView.lineLimit = lineLimit;
        mainTextView.setText(mainText + " ");
        mainTextView.setIsSupportExpanded(isSupportExpand);
        mainTextView.showExpanded();
        extraContainer.setVisibility(VISIBLE);
        secondaryLabel.setVisibility(VISIBLE);
        extraTextView.setVisibility(VISIBLE);
        // With no extra text the label and extra view are hidden, but the container stays visible.
        if (!TextUtils.isEmpty(extraText)) {
            extraTextView.setText(extraText);
        } else {
            secondaryLabel.setVisibility(GONE);
            extraTextView.setVisibility(GONE);
        }
        if (fullHeight > 0) {
            refreshContent();
        }
        TraceWeaver.o(120673);
    }

    /**
     * Shows all content again and requests layout; a new full-height measure is asked for only
     * when collapsed.
     */
    public void refreshContent() {
        TraceWeaver.i(120668);
        needMeasure = !expanded;
        mainTextView.showExpanded();
        extraContainer.setVisibility(VISIBLE);
        requestLayout();
        TraceWeaver.o(120668);
    }

    /**
     * Content under 60dp is never toggled, matching onMeasure hiding both icons in that case.
     * Whether to expand or collapse is read from the extra container's visibility, not from
     * expanded.
     */
    @Override
    public void onClick(View v) {
        TraceWeaver.i(120658);
        if (fullHeight < dpToPx(getContext(), 60)) {
            TraceWeaver.o(120658);
            return;
        }
        if (isAnimating || !canExpand) {
            TraceWeaver.o(120658);
            return;
        }
        isAnimating = true;
        if (extraContainer.getVisibility() == GONE) {
            // The current height is the collapsed one; the content is revealed before animating so
            // it is uncovered as the view grows.
            collapsedHeight = getHeight();
            extraContainer.setVisibility(VISIBLE);
            mainTextView.showExpanded();
            moreIcon.setVisibility(GONE);
            animateHeight(collapsedHeight, fullHeight);
        } else if (extraContainer.getVisibility() == VISIBLE) {
            animateHeight(fullHeight, collapsedHeight);
        }
        TraceWeaver.o(120658);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        TraceWeaver.i(120652);
        super.onLayout(changed, l, t, r, b);
        TraceWeaver.o(120652);
    }

    /**
     * Runs the first or the second step of the measure sequence; any other measure only measures.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        TraceWeaver.i(120641);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (needMeasure) {
            // Measured while everything from bindData is still shown, so this is the full height.
            fullHeight = getMeasuredHeight();
            // When the collapse icon won't fit on the last line, fullHeight gains the icon's
            // height plus 8dp so the icon can sit below.
            if (checkLastLineFull()) {
                hasMoreIconBelow = true;
                fullHeight += collapseIcon.getMeasuredHeight() + DensityUtil.dpToPx(getContext(), 8f);
            }
            needMeasure = false;
            if (expanded) {
                needPostLayout = false;
                mainTextView.showExpanded();
                collapseIcon.setVisibility(VISIBLE);
                // Here the collapse icon goes to the main text's centre line without adding the
                // main text's own Y.
                collapseIcon.setY(mainTextView.getNeedValueY());
            } else {
                // Hiding the container and clipping change the layout, so another measure follows
                // and runs the posted step.
                needPostLayout = true;
                extraContainer.setVisibility(GONE);
                mainTextView.showCollapsed();
            }
            // Too short to collapse: the collapse icon is removed and the more icon only hidden,
            // so its space is kept.
            if (fullHeight < dpToPx(getContext(), 60)) {
                collapseIcon.setVisibility(GONE);
                moreIcon.setVisibility(INVISIBLE);
            }
        } else if (needPostLayout) {
            needPostLayout = false;
            // Posted so it runs after the current layout pass, when the collapsed sizes have been
            // applied.
            post(new Runnable() {
                {
                    TraceWeaver.i(120595);
                    TraceWeaver.o(120595);
                }

                @Override
                public void run() {
                    TraceWeaver.i(120598);
                    ViewGroup.LayoutParams layoutParams = getLayoutParams();
                    layoutParams.height = mainTextView.getMeasuredHeight() + getPaddingBottom() + getPaddingTop();
                    if (mainTextView.getNeedValueY() + moreIcon.getHeight() > getHeight()) {
                        layoutParams.height += mainTextView.getNeedValueY() + moreIcon.getMeasuredHeight() - getMeasuredHeight();
                    }
                    setLayoutParams(layoutParams);
                    if (expanded) {
                        needMeasure = true;
                        moreIcon.setVisibility(INVISIBLE);
                        mainTextView.showExpanded();
                        moreIcon.setY(80);
                        invalidate();
                    } else {
                        // A collapsed height equal to the full height, with or without the
                        // collapse icon's room, means nothing is hidden, so expansion is turned
                        // off and the full text is shown.
                        if (getHeight() == fullHeight - collapseIcon.getMeasuredHeight() || getMeasuredHeight() == fullHeight) {
                            canExpand = false;
                            moreIcon.setVisibility(INVISIBLE);
                            mainTextView.showExpanded();
                        }
                        moreIcon.setY(mainTextView.getNeedValueY());
                    }
                    TraceWeaver.o(120598);
                }
            });
        }
        TraceWeaver.o(120641);
    }

    /**
     * Takes effect at the next bindData, where it picks the measure path.
     */
    public void setIsExpand(boolean isExpand) {
        TraceWeaver.i(120701);
        this.expanded = isExpand;
        TraceWeaver.o(120701);
    }

    public boolean isExpanded() {
        TraceWeaver.i(120706);
        boolean b = expanded;
        TraceWeaver.o(120706);
        return b;
    }

    /**
     * Passed to the main text at bindData, where it decides whether showExpanded appends a
     * newline.
     */
    public void setIsSupportExpand(boolean isSupportExpand) {
        TraceWeaver.i(120710);
        this.isSupportExpand = isSupportExpand;
        TraceWeaver.o(120710);
    }

}
