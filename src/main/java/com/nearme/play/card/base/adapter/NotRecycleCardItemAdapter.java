/*
 * Binds ResourceDto items into views that an ItemViewListener builds for the CardBody's
 * BaseCardItem. Each position is its own view type, and holders are cached per type in a
 * SparseArray. A repeated creation request for a type therefore returns the first holder, not the
 * view just built. setDataList ignores null or empty lists, so it never clears the data.
 */
package com.nearme.play.card.base.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.ArrayList;
import java.util.List;

import app.card.bind.CardEventListener;

import app.card.base.ItemViewListener;

public class NotRecycleCardItemAdapter extends RecyclerView.Adapter<NotRecycleCardItemAdapter.NotRecycleCardItemViewHolder> {
    private final Context context;
    protected CardEventListener listener;
    private final CardBody cardBody;
    protected ItemViewListener itemBinder;
    protected List<ResourceDto> dataList;
    /**
     * Keyed by view type, which equals the position, so each position keeps one holder.
     */
    private final SparseArray<NotRecycleCardItemViewHolder> holderCache = new SparseArray<>();

    public NotRecycleCardItemAdapter(Context context, CardBody cardBody, ItemViewListener itemBinder) {
        TraceWeaver.i(100308);
        this.context = context;
        this.cardBody = cardBody;
        this.itemBinder = itemBinder;
        dataList = new ArrayList<>();
        TraceWeaver.o(100308);
    }

    @Override
    public void onBindViewHolder(NotRecycleCardItemViewHolder holder, int position) {
        TraceWeaver.i(100332);
        ResourceDto dto = null;
        // Positions past the data are made invisible rather than gone, so they keep their space.
        if (dataList != null && dataList.size() > position) {
            dto = dataList.get(position);
            holder.itemView.setVisibility(View.VISIBLE);
            itemBinder.onBindItemView(holder.getCardItem(), holder.itemView, position, dto, listener);
        } else {
            holder.itemView.setVisibility(View.INVISIBLE);
        }
        TraceWeaver.o(100332);
    }

    @Override
    public NotRecycleCardItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TraceWeaver.i(100325);
        final BaseCardItem cardItem = cardBody.getCardItem();
        // A new item view is built and onItemViewCreated runs on every call; when a cached holder
        // exists, that new view is not used.
        View itemView = itemBinder.onCreateItemView(cardItem, viewType);
        itemBinder.onItemViewCreated(cardItem, viewType);
        NotRecycleCardItemViewHolder notRecycleCardItemViewHolder = holderCache.get(viewType);
        if (notRecycleCardItemViewHolder == null) {
            notRecycleCardItemViewHolder = new NotRecycleCardItemViewHolder(cardItem, itemView);
            holderCache.put(viewType, notRecycleCardItemViewHolder);
        }
        TraceWeaver.o(100325);
        return notRecycleCardItemViewHolder;
    }

    public void setListener(CardEventListener listener) {
        TraceWeaver.i(100312);
        this.listener = listener;
        TraceWeaver.o(100312);
    }

    public void setDataList(List<ResourceDto> list) {
        TraceWeaver.i(100315);
        if (list == null || list.size() == 0) {
            TraceWeaver.o(100315);
            return;
        }
        dataList.clear();
        dataList.addAll(list);
        notifyDataSetChanged();
        TraceWeaver.o(100315);
    }

    @Override
    public int getItemCount() {
        TraceWeaver.i(100338);
        int size = dataList.size();
        TraceWeaver.o(100338);
        return size;
    }

    @Override
    public int getItemViewType(int position) {
        TraceWeaver.i(100343);
        TraceWeaver.o(100343);
        // Every position has a unique type, so a holder is never reused for another position.
        return position;
    }

    public class NotRecycleCardItemViewHolder extends RecyclerView.ViewHolder {
        protected BaseCardItem cardItem;

        public NotRecycleCardItemViewHolder(BaseCardItem cardItem, View itemView) {
            super(itemView);
            TraceWeaver.i(100289);
            this.cardItem = cardItem;
            TraceWeaver.o(100289);
        }

        public BaseCardItem getCardItem() {
            TraceWeaver.i(100293);
            BaseCardItem baseCardItem = cardItem;
            TraceWeaver.o(100293);
            return baseCardItem;
        }
    }
}
