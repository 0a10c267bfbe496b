/*
 * Lays out tagged card items in a FrameLayout as a fixed 4-column grid, placing each item by its
 * top and left margins. populate clears the previous views and holders and creates one holder per
 * item through the adapter. Each item is then positioned by its column and row. bindViewHolders
 * later binds the holders in order through the adapter. Rows are spaced by holderMarginTop alone,
 * which must be set before populate to take effect.
 */
package com.nearme.play.card.base.view;

import android.annotation.SuppressLint;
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

public class BaseHorizontalTagCardFrameLayout extends CardFrameLayout {
    private static final String TAG;
    private final int columnCount = 4;
    /**
     * Vertical distance in dp between rows. With the default of 0 every item gets a top margin of
     * 0.
     */
    private int holderMarginTop = 0;

    static {
        TraceWeaver.i(111433);
        TAG = BaseHorizontalTagCardFrameLayout.class.getSimpleName();
        TraceWeaver.o(111433);
    }

    public BaseHorizontalTagCardFrameLayout(Context context) {
        super(context);
        TraceWeaver.i(111407);
        TraceWeaver.o(111407);
    }

    public BaseHorizontalTagCardFrameLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TraceWeaver.i(111410);
        TraceWeaver.o(111410);
    }

    public BaseHorizontalTagCardFrameLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TraceWeaver.i(111413);
        TraceWeaver.o(111413);
    }

    @SuppressLint({"ResourceAsColor"})
    private void addItemViews(TransCardItemAdapter adapter, int column, int margintop) {
        TraceWeaver.i(111421);
        for (int i = 0; i < childCount; i++) {
            RecyclerView.ViewHolder viewHolder = adapter.onCreateViewHolder(this, i);
            addView(viewHolder.itemView);
            // Columns are 77 dp apart, starting 16 dp from the left. For example, i = 6 with a
            // spacing of 100 gives left 16 + 2*77 = 170 dp and top 100*1 = 100 dp.
            setItemMargins(viewHolder.itemView, 16 + (i % 4) * 77f, margintop * (i / 4), 0, 0);
            ((List) this.viewHolders).add(viewHolder);
        }
        TraceWeaver.o(111421);
    }

    @Override
    public void bindViewHolders(TransCardItemAdapter adapter) {
        TraceWeaver.i(111425);
        // Does nothing until populate has run. Otherwise it needs at least childCount holders and
        // a VerticalTransCardItemAdapter.
        if (viewHolders == null || viewHolders.size() == 0) {
            TraceWeaver.o(111425);
            return;
        }
        for (int i = 0; i < childCount; i++) {
            TransCardItemAdapter.TransCardItemViewHolder viewHolder = viewHolders.get(i);
            ((VerticalTransCardItemAdapter) adapter).onBindViewHolder(viewHolder, i);
        }
        TraceWeaver.o(111425);
    }

    @Override
    public void populate(TransCardItemAdapter adapter, int childCount) {
        TraceWeaver.i(111418);
        this.childCount = childCount;
        this.adapter = adapter;
        // Clears old views and holders so that a repeated populate rebuilds rather than adds.
        removeAllViews();
        if (viewHolders != null) {
            viewHolders.clear();
        }
        addItemViews(adapter, columnCount, holderMarginTop);
        TraceWeaver.o(111418);
    }

    public void setItemMargins(View item, float leftDp, float topDp, float rightDp, float bottomDp) {
        TraceWeaver.i(111422);
        // The item's params must already be FrameLayout params, which addView gives it before this
        // call in addItemViews.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) item.getLayoutParams();
        params.setMargins(ScreenUtils.resourcesDpToPx(getContext().getResources(), leftDp),
                ScreenUtils.resourcesDpToPx(getContext().getResources(), topDp),
                ScreenUtils.resourcesDpToPx(getContext().getResources(), rightDp),
                ScreenUtils.resourcesDpToPx(getContext().getResources(), bottomDp));
        item.setLayoutParams(params);
        TraceWeaver.o(111422);
    }

    /**
     * Only read during populate, so a change shows up after the next populate call.
     */
    public void setViewHolderMarginTop(int marginTop) {
        TraceWeaver.i(111431);
        holderMarginTop = marginTop;
        TraceWeaver.o(111431);
    }

    public int getViewHolderMarginTop() {
        TraceWeaver.i(111428);
        int i = holderMarginTop;
        TraceWeaver.o(111428);
        return i;
    }
}
