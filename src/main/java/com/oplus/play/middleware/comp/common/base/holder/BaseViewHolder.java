/*
 * Holds one RecyclerView row view and remembers child views by id, as the color holder does, but
 * carries the adapter view type instead of a color and exposes the row's Context.
 */
package com.oplus.play.middleware.comp.common.base.holder;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreren.perftest.trace.TraceWeaver;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    protected View itemView;
    protected int viewType;
    private final SparseArray<View> views;

    public BaseViewHolder(@NonNull View itemView, int viewType) {
        super(itemView);
        TraceWeaver.i(97142);
        this.itemView = itemView;
        views = new SparseArray();
        this.viewType = viewType;
        TraceWeaver.o(97142);
    }

    public <T extends View> T getView(@IdRes int id) {
        TraceWeaver.i(97150);
        // The first call for an id walks the row with findViewById; later calls read the
        // SparseArray and skip the tree search.
        View v = views.get(id);
        if (v == null) {
            v = itemView.findViewById(id);
            this.views.put(id, v);
        }
        TraceWeaver.o(97150);
        // The cast is unchecked, so asking for the wrong View subclass fails with
        // ClassCastException where the caller assigns the result.
        return (T) v;
    }

    protected Context getContext() {
        TraceWeaver.i(97153);
        Context context = itemView.getContext();
        TraceWeaver.o(97153);
        return context;
    }

    public View getItemView() {
        TraceWeaver.i(97152);
        TraceWeaver.o(97152);
        return itemView;
    }

    public int getViewType() {
        TraceWeaver.i(97146);
        TraceWeaver.o(97146);
        return viewType;
    }
}
