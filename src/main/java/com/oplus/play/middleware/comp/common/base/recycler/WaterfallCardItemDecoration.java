/*
 * Adds card spacing in a staggered grid. Rows whose view type is listed in
 * QgConstants.WATERFALL_CARD_TYPES get a 16 dp outer margin on their own side, a 0 dp inner margin
 * and an 8 dp top gap. Other rows, and any layout manager that is not a staggered grid, are left
 * unchanged. The three sizes are converted from dp to pixels once, when the decoration is built.
 */
package com.oplus.play.middleware.comp.common.base.recycler;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.nearme.play.card.impl.config.QgConstants;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;

public class WaterfallCardItemDecoration extends RecyclerView.ItemDecoration {

    private final int edgeSpacing;
    private final int innerSpacing;
    private final int topSpacing;

    public WaterfallCardItemDecoration(Context context) {
        TraceWeaver.i(99611);
        edgeSpacing = ScreenUtils.resourcesDpToPx(context.getResources(), 16f);
        // Zero dp, so neighbouring columns meet with no gap between them.
        innerSpacing = ScreenUtils.resourcesDpToPx(context.getResources(), 0);
        topSpacing = ScreenUtils.resourcesDpToPx(context.getResources(), 8f);
        TraceWeaver.o(99611);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        TraceWeaver.i(99616);
        int childAdapterPosition = parent.getChildAdapterPosition(view);
        // Views that are being removed, or that have no adapter position yet, get no offset.
        if (childAdapterPosition == RecyclerView.NO_POSITION) {
            TraceWeaver.o(99616);
            return;
        }
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null) {
            TraceWeaver.o(99616);
            return;
        }
        int viewType = adapter.getItemViewType(childAdapterPosition);
        if (QgConstants.WATERFALL_CARD_TYPES.contains(viewType)) {
            final RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
            if (!(layoutManager instanceof StaggeredGridLayoutManager)) {
                TraceWeaver.o(99616);
                return;
            }
            final ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (!(lp instanceof StaggeredGridLayoutManager.LayoutParams)) {
                TraceWeaver.o(99616);
                return;
            }
            final int spanIndex = ((StaggeredGridLayoutManager.LayoutParams) lp).getSpanIndex();
            // Span 0 is the left column, and any other span index is handled as the right column;
            // e.g. a card in span 1 gets left 0 dp and right 16 dp.
            if (spanIndex == 0) {
                outRect.left = edgeSpacing;
                outRect.right = innerSpacing;
            } else {
                outRect.left = innerSpacing;
                outRect.right = edgeSpacing;
            }
            // Bottom is zero, so the vertical gap between cards comes only from each card's 8 dp
            // top.
            outRect.top = topSpacing;
            outRect.bottom = 0;
        }
        TraceWeaver.o(99616);
    }
}
