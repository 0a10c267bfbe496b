/*
 * Base list adapter that keeps its own copy of the items, answers the BaseAdapter queries from it,
 * and forwards view clicks to an optional AdapterView.OnItemClickListener. Subclasses supply the
 * row views and may set itemClickListener; a clicked view must carry its position as an Integer
 * tag.
 */
package app.ui.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.ArrayList;
import java.util.List;

import logging.Logger2;

public abstract class ItemListAdapter<T> extends BaseAdapter implements View.OnClickListener{
    protected AdapterView.OnItemClickListener itemClickListener;
    /**
     * Owned by the adapter and never reassigned; setItems and clear change its contents and notify
     * observers.
     */
    private final List<T> items;
    protected Context context;

    public ItemListAdapter(Context context) {
        TraceWeaver.i(118642);
        items = new ArrayList<>();
        this.context = context;
        TraceWeaver.o(118642);
    }

    public void clear(){
        TraceWeaver.i(118657);
        items.clear();
        notifyDataSetChanged();
        TraceWeaver.o(118657);
    }

    /**
     * A null list is ignored and keeps the current items, while an empty list clears them.
     * Elements are copied into the owned list, so later changes to the caller's list are not seen
     * without another call.
     */
    public void setItems(List<T> list) {
        TraceWeaver.i(118646);
        if (list != null) {
            items.clear();
            items.addAll(list);
            notifyDataSetChanged();
        }
        TraceWeaver.o(118646);
    }

    @Override
    public int getCount() {
        TraceWeaver.i(118668);
        int size = items.size();
        TraceWeaver.o(118668);
        return size;
    }

    @Override
    public T getItem(int i) {
        TraceWeaver.i(118669);
        // Out-of-range positions give null instead of throwing, e.g. i = -1 or i = getCount();
        // subclasses receive that null.
        if(i > -1 && i < items.size()){
            T item = items.get(i);
            TraceWeaver.o(118669);
            return item;
        }
        TraceWeaver.o(118669);
        return null;
    }

    @Override
    public long getItemId(int i) {
        TraceWeaver.i(118670);
        TraceWeaver.o(118670);
        // The position doubles as the id, so an item's id changes when its position changes after
        // setItems.
        return i;
    }

    @Override
    public void onClick(View view) {
        TraceWeaver.i(118662);
        if(itemClickListener != null){
            // The R.id.position tag is preferred; the plain tag set with setTag(Object) is used
            // otherwise, and whichever is read must be an Integer.
            Object position = view.getTag(R.id.position);
            int i;
            if (position != null) {
                i = ((Integer) position).intValue();
            } else {
                i = (Integer)view.getTag();
            }
            if (items.size() != 0) {
                Logger2.info("TAG","点击的position："+i);
            }
            // Null is passed as the AdapterView parent and the view's id as the item id, so
            // listeners must not rely on the parent argument.
            itemClickListener.onItemClick(null, view, i, view.getId());
        }
        TraceWeaver.o(118662);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
        TraceWeaver.i(118671);
        // A null observer is ignored instead of being handed to BaseAdapter.
        if (dataSetObserver != null) {
            super.unregisterDataSetObserver(dataSetObserver);
        }
        TraceWeaver.o(118671);
    }
}
