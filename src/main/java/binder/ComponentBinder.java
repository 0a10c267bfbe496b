package binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import snippet.ComponentBase;

/**
 * Base of the detail-page component binders: turns one component into its list row. A binder
 * overrides getView, or createView, which getView hands the call to.
 */
public class ComponentBinder {
    private final Context context;
    private final int viewType;

    public ComponentBinder(Context context, int viewType) {
        this.context = context;
        this.viewType = viewType;
    }

    public View getView(LayoutInflater inflater, int viewType, View contentView, ViewGroup parent, ComponentBase component) {
        return createView(inflater, viewType, contentView, parent, component);
    }

    /**
     * Binds nothing by itself: the recycled view is handed back as it is.
     */
    public View createView(LayoutInflater inflater, int viewType, View contentView, ViewGroup parent, ComponentBase component) {
        return contentView;
    }

    public Context getContext() {
        return context;
    }

    public int getViewType() {
        return viewType;
    }
}
