/*
 * Feeds a list of recently played games to a horizontal RecyclerView and reports statistics for
 * its rows. Each row is a RecentPlayItemViewHolder, created with the current click callback and
 * bound to the RecentPlayData at its position. The StatItemProvider methods map a package name to
 * a row and a row to a StatEvent built from that row's game info. The list starts empty in the
 * constructor.
 */
package com.nearme.play.module.category.V2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.nearme.play.common.stat.StatEvent;
import com.nearme.play.common.stat.StatItemProvider;
import com.nearme.play.model.data.entity.SingleGameInfo;
import com.nearme.play.module.base.holder.BaseViewHolder;
import com.nearme.play.module.category.V2.viewHolder.RecentPlayItemViewHolder;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.ArrayList;
import java.util.List;

import pj.ListItem;
import pj.RecentPlayData;

import rj.ItemClickCallback;

public class RecentPlayAdapter extends RecyclerView.Adapter<BaseViewHolder> implements StatItemProvider {

    /**
     * Handed to each view holder when it is created, so it should be set before rows are created.
     */
    private ItemClickCallback clickCallback;
    private final LayoutInflater inflater;
    private final List<RecentPlayData> items;

    @Override
    public int findPosition(String pkg) {
        TraceWeaver.i(126615);
        int position = -1;
        // Scans every item without stopping early. Each package-name match overwrites position
        // with the index from indexOf, and -1 remains when nothing matches.
        for (ListItem listItem : items) {
            if (listItem instanceof RecentPlayData
                    && pkg.equals(((RecentPlayData) listItem)
                    .getGameInfo().getPkgName()))
                position = items.indexOf(listItem);
        }
        TraceWeaver.o(126615);
        return position;
    }

    @Nullable
    @Override
    public StatEvent getStatEvent(int position) {
        TraceWeaver.i(126616);
        // A position at or past the end yields null instead of throwing.
        RecentPlayData recentPlayData = position < items.size() ? items.get(position) : null;
        if (items == null || items.size() == 0
                || position >= items.size()
                || recentPlayData == null
                || recentPlayData.getGameInfo() == null) {
            TraceWeaver.o(126616);
            return null;
        }
        StatEvent statEvent = new StatEvent();
        Long gameId = recentPlayData.getGameInfo().getAppId();
        SingleGameInfo item = recentPlayData.getGameInfo();
        // The position is the adapter position as a string. The card id and experiment id are
        // fixed values, and the other fields are copied from the row's game info and extra info.
        statEvent.setPosition(String.valueOf(position));
        statEvent.setAppId(String.valueOf(gameId));
        statEvent.setCardId("100000");
        statEvent.setGameType(String.valueOf(item.getGameType()));
        statEvent.setExperimentId("");
        statEvent.setSourceKey(item.getSourceKey());
        statEvent.setTraceId(item.getTraceId());
        statEvent.setExtInfo(recentPlayData.getExtInfo());
        TraceWeaver.o(126616);
        return statEvent;
    }

    public RecentPlayAdapter(Context context) {
        TraceWeaver.i(126601);
        this.items = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        TraceWeaver.o(126601);
    }

    public void setClickCallback(ItemClickCallback clickCallback) {
        TraceWeaver.i(126602);
        this.clickCallback = clickCallback;
        TraceWeaver.o(126602);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TraceWeaver.i(126603);
        // Every holder gets the callback held at this moment; changing it later does not reach
        // holders already created.
        BaseViewHolder vh = RecentPlayItemViewHolder
                .create(inflater, parent, viewType, clickCallback);
        TraceWeaver.o(126603);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        TraceWeaver.i(126605);
        RecentPlayData item = items.get(position);
        // Rows that are null, or holders of another type, are left unbound.
        if (holder instanceof RecentPlayItemViewHolder && item != null) {
            ((RecentPlayItemViewHolder) holder).bindData(item);
        }
        TraceWeaver.o(126605);
    }

    @Override
    public int getItemCount() {
        TraceWeaver.i(126608);
        int size = items.size();
        TraceWeaver.o(126608);
        return size;
    }
}
