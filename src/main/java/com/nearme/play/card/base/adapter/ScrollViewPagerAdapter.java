/*
 * Binds ResourceDto items into full-size views that an ItemViewListener builds for the CardBody's
 * BaseCardItem. With two or more items, the count is 500 times the data size and each position
 * maps back by modulo, so the items repeat in order across a long run of positions. One item gives
 * one position and no data gives none. setDataList ignores null or empty lists.
 */
package com.nearme.play.card.base.adapter;

import android.content.Context;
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

public class ScrollViewPagerAdapter extends RecyclerView.Adapter<ScrollViewPagerAdapter.TransCardItemViewHolder> {

    private final Context context;
    private final CardBody cardBody;
    private final ItemViewListener itemBinder;
    /**
     * Final and filled in place; getDataSize reports its real size, unlike getItemCount.
     */
    private final List<ResourceDto> dataList;
    private CardEventListener listener;

    public int getDataSize() {
        TraceWeaver.i(100424);
        int size = dataList.size();
        TraceWeaver.o(100424);
        return size;
    }

    public class TransCardItemViewHolder extends RecyclerView.ViewHolder {
        protected BaseCardItem cardItem;

        public TransCardItemViewHolder(BaseCardItem cardItem, View itemView) {
            super(itemView);
            TraceWeaver.i(100372);
            this.cardItem = cardItem;
            TraceWeaver.o(100372);
        }

        public BaseCardItem getCardItem() {
            TraceWeaver.i(100377);
            BaseCardItem baseCardItem = cardItem;
            TraceWeaver.o(100377);
            return baseCardItem;
        }
    }

    public ScrollViewPagerAdapter(Context context, CardBody cardBody, ItemViewListener itemBinder) {
        TraceWeaver.i(100396);
        this.context = context;
        this.cardBody = cardBody;
        this.itemBinder = itemBinder;
        dataList = new ArrayList<>();
        TraceWeaver.o(100396);
    }

    @Override
    public void onBindViewHolder(TransCardItemViewHolder holder, int position) {
        TraceWeaver.i(100415);
        // With no data nothing is bound, and the view keeps its previous state.
        if (dataList != null && dataList.size() > 0) {
            ResourceDto dto;
            int newPosition;
            if (dataList.size() > 1) {
                // Example: with 3 items, position 7 gives 7 % 3 = 1, the second item; the binder
                // receives this data index, not the adapter position.
                newPosition = position % dataList.size();
            } else {
                // A single item means a count of 1, so the position is already 0.
                newPosition = position;
            }
            dto = dataList.get(newPosition);
            holder.itemView.setVisibility(View.VISIBLE);
            itemBinder.onBindItemView(holder.getCardItem(), holder.itemView, newPosition, dto, listener);
        }
        TraceWeaver.o(100415);
    }

    @Override
    public TransCardItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TraceWeaver.i(100409);
        final BaseCardItem cardItem = cardBody.getCardItem();
        View itemView = itemBinder.onCreateItemView(cardItem, viewType);
        // Forces the item view to fill its parent in both directions.
        ViewGroup.LayoutParams lp2 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
        itemView.setLayoutParams(lp2);
        itemBinder.onItemViewCreated(cardItem, viewType);
        TransCardItemViewHolder transHolder = new TransCardItemViewHolder(cardItem, itemView);
        TraceWeaver.o(100409);
        return transHolder;
    }

    public void setListener(CardEventListener listener) {
        TraceWeaver.i(100400);
        this.listener = listener;
        TraceWeaver.o(100400);
    }

    @Override
    public int getItemCount() {
        TraceWeaver.i(100420);
        int count;
        if (dataList.size() == 0) {
            count = dataList.size();
        } else if (dataList.size() == 1) {
            count = 1;
        } else {
            // Example: 4 items give 2000 positions.
            count = getDataSize() * 500;
        }
        TraceWeaver.o(100420);
        return count;
    }

    public void setDataList(List<ResourceDto> list) {
        TraceWeaver.i(100403);
        // Null or empty input leaves the current data and views untouched.
        if (list == null || list.size() == 0) {
            TraceWeaver.o(100403);
            return;
        }
        dataList.clear();
        dataList.addAll(list);
        notifyDataSetChanged();
        TraceWeaver.o(100403);
    }
}
