/*
 * Friend list whose first row is a fixed header of type 1 that holds the new-friend count,
 * followed by type 2 rows that each wrap a FriendInfo. setFriends wraps friends as type 2 rows and
 * calls setItems, which reads the current count from the friend service and puts the header at
 * index 0. isEmpty treats a list that holds only the header as empty. updateNewFriendCount
 * rewrites the header in place and refreshes only that row. Types 1 and 2 map to
 * NewFriendViewHolder and FriendListViewHolder, both when holders are created and when they are
 * bound.
 */
package com.oplus.play.module.im.component.friends.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import logging.Logger;

import com.nearme.play.app.BaseApp;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.module.im.R;
import com.oplus.play.module.im.component.friends.view_holder.FriendListViewHolder;
import com.oplus.play.module.im.component.friends.view_holder.NewFriendViewHolder;

import iw.FriendService;
import iw.IFriendService;

import rk.FriendInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友列表适配器
 */
public class FriendListAdapter extends BaseFriendListAdapter {

    public FriendListAdapter(Context context, OnItemClickListener listener) {
        super(context);
        TraceWeaver.i(99135);
        setOnItemClickListener(listener);
        TraceWeaver.o(99135);
    }

    @Override
    protected void onBindItem(@NonNull RecyclerView.ViewHolder holder, int position) {
        TraceWeaver.i(99140);
        ItemData itemData = items.get(position);
        if (itemData == null) {
            TraceWeaver.o(99140);
            return;
        }
        int type = itemData.type;
        // Header row: its contentView is hidden and the count is read back from the Integer that
        // setItems stored.
        if (type == 1) {
            NewFriendViewHolder vh = (NewFriendViewHolder) holder;
            vh.contentView.setVisibility(View.GONE); // 隐藏该视图
            vh.setNewFriendCount((Integer) itemData.data);
        } else if (type == 2) {
            FriendListViewHolder vh = (FriendListViewHolder) holder;
            vh.bind(context, position, itemData);

            vh.updateActionButtons(context, position, itemData);
        }
        TraceWeaver.o(99140);
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(Context context, View parent, int featureType) {
        TraceWeaver.i(99144);
        RecyclerView.ViewHolder vh;
        // featureType is the row type from getItemViewType, so it has the same meaning as the type
        // checks in onBindItem.
        switch (featureType) {
            case 1:
                vh = NewFriendViewHolder.create(this.context, listener);
                break;
            case 2:
                vh = FriendListViewHolder.createWithLayout(
                        this.context, listener, R.layout.good_friend_list_item);
                break;
            default:
                vh = null;
                break;
        }
        TraceWeaver.o(99144);
        return vh;
    }

    @Override
    public boolean isEmpty() {
        TraceWeaver.i(99148);
        boolean empty;
        // For example, [header] is empty, [header, friend] is not, and an empty list falls through
        // to the base check and is empty.
        if (items.size() == 1) {
            empty = items.get(0).type == 1;
        } else {
            empty = super.isEmpty();
        }
        TraceWeaver.o(99148);
        return empty;
    }

    @Override
    public void setItems(List<ItemData> list) {
        TraceWeaver.i(99146);
        // The service is looked up on each call and cast to the concrete FriendService to read the
        // count.
        FriendService friendService = (FriendService) BaseApp.getInstance().getServiceManager()
                .getService(IFriendService.class);
        int count = friendService.getNewFriendCount(); // 需要添加一个固定的新朋友条目
        items.clear();
        // The count is boxed as an Integer here; onBindItem and updateNewFriendCount both cast it
        // back.
        items.add(new ItemData(1, count));
        this.items.addAll(list);
        notifyDataSetChanged();

        TraceWeaver.o(99146);
    }

    public void removeFriend(long userId) {
        TraceWeaver.i(99150);
        for (int i = 0; i < items.size(); i++) {
            ItemData itemData = items.get(i);
            // Only type 2 rows hold a FriendInfo, so the header is skipped before the cast.
            if (itemData.type != 2) {
                continue;
            }
            FriendInfo fi = (FriendInfo) itemData.data;
            if (fi.userId == userId) {
                Logger.info("oppo_friends:FriendListPresenter", "Adapter.deleteItem, pos=" + i);
                // removeItem checks bounds and sends the removal notification; the break limits
                // this to the first match.
                this.removeItem(i);
                break;
            }
        }
        TraceWeaver.o(99150);
    }

    public void setFriends(List<FriendInfo> friends) {
        TraceWeaver.i(99147);
        // This local list hides the field; setItems adds the header in front of it.
        List<ItemData> items = new ArrayList<>(friends.size());
        for (FriendInfo fi : friends) {
            items.add(new ItemData(2, fi));
        }
        setItems(items);
        TraceWeaver.o(99147);
    }

    public void updateNewFriendCount(int count) {
        TraceWeaver.i(99154);
        // This only acts when index 0 is the header, so an empty list or a list with no header is
        // left unchanged.
        if (items.size() > 0) {
            ItemData itemData = items.get(0);
            if (itemData.type == 1) {
                int oldCount = (int) this.items.get(0).data;
                // For example, old 3 and new 5 store 5 and rebind row 0 through onBindItem; an
                // equal count skips the rebind.
                if (oldCount != count) {
                    itemData.data = count;
                    notifyItemChanged(0);
                }
            }
        }
        TraceWeaver.o(99154);
    }
}
