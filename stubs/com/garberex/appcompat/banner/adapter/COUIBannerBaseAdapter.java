// Stands in for the vendor UI library's banner adapter (com.garberex.appcompat), which no registry
// serves: a RecyclerView adapter over a data list for the banner. While the banner loops, the
// list is laid out many times over (getRealPosition maps a page back to its item); the subclass
// makes the page views (l for the first page kind, m for the others) and their holders (g).
package com.garberex.appcompat.banner.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garberex.appcompat.recyclerview.COUIBaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class COUIBannerBaseAdapter<T, VH extends COUIBaseViewHolder<T>> extends RecyclerView.Adapter<VH> {
    /** Times the list is repeated while looping; the banner starts in the middle copy. */
    public static final int LOOP_COPIES = 200;
    private final List<T> dataList = new ArrayList<>();
    private boolean loop;

    public abstract View l(ViewGroup parent, int viewType);

    public abstract View m(ViewGroup parent, int viewType);

    public abstract VH g(@NonNull View view);

    public void setDataList(List<T> list) {
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /** Number of data items (not pages). */
    public int getRealCount() {
        return dataList.size();
    }

    /** Number of pages: the items repeated while looping (more than one item), else the items. */
    public int getCount() {
        return getItemCount();
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
        notifyDataSetChanged();
    }

    public boolean isLoop() {
        return loop && dataList.size() > 1;
    }

    public int getRealPosition(int position) {
        int size = dataList.size();
        return size == 0 ? 0 : position % size;
    }

    @Override
    public int getItemCount() {
        return isLoop() ? dataList.size() * LOOP_COPIES : dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getRealPosition(position) == 0 ? 0 : 1;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = viewType == 0 ? l(parent, viewType) : m(parent, viewType);
        return g(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        int real = getRealPosition(position);
        holder.a(dataList.get(real), real);
    }
}
