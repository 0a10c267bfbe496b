/*
 * Binds a ResourceDto list one-to-one into views that an ItemViewListener builds for the
 * CardBody's BaseCardItem, creating a new holder on every request. The fields are protected so
 * subclasses can bind differently. setDataList replaces the data and notifies; addDataListSilently
 * also clears and replaces the data, but without notifying. Both ignore null or empty input.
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

public class TransCardItemAdapter extends RecyclerView.Adapter<TransCardItemAdapter.TransCardItemViewHolder> {
    private final Context context;
    protected CardEventListener listener;
    private final CardBody cardBody;
    protected ItemViewListener itemBinder;
    protected List<ResourceDto> dataList;

    public class TransCardItemViewHolder extends RecyclerView.ViewHolder {
        protected BaseCardItem cardItem;

        public TransCardItemViewHolder(BaseCardItem cardItem, View itemView) {
            super(itemView);
            TraceWeaver.i(100448);
            this.cardItem = cardItem;
            TraceWeaver.o(100448);
        }

        public BaseCardItem getCardItem() {
            TraceWeaver.i(100453);
            BaseCardItem baseCardItem = cardItem;
            TraceWeaver.o(100453);
            return baseCardItem;
        }
    }

    public TransCardItemAdapter(Context context, CardBody cardBody, ItemViewListener itemBinder) {
        TraceWeaver.i(100467);
        this.context = context;
        this.cardBody = cardBody;
        this.itemBinder = itemBinder;
        dataList = new ArrayList<>();
        TraceWeaver.o(100467);
    }

    @Override
    public void onBindViewHolder(TransCardItemViewHolder holder, int position) {
        TraceWeaver.i(100497);
        // Positions without data are hidden with GONE, so they take no space.
        if (dataList != null && dataList.size() > position) {
            final ResourceDto dto = dataList.get(position);
            holder.itemView.setVisibility(View.VISIBLE);
            itemBinder.onBindItemView(holder.getCardItem(), holder.itemView, position, dto, listener);
        } else {
            holder.itemView.setVisibility(View.GONE);
        }
        TraceWeaver.o(100497);
    }

    @Override
    public TransCardItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TraceWeaver.i(100491);
        final BaseCardItem cardItem = cardBody.getCardItem();
        View itemView = itemBinder.onCreateItemView(cardItem, viewType);
        itemBinder.onItemViewCreated(cardItem, viewType);
        TransCardItemViewHolder holder = new TransCardItemViewHolder(cardItem, itemView);
        TraceWeaver.o(100491);
        return holder;
    }

    public void setListener(CardEventListener listener) {
        TraceWeaver.i(100473);
        this.listener = listener;
        TraceWeaver.o(100473);
    }

    public void setDataList(List<ResourceDto> list) {
        TraceWeaver.i(100480);
        if (list == null || list.size() == 0) {
            TraceWeaver.o(100480);
            return;
        }
        dataList.clear();
        dataList.addAll(list);
        notifyDataSetChanged();
        TraceWeaver.o(100480);
    }

    /**
     * Clears first, so this replaces the list rather than appending; the caller must notify before
     * the RecyclerView reads the change.
     */
    public void addDataListSilently(List<ResourceDto> list) {
        TraceWeaver.i(100485);
        if (list == null || list.size() == 0) {
            TraceWeaver.o(100485);
            return;
        }
        dataList.clear();
        dataList.addAll(list);
        TraceWeaver.o(100485);
    }

    @Override
    public int getItemCount() {
        // Exactly the data size, with no padding or repetition.
        TraceWeaver.i(100500);
        int size = dataList.size();
        TraceWeaver.o(100500);
        return size;
    }
}
