/*
 * Builds a row of single-line text tabs inside a horizontal LinearLayout strip, with an
 * IndicatorLine view aligned to the bottom that draws a thin base line and a highlight under the
 * selected tab. initTabs must run first: it creates the tabs, hides those whose index is in the
 * invisible list, and stretches the visible ones to fill the screen width. expandUnVsbItem later
 * reveals hidden tabs and drives a 0–100 ValueAnimator whose frames fade the new tabs in and
 * interpolate every width. Widths, indices and selection are kept as view tags that these methods
 * share. updateIndicator and updateIndicatorVertical reshape the indicator for horizontal paging
 * and vertical scrolling.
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
import java.util.Iterator;
import java.util.List;

import ya.l_2;

/**
 * Serves as the click listener of every tab and as the update listener of each expand animator, so
 * both routes end in onClick and onAnimationUpdate.
 */
public class DetailExpandTabView extends RelativeLayout implements
        View.OnClickListener, ValueAnimator.AnimatorUpdateListener {

    /**
     * Worked example for updateIndicator: a tab whose original width is 200px shrinks the
     * highlight to (int)(200 * 0.3) = 60px at mid-swipe.
     */
    private final static float OPACITY = 0.3f;//底部长条收缩时的最小宽度比例
    /**
     * The MIN_VALUE sentinel makes onConfigurationChanged ignore changes until initTabs has
     * recorded the orientation.
     */
    private int orientation = Integer.MIN_VALUE;//横竖屏状态
    /**
     * Read only by IndicatorLine.onDraw, which mirrors the canvas when it is set.
     */
    private boolean isLayoutRtl = false;//是否为从右向左的方向
    private final int TAG_INDEX = R.id.tab_tag_index;//标识Tab对应的数据索引，View.setTag
    private final int TAG_SELECT = R.id.tab_tag_select;//Tab是否被选种，View.setTag
    private final int TAG_EXPAND_CHILD = R.id.tab_tag_expand_child;//Tab是否为展开后新增Tab，View.setTag
    /**
     * Set once per tab in initTabs as the measured text width plus twice mTabPadding; it is the
     * base for both stretching and the indicator width.
     */
    private final int TAG_TXT_ORG_WIDTH = R.id.tab_tag_txt_org_width;//Tab按其内容字宽为基准的原宽度，后续若该Tab的View宽度会根据具体情况规定，记作rw，View.setTag
    private final int TAG_TXT_LAYOUT_WIDTH = R.id.tab_tag_txt_layout_width;//记作rw，最初宽度通常为rw，但因为要适应父容器的宽度需要做拉伸，View.setTag
    /**
     * applyAnimation interpolates each tab from its TAG_TXT_LAYOUT_WIDTH to this value, so both
     * tags must be set on every strip child before an expansion runs.
     */
    private final int TAG_FINAL_LAYOUT_WIDTH = R.id.tab_tag_final_layout_width;//Tab展开后会增加新Tab，展开后rw要满足一定规则，最终会赋值该状态下该Tab的有效宽度rw，View.setTag

    /**
     * Newly revealed tabs are appended at the end of this list, so its order can differ from the
     * strip's child order; updateIndicator and updateTabText(int) count visible strip children
     * instead.
     */
    private List<TextView> vsbTabs = new ArrayList<>();//可见的Tabs
    private List<TextView> unVsbTabs = new ArrayList<>();//暂时不可见的Tabs

    /**
     * Created lazily by addIndicator and kept across later initTabs calls.
     */
    private IndicatorLine mIndicator;//底部长条
    /**
     * Created once; later initTabs calls only remove its children.
     */
    private LinearLayout mTabStrip;
    private int mTabTextSize;
    /**
     * Used as horizontal padding on both the strip and the indicator, so the indicator's content
     * area lines up with the tabs.
     */
    private int mLayoutMargin;
    private int mTabPadding;
    private int mNormalTextColor;
    private int mFocusTextColor;
    private int mNormalLineColor;
    private int mFocusLineColor;
    /**
     * Height of the indicator view, and also the bottom padding of every tab so the text sits
     * above the line.
     */
    private int mFocusLineHeight;


    /**
     * Decides whether onConfigurationChanged recomputes final or layout widths.
     */
    private boolean hasExpand;//Tab是否已经展开
    private TabStateCallback mTabCallback;

    //===============上下滑动致底边线段适配
    private static final int DISTANCE_SCROLL_Y_FOR_ANIMATION = 200;//上下滑动距离
    private int heightScrollProduct;
    /**
     * Remainder carried between vertical scroll events so sub-pixel steps accumulate instead of
     * being lost to integer division.
     */
    private int paddingScrollProduct;

    public interface TabStateCallback {
        /**
         * 点击Tab后回调
         * @param view
         * @param idx 被点击Tab对应到数据源的索引，0，1，2...
         */
        void onTabClick(View view, int idx);

        /**
         * 展开状态时回调
         * @param progress 0->1
         */
        void onTabExpanding(float progress);
    }

    /**
     * Reads sizes from resources, using the large-font text size when the font scale exceeds 1.0.
     * The default colors are set while mIndicator and mTabStrip are still null, so they are only
     * stored and picked up when those views are created.
     */
    public DetailExpandTabView(Context context) {
        super(context);

        mLayoutMargin = getResources().getDimensionPixelSize(R.dimen.detail_tab_layout_margin);
        int textSize = getResources().getConfiguration().fontScale <= 1.0f ? R.dimen.detail_tab_text_size : R.dimen.tab_text_size_large_font;
        mTabTextSize = getResources().getDimensionPixelSize(textSize);
        mTabPadding = getResources().getDimensionPixelSize(R.dimen.detail_tab_padding);
        mFocusLineHeight = getResources().getDimensionPixelSize(R.dimen.detail_tab_focus_line_height);

        setLineDefaultColor();
        setTextDefaultColor();

        // getLayoutDirection needs API 17; on older platforms the flag stays false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            isLayoutRtl = getLayoutDirection() == android.util.LayoutDirection.RTL;
        }

    }

    /**
     * Adds the indicator only on the first call, full width and mFocusLineHeight tall at the
     * bottom, then places the highlight under defaultIndex with no swipe offset; defaultIndex is
     * counted among visible tabs.
     */
    private void addIndicator(Context context, int defaultIndex) {
        if (mIndicator == null) {
            mIndicator = new IndicatorLine(context);
            mIndicator.setPadding(mLayoutMargin, 0, mLayoutMargin, 0);
            mIndicator.resetNormalAttr();
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, mFocusLineHeight);
            lp.addRule(ALIGN_PARENT_BOTTOM);
            addView(mIndicator, lp);
        }
        updateIndicator(defaultIndex, 0f);
    }


    /**
     * 处理展开动画逻辑
     * @param viewId Tab所在的容器
     * @param progress 展开进度，0f->1f
     */
    private void applyAnimation(View viewId, float progress) {
        // Only a ViewGroup is handled, and only its TextView children are animated.
        if (viewId instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) viewId;

            boolean bSyncLayout = false;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                TextView textView = null;
                if (child instanceof TextView) {
                    textView = (TextView) child;
                } else {
                    continue;
                }

                // These tags are unboxed without a null check. Every child of the strip must have
                // both widths set beforehand; initTabs plus expandUnVsbItem set them through
                // prepareItemsWidth and resetTabWidth.
                int layoutWidth = (int) textView.getTag(TAG_TXT_LAYOUT_WIDTH);
                int finalWidth = (int) textView.getTag(TAG_FINAL_LAYOUT_WIDTH);
                Object expand = textView.getTag(TAG_EXPAND_CHILD);
                // Tabs marked as revealed by expandUnVsbItem are made visible on the first frame
                // and fade in with alpha equal to progress.
                if (expand != null && expand.equals(true)) {
                    if (textView.getVisibility() != VISIBLE) {
                        textView.setVisibility(VISIBLE);
                    }
                    textView.setAlpha(progress);//Tab执行渐入动画
                }
                // Example: layout width 200, final 150, progress 0.4 gives 200 + (150 - 200) * 0.4
                // = 180.
                if (layoutWidth != finalWidth) {
                    //渐变
                    textView.getLayoutParams().width = (int) (layoutWidth + (finalWidth - layoutWidth) * progress);
                    bSyncLayout = true;
                }
            }

            // A single layout pass is requested after all children are updated, and only if some
            // width changed.
            if (bSyncLayout) {
                viewId.requestLayout();
            }
        }
    }

    private void initTabStrip(Context context) {
        if (mTabStrip == null) {
            mTabStrip = new LinearLayout(context);
            mTabStrip.setOrientation(LinearLayout.HORIZONTAL);
            mTabStrip.setPadding(mLayoutMargin, 0, mLayoutMargin, 0);
            LayoutParams lpStrip = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(mTabStrip, lpStrip);
        } else {
            mTabStrip.removeAllViews();
        }
    }

    /**
     * Tabs are centered and single-line; the bottom padding equal to the line height keeps text
     * clear of the indicator.
     */
    private TextView makeItemView(Context context) {
        FontAdapterTextView itemView = new FontAdapterTextView(context);
        itemView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTabTextSize);
        itemView.setGravity(Gravity.CENTER);
        itemView.setSingleLine();
        itemView.setFocusable(true);
        itemView.setMediumType();
        itemView.setPadding(0, 0, 0, mFocusLineHeight);
        return itemView;
    }

    /**
     * Measuring with UNSPECIFIED specs yields the unconstrained single-line width. Example: text
     * 120px with padding 16 on each side gives 152.
     */
    private int measureTextWidth(TextView textView, int paddingStart, int paddingEnd) {
        textView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return paddingStart + paddingEnd + textView.getMeasuredWidth();
    }

    /**
     * Stretches tabs to fill the screen width minus the strip's side padding. With isFinal only
     * TAG_FINAL_LAYOUT_WIDTH is written; otherwise the layout width and TAG_TXT_LAYOUT_WIDTH
     * change at once. avgWidth is half the space whatever the tab count.
     */
    private void prepareItemsWidth(List<TextView> tabs, boolean isFinal) {

        int parentWidth = UIUtil.getScreenWidth(getContext()) - mTabStrip.getPaddingLeft() - mTabStrip.getPaddingRight();//计算可用总长度
        float avgWidth = parentWidth / 2.0f;
        int remainingSpace = parentWidth;

        int[] widthsOrg = new int[tabs.size()];
        int cntLessAvg = 0;
        for (int i = 0; i < tabs.size(); i++) {
            widthsOrg[i] = (int) tabs.get(i).getTag(TAG_TXT_ORG_WIDTH);
            remainingSpace -= widthsOrg[i];
            // Every tab first gets its original width (as the target in final mode, as the layout
            // width otherwise). This way tabs that are not resized below still have a defined
            // TAG_FINAL_LAYOUT_WIDTH and TAG_TXT_LAYOUT_WIDTH for applyAnimation.
            resetTabWidth(tabs.get(i), widthsOrg[i], isFinal);
            // Counts tabs narrower than half the space; only these receive the extra space in the
            // multi-tab case.
            if (widthsOrg[i] < avgWidth) {
                cntLessAvg = cntLessAvg + 1;
            }
        }

        int num = tabs.size();
        switch (num) {
            // A single tab keeps its original width.
            case 1:
                break;
            case 2:
                //2个TAB，空间不足或内容都不超过一半时平分，否则短的占满长的以外的空间
                if (remainingSpace < 0 || (widthsOrg[0] <= avgWidth && widthsOrg[1] <= avgWidth)) {
                    resetTabWidth(tabs.get(0), (int) avgWidth, isFinal);
                    resetTabWidth(tabs.get(1), (int) avgWidth, isFinal);
                } else {
                    if (widthsOrg[0] > widthsOrg[1]) {
                        //给短的赋值
                        resetTabWidth(tabs.get(1), parentWidth - widthsOrg[0], isFinal);
                    } else {
                        resetTabWidth(tabs.get(0), parentWidth - widthsOrg[1], isFinal);
                    }
                }
                break;
            // Also reached with zero tabs, where every loop is empty. When the widths add up
            // exactly to the space, the original widths are kept.
            default:
                //多个TAB，保证均分
                if (remainingSpace > 0) {//空间剩余
                    if (cntLessAvg > 0) {//是否存在小于一半的宽度
                        // Example with 1000px and widths 200, 300, 100: 400 remains and all three
                        // are under 500, so each gains 400 / 3 = 133, giving 333, 433 and 233;
                        // integer division leaves 1px unused.
                        int avgMore = remainingSpace / cntLessAvg;
                        for (int i = 0; i < num; i++) {
                            if (widthsOrg[i] < avgWidth) {
                                resetTabWidth(tabs.get(i), widthsOrg[i] + avgMore, isFinal);
                            }
                        }
                    } else {//如果一个都没有，剩余空间必须均分
                        for (int i = 0; i < num; i++) {
                            resetTabWidth(tabs.get(i), (int) avgWidth, isFinal);
                        }
                    }
                } else if (remainingSpace < 0) {//空间压缩
                    // Integer division truncates toward zero. Example: three 400px tabs in 1000px
                    // give -200 / 3 = -66, so each becomes 334.
                    int avgLess = remainingSpace / num;//所有均等压缩，所有的TAB都要适应新长度
                    for (int i = 0; i < num; i++) {
                        resetTabWidth(tabs.get(i), widthsOrg[i] + avgLess, isFinal);
                    }
                }
        }
    }

    /**
     * The non-final branch needs the view's layout params, so the tab must already be in the
     * strip.
     */
    private void resetTabWidth(TextView view, int newWidth, boolean isFinal) {
        if (isFinal) {
            view.setTag(TAG_FINAL_LAYOUT_WIDTH, newWidth);
        } else {
            view.getLayoutParams().width = newWidth;
            view.setTag(TAG_TXT_LAYOUT_WIDTH, newWidth);
        }
    }

    /**
     * Reapplies the color from the stored TAG_SELECT; a tab without that tag gets the normal
     * color.
     */
    private void updateItemTextColor(TextView view) {
        Object ifSelect = view.getTag(TAG_SELECT);
        if (ifSelect != null && ifSelect.equals(true)) {
            view.setTextColor(mFocusTextColor);
        } else {
            view.setTextColor(mNormalTextColor);
        }
    }

    /**
     * Recolors every tab after a color change without touching which tab is selected.
     */
    private void updateTabText() {
        if (mTabStrip == null) {
            return;
        }
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            View v = mTabStrip.getChildAt(i);
            if (v instanceof TextView) {
                updateItemTextColor((TextView) v);
            }
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        Object objVIT = valueAnimator.getAnimatedValue();
        if (objVIT instanceof Integer) {
            // The animator is created with ofInt(0, 100), so the value is an Integer. Example: 37
            // becomes progress 0.37.
            float progress = (float) ((int) objVIT) / 100;
            applyAnimation(mTabStrip, progress);
            if (mTabCallback != null) {
                mTabCallback.onTabExpanding(progress);
            }
        }
    }

    /**
     * Returns early without strip children or when l_2.a(invisibleList) is true. Hidden tabs whose
     * original index is in invisibleList move to vsbTabs and are marked as revealed. The rest get
     * a final width of 0. Revealed tabs start from the layout width of 0 set in initTabs, so they
     * grow from nothing.
     */
    public void expandUnVsbItem(int animDuration, List<Integer> invisibleList) {//由外部控制展开
        if (mTabStrip == null || mTabStrip.getChildCount() < 1 || l_2.a(invisibleList)) {
            return;
        }
        //新增部分可见Tab
        for (Iterator<TextView> it = unVsbTabs.iterator(); it.hasNext(); ) {
            TextView cv = it.next();
            int index = (int) cv.getTag(TAG_INDEX);
            if (invisibleList.contains(index)) {//可见
                cv.setTag(TAG_EXPAND_CHILD, true);
                vsbTabs.add(cv);
                it.remove();
            } else {
                resetTabWidth(cv, 0, true);
            }
        }

        // Only target widths are computed here; the layout widths change frame by frame in
        // applyAnimation.
        prepareItemsWidth(vsbTabs, true);

        // Set before the animation starts, so a rotation during the animation recomputes final
        // widths.
        hasExpand = true;
        // A new animator is created on each call and not kept.
        ValueAnimator expandAnimator = ValueAnimator.ofInt(0, 100);
        expandAnimator.setDuration(animDuration);
        expandAnimator.setInterpolator(PathInterpolatorCompat.create(0.133f, 0,
                0.3f, 1f));
        expandAnimator.addUpdateListener(this);
        expandAnimator.start();
    }

    /**
     * Returns without change for a null or empty label array. Every call rebuilds all tabs and
     * resets the expansion state.
     */
    public void initTabs(String[] labels, int defaultIndex, List<Integer> invisibleList) {
        if (labels == null || labels.length <= 0) {
            return;
        }

        // Recorded so onConfigurationChanged can tell whether the orientation really changed.
        orientation = getResources().getConfiguration().orientation;//由父类做重绘，绘制前置最新也属正常

        hasExpand = false;
        Context context = getContext();
        initTabStrip(context);//创建DetailExpandTabView内容容器
        vsbTabs.clear();
        unVsbTabs.clear();

        // When this is true, invisibleList is never read and every tab is visible.
        boolean tagExpand = l_2.a(invisibleList);

        for (int i = 0; i < labels.length; i++) {
            TextView item = makeItemView(context);
            item.setText(labels[i]);
            item.setOnClickListener(this);

            // A tab is selected when its position among visible tabs equals defaultIndex. Example:
            // labels A, B, C with invisibleList [1] and defaultIndex 1: A is checked against size
            // 0, B is hidden, and C is checked against size 1, so C is selected.
            updateItemTextColor(item, (tagExpand || !invisibleList.contains(i)) && defaultIndex == vsbTabs.size());//TAB内容色

            int width = measureTextWidth(item, mTabPadding, mTabPadding);

            item.setTag(TAG_INDEX, i);//下标
            item.setTag(TAG_TXT_ORG_WIDTH, width);

            // The initial width is the natural width; prepareItemsWidth later overwrites it for
            // visible tabs.
            LayoutParams lp = new LayoutParams(width, LayoutParams.MATCH_PARENT);//TAB
            mTabStrip.addView(item, lp);

            // Hidden tabs stay in the strip as GONE so expandUnVsbItem can reveal them in place.
            if (!tagExpand && invisibleList.contains(i)) {
                item.setVisibility(View.GONE);//且宽度为0
                unVsbTabs.add(item);
            } else {
                vsbTabs.add(item);
            }

        }
        // Runs after every tab is added, so each visible tab has layout params for the width
        // update.
        prepareItemsWidth(vsbTabs, false);

        // The indicator is added after the strip, so it is drawn on top of the tabs, and after the
        // widths are stretched, so it starts under the stretched tab.
        addIndicator(context, defaultIndex);//初始底边装饰条

        // Hidden tabs were not passed to prepareItemsWidth, so their layout width and
        // TAG_TXT_LAYOUT_WIDTH are zeroed here, giving the expansion a starting width of 0.
        for (TextView cv : unVsbTabs) {
            resetTabWidth(cv, 0, false);
            cv.getLayoutParams().width = 0;
            cv.requestLayout();
        }

    }

    /**
     * Reports the original label index from TAG_INDEX, not the visible position. Selection colors
     * are not changed here; the caller must call updateTabText(int).
     */
    @Override
    public void onClick(View view) {
        if (mTabCallback == null) {
            return;
        }

        Object index = view.getTag(TAG_INDEX);
        if (index instanceof Integer) {
            mTabCallback.onTabClick(view, (int) index);
        }
    }

    /**
     * prepareItemsWidth uses the screen width, so widths are recomputed when the orientation
     * flips. After an expansion the final widths are applied directly without animation. The
     * indicator is then redrawn at its last position and offset.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (mTabStrip == null || mTabStrip.getChildCount() <= 0) {
            return;
        }

        if (orientation == Integer.MIN_VALUE || newConfig == null || newConfig.orientation == orientation) {//方向未变化时不处理
            return;
        }
        orientation = newConfig.orientation;

        if (hasExpand) {
            prepareItemsWidth(vsbTabs, true);

            for (TextView tv : vsbTabs) {
                Object objW = tv.getTag(TAG_FINAL_LAYOUT_WIDTH);
                if (objW != null) {
                    tv.getLayoutParams().width = (int) objW;
                }
            }
        } else {
            prepareItemsWidth(vsbTabs, false);
        }

        if (mIndicator != null) {
            updateIndicator(mIndicator.position, mIndicator.positionOffset);
        }
        requestLayout();
    }

    /**
     * Keeps isLayoutRtl in step with the view's direction; the change shows on the next draw.
     */
    @Override
    @TargetApi(17)
    public void onRtlPropertiesChanged(int layoutDirection) {
        super.onRtlPropertiesChanged(layoutDirection);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (layoutDirection == android.util.LayoutDirection.RTL) {
                isLayoutRtl = true;
            } else {
                isLayoutRtl = false;
            }
        }
    }

    public void setTabStateCallback(TabStateCallback callback) {
        mTabCallback = callback;
    }

    /**
     * The indicator repaints only when a color really changes and the indicator exists; otherwise
     * the stored colors are read when IndicatorLine is constructed.
     */
    public void setLineColor(int focusColor, int normalColor) {
        boolean needRequest = (focusColor != mFocusLineColor || normalColor != mNormalLineColor);
        mFocusLineColor = focusColor;
        mNormalLineColor = normalColor;
        if (needRequest && mIndicator != null) {
            mIndicator.resetPaintColor();
        }
    }

    public void setLineDefaultColor() {
        setLineColor(getResources().getColor(R.color.expand_tab_focus), getResources().getColor(
                R.color.detail_tab_line_normal));
    }

    /**
     * Existing tabs are recolored only on a real change; tabs created later read these fields in
     * updateItemTextColor.
     */
    public void setTextColor(int focusColor, int normalColor) {
        boolean needRequest = (focusColor != mFocusTextColor || normalColor != mNormalTextColor);
        mFocusTextColor = focusColor;
        mNormalTextColor = normalColor;
        if (needRequest && mTabStrip != null) {
            updateTabText();
        }
    }

    public void setTextDefaultColor() {
        setTextColor(getResources().getColor(R.color.expand_tab_focus), getResources().getColor(
                R.color.detail_tab_text_normal));
    }

    /**
     * 根据滑动位置更新底部光条：前半段光条由当前Tab的原宽收缩到其30%，
     * 后半段再伸展到右侧相邻Tab的原宽并移动到该Tab下方。
     * @param position 当前TAB在可见TAB中的序号
     * @param positionOffset 向下一个TAB滑动的进展参数 0~1
     */
    public void updateIndicator(int position, float positionOffset) {
        if (mIndicator == null || mTabStrip == null) {
            return;
        }

        //找出当前可见TAB(locate)及其右侧相邻的可见TAB(current)，并累计locate左侧的宽度
        TextView locate = null;
        TextView current = null;
        int countWidth = 0;
        int validCnt = 0;
        // Walks visible strip children in order, summing the layout widths before `position`, and
        // stops once the tab at `position` and its right neighbour are found. During an expansion
        // these widths are the interpolated ones.
        for (int i = 0; i < mTabStrip.getChildCount() && (locate == null || current == null); i++) {
            View v = mTabStrip.getChildAt(i);
            if (v instanceof TextView && v.getVisibility() == VISIBLE) {
                if (validCnt < position) {
                    countWidth += Integer.valueOf(v.getLayoutParams().width);
                } else if (validCnt == position) {
                    locate = (TextView) v;
                } else if (validCnt == position + 1) {
                    current = (TextView) v;
                }
                validCnt++;
            }
        }


        // If `position` is past the last visible tab, the indicator keeps its previous state.
        if (locate != null) {//如果tab校验可见
            int leftViewWidth = locate.getLayoutParams().width;
            int leftTextWidth = (int) locate.getTag(TAG_TXT_ORG_WIDTH);
            int targetWidth = leftTextWidth;
            int targetLeft = 0;
            if (current != null) {
                int rightTextWidth = (int) current.getTag(TAG_TXT_ORG_WIDTH);//右侧相邻可见才要处理
                // Example: left 200, right 100, min 60. At offset 0.25 the width is 200 - (140 *
                // 0.5) = 130. At 0.75 it is (40 * 0.5) + 60 = 80.
                int minWidth = (int) (leftTextWidth * OPACITY);//最短为原宽的30%
                if (positionOffset > 0.5) {//后半段
                    targetWidth = (int) ((rightTextWidth - minWidth) * (((double) positionOffset) - 0.5d) * 2) + minWidth;
                    targetLeft = (current.getLayoutParams().width - rightTextWidth) / 2;
                } else {
                    targetWidth = leftTextWidth - (int) ((leftTextWidth - minWidth) * positionOffset * 2);
                }
            }
            // Centers the highlight inside the current tab's layout width. Example: 300px tab with
            // a 130px highlight gives 85.
            int leftOffset = (leftViewWidth - targetWidth) / 2;//总等比收缩长度一半

            int offsetShift = 0;
            if (current != null && positionOffset > 0.5) {
                //后半段，从locate内居中过渡到current内居中
                offsetShift = targetLeft - leftOffset;
            }

            //光柱左侧起点
            int leftWidth = countWidth + leftOffset
                    + (int) (offsetShift * (positionOffset - 0.5) * 2)
                    + (int) (leftViewWidth * positionOffset);

            // The start is relative to the indicator's left padding; onDraw adds the padding back.
            mIndicator.invalidate(position, positionOffset, leftWidth, targetWidth);

        }
    }

    /**
     * 响应滚动效果
     * @param scrollY 当前滚动位置
     * @param oldScrollY old 上一次的滚动位置
     */
    public void updateIndicatorVertical(int scrollY, int oldScrollY) {

        // Narrows or widens the side insets of the base line as the content scrolls vertically,
        // spreading a change of one padding width over 200px of scroll.
        int changeY = scrollY - oldScrollY;

        if (mIndicator == null || mTabStrip == null || changeY == 0) {
            return;
        }

        final int contentWidth = mIndicator.getPaddingLeft();

        if (changeY > 0) {//上滑

            // 滑动的px阶梯：0~200
            int product = (changeY * contentWidth) + paddingScrollProduct;
            // Example with a 24px padding: a 5px scroll gives product 120, value 0, carry 120; the
            // next 5px gives 240, value 1, carry 40. The insets therefore reach 0 after 200px.
            int value = product / DISTANCE_SCROLL_Y_FOR_ANIMATION;
            if (value > 0) {
                paddingScrollProduct = product % DISTANCE_SCROLL_Y_FOR_ANIMATION;
            } else {
                paddingScrollProduct = product;
                value = 0;
            }
            mIndicator.invalidate(value, value, 0);
        } else if (oldScrollY == 0) {//到头了
            paddingScrollProduct = 0;
            heightScrollProduct = 0;
            mIndicator.resetNormalAttr();
            mIndicator.invalidate();
        } else if (Math.abs(oldScrollY) < DISTANCE_SCROLL_Y_FOR_ANIMATION) {//下滑
            int product = (Math.abs(scrollY) > DISTANCE_SCROLL_Y_FOR_ANIMATION
                    ? Math.abs(oldScrollY) - DISTANCE_SCROLL_Y_FOR_ANIMATION
                    : changeY) * contentWidth + paddingScrollProduct;
            int value = product / DISTANCE_SCROLL_Y_FOR_ANIMATION;
            if (value < 0) {
                paddingScrollProduct = product % DISTANCE_SCROLL_Y_FOR_ANIMATION;
            } else {
                paddingScrollProduct = product;
                value = 0;
            }
            mIndicator.invalidate(value, value, 0);
        }
    }

    /**
     * Stores the selection in TAG_SELECT so the one-argument overload can reapply it after a color
     * change.
     */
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
     * currentItem counts visible tabs in strip order; hidden tabs are always marked unselected.
     */
    public void updateTabText(int currentItem) {
        if (mTabStrip == null) {
            return;
        }
        int validCnt=0;//有效VSB的Tab计数
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            View v = mTabStrip.getChildAt(i);
            if (v instanceof TextView) {
                boolean isSelect = false;
                if(v.getVisibility()==VISIBLE){
                    if(validCnt==currentItem){
                        isSelect=true;
                    }
                    validCnt = validCnt + 1;
                }
                updateItemTextColor((TextView) v, isSelect);
            }
        }
    }

    /*==================================
                Inner Class
    ==================================*/

    /**
     * description: <dl><dd>光条。</dd>
     * <dd>当赋值getPaddingLeft()和getPaddingRight()都为0时，底线条覆盖Tab下方区域，RTL的方向处理区间，</dd><dl>
     */
    class IndicatorLine extends View {

        /**
         * normalPaint draws the thin base line at the bottom; selectPaint draws the highlight over
         * the full view height.
         */
        final Paint normalPaint;
        final Paint selectPaint;

        /**
         * Insets of the base line from the view edges, starting at mLayoutMargin and changed by
         * vertical scrolling.
         */
        int normalPaddingLeft;
        int normalPaddingRight;
        int normalHeight;

        /**
         * Kept so onConfigurationChanged can redraw the highlight where it was.
         */
        int position;
        float positionOffset;
        int drawStart;
        int drawWidth;

        /**
         * Colors are read from the outer view's fields when the line is created; resetPaintColor
         * refreshes them later.
         */
        public IndicatorLine(Context context) {
            super(context);
            normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            normalPaint.setColor(mNormalLineColor);

            selectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            selectPaint.setColor(mFocusLineColor);
        }

        /**
         * Stores the horizontal state and schedules a redraw; the drawing happens in onDraw.
         */
        public void invalidate(int position, float positionOffset, int start, int width) {
            this.position = position;
            this.positionOffset = positionOffset;
            this.drawStart = start;
            this.drawWidth = width;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            int width = getWidth();
            int height = getHeight();
            if (width <= 0 || height <= 0) {
                return;
            }

            int contentPaddingLeft = getPaddingLeft();
            int contentPaddingRight = getPaddingRight();
            int left;
            int right;
            canvas.save();

            // When the start lies beyond the content width, only the full base line is drawn and
            // no highlight.
            if (drawStart >= width - contentPaddingLeft - contentPaddingRight) {
                canvas.drawRect(normalPaddingLeft, height - normalHeight, width
                                - normalPaddingRight, height, normalPaint);
                canvas.restore();
                return;
            }

            left = drawStart + contentPaddingLeft;
            right = left + drawWidth;
            int normalRight = width - contentPaddingRight;

            // scale(-1, 1) followed by translate(-width, 0) maps x to width - x, so the
            // left-to-right math below draws mirrored.
            if (isLayoutRtl) {
                //==================RTL
                canvas.scale(-1, 1);
                canvas.translate(-getWidth(), 0);
            }
            // Draws the base line from its left inset up to the highlight's start.
            canvas.drawRect(normalPaddingLeft, height - normalHeight, left, height,
                    normalPaint);

            // Clips the highlight at the content's right edge, then continues the base line to its
            // right inset.
            if (right > normalRight) {
                canvas.drawRect(left, 0, normalRight, height, selectPaint);
                canvas.drawRect(normalRight, height - normalHeight, width - normalPaddingRight, height,
                        normalPaint);
            } else {
                canvas.drawRect(left, 0, right, height, selectPaint);
                canvas.drawRect(right, height - normalHeight, width - normalPaddingRight, height,
                        normalPaint);
            }

            canvas.restore();
        }

        /**
         * Restores the insets to mLayoutMargin with a fixed base line height of 2px.
         */
        public void resetNormalAttr() {
            normalPaddingLeft = mLayoutMargin;
            normalPaddingRight = mLayoutMargin;
            normalHeight = 2;
        }

        public void resetPaintColor() {
            normalPaint.setColor(mNormalLineColor);
            selectPaint.setColor(mFocusLineColor);
            invalidate();
        }

        /**
         * Subtracts the offsets from the insets and clamps each to between 0 and the view's
         * padding, so repeated scroll steps cannot push the line past the edges or beyond its
         * default inset.
         */
        public void invalidate(int offsetStart, int offsetEnd, int height) {
            int paddingLeft = getPaddingLeft();
            int paddingRight = getPaddingRight();

            normalPaddingLeft = normalPaddingLeft - offsetStart;
            if (normalPaddingLeft < 0) {
                normalPaddingLeft = 0;
            } else if (normalPaddingLeft > paddingLeft) {
                normalPaddingLeft = paddingLeft;
            }

            normalPaddingRight = normalPaddingRight - offsetEnd;
            if (normalPaddingRight < 0) {
                normalPaddingRight = 0;
            } else if (normalPaddingRight > paddingRight) {
                normalPaddingRight = paddingRight;
            }
            normalHeight = 2;
            invalidate();
        }


    }

}
