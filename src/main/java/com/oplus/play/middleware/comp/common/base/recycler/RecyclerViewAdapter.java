/*
 * Adds an optional header at position 0 and an optional footer at the last position around another
 * adapter, each a single view supplied by the caller. Item count, view types and binding shift
 * positions by one when a header is present and pass inner positions to the wrapped adapter. On
 * attach it saves the layout manager and makes the header and footer span the full width in grid
 * and staggered-grid layouts. A header or footer exists only while its view is non-null.
 */
package com.oplus.play.middleware.comp.common.base.recycler;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dalreren.perftest.trace.TraceWeaver;

public class RecyclerViewAdapter extends RecyclerViewAdapterWrapper {

    /**
     * The wrapped adapter must not use -1 or -2 as view types, or its rows would be taken for the
     * header or footer.
     */
    private static final int VIEW_TYPE_HEADER = -1;
    private static final int VIEW_TYPE_FOOTER = -2;

    private View headerView;
    private View footerView;

    /**
     * Set only in onAttachedToRecyclerView; onCreateViewHolder reads it to pick staggered-grid
     * layout params.
     */
    private RecyclerView.LayoutManager layoutManager;

    public RecyclerViewAdapter(@NonNull RecyclerView.Adapter adapter) {
        super(adapter);
        TraceWeaver.i(99025);
        TraceWeaver.o(99025);
    }

    private void configureSpanSize(RecyclerView.LayoutManager layoutManager) {
        TraceWeaver.i(99035);
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    TraceWeaver.i(98987);
                    boolean isHeader = position == 0 && hasHeader();
                    // Example with a header, a footer and 5 inner items: the count is 7, so
                    // positions 0 and 6 return the full span count and positions 1 to 5 take one
                    // span each.
                    boolean isFooter = position == getItemCount() - 1 && hasFooter();
                    int spanCount = (isHeader || isFooter) ? gridLayoutManager.getSpanCount() : 1;
                    TraceWeaver.o(98987);
                    return spanCount;
                }
            });
        }
        TraceWeaver.o(99035);
    }

    @Override
    public int getItemViewType(int position) {
        TraceWeaver.i(99048);
        if (hasHeader() && position == 0) {
            TraceWeaver.o(99048);
            return VIEW_TYPE_HEADER;
        }
        if (hasFooter() && position == getItemCount() - 1) {
            TraceWeaver.o(99048);
            return VIEW_TYPE_FOOTER;
        }
        // With a header, position 3 maps to inner position 2.
        int viewType = super.getItemViewType(hasHeader() ? position - 1 : position);
        TraceWeaver.o(99048);
        return viewType;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        TraceWeaver.i(99042);
        super.onAttachedToRecyclerView(recyclerView);

        layoutManager = recyclerView.getLayoutManager();
        configureSpanSize(layoutManager);
        TraceWeaver.o(99042);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TraceWeaver.i(99056);
        // Header and footer views are prepared by the caller, so there is nothing to bind.
        if (getItemViewType(position) == VIEW_TYPE_HEADER || getItemViewType(position) == VIEW_TYPE_FOOTER) {
            TraceWeaver.o(99056);
            return;
        }

        super.onBindViewHolder(holder, hasHeader() ? position - 1 : position);
        TraceWeaver.o(99056);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TraceWeaver.i(99050);
        View headerOrFooterView = null;
        if (viewType == VIEW_TYPE_HEADER) {
            headerOrFooterView = headerView;
        } else if (viewType == VIEW_TYPE_FOOTER) {
            headerOrFooterView = footerView;
        }

        if (headerOrFooterView != null) {
            // Staggered grids have no span lookup, so full width comes from setFullSpan on the
            // view's own params. The view's width and height are kept if it already had params;
            // otherwise it gets match-parent width and wrap-content height.
            if (layoutManager instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager.LayoutParams layoutParams;
                ViewGroup.LayoutParams viewLayoutParams = headerOrFooterView.getLayoutParams();
                if (viewLayoutParams != null) {
                    layoutParams = new StaggeredGridLayoutManager.LayoutParams(viewLayoutParams.width, viewLayoutParams.height);
                } else {
                    layoutParams = new StaggeredGridLayoutManager.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }

                layoutParams.setFullSpan(true);
                headerOrFooterView.setLayoutParams(layoutParams);
            }
            // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
            RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(headerOrFooterView) {
            };
            // Not pooled, so a replaced header or footer view is never shown again.
            holder.setIsRecyclable(false);
            TraceWeaver.o(99050);
            return holder;
        }

        // Reached for inner view types, and also for -1 or -2 when the matching view is null.
        RecyclerView.ViewHolder viewHolder = super.onCreateViewHolder(parent, viewType);
        TraceWeaver.o(99050);
        return viewHolder;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        // Notifies through the wrapped adapter, which holds the observers registered on this
        // wrapper.
        getWrappedAdapter().notifyDataSetChanged();
    }

    public void setFooterView(View footerView) {
        TraceWeaver.i(99032);
        this.footerView = footerView;
        getWrappedAdapter().notifyDataSetChanged();
        TraceWeaver.o(99032);
    }

    public boolean hasFooter() {
        TraceWeaver.i(99039);
        boolean b = footerView != null;
        TraceWeaver.o(99039);
        return b;
    }

    public boolean hasHeader() {
        TraceWeaver.i(99037);
        boolean b = headerView != null;
        TraceWeaver.o(99037);
        return b;
    }

    @Override
    public int getItemCount() {
        TraceWeaver.i(99045);
        // The inner count plus one for each present header and footer, e.g. 5 + 1 + 1 = 7.
        int itemCount = super.getItemCount() + (hasHeader() ? 1 : 0) + (hasFooter() ? 1 : 0);
        TraceWeaver.o(99045);
        return itemCount;
    }
}
