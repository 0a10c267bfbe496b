/*
 * Friend list whose first row may be a header of type 1 holding an Integer count, followed by
 * friend rows of type 2 holding FriendInfo. setFriends builds only type-2 rows, so a header exists
 * only if a caller supplies it through setItems. isEmpty counts a list holding just the header as
 * empty. removeFriendById and setHeaderCount each touch one row and send a targeted notification
 * instead of a full refresh.
 */
package com.oplus.play.feature.im.internel.friends.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.im.internel.friends.ui.viewholder.FriendListViewHolder;

import java.util.ArrayList;
import java.util.List;

import data.friend.FriendInfo;
import logging.Logger;
import app.res3.LayoutIds2;

public class FriendListAdapter extends BaseFriendListAdapter {

    public FriendListAdapter(Context context, OnItemClickListener listener) {
        super(context);
        TraceWeaver.i(88550);
        setListener(listener);
        TraceWeaver.o(88550);
    }

    @Override
    protected void bindItemViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TraceWeaver.i(88555);
        ListItem item = items.get(position);
        if (item == null) {
            TraceWeaver.o(88555);
            return;
        }

        // The cast holds because createItemViewHolder returns only FriendListViewHolder instances.
        FriendListViewHolder viewHolder = (FriendListViewHolder) holder;
        viewHolder.bind(context, position, item);
        viewHolder.updateActionButtons(context, position, item);
        TraceWeaver.o(88555);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(Context context, View parent, int viewType) {
        TraceWeaver.i(88560);
        // The row layout is named explicitly here, unlike the black list, which uses the default
        // create.
        FriendListViewHolder holder = FriendListViewHolder.createWithLayout(this.context, listener, LayoutIds2.friend_list_item);
        TraceWeaver.o(88560);
        return holder;
    }

    @Override
    public boolean isEmpty() {
        TraceWeaver.i(88571);
        boolean empty;
        // Worked cases: [header] gives true; [friend] gives false, because its type is 2; an empty
        // list falls to the base check and gives true.
        if (items.size() == 1) {
            // only the header item is left
            empty = (items.get(0).type == 1);
        } else {
            empty = super.isEmpty();
        }
        TraceWeaver.o(88571);
        return empty;
    }

    @Override
    public void setItems(List<ListItem> items) {
        TraceWeaver.i(88564);
        // Same steps as the base version: a null list throws after the old rows are cleared.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
        TraceWeaver.o(88564);
    }

    /**
     * Delete the FriendInfo by oid
     *
     * @param id The friend oid.
     */
    public void removeFriendById(long id) {
        TraceWeaver.i(88576);
        int size = items.size();
        // The size is read once. This only works because the loop stops right after its single
        // removal.
        for (int i = 0; i < size; i++) {
            ListItem listItem = items.get(i);
            // The type is checked before the FriendInfo cast, so header rows are never cast.
            if (listItem.type != 2) {
                continue;
            }

            // A type-2 row with null data would throw a NullPointerException at info.oid.
            FriendInfo info = (FriendInfo) listItem.data;
            if (info.oid != id) {
                continue;
            }

            Logger.info("acme_friends:FriendListPresenter", "Adapter.deleteItem, pos=" + i);
            // removeItem both removes the row and sends notifyItemRemoved.
            removeItem(i);
            break;
        }
        TraceWeaver.o(88576);
    }

    /**
     * Set new friends data.
     *
     * @param friends Friends data.
     */
    public void setFriends(List<FriendInfo> friends) {
        TraceWeaver.i(88565);
        List<ListItem> items = new ArrayList<>(friends.size());
        for (FriendInfo info : friends) {
            // No header is added, so setHeaderCount has no effect after this call because row 0 is
            // type 2.
            items.add(new ListItem(2, info));
        }
        setItems(items);
        TraceWeaver.o(88565);
    }

    /**
     * Set and update the friends count header.
     *
     * @param count The new count.
     */
    public void setHeaderCount(int count) {
        TraceWeaver.i(88586);
        // Only an existing header at row 0 is updated. An empty list or a friend row at 0 leaves
        // everything unchanged.
        if (items.size() > 0) {
            ListItem item = items.get(0);
            if (item.type == 1) {
                // A redraw happens only on change. For example, with the header at 5, a count of 5
                // does nothing. A count of 6 stores the boxed 6 and rebinds row 0.
                if (((Integer) item.data).intValue() != count) {
                    item.data = count;
                    notifyItemChanged(0);
                }
            }
        }
        TraceWeaver.o(88586);
    }
}
