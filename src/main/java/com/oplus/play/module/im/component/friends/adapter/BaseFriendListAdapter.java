/*
 * Keeps one shared list of ItemData rows for a RecyclerView friend list and leaves holder creation
 * and binding to subclasses. onCreateViewHolder and onBindViewHolder are final and forward to
 * createViewHolder and onBindItem. getItemViewType returns each row's own type, so the int a
 * subclass receives in createViewHolder is the type stored in that row's ItemData. setItems
 * replaces every row and redraws the whole list, while removeItem drops one row with an
 * item-removal notification. Clicks are reported through OnItemClickListener as an action code,
 * the row data and its position.
 */
package com.oplus.play.module.im.component.friends.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友列表适配器基类
 */
public abstract class BaseFriendListAdapter extends RecyclerView.Adapter {

    /**
     * Subclasses use this adapter-wide context for inflation and binding, whatever context is
     * passed to their own methods.
     */
    protected Context context;
    /**
     * Created empty in the constructor and never reassigned, so it is never null; subclasses read
     * and modify it directly.
     */
    protected List<ItemData> items;

    /**
     * Stays null until a listener is set, so holders built before that receive no listener.
     */
    protected OnItemClickListener listener;

    public BaseFriendListAdapter(Context context) {
        TraceWeaver.i(99074);
        items = new ArrayList<>();
        this.context = context;
        TraceWeaver.o(99074);
    }

    /**
     * 绑定数据到ViewHolder 显示View
     *
     * @param holder   需要绑定数据的ViewHolder
     * @param position 位置
     */
    protected abstract void onBindItem(@NonNull RecyclerView.ViewHolder holder, int position);

    /**
     * 创建ViewHolder
     *
     * @param context     上下文
     * @param parent      父容器
     * @param featureType ViewType
     * @return ViewHolder
     */
    protected abstract RecyclerView.ViewHolder createViewHolder(Context context, View parent, int featureType);

    public boolean isEmpty() {
        TraceWeaver.i(99093);
        boolean empty = items.isEmpty();
        TraceWeaver.o(99093);
        return empty;
    }

    public void removeItem(int pos) {
        TraceWeaver.i(99091);
        // An out-of-range position is ignored without error, e.g. pos 3 on a three-row list
        // changes nothing.
        if (pos >= 0 && pos < items.size()) {
            items.remove(pos);
            notifyItemRemoved(pos);
        }
        TraceWeaver.o(99091);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        TraceWeaver.i(99089);
        this.listener = listener;
        TraceWeaver.o(99089);
    }

    @Override
    public int getItemCount() {
        TraceWeaver.i(99083);
        int size = items.size();
        TraceWeaver.o(99083);
        return size;
    }

    @Override
    public int getItemViewType(int position) {
        TraceWeaver.i(99087);
        // Every type value stored in a row must be handled by the subclass's createViewHolder.
        int type = items.get(position).type;
        TraceWeaver.o(99087);
        return type;
    }

    public void setItems(List<ItemData> list) {
        TraceWeaver.i(99081);
        // The caller's rows are copied into this adapter's own list, so later changes to that list
        // do not reach the adapter.
        items.clear();
        this.items.addAll(list);
        notifyDataSetChanged();
        TraceWeaver.o(99081);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TraceWeaver.i(99075);
        onBindItem(holder, position);
        TraceWeaver.o(99075);
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TraceWeaver.i(99078);
        // The adapter's stored context is passed, not the parent's context.
        RecyclerView.ViewHolder holder = createViewHolder(context, parent, viewType);
        TraceWeaver.o(99078);
        return holder;
    }

    public interface OnItemClickListener {
        /**
         * Item条目点击事件
         *
         * @param action 点击操作类型
         * @param item   Item数据类型
         * @param pos    点击位置
         */
        void onItemClick(int action, ItemData item, int pos);
    }

    /**
     * One list row: type selects the holder and the bind branch, and data is the object that
     * branch casts to.
     */
    public static class ItemData {
        public int type; // item类型
        public Object data; // 这里可能为基本数据对象（如FriendInfo）

        public ItemData(int type, Object data) {
            TraceWeaver.i(99071);
            this.type = type;
            this.data = data;
            TraceWeaver.o(99071);
        }
    }
}
