/*
 * Arranges children left to right in wrapping rows, capped at three rows, with gaps between items
 * and between rows. onMeasure measures each child, wraps when the next child would not fit, sizes
 * the view and records in realChildCount where the third row ends. onLayout repeats a similar walk
 * to place the children. The gap sizes given to the setters are in dp and are turned into pixels
 * with the display density on every use.
 */
package com.nearme.play.card.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.dalreren.perftest.trace.TraceWeaver;

import logging.Logger2;

public class FlexBoxLayout extends ViewGroup {

    /**
     * Set only when measuring reaches a fourth row, to the index of the child that ends the third
     * row; otherwise it keeps its earlier value, starting at 0.
     */
    private int realChildCount;
    /**
     * Display width and density are read once in the constructor; the width is used when the
     * parent gives no exact width.
     */
    private final int screenWidth;
    private int horizontalSpace;
    private int verticalSpace;
    private final float density;

    public FlexBoxLayout(Context context) {
        this(context, null);
        TraceWeaver.i(111577);
        TraceWeaver.o(111577);
    }

    public int getRealChildCount() {
        TraceWeaver.i(111588);
        Logger2.log("getRealChildCount", "realCount:" + realChildCount);
        int i = realChildCount;
        TraceWeaver.o(111588);
        return i;
    }

    public FlexBoxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TraceWeaver.i(111580);
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        density = context.getResources().getDisplayMetrics().density;
        TraceWeaver.o(111580);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        TraceWeaver.i(111590);
        if (getChildCount() > 0) {
            // Placement starts at the padding corner. left advances by the previous child's width
            // plus the gap, and layoutHeight keeps the tallest earlier child of the current row.
            int left = getPaddingLeft();
            int top = getPaddingTop();
            int currentRow = 1;
            int count = getChildCount();
            int layoutHeight = 0;
            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);

                if (i > 0) {
                    //判断view是不是超出边界
                    if (getChildAt(i - 1).getMeasuredHeight() > layoutHeight) {
                        layoutHeight = getChildAt(i - 1).getMeasuredHeight();
                    }
                    left += getChildAt(i - 1).getMeasuredWidth() + dpToPx(horizontalSpace);

                    // Right padding is subtracted from the full width; left already starts at the
                    // left padding, so the test matches the visible content edge.
                    if (left + child.getMeasuredWidth() >= getWidth() -
                            getPaddingRight()) {
                        currentRow++;
                        // Children from the point where a fourth row would begin are not laid out
                        // again, so they keep whatever position they had.
                        if (currentRow == 4) {
                            //超过3行，退出布局
                            break;
                        }
                        left = getPaddingLeft();
                        // The next row starts below the tallest child of the row just ended plus
                        // the vertical gap.
                        top += layoutHeight + dpToPx(verticalSpace);
                        layoutHeight = 0;
                    }
                }
                child.layout(left, top,
                        left + child.getMeasuredWidth(),
                        top + child.getMeasuredHeight());
            }
        }
        TraceWeaver.o(111590);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        TraceWeaver.i(111584);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //获取控件的宽和高的模式
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        //获取子控件的个数
        final int count = getChildCount();
        int childLeft = getPaddingLeft();
        int childTop = 0;
        int currentRow = 1;
        int maxChildHeight = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Each child is measured against the specs given to this view, less its padding, so
            // one child may take up the full content width.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            if (child.getMeasuredHeight() > maxChildHeight) {
                maxChildHeight = child.getMeasuredHeight();
            }
            //判断子控件是否已经超过本控件的宽，如果超过，需要跳到下一行
            childLeft += child.getMeasuredWidth() + dpToPx(horizontalSpace);
            // 判断当前行是否能放下下一个child，如果能放下，就不换行
            // 放不下了就换行
            int nextViewWidth = 0;
            if (i + 1 < count) {
                View nextViewChild = getChildAt(i + 1);
                if (null != nextViewChild) {
                    nextViewWidth = nextViewChild.getMeasuredWidth() + dpToPx(horizontalSpace);
                }
            }
            // Example at density 2 with horizontalSpace 8 (16 px), width 600, no padding and 200
            // px children: after child 0, childLeft is 216 and 216 + 216 - 16 = 416 < 600, so the
            // row continues. After child 1, childLeft is 432 and 432 + 216 - 16 = 632 >= 600, so
            // child 2 starts row 2.
            if (childLeft + nextViewWidth - dpToPx(horizontalSpace) >= widthSize - getPaddingRight()) {
                //新一行
                currentRow++;
                if (currentRow == 4) {
                    // The loop stops before a fourth row, so the measured height covers at most
                    // three rows.
                    realChildCount = i;
                    break;
                }
                //此处执行换行
                childLeft = getPaddingLeft();
                childTop += maxChildHeight + dpToPx(verticalSpace);
                maxChildHeight = 0;
            }
        }
        // childTop began at 0 rather than the top padding, so both paddings are added below when
        // the height is not exact.
        int height = childTop + maxChildHeight;
        //设置控件的宽和高,宽度不是精确值时占满屏幕
        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? widthSize : screenWidth, heightMode == MeasureSpec.EXACTLY ? heightSize : height + getPaddingBottom() + getPaddingTop());
        TraceWeaver.o(111584);
    }

    /**
     * The value is only stored; it takes effect on the next measure and layout pass.
     */
    public void setHorizontalSpace(int horizontalSpace) {
        TraceWeaver.i(111598);
        this.horizontalSpace = horizontalSpace;
        TraceWeaver.o(111598);
    }

    public void setVerticalSpace(int verticalSpace) {
        TraceWeaver.i(111600);
        this.verticalSpace = verticalSpace;
        TraceWeaver.o(111600);
    }

    /**
     * View 尺寸单位的转换
     *
     * @param dp dp值
     * @return 像素值
     */
    private int dpToPx(float dp) {
        TraceWeaver.i(111596);
        // Rounds half up: 5 dp at density 2.75 is 13.75 + 0.5 = 14.25, giving 14 px.
        int i = (int) (dp * density + 0.5f);
        TraceWeaver.o(111596);
        return i;
    }

}
