/*
 * Forwards each RecyclerView.Adapter callback to one wrapped adapter, so subclasses override only
 * the calls they change. The constructor subscribes to the wrapped adapter's change events and
 * re-raises each through this wrapper's own notify methods. registerAdapterDataObserver and
 * unregisterAdapterDataObserver are forwarded too. An observer attached to this wrapper, such as
 * the one a RecyclerView adds in setAdapter, is therefore held by the wrapped adapter. Positions
 * pass through unchanged at this level, and any offsetting is left to subclasses.
 */
package com.nearme.play.framework.util.paging;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalreren.perftest.trace.TraceWeaver;

public class RecyclerViewAdapterWrapper extends RecyclerView.Adapter {
    /**
     * Fixed at construction; every forwarding call goes to this instance.
     */
    protected final RecyclerView.Adapter wrappedAdapter;

    public RecyclerViewAdapterWrapper(RecyclerView.Adapter adapter) {
        TraceWeaver.i(116026);
        this.wrappedAdapter = adapter;
        // Registered once in the constructor and not removed anywhere in this class.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            {
                TraceWeaver.i(115985);
                TraceWeaver.o(115985);
            }

            @Override
            public void onChanged() {
                TraceWeaver.i(115989);
                // Each callback re-raises the same event with the same positions on this wrapper.
                RecyclerViewAdapterWrapper.this.notifyDataSetChanged();
                TraceWeaver.o(115989);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                TraceWeaver.i(115991);
                RecyclerViewAdapterWrapper.this.notifyItemRangeChanged(positionStart, itemCount);
                TraceWeaver.o(115991);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                TraceWeaver.i(115995);
                RecyclerViewAdapterWrapper.this.notifyItemRangeInserted(positionStart, itemCount);
                TraceWeaver.o(115995);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                TraceWeaver.i(116000);
                // notifyItemMoved takes a single from/to pair, so the range count itemCount is not passed
                // on.
                RecyclerViewAdapterWrapper.this.notifyItemMoved(fromPosition, toPosition);
                TraceWeaver.o(116000);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                TraceWeaver.i(115997);
                RecyclerViewAdapterWrapper.this.notifyItemRangeRemoved(positionStart, itemCount);
                TraceWeaver.o(115997);
            }
        });
        TraceWeaver.o(116026);
    }

    public RecyclerView.Adapter getWrappedAdapter() {
        TraceWeaver.i(116084);
        RecyclerView.Adapter adapter = this.wrappedAdapter;
        TraceWeaver.o(116084);
        return adapter;
    }

    @Override
    public int getItemCount() {
        TraceWeaver.i(116040);
        // Counts come straight from the wrapped adapter; a subclass that adds rows must add them
        // here, as RecyclerViewAdapter does for its header and footer.
        int itemCount = this.wrappedAdapter.getItemCount();
        TraceWeaver.o(116040);
        return itemCount;
    }

    @Override
    public long getItemId(int position) {
        TraceWeaver.i(116055);
        // Ids and view types are looked up at the same position, with no offset.
        long itemId = this.wrappedAdapter.getItemId(position);
        TraceWeaver.o(116055);
        return itemId;
    }

    @Override
    public int getItemViewType(int position) {
        TraceWeaver.i(116044);
        int itemViewType = this.wrappedAdapter.getItemViewType(position);
        TraceWeaver.o(116044);
        return itemViewType;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        TraceWeaver.i(116078);
        // Lifecycle calls pass the same RecyclerView or holder through, so the wrapped adapter
        // also sees holders that a subclass built itself.
        this.wrappedAdapter.onAttachedToRecyclerView(recyclerView);
        TraceWeaver.o(116078);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        TraceWeaver.i(116037);
        this.wrappedAdapter.onBindViewHolder(viewHolder, position);
        TraceWeaver.o(116037);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        TraceWeaver.i(116033);
        RecyclerView.ViewHolder onCreateViewHolder = this.wrappedAdapter.onCreateViewHolder(viewGroup, viewType);
        TraceWeaver.o(116033);
        return onCreateViewHolder;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        TraceWeaver.i(116081);
        this.wrappedAdapter.onDetachedFromRecyclerView(recyclerView);
        TraceWeaver.o(116081);
    }

    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder viewHolder) {
        TraceWeaver.i(116062);
        // The wrapped adapter's answer decides whether a holder that failed to recycle is recycled
        // anyway.
        boolean onFailedToRecycleView = this.wrappedAdapter.onFailedToRecycleView(viewHolder);
        TraceWeaver.o(116062);
        return onFailedToRecycleView;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder viewHolder) {
        TraceWeaver.i(116064);
        this.wrappedAdapter.onViewAttachedToWindow(viewHolder);
        TraceWeaver.o(116064);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder viewHolder) {
        TraceWeaver.i(116069);
        this.wrappedAdapter.onViewDetachedFromWindow(viewHolder);
        TraceWeaver.o(116069);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        TraceWeaver.i(116059);
        this.wrappedAdapter.onViewRecycled(viewHolder);
        TraceWeaver.o(116059);
    }

    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        TraceWeaver.i(116072);
        // Forwarded instead of kept on this wrapper, which is why a subclass can notify the
        // wrapped adapter to reach the RecyclerView.
        this.wrappedAdapter.registerAdapterDataObserver(observer);
        TraceWeaver.o(116072);
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        TraceWeaver.i(116050);
        // Unlike the other overrides, the stable-id flag stays on the wrapper and is not passed
        // on, while getItemId still asks the wrapped adapter.
        super.setHasStableIds(hasStableIds);
        TraceWeaver.o(116050);
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        TraceWeaver.i(116075);
        // Mirrors registerAdapterDataObserver, so an observer is removed from the same adapter it
        // was added to.
        this.wrappedAdapter.unregisterAdapterDataObserver(observer);
        TraceWeaver.o(116075);
    }
}
