/*
 * Wraps another RecyclerView adapter and adds an optional header view in front of its items and an
 * optional footer view after them. getItemCount, getItemViewType and onBindViewHolder shift
 * positions by one when a header is set. They also mark the header and footer slots with the
 * reserved view types -1 and -2, which onCreateViewHolder turns into holders around the stored
 * views. The layout manager captured in onAttachedToRecyclerView decides how those slots take the
 * full width: a span-size lookup for a grid, or full-span layout params for a staggered grid.
 */
package com.nearme.play.framework.util.paging;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dalreren.perftest.trace.TraceWeaver;

public class RecyclerViewAdapter extends RecyclerViewAdapterWrapper {
    /**
     * Null means no header; hasHeaderView and every position shift read this field, so setting it
     * moves all content positions by one.
     */
    private View headerView;
    private View footerView;
    /**
     * Written only in onAttachedToRecyclerView, so the RecyclerView needs its layout manager
     * before this adapter is attached; otherwise it stays null and neither full-span path applies.
     */
    private RecyclerView.LayoutManager layoutManager;

    public RecyclerViewAdapter(@NonNull RecyclerView.Adapter adapter) {
        super(adapter);
        TraceWeaver.i(115907);
        TraceWeaver.o(115907);
    }

    public void setHeaderView(View view) {
        headerView = view;
        // Relayed like the footer, so the header slot is counted on the next layout.
        getWrappedAdapter().notifyDataSetChanged();
    }

    public void setFooterView(View view) {
        TraceWeaver.i(115918);
        footerView = view;
        // This wrapper forwards observer registration to the wrapped adapter, so notifying the
        // wrapped adapter reaches the RecyclerView's observer and re-runs getItemCount with the
        // footer slot included.
        getWrappedAdapter().notifyDataSetChanged();
        TraceWeaver.o(115918);
    }

    private void applySpanSizeLookup(final RecyclerView.LayoutManager layoutManager) {
        TraceWeaver.i(115922);
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                {
                    TraceWeaver.i(115877);
                    TraceWeaver.o(115877);
                }

                @Override
                public int getSpanSize(int position) {
                    TraceWeaver.i(115881);
                    // With 3 wrapped items, a header and a footer, the count is 5: positions 0 and
                    // 4 get getSpanCount() columns and positions 1 to 3 get one column each.
                    boolean isHeader = position == 0 && RecyclerViewAdapter.this.hasHeaderView();
                    boolean isFooter = position == RecyclerViewAdapter.this.getItemCount() - 1 && hasFooterView();
                    int result = (isHeader || isFooter) ? gridLayoutManager.getSpanCount() : 1;

                    TraceWeaver.o(115881);
                    return result;
                }
            });
        }
        TraceWeaver.o(115922);
    }

    public boolean hasFooterView() {
        TraceWeaver.i(115927);
        boolean hasFooterView = footerView != null;
        TraceWeaver.o(115927);
        return hasFooterView;
    }

    public boolean hasHeaderView() {
        TraceWeaver.i(115925);
        boolean hasHeaderView = headerView != null;
        TraceWeaver.o(115925);
        return hasHeaderView;
    }

    @Override
    public int getItemCount() {
        TraceWeaver.i(115933);
        int itemCount = super.getItemCount();

        // For example, 10 wrapped items with both views give 12.
        itemCount += hasHeaderView() ? 1 : 0;
        itemCount += hasFooterView() ? 1 : 0;

        TraceWeaver.o(115933);
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        TraceWeaver.i(115935);
        if (hasHeaderView() && position == 0) {
            TraceWeaver.o(115935);
            return -1;
        }

        // The footer check uses the total count including the header, so with a header, a footer
        // and 10 items the footer sits at position 11.
        if (hasFooterView() && position == getItemCount() - 1) {
            TraceWeaver.o(115935);
            return -2;
        }

        // Content positions are shifted back past the header, so position 5 maps to wrapped
        // position 4. The wrapped adapter's own view types must avoid -1 and -2, which
        // onCreateViewHolder reserves.
        int viewType = super.getItemViewType((hasHeaderView() ? position - 1 : position));
        TraceWeaver.o(115935);
        return viewType;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        TraceWeaver.i(115931);
        super.onAttachedToRecyclerView(recyclerView);
        this.layoutManager = recyclerView.getLayoutManager();
        // The grid lookup is installed after forwarding the attach to the wrapped adapter, once
        // per attach.
        applySpanSizeLookup(this.layoutManager);
        TraceWeaver.o(115931);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TraceWeaver.i(115944);
        // Header and footer holders wrap views supplied from outside, so there is nothing to bind;
        // only content positions reach the wrapped adapter.
        if (getItemViewType(position) == -1 || getItemViewType(position) == -2) {
            TraceWeaver.o(115944);
            return;
        }
        super.onBindViewHolder(holder, (hasHeaderView() ? position - 1 : position));
        TraceWeaver.o(115944);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TraceWeaver.i(115937);
        View view = null;
        if (viewType == -1) {
            view = this.headerView;
        } else if (viewType == -2) {
            view = this.footerView;
        }

        if (view != null) {
            // A staggered grid has no span lookup, so the view gets full-span params instead,
            // keeping any width and height it already had, else match-parent width and
            // wrap-content height.
            if (this.layoutManager instanceof StaggeredGridLayoutManager) {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                StaggeredGridLayoutManager.LayoutParams layoutParams2;
                if (layoutParams != null) {
                    layoutParams2 = new StaggeredGridLayoutManager.LayoutParams(layoutParams.width, layoutParams.height);
                } else {
                    layoutParams2 = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                layoutParams2.setFullSpan(true);
                view.setLayoutParams(layoutParams2);
            }

            RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
                {
                    TraceWeaver.i(115896);
                    TraceWeaver.o(115896);
                }
            };
            // Not pooled, so a replaced header or footer view is never shown again.
            holder.setIsRecyclable(false);
            TraceWeaver.o(115937);
            return holder;
        }

        // Any other type, or -1 or -2 while the matching view is null, is created by the wrapped
        // adapter.
        RecyclerView.ViewHolder viewHolder2 = super.onCreateViewHolder(parent, viewType);
        TraceWeaver.o(115937);
        return viewHolder2;
    }
}
