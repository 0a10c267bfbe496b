package card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import snippet.ComponentBase;

/**
 * Base of the preview page's card views: a card builds and binds its row in bindView; getView is
 * what the page's render helper calls.
 */
public abstract class BaseCardView {
    private final Context context;
    private final int pageId;

    public BaseCardView(Context context, int pageId) {
        this.context = context;
        this.pageId = pageId;
    }

    public View getView(LayoutInflater inflater, int position, View convertView, ViewGroup parent, ComponentBase componentBase) {
        return bindView(inflater, position, convertView, parent, componentBase);
    }

    public abstract View bindView(LayoutInflater inflater, int position, View convertView, ViewGroup parent, ComponentBase componentBase);

    public Context getContext() {
        return context;
    }

    public int getPageId() {
        return pageId;
    }
}
