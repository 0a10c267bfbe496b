/*
 * Lays sub-cards out along a LinearLayout, built from a TransCardItemAdapter in one of two ways.
 * populate creates and keeps one holder per child, so bindViewHolders can fill them later and
 * rebind data without recreating views. populateDirect creates and binds each child at once and
 * keeps no holders. Both reset childCount, the adapter, the children and the holder list, so
 * whichever ran last decides what bindViewHolders sees.
 */
package com.nearme.play.card.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.nearme.play.card.base.adapter.TransCardItemAdapter;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.ArrayList;
import java.util.List;

/**
 * 卡片内部有多个子卡片，多子卡片使用线性结构
 */

public class CardLinearLayout extends LinearLayout {

    /**
     * Child count from the last populate or populateDirect; the bind loop runs up to this value.
     */
    protected int childCount;
    protected TransCardItemAdapter adapter;
    /**
     * Holders in child order; populate refills it, populateDirect empties it.
     */
    protected List<TransCardItemAdapter.TransCardItemViewHolder> viewHolders = new ArrayList<>();

    public CardLinearLayout(Context context) {
        super(context);
        TraceWeaver.i(111523);
        TraceWeaver.o(111523);
    }

    public CardLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TraceWeaver.i(111527);
        TraceWeaver.o(111527);
    }

    public CardLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TraceWeaver.i(111530);
        TraceWeaver.o(111530);
    }

    /**
     * 绑定ViewHolder的内容
     */
    public void bindViewHolders(TransCardItemAdapter adapter) {
        TraceWeaver.i(111546);
        // An empty list, as after populateDirect or before any populate, returns without binding
        // anything.
        if (viewHolders != null && viewHolders.size() != 0) {
            // Bounded by childCount; populateDirect empties the list, so its children are not
            // bound here.
            for (int i = 0; i < childCount; i++) {
                adapter.onBindViewHolder(viewHolders.get(i), i);
            }
            TraceWeaver.o(111546);
        } else {
            TraceWeaver.o(111546);
            return;
        }


    }

    /**
     * Populate 绘制子卡片
     */
    public void populate(TransCardItemAdapter adapter, int childCount) {
        TraceWeaver.i(111542);
        this.childCount = childCount;
        this.adapter = adapter;
        // Existing children and holders are dropped first, so a repeated call replaces the
        // sub-cards instead of adding to them.
        removeAllViews();
        if (viewHolders != null) {
            viewHolders.clear();
        }
        // Each child gets weight 1, so any space left along the layout's orientation is split
        // equally among the sub-cards. The one params object is shared by all of them.
        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, 1f);
        for (int i = 0; i < this.childCount; i++) {
            // The index doubles as the view type passed to the adapter, so each position can get
            // its own holder kind.
            RecyclerView.ViewHolder viewHolder = adapter
                    .onCreateViewHolder(this, i);
            addView(viewHolder.itemView, lparams);
            viewHolders.add((TransCardItemAdapter.TransCardItemViewHolder) viewHolder);
        }
        TraceWeaver.o(111542);
    }

    public void populateDirect(TransCardItemAdapter adapter, int childCount) {
        TraceWeaver.i(111537);
        this.childCount = childCount;
        this.adapter = adapter;
        removeAllViews();
        if (viewHolders != null) {
            // The list is only emptied here and never refilled, so getViewHolders returns an empty
            // list afterwards.
            viewHolders.clear();
        }
        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, 1f);
        for (int i = 0; i < this.childCount; i++) {
            TransCardItemAdapter.TransCardItemViewHolder viewHolder = adapter
                    .onCreateViewHolder(this, i);
            addView(viewHolder.itemView, lparams);
            // Binding right after addView gives each child its data in the same call; holder i is
            // bound at position i.
            adapter.onBindViewHolder(viewHolder, i);
        }
        TraceWeaver.o(111537);
    }


    public List<TransCardItemAdapter.TransCardItemViewHolder> getViewHolders() {
        TraceWeaver.i(111552);
        // The live list is returned, so callers see later clears and refills.
        List<TransCardItemAdapter.TransCardItemViewHolder> viewHolders = this.viewHolders;
        TraceWeaver.o(111552);
        return viewHolders;
    }
}
