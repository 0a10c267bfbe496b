/*
 * Builds a row of text tabs with a line indicator under it, where one tab can start hidden and
 * later be revealed by an animation. initTabs creates the TextViews, stores each tab's natural,
 * starting and final widths as view tags, and fits them to the screen width. expandUnVsbItem then
 * drives onAnimationUpdate, which fades the hidden tab in and eases every tab from its starting to
 * its final width. updateIndicator and updateTabText take a position counted over visible tabs
 * only, while click callbacks report the tab's index in the items array. An orientation change
 * recomputes the widths.
 */
package com.nearme.widget;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.animation.PathInterpolatorCompat;

import com.nearme.play.R;
import com.nearme.widget.util.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class ExpandTabView extends RelativeLayout implements View.OnClickListener, ValueAnimator.AnimatorUpdateListener {

    /**
     * Receives tab taps and, on each frame of the expandUnVsbItem animation, the reveal progress
     * from 0 to 1.
     */
    public interface TabStateCallback {
        void onTabClick(View view, int index);

        void onTabExpanding(float offset);
    }

    private IndicatorLine mIndicator;
    private LinearLayout mTabStrip;
    private int mFocusLineColor;
    private int mFocusTextColor;
    private int mNormalLineColor;
    private int mNormalTextColor;
    private TabStateCallback mTabCallback;
    /**
     * Screen orientation captured by initTabs; MIN_VALUE means no tabs have been built yet, so
     * onConfigurationChanged does nothing.
     */
    private int orientation = Integer.MIN_VALUE;
    /**
     * Set when the reveal animation starts and cleared by initTabs; tells onConfigurationChanged
     * whether to apply final widths directly or rebuild the pre-reveal layout.
     */
    private boolean hasExpand;
    private boolean isLayoutRtl = false;

    /**
     * View-tag keys for per-tab state kept on each TextView: array index, selected flag,
     * hidden-tab marker, natural width including padding, width before the reveal, and width after
     * it.
     */
    private final int TAG_INDEX = R.id.tab_tag_index;
    private final int TAG_SELECT = R.id.tab_tag_select;
    private final int TAG_EXPAND_CHILD = R.id.tab_tag_expand_child;
    private final int TAG_TXT_ORG_WIDTH = R.id.tab_tag_txt_org_width;
    private final int TAG_TXT_LAYOUT_WIDTH = R.id.tab_tag_txt_layout_width;
    private final int TAG_FINAL_LAYOUT_WIDTH = R.id.tab_tag_final_layout_width;
    /**
     * Also used as the side padding of both the strip and the indicator, so indicator offsets line
     * up with tab positions.
     */
    private final int mLayoutMargin;// 内容的边界
    private final int mTabTextSize;
    private final int mTabPadding;
    private final int mFocusLineHeight;

    public ExpandTabView(Context context) {
        super(context);
        mLayoutMargin = getResources().getDimensionPixelSize(R.dimen.expand_tab_layout_margin);
        // A font scale above 1.0 switches to a separate text-size dimension for large system
        // fonts.
        int textSizeResId = (getResources().getConfiguration().fontScale <= 1.0) ? R.dimen.expand_tab_text_size : R.dimen.tab_text_size_large_font;
        mTabTextSize = getResources().getDimensionPixelSize(textSizeResId);
        mTabPadding = getResources().getDimensionPixelSize(R.dimen.expand_tab_padding);
        mFocusLineHeight = getResources().getDimensionPixelSize(R.dimen.expand_tab_focus_line_height);
        // Colors are set before any child exists, so the refresh steps in setLineColor and
        // setTextColor are skipped here.
        setLineDefaultColor();
        setTextDefaultColor();
        // Layout direction as known now; onRtlPropertiesChanged updates the flag later, and
        // IndicatorLine mirrors its drawing when it is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            isLayoutRtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
        }
    }

    /**
     * Creates the indicator once, full width and focus-line height at the bottom, with the same
     * side padding as the strip; later calls only move it to the given visible position.
     */
    private void addIndicator(Context context, int index) {
        if (mIndicator == null) {
            mIndicator = new IndicatorLine(context);
            mIndicator.setPadding(mLayoutMargin, 0, mLayoutMargin, 0);
            RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, mFocusLineHeight);
            lps.addRule(ALIGN_PARENT_BOTTOM);
            addView(mIndicator, lps);
        }
        updateIndicator(index, 0);
    }

    /**
     * Runs per frame with offset 0..1: the hidden tab becomes visible with alpha equal to offset,
     * and each tab whose width changes is set linearly between its starting and final width tags,
     * e.g. from 0 to 250 at offset 0.4 gives 100. Both tags must be set on every TextView, because
     * the casts unbox them.
     */
    private void applyAnimation(View view, float offset) {
        if (view instanceof ViewGroup) {
            boolean isDraw = false;
            ViewGroup parent = (ViewGroup) view;
            for (int index = 0; index < parent.getChildCount(); index++) {
                View child = parent.getChildAt(index);
                if (child instanceof TextView) {
                    int originLayoutW = (int) child.getTag(TAG_TXT_LAYOUT_WIDTH);
                    int finalW = (int) child.getTag(TAG_FINAL_LAYOUT_WIDTH);
                    Object tagEXPAND = child.getTag(TAG_EXPAND_CHILD);
                    if (tagEXPAND != null && tagEXPAND.equals(true)) {
                        if (child.getVisibility() != View.VISIBLE) {
                            child.setVisibility(View.VISIBLE);
                        }
                        child.setAlpha(offset);
                    }
                    if (originLayoutW != finalW) {
                        ViewGroup.LayoutParams lps = child.getLayoutParams();
                        lps.width = (int) (originLayoutW + (finalW - originLayoutW) * offset);
                        isDraw = true;
                    }
                }
            }
            // Widths were changed in place on the layout parameters, which take effect only after
            // a new layout pass.
            if (isDraw) {
                view.requestLayout();
            }
        }
    }

    /**
     * Reused across initTabs calls: the strip is added once, before and so beneath the indicator,
     * and emptied on rebuild.
     */
    private void initTabStrip(Context context) {
        if (mTabStrip == null) {
            mTabStrip = new LinearLayout(context);
            mTabStrip.setOrientation(LinearLayout.HORIZONTAL);
            mTabStrip.setPadding(mLayoutMargin, 0, mLayoutMargin, 0);
            addView(mTabStrip, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            mTabStrip.removeAllViews();
        }
    }

    private TextView makeItemView(Context context) {
        TextView view = new TextView(context);
        // mTabTextSize is already in pixels, so the unit must be PX.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTabTextSize);
        view.setGravity(Gravity.CENTER);
        // Single line so the unspecified measure below gives the whole text on one row.
        view.setSingleLine();
        view.setFocusable(true);
        return view;
    }

    /**
     * Natural width of the text with no size limit, plus the given side margins; initTabs passes
     * mTabPadding on both sides, and centered gravity turns that extra width into even spacing.
     */
    private int measureTextWidth(TextView view, int marginL, int marginR) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredWidth() + marginL + marginR;
    }

    /**
     * Fits tab widths to the screen width minus strip padding, writing starting widths (layout
     * parameters and tag) or final widths (tag only) depending on isFinalSite. Half the available
     * width separates narrow from wide tabs, and gapWidth is the space left after all natural
     * widths.
     */
    private void prepareItemsWidth(List<TextView> views, boolean isFinalSite) {
        int contentPadding = mTabStrip.getPaddingLeft() + mTabStrip.getPaddingRight();
        int screenWidth = UIUtil.getScreenWidth(getContext()) - contentPadding;
        float perAverageWidth = screenWidth / 2f;
        int gapWidth = screenWidth;
        int[] sortWidths = new int[views.size()];
        int smallerNum = 0;
        for (int index = 0; index < views.size(); index++) {
            sortWidths[index] = (int) views.get(index).getTag(TAG_TXT_ORG_WIDTH);
            gapWidth -= sortWidths[index];
            // Seeds every width (final or layout) with its natural width, so tabs the switch below
            // leaves alone still get their tag. Without it, applyAnimation would unbox a null tag.
            resetTabWidth(views.get(index), sortWidths[index], isFinalSite);
            if (sortWidths[index] < perAverageWidth) {
                smallerNum++;
            }
        }
        switch (views.size()) {
            case 1:
                // A single tab keeps its natural width.
                break;
            case 2:
                // Two tabs share the width equally when they overflow or both fit in half;
                // otherwise the wider keeps its natural width and the narrower takes the rest,
                // e.g. 1000 px with 600 and 200 gives 600 and 400.
                if (gapWidth < 0 || sortWidths[0] <= perAverageWidth && sortWidths[1] <= perAverageWidth) {
                    resetTabWidth(views.get(0), (int) perAverageWidth, isFinalSite);
                    resetTabWidth(views.get(1), (int) perAverageWidth, isFinalSite);
                } else if (sortWidths[0] > sortWidths[1]) {
                    resetTabWidth(views.get(1), screenWidth - sortWidths[0], isFinalSite);
                } else {
                    resetTabWidth(views.get(0), screenWidth - sortWidths[1], isFinalSite);
                }
                break;
            default:
                // Spare space goes evenly to tabs narrower than half, e.g. 1000 px with 100, 200
                // and 600 leaves 100, so the first two become 150 and 250.
                if (gapWidth > 0) {
                    if (smallerNum > 0) {
                        int average = gapWidth / smallerNum;
                        for (int index = 0; index < views.size(); index++) {
                            if (sortWidths[index] < perAverageWidth) {
                                resetTabWidth(views.get(index), sortWidths[index] + average, isFinalSite);
                            }
                        }
                    } else {
                        for (int index = 0; index < views.size(); index++) {
                            resetTabWidth(views.get(index), (int) perAverageWidth, isFinalSite);
                        }
                    }
                } else if (gapWidth < 0) {
                    // Overflow is taken evenly from every tab, and integer division drops the
                    // remainder, e.g. three 400 px tabs in 1000 px lose 66 each, totalling 1002.
                    // With no gap and no overflow the natural widths stand.
                    int errorDiff = gapWidth / views.size();
                    for (int index = 0; index < views.size(); index++) {
                        resetTabWidth(views.get(index), sortWidths[index] + errorDiff, isFinalSite);
                    }
                }
        }
    }

    /**
     * Final widths live only in a tag until applyAnimation or onConfigurationChanged applies them;
     * starting widths go into the layout parameters and a tag that applyAnimation reads as the
     * animation start.
     */
    private void resetTabWidth(TextView view, int width, boolean isFinal) {
        if (isFinal) {
            view.setTag(TAG_FINAL_LAYOUT_WIDTH, width);
        } else {
            ViewGroup.LayoutParams gapLps = view.getLayoutParams();
            gapLps.width = width;
            view.setTag(TAG_TXT_LAYOUT_WIDTH, width);
        }
    }

    /**
     * Recolors from the stored selected flag without changing it; a tab with no flag counts as
     * unselected.
     */
    private void updateItemTextColor(TextView view) {
        Object tagSelect = view.getTag(TAG_SELECT);
        if (tagSelect != null && tagSelect.equals(true)) {
            view.setTextColor(mFocusTextColor);
        } else {
            view.setTextColor(mNormalTextColor);
        }
    }

    /**
     * Reapplies the current text colors to all tabs; used when setTextColor changes a color.
     */
    private void updateTabText() {
        if (mTabStrip == null) {
            return;
        }
        for (int index = 0; index < mTabStrip.getChildCount(); index++) {
            View child = mTabStrip.getChildAt(index);
            if (child instanceof TextView) {
                updateItemTextColor((TextView) child);
            }
        }
    }

    /**
     * Starts a 0 to 100 animation whose frames reach onAnimationUpdate; hasExpand is set at once,
     * so a rotation during the animation already uses final widths.
     */
    public void expandUnVsbItem(int duration) {
        if (mTabStrip != null && mTabStrip.getChildCount() >= 1) {
            hasExpand = true;
            ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 100);
            valueAnimator.setDuration(duration);
            // Cubic Bezier easing with control points (0.133, 0) and (0.3, 1).
            valueAnimator.setInterpolator(PathInterpolatorCompat.create(0.133f, 0f, 0.3f, 1f));
            valueAnimator.addUpdateListener(this);
            valueAnimator.start();
        }
    }

    /**
     * Rebuilds all tabs. visibleIndex names the tab hidden until expandUnVsbItem, and focusIndex
     * counts only the other tabs. The starting layout fits the visible tabs, while final widths
     * are fitted with the hidden tab appended to the list.
     */
    public void initTabs(String[] items, int focusIndex, int visibleIndex) {
        if (items == null || items.length <= 0) {
            return;
        }
        orientation = getResources().getConfiguration().orientation;
        hasExpand = false;
        Context context = getContext();
        initTabStrip(context);
        TextView expandItem = null;
        List<TextView> visibleItems = new ArrayList<>();
        for (int index = 0; index < items.length; index++) {
            TextView itemView = makeItemView(context);
            itemView.setText(items[index]);
            itemView.setOnClickListener(this);
            // Selected when this is not the hidden tab and exactly focusIndex visible tabs precede
            // it; e.g. items A, B, C with visibleIndex 1 and focusIndex 1 select C.
            updateItemTextColor(itemView, index != visibleIndex && focusIndex == visibleItems.size());
            int width = measureTextWidth(itemView, mTabPadding, mTabPadding);
            itemView.setTag(TAG_INDEX, index);
            itemView.setTag(TAG_TXT_ORG_WIDTH, width);
            // The width passed here already includes padding on both sides.
            mTabStrip.addView(itemView, new RelativeLayout.LayoutParams(width, LayoutParams.MATCH_PARENT));
            if (index == visibleIndex) {
                itemView.setVisibility(GONE);
                itemView.setTag(TAG_EXPAND_CHILD, true);
                expandItem = itemView;
            } else {
                visibleItems.add(itemView);
            }
        }
        prepareItemsWidth(visibleItems, false);
        // The indicator is placed after the widths are adjusted, so its first position uses the
        // stretched widths.
        addIndicator(context, focusIndex);
        if (expandItem != null) {
            visibleItems.add(expandItem);
            // Final widths include the hidden tab, so the visible tabs shrink during the reveal to
            // make room for it.
            prepareItemsWidth(visibleItems, true);
            // The hidden tab starts at zero width, so applyAnimation grows it from 0 to its final
            // width.
            resetTabWidth(expandItem, 0, false);
            ViewGroup.LayoutParams expandLps = expandItem.getLayoutParams();
            expandLps.width = 0;
            expandItem.requestLayout();
        } else {
            // Without a hidden tab, final widths equal starting widths, so the animation changes
            // no width and only reports progress.
            prepareItemsWidth(visibleItems, true);
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The 0 to 100 value becomes a 0 to 1 rate.
        Integer offset = (Integer) animation.getAnimatedValue();
        float rate = offset / 100f;
        applyAnimation(mTabStrip, rate);
        if (mTabCallback != null) {
            mTabCallback.onTabExpanding(rate);
        }
    }

    @Override
    public void onClick(View view) {
        if (mTabCallback != null) {
            // Reports the tab's index in the items array, which counts the hidden tab, unlike the
            // visible positions used by updateIndicator and updateTabText.
            Object tag = view.getTag(TAG_INDEX);
            if (tag instanceof Integer) {
                mTabCallback.onTabClick(view, (int) tag);
            }
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Acts only on a real orientation change after tabs exist.
        if (mTabStrip == null || mTabStrip.getChildCount() <= 0 ||
                (orientation == Integer.MIN_VALUE || newConfig == null || newConfig.orientation == orientation)) {
            return;
        }
        orientation = newConfig.orientation;
        // Once the reveal has begun, every tab, including the formerly hidden one, is fitted as a
        // final width and applied directly without animation.
        if (hasExpand) {
            List<TextView> visibleItems = new ArrayList<>();
            for (int index = 0; index < mTabStrip.getChildCount(); index++) {
                View child = mTabStrip.getChildAt(index);
                if (child instanceof TextView) {
                    visibleItems.add((TextView) child);
                }
            }
            prepareItemsWidth(visibleItems, true);
            for (TextView item : visibleItems) {
                Object finalTag = item.getTag(TAG_FINAL_LAYOUT_WIDTH);
                if (finalTag != null) {
                    ViewGroup.LayoutParams lps = item.getLayoutParams();
                    lps.width = (int) finalTag;
                }
            }
        } else {
            // Before the reveal, the GONE tab is kept out of the starting layout but included in
            // the final widths, as in initTabs.
            TextView expandItem = null;
            List<TextView> visibleItems = new ArrayList<>();
            for (int index = 0; index < mTabStrip.getChildCount(); index++) {
                View child = mTabStrip.getChildAt(index);
                if (child instanceof TextView) {
                    if (child.getVisibility() == GONE) {
                        expandItem = (TextView) child;
                    } else {
                        visibleItems.add((TextView) child);
                    }
                }
            }
            prepareItemsWidth(visibleItems, false);
            if (expandItem != null) {
                visibleItems.add(expandItem);
            }
            prepareItemsWidth(visibleItems, true);
        }
        if (mIndicator != null) {
            // Replays the last indicator position against the new widths.
            updateIndicator(mIndicator.position, mIndicator.positionOffset);
        }
        requestLayout();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onRtlPropertiesChanged(int layoutDirection) {
        super.onRtlPropertiesChanged(layoutDirection);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            isLayoutRtl = layoutDirection == LAYOUT_DIRECTION_RTL;
        }
    }

    /**
     * The indicator reads these fields when repainting, so it is refreshed only on a real change.
     */
    public void setLineColor(int focusColor, int normalColor) {
        boolean isChanged = focusColor != mFocusLineColor || normalColor != mNormalLineColor;
        mFocusLineColor = focusColor;
        mNormalLineColor = normalColor;
        if (isChanged && mIndicator != null) {
            mIndicator.resetPaintColor();
        }
    }

    public void setLineDefaultColor() {
        setLineColor(getResources().getColor(R.color.expand_tab_focus), getResources().getColor(R.color.expand_tab_line_normal));
    }

    public void setTabStateCallback(TabStateCallback callback) {
        mTabCallback = callback;
    }

    /**
     * Tabs are recolored only when a color really changes.
     */
    public void setTextColor(int focusColor, int normalColor) {
        boolean isChanged = focusColor != mFocusTextColor || normalColor != mNormalTextColor;
        mFocusTextColor = focusColor;
        mNormalTextColor = normalColor;
        if (isChanged && mTabStrip != null) {
            updateTabText();
        }
    }

    public void setTextDefaultColor() {
        setTextColor(getResources().getColor(R.color.expand_tab_text_focus), getResources().getColor(R.color.expand_tab_text_normal));
    }

    /**
     * Places the indicator at a position counted over visible tabs: start sums the widths of
     * earlier visible tabs, and positionOffset (0..1) slides toward the next tab while blending
     * the two widths. E.g. widths 200 and 300, position 0 and offset 0.5 give start 100 and width
     * 250. Nothing is redrawn when the position has no visible tab.
     */
    public void updateIndicator(int position, float positionOffset) {
        if (mIndicator == null || mTabStrip == null) {
            return;
        }
        TextView drawItem = null;
        TextView nextItem = null;
        int start = 0, vsbIndex = 0;
        for (int index = 0; index < mTabStrip.getChildCount(); index++) {
            // Stops once both the current and the next visible tab are found.
            if (drawItem != null && nextItem != null) {
                break;
            }
            View child = mTabStrip.getChildAt(index);
            if (child instanceof TextView && child.getVisibility() == View.VISIBLE) {
                if (vsbIndex++ < position) {
                    start += child.getLayoutParams().width;
                } else if (vsbIndex - 1 == position) {
                    drawItem = (TextView) child;
                } else if (vsbIndex - 1 == position + 1) {
                    nextItem = (TextView) child;
                }
            }
        }
        if (drawItem != null) {
            int textW = drawItem.getLayoutParams().width;
            if (nextItem != null) {
                // The compound assignment truncates the blended width back to int.
                textW += (nextItem.getLayoutParams().width - drawItem.getLayoutParams().width) * positionOffset;
            }
            mIndicator.invalidate(position, positionOffset, start + (int) (drawItem.getLayoutParams().width * positionOffset), textW);
        }
    }

    private void updateItemTextColor(TextView view, boolean isSelect) {
        if (isSelect) {
            view.setTag(TAG_SELECT, true);
            view.setTextColor(mFocusTextColor);
        } else {
            view.setTag(TAG_SELECT, false);
            view.setTextColor(mNormalTextColor);
        }
    }

    /**
     * Selects the tab at focusIndex among visible tabs; hidden tabs are always unselected.
     */
    public void updateTabText(int focusIndex) {
        if (mTabStrip == null) {
            return;
        }
        int visibleI = 0;
        for (int index = 0; index < mTabStrip.getChildCount(); index++) {
            View child = mTabStrip.getChildAt(index);
            if (child instanceof TextView) {
                TextView view = (TextView) child;
                if (child.getVisibility() == View.VISIBLE) {
                    if (visibleI++ == focusIndex) {
                        updateItemTextColor(view, true);
                    } else {
                        updateItemTextColor(view, false);
                    }
                } else {
                    updateItemTextColor(view, false);
                }
            }
        }
    }

    /**
     * Bottom line: a 1 px baseline across the whole width plus a full-height selected segment from
     * drawStart to drawStart + drawWidth inside the padded content area.
     */
    class IndicatorLine extends View {
        final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final Paint selectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int position;
        /**
         * Last position and offset, kept so onConfigurationChanged can reposition after a
         * rotation.
         */
        float positionOffset;
        int drawStart;
        int drawWidth;

        public IndicatorLine(Context context) {
            super(context);
            normalPaint.setColor(mNormalLineColor);
            selectPaint.setColor(mFocusLineColor);
        }

        /**
         * Stores the geometry computed by updateIndicator and requests a redraw.
         */
        public void invalidate(int position, float positionOffset, int drawStart, int drawWidth) {
            this.position = position;
            this.positionOffset = positionOffset;
            this.drawStart = drawStart;
            this.drawWidth = drawWidth;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            int height = getHeight();
            int width = getWidth();
            if (width <= 0 || height <= 0) {
                return;
            }
            int paddingL = getPaddingLeft(), paddingR = getPaddingRight();
            canvas.save();
            // A start past the content area leaves only the baseline.
            if (drawStart >= width - paddingL - paddingR) {
                canvas.drawRect(0, height - 1, width, height, normalPaint);
            } else {
                int start = paddingL + drawStart;
                int end = start + drawWidth;
                int contentRight = width - paddingR;
                // Mirrors horizontally so the same left-based offsets are drawn from the right
                // edge; restore undoes it.
                if (isLayoutRtl) {
                    canvas.scale(-1, 1);
                    canvas.translate(-getWidth(), 0);
                }
                // The selected segment is cut at the content's right edge. E.g. width 1080,
                // padding 48, drawStart 100 and drawWidth 300 give a segment from 148 to 448.
                if (end > contentRight) {
                    canvas.drawRect(0, height - 1, start, height, normalPaint);
                    canvas.drawRect(start, 0, contentRight, height, selectPaint);
                    canvas.drawRect(contentRight, height - 1, width, height, normalPaint);
                } else {
                    canvas.drawRect(0, height - 1, start, height, normalPaint);
                    canvas.drawRect(start, 0, end, height, selectPaint);
                    canvas.drawRect(end, height - 1, width, height, normalPaint);
                }
            }
            canvas.restore();
        }

        /**
         * Picks up the current outer colors; called from setLineColor on a change.
         */
        public void resetPaintColor() {
            normalPaint.setColor(mNormalLineColor);
            selectPaint.setColor(mFocusLineColor);
            invalidate();
        }
    }
}
