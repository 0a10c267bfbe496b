/*
 * Tool-style menu view that sizes up to five items side by side. onMeasure splits the width less
 * two default paddings into equal slots, gives leftover pixels to the first slots, then sets each
 * item's icon and text alignment (portrait) or item gravity (landscape) from the item count and
 * position, and measures it at its slot width plus outer padding. The helpers turn start and end
 * placement into left and right margins and padding according to layout direction. The height used
 * is whatever setItemHeight last stored.
 */
package com.heytap.nearx.theme1.com.color.support.widget.navigation;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import res.DimenRes;
import res.IdRes2;

public class NearToolNavigationMenuView extends NearNavigationMenuView {
    /**
     * Private alignment codes for the helpers below, unrelated to Gravity constants.
     */
    private static final int START = 1;
    private static final int CENTER = 0;
    private static final int END = 2;
    /**
     * Outer edge space; the first and last items take it as extra padding, so summed widths match
     * the incoming width.
     */
    private int mDefaultPadding;
    /**
     * Cap on measured text width and the box within which start or end text is offset.
     */
    private int mItemMinWidth;
    /**
     * Slot widths by position, refilled on each measure; five entries, one per allowed item.
     */
    private int[] mTempChildWidths;
    private int mIconMarginHorizontal;
    private int mIconTopMargin;
    /**
     * Set only by setItemHeight; stays 0 until it is called.
     */
    private int mItemHeight;

    public NearToolNavigationMenuView(Context context) {
        this(context, (AttributeSet) null);
    }

    public NearToolNavigationMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * This constructor loads the same dimensions and allocates the same width buffer as the
     * two-argument constructor.
     */
    public NearToolNavigationMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Shared by both constructors that call it; loads every dimension once.
     */
    private void init() {
        Resources res = getResources();
        mDefaultPadding = res.getDimensionPixelSize(DimenRes.ITEM_DEFAULT_PADDING);
        mTempChildWidths = new int[5];
        mItemMinWidth = res.getDimensionPixelSize(DimenRes.ITEM_MIN_WIDTH);
        mIconMarginHorizontal = res.getDimensionPixelSize(DimenRes.ICON_MARGIN_HORIZONTAL);
        mIconTopMargin = res.getDimensionPixelSize(DimenRes.ICON_TOP_MARGIN);
    }

    private boolean isPortrait() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    private boolean isRtlMode() {
        return getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * addRule adds to the existing params. START or END also puts mIconMarginHorizontal on that
     * side, mapped to right or left in RTL, and zeroes the other side.
     */
    private void setIconAlignment(RelativeLayout.LayoutParams iconContainerParams, int gravity) {
        int centerHorizontal = RelativeLayout.CENTER_HORIZONTAL;
        if (gravity == START) {
            centerHorizontal = RelativeLayout.ALIGN_PARENT_START;
        } else if (gravity == END) {
            centerHorizontal = RelativeLayout.ALIGN_PARENT_END;
        }
        iconContainerParams.addRule(centerHorizontal, RelativeLayout.TRUE);

        if (!isRtlMode()) {
            iconContainerParams.leftMargin = gravity == START ? mIconMarginHorizontal : 0;
            iconContainerParams.rightMargin = gravity == END ? mIconMarginHorizontal : 0;
        } else {
            iconContainerParams.rightMargin = gravity == START ? mIconMarginHorizontal : 0;
            iconContainerParams.leftMargin = gravity == END ? mIconMarginHorizontal : 0;
        }
    }

    /**
     * Padding is given as start and end and swapped into physical left and right for RTL. Width is
     * exact: slot width plus both paddings, e.g. slot 320 with start padding 20 gives 340.
     */
    private void setPaddingAndMeasure(View child, int position, int leftPadding, int rightPadding, int height) {
        child.setPadding(isRtlMode() ? rightPadding : leftPadding, 0, isRtlMode() ? leftPadding : rightPadding, 0);
        child.measure(MeasureSpec.makeMeasureSpec(mTempChildWidths[position] + leftPadding + rightPadding, MeasureSpec.EXACTLY), height);
    }

    private void setTextAlignment(int textWidth, TextView text, int gravity) {
        // Text wider than the minimum is treated as exactly the minimum, so the offset below is
        // never negative.
        textWidth = textWidth >= mItemMinWidth ? mItemMinWidth : textWidth;
        switch (gravity) {
            case START:
                text.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                // Offsets start-aligned text by half the gap, e.g. min width 60 and text 40 give
                // 10 px, placing the label where a centered min-width box would; in RTL the offset
                // goes on the right.
                text.setPadding(isRtlMode() ? 0 : (mItemMinWidth - textWidth) / 2, 0, isRtlMode() ? (mItemMinWidth - textWidth) / 2 : 0, 0);
                break;
            case END:
                text.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);
                text.setPadding(isRtlMode() ? (mItemMinWidth - textWidth) / 2 : 0, 0, isRtlMode() ? 0 : (mItemMinWidth - textWidth) / 2, 0);
                break;
            case CENTER:
                text.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                // Centered text needs no offset, so padding is cleared.
                text.setPadding(0, 0, 0, 0);
                break;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Worked example: width 1002 and padding 20 give 962; three children give 320 each, and
        // the remainder 2 makes the slots 321, 321, 320.
        int remainingWidth = (View.MeasureSpec.getSize(widthMeasureSpec)) - mDefaultPadding * 2;
        int childCount = this.getChildCount();
        int measureHeight = MeasureSpec.makeMeasureSpec(mItemHeight, MeasureSpec.EXACTLY);
        // An empty menu divides by 1 instead of 0; the loops then do nothing and the width is 0.
        // GONE children still count toward the split.
        int childWidth = remainingWidth / (childCount == 0 ? 1 : childCount);
        int remainder = remainingWidth - (childWidth * childCount);

        for (int i = 0; i < childCount; ++i) {
            mTempChildWidths[i] = childWidth;
            if (remainder > 0) {
                mTempChildWidths[i]++;
                remainder--;
            }
        }

        int measureWidth;

        if (isPortrait()) {
            measureWidth = 0;

            for (int i = 0; i < childCount; ++i) {
                View child = this.getChildAt(i);
                TextView text = child.findViewById(IdRes2.TITLE_TEXT);
                View icon = child.findViewById(IdRes2.ICON_CONTAINER);
                RelativeLayout.LayoutParams iconParams = (RelativeLayout.LayoutParams) icon.getLayoutParams();
                // Top margin and text width are set for every child, GONE or not; only visible
                // ones are aligned and measured.
                iconParams.topMargin = mIconTopMargin;

                int textWidth = (int) text.getPaint().measureText(text.getText().toString());
                if (child.getVisibility() != GONE) {
                    // One item is centered; with two or three, the first hugs the start, the last
                    // the end, the middle is centered; only the outer items get edge padding.
                    switch (childCount) {
                        case 1:
                            setIconAlignment(iconParams, CENTER);
                            setTextAlignment(textWidth, text, CENTER);
                            setPaddingAndMeasure(child, i, mDefaultPadding, mDefaultPadding, measureHeight);
                            break;
                        case 2:
                        case 3:
                            if (i == 0) {
                                setIconAlignment(iconParams, START);
                                setTextAlignment(textWidth, text, START);
                                setPaddingAndMeasure(child, i, mDefaultPadding, 0, measureHeight);
                            } else if (i == childCount - 1) {
                                setIconAlignment(iconParams, END);
                                setTextAlignment(textWidth, text, END);
                                setPaddingAndMeasure(child, i, 0, mDefaultPadding, measureHeight);
                            } else {
                                setIconAlignment(iconParams, CENTER);
                                setTextAlignment(textWidth, text, CENTER);
                                setPaddingAndMeasure(child, i, 0, 0, measureHeight);
                            }
                            break;
                        case 4:
                        // With four or five items every icon and label is centered; only the outer
                        // padding differs.
                        case 5:
                            if (i == 0) {
                                setIconAlignment(iconParams, CENTER);
                                setTextAlignment(textWidth, text, CENTER);
                                setPaddingAndMeasure(child, i, mDefaultPadding, 0, measureHeight);
                            } else if (i == childCount - 1) {
                                setIconAlignment(iconParams, CENTER);
                                setTextAlignment(textWidth, text, CENTER);
                                setPaddingAndMeasure(child, i, 0, mDefaultPadding, measureHeight);
                            } else {
                                setIconAlignment(iconParams, CENTER);
                                setTextAlignment(textWidth, text, CENTER);
                                setPaddingAndMeasure(child, i, 0, 0, measureHeight);
                            }
                            break;
                    }
                    // Pins the item's width param to its measured width so later layout keeps the
                    // computed size.
                    ViewGroup.LayoutParams itemParams = child.getLayoutParams();
                    itemParams.width = child.getMeasuredWidth();
                    measureWidth += child.getMeasuredWidth();
                }
            }
        } else {
            // Landscape sets whole-item gravity on the item layout instead of icon rules and text
            // padding, using the same count and position cases.
            measureWidth = 0;
            for (int i = 0; i < childCount; ++i) {
                View child = this.getChildAt(i);
                RelativeLayout item = child.findViewById(IdRes2.ITEM_LAYOUT);
                if (child.getVisibility() != GONE) {
                    switch (childCount) {
                        case 1:
                            item.setGravity(Gravity.CENTER_HORIZONTAL);
                            setPaddingAndMeasure(child, i, mDefaultPadding, mDefaultPadding, measureHeight);
                            break;
                        case 2:
                        case 3:
                            if (i == 0) {
                                item.setGravity(Gravity.START);
                                setPaddingAndMeasure(child, i, mDefaultPadding, 0, measureHeight);
                            } else if (i == childCount - 1) {
                                item.setGravity(Gravity.END);
                                setPaddingAndMeasure(child, i, 0, mDefaultPadding, measureHeight);
                            } else {
                                item.setGravity(Gravity.CENTER_HORIZONTAL);
                                setPaddingAndMeasure(child, i, 0, 0, measureHeight);
                            }
                            break;
                        case 4:
                        case 5:
                            item.setGravity(Gravity.CENTER_HORIZONTAL);
                            if (i == 0) {
                                setPaddingAndMeasure(child, i, mDefaultPadding, 0, measureHeight);
                            } else if (i == childCount - 1) {
                                setPaddingAndMeasure(child, i, 0, mDefaultPadding, measureHeight);
                            } else {
                                setPaddingAndMeasure(child, i, 0, 0, measureHeight);
                            }
                            break;
                    }
                    ViewGroup.LayoutParams itemParams = child.getLayoutParams();
                    itemParams.width = child.getMeasuredWidth();
                    measureWidth += child.getMeasuredWidth();
                }
            }
        }
        // Both dimensions resolve against EXACTLY specs built from the computed values, so the
        // view is exactly the summed item widths by mItemHeight, whatever the incoming modes.
        this.setMeasuredDimension(resolveSizeAndState(measureWidth, MeasureSpec.makeMeasureSpec(measureWidth, MeasureSpec.EXACTLY), 0), resolveSizeAndState(mItemHeight, measureHeight, 0));
    }

    @Override
    public void setItemHeight(int height) {
        this.mItemHeight = height;
    }
}
