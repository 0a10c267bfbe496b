package presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import snippet.ComponentBase;

/**
 * Base of the preview page's component presenters: a presenter builds and binds its row in
 * buildView; getView is what the page's render helper calls.
 */
public abstract class BasePresenter {
    private final Context context;
    private final int layout;

    public BasePresenter(Context context, int layout) {
        this.context = context;
        this.layout = layout;
    }

    public View getView(LayoutInflater inflater, int position, View convertView, ViewGroup parent, ComponentBase data) {
        return buildView(inflater, position, convertView, parent, data);
    }

    public abstract View buildView(LayoutInflater inflater, int position, View convertView, ViewGroup parent, ComponentBase data);

    public Context getContext() {
        return context;
    }

    public int getLayout() {
        return layout;
    }
}
