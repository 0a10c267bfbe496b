/*
 * Shows blocked users as uniform rows, each drawn by the default FriendListViewHolder whatever the
 * view type. Binding fills the row and then refreshes its action buttons. removeBlackListItem
 * finds a row by user id and removes it with an item-removal notification.
 */
package com.oplus.play.module.im.component.friends.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.game.instant.platform.proto.common.BlackListInfo;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.module.im.component.friends.view_holder.FriendListViewHolder;

/**
 * 黑名单列表适配器
 */
public class BlackListAdapter extends BaseFriendListAdapter {

    public BlackListAdapter(Context context, OnItemClickListener listener) {
        super(context);
        TraceWeaver.i(99107);
        setOnItemClickListener(listener);
        TraceWeaver.o(99107);
    }

    @Override
    protected void onBindItem(@NonNull RecyclerView.ViewHolder holder, int position) {
        TraceWeaver.i(99112);
        ItemData itemData = items.get(position);
        if (itemData != null) {
            // The cast holds because createViewHolder always returns a FriendListViewHolder.
            FriendListViewHolder vh = (FriendListViewHolder) holder;
            vh.bind(context, position, itemData);

            vh.updateActionButtons(context, position, itemData);
        }
        TraceWeaver.o(99112);
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(Context context, View parent, int featureType) {
        TraceWeaver.i(99117);
        // The context and featureType parameters are not used; every row gets the same default
        // holder built with the adapter's context.
        RecyclerView.ViewHolder vh = FriendListViewHolder.createDefault(this.context, listener);
        TraceWeaver.o(99117);
        return vh;
    }

    public void removeBlackListItem(long userId) {
        TraceWeaver.i(99108);
        for (int i = 0; i < items.size(); i++) {
            ItemData itemData = items.get(i);
            Object dataObj = itemData.data;
            // Rows whose data is not a BlackListInfo are skipped and never match.
            if (dataObj instanceof BlackListInfo) {
                BlackListInfo blackListInfo = (BlackListInfo) dataObj;
                if (userId == blackListInfo.getOid()) {
                    // Only the first row whose oid equals userId is removed; the break also stops
                    // the loop before the shifted indices are read.
                    items.remove(i);
                    notifyItemRemoved(i);
                    break;
                }
            }
        }
        TraceWeaver.o(99108);
    }
}
