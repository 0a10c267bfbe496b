/*
 * RecyclerView adapter that shows a list of GameCardItem as GameItemViewHolder rows. It forces
 * each row's width to itemWidth and hands each item's GameInfo, along with the CardConfig,
 * position and GameItemCallback, to the holder's bindItem. Every view type creates the same holder
 * type.
 */
package com.nearme.play.module.category.V2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nearme.play.module.base.holder.BaseViewHolder;
import com.nearme.play.module.category.V2.viewHolder.GameItemViewHolder;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.List;

import gamedata.BaseCardItem;
import gamedata.GameCardItem;

import callback.GameItemCallback;

import cardconfig.CardConfig;

public class GameCardItemAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    CardConfig config;
    List<GameCardItem> items;
    private int itemWidth;
    private Context context;
    GameItemCallback listener;

    @Override public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        TraceWeaver.i(127945);
        // Binding is skipped when items is null or position is past its end, so that row keeps
        // whatever content it last showed.
        if (holder instanceof GameItemViewHolder && items != null && items.size() > position) {
            BaseCardItem item = items.get(position);
            GameItemViewHolder gameViewHolder = (GameItemViewHolder) holder;
            ViewGroup.LayoutParams params = gameViewHolder.itemView.getLayoutParams();
            // If the row has no layout params yet, new ones are created with itemWidth and
            // wrap-content height.
            if (params == null) {
                params = new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // The width is written on existing params too, so recycled rows pick up the current
            // itemWidth.
            params.width = itemWidth;
            gameViewHolder.itemView.setLayoutParams(params);
            gameViewHolder.bindItem(config, item.getGameInfo(), position, listener);
        }
        TraceWeaver.o(127945);
    }

    @NonNull @Override public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TraceWeaver.i(127944);
        GameItemViewHolder holder = GameItemViewHolder.create(LayoutInflater.from(parent.getContext()), parent);
        TraceWeaver.o(127944);
        return holder;
    }

    @Override public int getItemCount() {
        TraceWeaver.i(127946);
        // The count comes straight from items, so items must be set before the RecyclerView asks
        // for it.
        int itemCount = items.size();
        TraceWeaver.o(127946);
        return itemCount;
    }
}
