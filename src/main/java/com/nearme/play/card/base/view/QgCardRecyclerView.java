package com.nearme.play.card.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.nearme.play.uiwidget.recyclerview.QgRecyclerView;

/**
 * The cards' horizontal list. With START_ALIGN set, a scroll that comes to rest moves the nearest
 * item's start edge onto the list's start padding; with clearItemAlignOnOverScrolled, a scroll that
 * ends at the list's end turns the alignment off, since the last items can't reach the start.
 */
public class QgCardRecyclerView extends QgRecyclerView {

    private int horizontalItemAlign;
    private boolean clearItemAlignOnOverScrolled;

    public QgCardRecyclerView(Context context) {
        super(context);
    }

    public QgCardRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public QgCardRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setHorizontalItemAlign(int align) {
        this.horizontalItemAlign = align;
    }

    public void setClearItemAlignOnOverScrolled(boolean clear) {
        this.clearItemAlignOnOverScrolled = clear;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || horizontalItemAlign != START_ALIGN) {
            return;
        }
        if (clearItemAlignOnOverScrolled && !canScrollHorizontally(1)) {
            horizontalItemAlign = 0;
            return;
        }
        int offset = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int distance = child.getLeft() - getPaddingLeft();
            if (Math.abs(distance) < Math.abs(offset)) {
                offset = distance;
            }
        }
        if (offset != Integer.MAX_VALUE && offset != 0) {
            smoothScrollBy(offset, 0);
        }
    }
}
