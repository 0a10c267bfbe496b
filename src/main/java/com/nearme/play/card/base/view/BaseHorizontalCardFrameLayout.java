/*
 * Lays out card items in a FrameLayout as a grid, placing each item by its top and left margins.
 * populate resets the stored state, creates one view holder per item through the adapter and
 * positions it; bindViewHolders later fills those holders by index. The grid has 4 columns when
 * the item count is a multiple of 4 and 3 otherwise. The inherited childCount, adapter and
 * viewHolders carry state from populate to bindViewHolders.
 */
package com.nearme.play.card.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.nearme.play.card.base.adapter.TransCardItemAdapter;
import com.nearme.play.card.base.adapter.VerticalTransCardItemAdapter;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;

import java.util.List;

public class BaseHorizontalCardFrameLayout extends CardFrameLayout {
    private int columnCount = 4;
    /**
     * Row spacing in dp for the 4-column grid; 0 means the default of 150 dp. It is only read
     * during populate, so set it before populating.
     */
    private int holderMarginTop = 0;

    public BaseHorizontalCardFrameLayout(Context context) {
        super(context);
        TraceWeaver.i(111306);
        TraceWeaver.o(111306);
    }

    public BaseHorizontalCardFrameLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TraceWeaver.i(111315);
        TraceWeaver.o(111315);
    }

    public BaseHorizontalCardFrameLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TraceWeaver.i(111321);
        TraceWeaver.o(111321);
    }

    private void addItemViews(TransCardItemAdapter adapter, int column, int margintop) {
        TraceWeaver.i(111332);
        for (int i = 0; i < childCount; i++) {
            RecyclerView.ViewHolder viewHolder = adapter.onCreateViewHolder(this, i);
            // The view is added before its margins are set, so that it carries the FrameLayout
            // params that setItemMargins casts to.
            addView(viewHolder.itemView);
            // In the 3-column grid, items are 108 dp apart horizontally and rows are 140 dp apart.
            // For example, i = 4 gives left 12 + 1*108 = 120 dp and top 140*1 = 140 dp.
            if (column == 3) {
                setItemMargins(viewHolder.itemView, 12 + (i % 3) * 108, 140 * (i / 3), 0, 0);
            } else if (column != 3) {
                if (margintop != 0) {
                    setItemMargins(viewHolder.itemView, 16 + (i % 4) * 77f, margintop * (i / 4), 0, 0);
                } else {
                    setItemMargins(viewHolder.itemView, 16 + (i % 4) * 77f, 150 * (i / 4), 0, 0);
                }
            }
            ((List) viewHolders).add(viewHolder);
        }
        TraceWeaver.o(111332);
    }

    @Override
    public void bindViewHolders(TransCardItemAdapter adapter) {
        TraceWeaver.i(111340);
        // Does nothing until populate has created holders. Otherwise it binds indexes 0 to
        // childCount-1, which needs at least childCount holders and an adapter that is a
        // VerticalTransCardItemAdapter.
        if (viewHolders == null || viewHolders.size() == 0) {
            TraceWeaver.o(111340);
            return;
        }
        for (int i = 0; i < childCount; i++) {
            TransCardItemAdapter.TransCardItemViewHolder viewHolder = viewHolders.get(i);
            ((VerticalTransCardItemAdapter) adapter).onBindViewHolder(viewHolder, i);
        }
        TraceWeaver.o(111340);
    }

    @Override
    public void populate(TransCardItemAdapter adapter, int childCount) {
        TraceWeaver.i(111328);
        this.childCount = childCount;
        this.adapter = adapter;
        // Clears old views and holders so that a repeat call rebuilds the grid instead of adding
        // to it.
        removeAllViews();
        if (viewHolders != null) {
            viewHolders.clear();
        }
        // Zero items also counts as a multiple of 4, so it selects 4 columns and adds nothing.
        if (childCount % 4 == 0) {
            columnCount = 4;
        } else {
            columnCount = 3;
        }
        addItemViews(adapter, columnCount, holderMarginTop);
        TraceWeaver.o(111328);
    }

    public void setItemMargins(View item, float leftDp, float topDp, float rightDp, float bottomDp) {
        TraceWeaver.i(111338);
        // Each dp value is converted to pixels separately. The item's params must already be
        // FrameLayout params.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) item.getLayoutParams();
        params.setMargins(ScreenUtils.resourcesDpToPx(getContext().getResources(), leftDp),
                ScreenUtils.resourcesDpToPx(getContext().getResources(), topDp),
                ScreenUtils.resourcesDpToPx(getContext().getResources(), rightDp),
                ScreenUtils.resourcesDpToPx(getContext().getResources(), bottomDp));
        item.setLayoutParams(params);
        TraceWeaver.o(111338);
    }

    public void setViewHolderMarginTop(int marginTop) {
        TraceWeaver.i(111344);
        holderMarginTop = marginTop;
        TraceWeaver.o(111344);
    }

    public int getViewHolderMarginTop() {
        TraceWeaver.i(111343);
        int i = holderMarginTop;
        TraceWeaver.o(111343);
        return i;
    }
}
