/*
 * Forwards adapter callbacks to a wrapped RecyclerView.Adapter; subclasses override the calls
 * whose positions or view types they change. The constructor listens to the wrapped adapter and
 * repeats each of its change notifications on this wrapper with the same positions. Observers
 * registered on the wrapper are registered on the wrapped adapter instead. getWrappedAdapter
 * exposes that adapter to subclasses that notify it directly.
 */
package com.oplus.play.middleware.comp.common.base.recycler;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalreren.perftest.trace.TraceWeaver;

public class RecyclerViewAdapterWrapper extends RecyclerView.Adapter {

    /**
     * Never null-checked; a null argument fails in the constructor when the observer is
     * registered.
     */
    protected final RecyclerView.Adapter adapter;

    public RecyclerViewAdapterWrapper(RecyclerView.Adapter adapter) {
        TraceWeaver.i(99139);
        this.adapter = adapter;

        // Registered once, here; the observer holds this wrapper, so the wrapped adapter keeps the
        // wrapper reachable while the wrapped adapter itself is.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {

            @Override
            public void onChanged() {
                TraceWeaver.i(99100);
                notifyDataSetChanged();
                TraceWeaver.o(99100);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // Payload changes also land here, because the payload variant of
                // AdapterDataObserver calls this two-argument method by default; the payload is
                // not passed on.
                TraceWeaver.i(99102);
                notifyItemRangeChanged(positionStart, itemCount);
                TraceWeaver.o(99102);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                TraceWeaver.i(99105);
                notifyItemRangeInserted(positionStart, itemCount);
                TraceWeaver.o(99105);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                TraceWeaver.i(99112);
                // Relayed as a single-item move, because notifyItemMoved takes no item count.
                notifyItemMoved(fromPosition, toPosition);
                TraceWeaver.o(99112);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                TraceWeaver.i(99107);
                notifyItemRangeRemoved(positionStart, itemCount);
                TraceWeaver.o(99107);
            }
        });
        TraceWeaver.o(99139);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        TraceWeaver.i(99174);
        // Lifecycle callbacks go straight to the wrapped adapter, so it sees the same RecyclerView
        // and holders as this wrapper.
        adapter.onAttachedToRecyclerView(recyclerView);
        TraceWeaver.o(99174);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TraceWeaver.i(99144);
        adapter.onBindViewHolder(holder, position);
        TraceWeaver.o(99144);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        TraceWeaver.i(99178);
        adapter.onDetachedFromRecyclerView(recyclerView);
        TraceWeaver.o(99178);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        TraceWeaver.i(99160);
        adapter.onViewAttachedToWindow(holder);
        TraceWeaver.o(99160);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        TraceWeaver.i(99163);
        adapter.onViewDetachedFromWindow(holder);
        TraceWeaver.o(99163);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        TraceWeaver.i(99156);
        adapter.onViewRecycled(holder);
        TraceWeaver.o(99156);
    }

    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        TraceWeaver.i(99168);
        // Every observer goes to the wrapped adapter, including the one RecyclerView registers
        // when this wrapper is set as its adapter. Such observers therefore receive the wrapped
        // adapter's notifications and positions directly.
        adapter.registerAdapterDataObserver(observer);
        TraceWeaver.o(99168);
    }

    /**
     * Sets this wrapper's own flag, the one RecyclerView reads; getItemId delegates to the wrapped
     * adapter.
     */
    @Override
    public void setHasStableIds(boolean hasStableIds) {
        TraceWeaver.i(99151);
        super.setHasStableIds(hasStableIds);
        TraceWeaver.o(99151);
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        TraceWeaver.i(99171);
        // Removal happens on the wrapped adapter, which throws IllegalStateException for an
        // observer it does not hold.
        adapter.unregisterAdapterDataObserver(observer);
        TraceWeaver.o(99171);
    }

    public RecyclerView.Adapter getWrappedAdapter() {
        TraceWeaver.i(99182);
        RecyclerView.Adapter wrappedAdapter = adapter;
        TraceWeaver.o(99182);
        return wrappedAdapter;
    }

    @Override
    public int getItemCount() {
        TraceWeaver.i(99145);
        int itemCount = adapter.getItemCount();
        TraceWeaver.o(99145);
        return itemCount;
    }

    @Override
    public long getItemId(int position) {
        TraceWeaver.i(99153);
        // Positions are passed on unchanged, so a subclass that shifts positions must translate
        // them before calling this.
        long itemId = adapter.getItemId(position);
        TraceWeaver.o(99153);
        return itemId;
    }

    @Override
    public int getItemViewType(int position) {
        TraceWeaver.i(99148);
        int itemViewType = adapter.getItemViewType(position);
        TraceWeaver.o(99148);
        return itemViewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TraceWeaver.i(99140);
        RecyclerView.ViewHolder viewHolder = adapter.onCreateViewHolder(parent, viewType);
        TraceWeaver.o(99140);
        return viewHolder;
    }

    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        TraceWeaver.i(99158);
        // Returning true lets RecyclerView recycle a holder that still has transient state; the
        // wrapped adapter makes that choice.
        boolean b = adapter.onFailedToRecycleView(holder);
        TraceWeaver.o(99158);
        return b;
    }
}
