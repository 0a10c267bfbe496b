/*
 * Shows blocked users with the shared FriendListViewHolder and lets callers drop one entry by user
 * oid. Rows are filled through the inherited setItems. removeByOid only matches rows whose data is
 * a BlackListInfo.
 */
package com.oplus.play.feature.im.internel.friends.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.game.instant.platform.proto.common.BlackListInfo;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.im.internel.friends.ui.viewholder.FriendListViewHolder;

public class BlackListAdapter extends BaseFriendListAdapter {

    public BlackListAdapter(Context context, OnItemClickListener listener) {
        super(context);
        TraceWeaver.i(88524);
        setListener(listener);
        TraceWeaver.o(88524);
    }

    @Override
    protected void bindItemViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TraceWeaver.i(88530);
        ListItem item = items.get(position);
        // A null row is skipped, so a recycled holder keeps the content from its previous row.
        if (item != null) {
            // The cast holds because createItemViewHolder builds only FriendListViewHolder
            // instances.
            FriendListViewHolder viewHolder = (FriendListViewHolder) holder;
            viewHolder.bind(context, position, item);
            viewHolder.updateActionButtons(context, position, item);
        }
        TraceWeaver.o(88530);
    }

    /**
     * delete black user from black list
     * @param oid black user oid
     */
    public void removeByOid(long oid){
        TraceWeaver.i(88526);
        for (int i = 0; i < items.size(); i ++){
            Object data = items.get(i).data;
            // Rows carrying any other data type are passed over rather than cast.
            if (data instanceof BlackListInfo){
                if (oid == ((BlackListInfo) (data)).getOid()){
                    items.remove(i);
                    notifyItemRemoved(i);
                    // Only the first match is removed, and stopping here also keeps the loop from
                    // reading shifted indices after the removal.
                    break;
                }
            }
        }
        TraceWeaver.o(88526);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(Context context, View parent, int viewType) {
        TraceWeaver.i(88535);
        // Both parent and viewType are ignored, so every row uses the same holder type.
        FriendListViewHolder viewHolder = FriendListViewHolder.create(this.context, listener);
        TraceWeaver.o(88535);
        return viewHolder;
    }
}
