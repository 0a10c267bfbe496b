/*
 * Holds one RecyclerView row view, remembers child views looked up by id in a SparseArray, and
 * keeps a color int fixed at construction. The static create method inflates a layout and builds
 * the holder; getView then serves each child from the cache after its first search.
 */
package com.oplus.play.middleware.comp.common.base.holder;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreren.perftest.trace.TraceWeaver;

public class BaseColorViewHolder extends RecyclerView.ViewHolder {

    /**
     * Refers to the same view that was passed to super, hiding the inherited itemView field.
     */
    protected View itemView;
    private final SparseArray<View> views;

    private final int color;

    public BaseColorViewHolder(@NonNull View itemView, int color) {
        super(itemView);
        TraceWeaver.i(97100);
        this.itemView = itemView;
        views = new SparseArray();
        this.color = color;
        TraceWeaver.o(97100);
    }

    public static BaseColorViewHolder create(Context context, @Nullable ViewGroup parent,
            @LayoutRes int layoutRes, int color) {
        TraceWeaver.i(97107);
        // attachToRoot is false because RecyclerView adds the row itself; parent only supplies
        // layout params and may be null.
        View itemView = LayoutInflater.from(context).inflate(layoutRes, parent, false);
        BaseColorViewHolder holder = new BaseColorViewHolder(itemView, color);
        TraceWeaver.o(97107);
        return holder;
    }

    public <T extends View> T getView(@IdRes int id) {
        TraceWeaver.i(97112);
        View v = views.get(id);
        // A stored null reads as missing, so an id that is not found is searched for again on
        // every call.
        if (v == null) {
            v = itemView.findViewById(id);
            this.views.put(id, v);
        }
        TraceWeaver.o(97112);
        return (T) v;
    }

    public View getItemView() {
        TraceWeaver.i(97117);
        TraceWeaver.o(97117);
        return itemView;
    }
}
