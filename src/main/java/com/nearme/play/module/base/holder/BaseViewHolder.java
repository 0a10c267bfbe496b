/*
 * Holder that remembers its root view and view type and caches findViewById results per id, with
 * the same lookup scheme as BaseColorViewHolder. It adds getContext, and it keeps viewType
 * protected and non-final so subclasses can change it after construction.
 */
package com.nearme.play.module.base.holder;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreren.perftest.trace.TraceWeaver;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views;
    /**
     * View层根容器
     * */
    protected View rootView;

    protected int viewType;
    public BaseViewHolder(View rootView, int viewType) {
        super(rootView);
        TraceWeaver.i(118308);
        this.rootView = rootView;
        this.views = new SparseArray<>();
        this.viewType = viewType;
        TraceWeaver.o(118308);
    }


    /**
     * Taken from the root view, so it is the context the item layout was inflated with.
     */
    protected Context getContext() {
        TraceWeaver.i(118334);
        Context context = rootView.getContext();
        TraceWeaver.o(118334);
        return context;
    }

    public View getRootView() {
        TraceWeaver.i(118332);
        View view = rootView;
        TraceWeaver.o(118332);
        return view;
    }

    public <T extends View> T getView(@IdRes int id) {
        TraceWeaver.i(118327);
        // The cache is checked first. On a miss the id is searched under rootView and stored, so a
        // second getView for the same id returns the stored view without walking the tree.
        View view = views.get(id);
        if (view == null) {
            view = rootView.findViewById(id);
            views.put(id, view);
        }

        T res = (T) view;
        TraceWeaver.o(118327);
        return res;
    }

    public int getViewType() {
        TraceWeaver.i(118315);
        int i = viewType;
        TraceWeaver.o(118315);
        return i;
    }
}
