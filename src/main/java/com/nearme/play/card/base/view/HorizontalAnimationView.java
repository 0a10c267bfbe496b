/*
 * Wraps a HorizontalAnimationRecyclerView, inflated from a layout, in a FrameLayout and sets it up
 * for horizontally scrolling lists. initView runs from every constructor and installs a horizontal
 * LinearLayoutManager. setGridLayoutMode can replace that with a horizontal grid, and setItemSpace
 * adds a gap after each item. getRecyclerView gives callers the inner list so they can attach an
 * adapter.
 */
package com.nearme.play.card.base.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;

/**
 * 此控件主要是针对 横向移动效果 作出基础的调整
 */

public class HorizontalAnimationView extends FrameLayout {

    private HorizontalAnimationRecyclerView recyclerView;
    /**
     * Spacing in dp; it is used only when setItemSpace installs a decoration, so no gap is applied
     * until that call.
     */
    private int itemSpace = 10;

    private SpaceItemDecoration spaceItemDecoration;

    public HorizontalAnimationView(@NonNull Context context) {
        super(context);
        TraceWeaver.i(111778);
        initView();
        TraceWeaver.o(111778);
    }

    public HorizontalAnimationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TraceWeaver.i(111784);
        initView();
        TraceWeaver.o(111784);
    }

    public HorizontalAnimationView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TraceWeaver.i(111787);
        initView();
        TraceWeaver.o(111787);
    }

    private void initView() {
        TraceWeaver.i(111791);
        // Inflated without a parent, so the layout root's own layout params are ignored and
        // replaced by the match-parent params on the next line.
        View target = LayoutInflater.from(getContext()).inflate(R.layout.card_horizontal_animation_layout, null, false);
        super.addView(target, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Presets this view's own params to RecyclerView params with full width and content
        // height; a parent that adds it with explicit params replaces them.
        super.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        // Must be found here, before any setter runs, since every setter uses recyclerView
        // directly.
        recyclerView = target.findViewById(R.id.recycler_view);
        //主要是针对 横向移动效果 作出基础的调整
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        TraceWeaver.o(111791);
    }

    /**
     * 设置padding以及是否要剪切掉padding外的控件
     *
     * @param left         左边的padding
     * @param top          上边的padding
     * @param right        右边的padding
     * @param bottom       底部的padding
     * @param clipToPadding 是不是要剪切掉，true：剪切掉，false：不剪切
     */
    public void setRecyclerViewPadding(int left, int top, int right, int bottom, boolean clipToPadding) {
        TraceWeaver.i(111800);
        recyclerView.setPadding(left, top, right, bottom);
        recyclerView.setClipToPadding(clipToPadding);
        TraceWeaver.o(111800);
    }

    public void setGridLayoutMode(int spanCount) {
        TraceWeaver.i(111795);
        // Replaces the current layout manager; in a horizontal grid, spanCount is the number of
        // rows and items fill each column before moving right.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), spanCount);
        gridLayoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        TraceWeaver.o(111795);
    }

    /**
     * 设置item之间的间距
     *
     * @param itemSpace 间距值
     */
    public void setItemSpace(int itemSpace) {
        TraceWeaver.i(111789);
        this.itemSpace = itemSpace;
        // Replaces any earlier spacing decoration so repeated calls do not stack gaps.
        if (spaceItemDecoration != null) {
            recyclerView.removeItemDecoration(spaceItemDecoration);
        }
        spaceItemDecoration = new SpaceItemDecoration(itemSpace);
        recyclerView.addItemDecoration(spaceItemDecoration);
        TraceWeaver.o(111789);
    }

    /**
     * Gives each item a right offset only, so the gap follows every item, the last one included.
     * space is passed with the item view's resources to ScreenUtils.resourcesDpToPx on each offset
     * query.
     */
    class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private final int space;

        public SpaceItemDecoration(int space) {
            TraceWeaver.i(111757);
            this.space = space;
            TraceWeaver.o(111757);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            TraceWeaver.i(111760);
            outRect.right = ScreenUtils.resourcesDpToPx(view.getResources(), space);
            TraceWeaver.o(111760);
        }
    }

    public RecyclerView getRecyclerView() {
        TraceWeaver.i(111802);
        // Returned typed as a plain RecyclerView; the touch and fling handling of the subclass
        // still apply.
        HorizontalAnimationRecyclerView horizontalAnimationRecyclerView = recyclerView;
        TraceWeaver.o(111802);
        return horizontalAnimationRecyclerView;
    }


}
