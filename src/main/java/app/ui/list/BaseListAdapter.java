/*
 * Holds the adapter's item list, which is created lazily on the first add or set, and answers
 * position and count lookups against it. Each change calls notifyDataSetChanged so the list view
 * rebinds.
 */
package app.ui.list;

import app.exposure.ItemProvider;
import app.list.BaseHolderListAdapter;

import com.garberex.appcompat.list.COUIListView;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseHolderListAdapter implements ItemProvider {

    private List<T> items;

    public BaseListAdapter(COUIListView mListView) {
        super(mListView);
        TraceWeaver.i(115759);
        TraceWeaver.o(115759);
    }

    /**
     * Returns the item at the given position, or null if there is none
     */
    @Override
    public T getItem(int position) {
        TraceWeaver.i(115772);
        // Null remains the result for a missing list and for any position outside 0 to size-1, for
        // example position 5 with 5 items.
        T result = null;
        if (this.items == null) {
            result = null;
        } else if (position >= 0 && position < items.size()) {
            result = items.get(position);
        }
        TraceWeaver.o(115772);
        return result;
    }

    public void addItems(List<T> items) {
        TraceWeaver.i(115766);
        if (this.items == null)
            this.items = new ArrayList<>();
        this.items.addAll(items);
        notifyDataSetChanged();
        TraceWeaver.o(115766);
    }

    public void setItems(List<T> items) {
        TraceWeaver.i(115763);
        if (this.items == null)
            this.items = new ArrayList<>();
        // Clearing first makes setItems a replacement while addItems appends; both copy the given
        // elements into the adapter's own list.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
        TraceWeaver.o(115763);
    }

    @Override
    public int getDataCount() {
        TraceWeaver.i(115770);
        int size = (items == null) ? 0 : items.size();
        TraceWeaver.o(115770);
        return size;
    }

    /**
     * Returns the internal list itself, which is null until addItems or setItems has run.
     */
    public List<T> getItems() {
        TraceWeaver.i(115768);
        List<T> list = items;
        TraceWeaver.o(115768);
        return list;
    }
}
