/*
 * Keeps one list of typed rows for a RecyclerView and hands view-holder creation and binding to
 * subclasses through two abstract hooks. onCreateViewHolder and onBindViewHolder are final, so
 * subclasses can only plug in through those hooks. Each row's ListItem.type is returned by
 * getItemViewType, and RecyclerView passes it back into createItemViewHolder. Every change to the
 * list is followed by the matching notify call, so the view stays in step with the data.
 */
package com.oplus.play.feature.im.internel.friends.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据集管理
 *
 */
public abstract class BaseFriendListAdapter extends RecyclerView.Adapter {
    protected Context context;
    /**
     * Owned by the adapter: setItems copies entries into this list and does not keep the caller's
     * list object.
     */
    protected List<ListItem> items = new ArrayList<>();
    protected OnItemClickListener listener;

    public BaseFriendListAdapter(Context context) {
        TraceWeaver.i(88473);
        this.context = context;
        TraceWeaver.o(88473);
    }

    /**
     * Called from the final onBindViewHolder with the adapter position. Implementations read the
     * row from items at that index.
     */
    protected abstract void bindItemViewHolder(@NonNull RecyclerView.ViewHolder holder, int position);

    /**
     * parent is the RecyclerView's ViewGroup, passed as a plain View. viewType is the value
     * getItemViewType returned for the row.
     */
    protected abstract RecyclerView.ViewHolder createItemViewHolder(Context context, View parent, int viewType);

    /**
     * 删除一条记录
     *
     * @param position 下标位置
     */
    public void removeItem(int position) {
        TraceWeaver.i(88506);
        // An out-of-range position, including a negative one, is ignored and sends no
        // notification.
        if ((position >= 0) && (position < items.size())) {
            items.remove(position);
            // Removing before notifying matters because RecyclerView reads the new count. Only
            // this row is animated out, not the whole list redrawn.
            notifyItemRemoved(position);
        }
        TraceWeaver.o(88506);
    }

    public void setListener(OnItemClickListener listener) {
        TraceWeaver.i(88502);
        this.listener = listener;
        TraceWeaver.o(88502);
    }

    /**
     * 重新设置所有 items。
     *
     * @param items items
     */
    public void setItems(List<ListItem> items) {
        TraceWeaver.i(88487);
        // Clearing happens first, so a null argument makes addAll throw after the old rows are
        // already gone.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
        TraceWeaver.o(88487);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TraceWeaver.i(88479);
        bindItemViewHolder(holder, position);
        TraceWeaver.o(88479);
    }

    public boolean isEmpty() {
        TraceWeaver.i(88509);
        boolean empty = this.items.isEmpty();
        TraceWeaver.o(88509);
        return empty;
    }

    @Override
    public int getItemCount() {
        TraceWeaver.i(88494);
        int size = items.size();
        TraceWeaver.o(88494);
        return size;
    }

    @Override
    public int getItemViewType(int position) {
        TraceWeaver.i(88498);
        // RecyclerView only asks for positions below getItemCount, so the index is in range.
        int type = items.get(position).type;
        TraceWeaver.o(88498);
        return type;
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TraceWeaver.i(88482);
        RecyclerView.ViewHolder holder = createItemViewHolder(context, parent, viewType);
        TraceWeaver.o(88482);
        return holder;
    }

    /**
     * Item click listener
     */
    public interface OnItemClickListener {
        /**
         * id tells which control was clicked. NewFriendAdapter reports 2 for accept and 5 for a
         * head click.
         */
        void onItemClick(int id, ListItem item, int position);
    }

    /**
     * List item
     */
    public static class ListItem {
        /**
         * Row kind: FriendListAdapter uses 1 for a header holding an Integer count and 2 for
         * FriendInfo, and NewFriendAdapter uses 3 for ApplyInfo.
         */
        public int type;
        public Object data;

        public ListItem(int type, Object data) {
            TraceWeaver.i(88459);
            this.type = type;
            this.data = data;
            TraceWeaver.o(88459);
        }
    }

}
