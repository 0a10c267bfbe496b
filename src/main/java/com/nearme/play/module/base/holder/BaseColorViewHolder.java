/*
 * RecyclerView holder that keeps its root view and view type and caches child lookups by id in a
 * SparseArray, so repeated getView calls for the same id normally walk the view tree only once.
 * Two static factories build holders: one wraps an existing view, and the other inflates a layout
 * resource against a parent without attaching it.
 */
package com.nearme.play.module.base.holder;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreren.perftest.trace.TraceWeaver;

public  class BaseColorViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views;
    /**
     * View层根容器
     * */
    protected View rootView;

    private final int viewType;
    public BaseColorViewHolder(View rootView, int viewType) {
        super(rootView);
        TraceWeaver.i(118258);
        this.rootView = rootView;
        this.views = new SparseArray<>();
        this.viewType = viewType;
        TraceWeaver.o(118258);
    }

    /**
     * The context argument is not used; the given view becomes the root as it is.
     */
    public static BaseColorViewHolder wrap(Context context, View view, int viewType) {
        TraceWeaver.i(118265);
        BaseColorViewHolder holder = new BaseColorViewHolder(view, viewType);
        TraceWeaver.o(118265);
        return holder;
    }

    public static BaseColorViewHolder inflate2(Context context, ViewGroup parent, int resId, int viewType) {
        TraceWeaver.i(118268);
        // attachToRoot is false because RecyclerView adds item views itself; the parent is passed
        // only so the layout root's params are resolved.
        final View view = LayoutInflater.from(context).inflate(resId, parent, false);
        BaseColorViewHolder holder = new BaseColorViewHolder(view, viewType);
        TraceWeaver.o(118268);
        return holder;
    }

    public View getRootView() {
        TraceWeaver.i(118273);
        View view = rootView;
        TraceWeaver.o(118273);
        return view;
    }

    public <T extends View> T getView(@IdRes int id) {
        TraceWeaver.i(118270);
        // A null result from findViewById is stored as null, and a stored null looks like a miss,
        // so an id absent from the layout is searched again on every call.
        View view = views.get(id);
        if (view == null) {
            view = rootView.findViewById(id);
            views.put(id, view);
        }

        // This is an unchecked cast, so the caller's expected type is not verified here, and a
        // wrong T fails with ClassCastException where the result is used.
        T res = (T) view;
        TraceWeaver.o(118270);
        return res;
    }

    public int getViewType() {
        TraceWeaver.i(118262);
        int i = viewType;
        TraceWeaver.o(118262);
        return i;
    }
}
