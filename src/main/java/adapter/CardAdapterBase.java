package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import snippet.ComponentBase;

/**
 * Base of the detail-page card adapters: each card builds and binds its row in createItemView;
 * getView is what the list's render helper calls.
 */
public abstract class CardAdapterBase {
    private final Context context;
    private final int order;

    public CardAdapterBase(Context context, int order) {
        this.context = context;
        this.order = order;
    }

    public View getView(LayoutInflater inflater, int position, View convertView, ViewGroup parent, ComponentBase component) {
        return createItemView(inflater, position, convertView, parent, component);
    }

    public abstract View createItemView(LayoutInflater inflater, int viewType, View convertView, ViewGroup parent, ComponentBase component);

    public Context getContext() {
        return context;
    }

    public int getOrder() {
        return order;
    }
}
