package app.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import snippet.ComponentBase;

/**
 * Base of the preview item adapters: each builds and binds the row of one component kind in
 * getView, which the preview page's render helper calls.
 */
public abstract class BaseItemAdapter {
    private final Context context;
    private final int itemLayoutId;

    public BaseItemAdapter(Context context, int itemLayoutId) {
        this.context = context;
        this.itemLayoutId = itemLayoutId;
    }

    public abstract View getView(LayoutInflater layoutInflater, int position, View convertView, ViewGroup parent, ComponentBase data);

    public Context getContext() {
        return context;
    }

    public int getItemLayoutId() {
        return itemLayoutId;
    }
}
