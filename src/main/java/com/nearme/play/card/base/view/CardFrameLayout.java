/*
 * Builds a card whose sub-cards come from a TransCardItemAdapter. populate creates one holder per
 * child index and adds its itemView here, and bindViewHolders later fills those holders with data.
 * The two share childCount and the viewHolders list, so populate must run before bindViewHolders.
 * getViewHolders hands out that same list.
 */
package com.nearme.play.card.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.nearme.play.card.base.adapter.TransCardItemAdapter;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgShadowCardView;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 卡片内部有多个子卡片，多子卡片由FrameLayout实现(堆叠)
 * </p>
 */

public class CardFrameLayout extends QgShadowCardView {

    /**
     * Number of sub-cards from the last populate; it bounds the bind loop instead of the list
     * size.
     */
    protected int childCount;
    protected TransCardItemAdapter adapter;
    /**
     * Holders in child order, cleared and refilled by each populate; index i holds the holder
     * created for child i.
     */
    protected List<TransCardItemAdapter.TransCardItemViewHolder> viewHolders = new ArrayList<>();

    public CardFrameLayout(Context context) {
        super(context);
        TraceWeaver.i(111464);
        TraceWeaver.o(111464);
    }

    public CardFrameLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TraceWeaver.i(111469);
        TraceWeaver.o(111469);
    }

    public CardFrameLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TraceWeaver.i(111473);
        TraceWeaver.o(111473);
    }


    /**
     * 绑定ViewHolder的内容
     */
    public void bindViewHolders(TransCardItemAdapter adapter) {
        TraceWeaver.i(111481);
        // Nothing is bound until populate has filled the list; both branches close the TraceWeaver
        // bracket before leaving.
        if (viewHolders != null && viewHolders.size() != 0) {
            for (int i = 0; i < childCount; i++) {
                // Holder i is bound at position i with the adapter passed in, which need not be
                // the one stored by populate.
                adapter.onBindViewHolder(viewHolders.get(i), i);
            }
            TraceWeaver.o(111481);
        } else {
            TraceWeaver.o(111481);
            return;
        }


    }


    /**
     * Populate 绘制子卡片
     */
    public void populate(TransCardItemAdapter adapter, int childCount) {
        TraceWeaver.i(111477);
        this.childCount = childCount;
        this.adapter = adapter;
        // Old children and holders are dropped first, so calling populate again replaces the
        // sub-cards rather than appending to them.
        removeAllViews();
        if (viewHolders != null) {
            viewHolders.clear();
        }
        // One params object, full width and content height, is shared by every child added below.
        FrameLayout.LayoutParams lparams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < this.childCount; i++) {
            // The child index is passed as the view type, so the adapter can build a different
            // holder for each position.
            RecyclerView.ViewHolder viewHolder = adapter
                    .onCreateViewHolder(this, i);
            addView(viewHolder.itemView, lparams);
            viewHolders.add((TransCardItemAdapter.TransCardItemViewHolder) viewHolder);
        }
        TraceWeaver.o(111477);
    }


    public List<TransCardItemAdapter.TransCardItemViewHolder> getViewHolders() {
        TraceWeaver.i(111487);
        // Returns the live field, not a copy, so changes made through it reach bindViewHolders.
        List<TransCardItemAdapter.TransCardItemViewHolder> viewHolders = this.viewHolders;
        TraceWeaver.o(111487);
        return viewHolders;
    }

}
