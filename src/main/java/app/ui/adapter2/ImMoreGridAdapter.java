/*
 * Shows ItemInfo entries as grid cells, each with its key as the label and an icon resource, and
 * forwards cell clicks to a SearchItemClickListener. getView inflates a cell only when no recycled
 * view is given and otherwise reads its cached ViewHolder from the view tag. getCount and getItem
 * read the same list passed to the constructor. Null entries are logged and skipped rather than
 * bound.
 */
package app.ui.adapter2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.List;

import app.callback4.SearchItemClickListener;
import app.content.ItemInfo;
import logging.Logger2;
import app.res3.LayoutIds2;
import app.res3.ViewIds;
import ui.placeholder.PlaceholderAdapter;

public class ImMoreGridAdapter extends PlaceholderAdapter {
    private static final String TAG;
    private final List<ItemInfo> items;
    private SearchItemClickListener clickListener;

    static {
        TraceWeaver.i(89981);
        // TAG is the simple class name and is used by every log call in getView.
        TAG = ImMoreGridAdapter.class.getSimpleName();
        TraceWeaver.o(89981);
    }

    public ImMoreGridAdapter(List<ItemInfo> items) {
        TraceWeaver.i(89955);
        this.items = items;
        TraceWeaver.o(89955);
    }

    public void setClickListener(SearchItemClickListener listener) {
        TraceWeaver.i(89962);
        this.clickListener = listener;
        TraceWeaver.o(89962);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TraceWeaver.i(89972);
        super.getView(position, convertView, parent);
        View view = convertView;
        ViewHolder holder;
        // Inflation and view lookup happen only for new cells; a recycled cell's tag must hold
        // this ViewHolder, or the cast fails.
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(parent.getContext(), LayoutIds2.MORE_GRID_ITEM, null);
            holder.title = view.findViewById(ViewIds.MORE_ITEM_NAME);
            holder.icon = view.findViewById(ViewIds.MORE_ITEM_ICON);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        ItemInfo itemInfo = items.get(position);
        if (itemInfo != null) {
            Logger2.debug(TAG, "IMMoreGridAdapter name = " + itemInfo.getKey());
            holder.title.setText(itemInfo.getKey());
            // The item's count value is passed as a drawable resource id, so it must name an
            // existing drawable or the image load fails.
            holder.icon.setImageResource(itemInfo.getCount());
            // The click handler is attached only while a listener is set; cells bound before
            // setClickListener stay without one until they are bound again.
            if (this.clickListener != null) {
                // init click listener
                view.setOnClickListener(v -> onItemClick(position, itemInfo, v));
            }
        } else {
            Logger2.error(TAG, "imMorePanelItem is null");
        }

        TraceWeaver.o(89972);
        return view;
    }

    private void onItemClick(int position, ItemInfo info, View v) {
        this.clickListener.onItemClick(v, position, info);
    }

    @Override
    public ItemInfo getItem(int position) {
        TraceWeaver.i(89967);
        ItemInfo itemInfo = this.items.get(position);
        TraceWeaver.o(89967);
        return itemInfo;
    }

    @Override
    public long getItemId(int position) {
        TraceWeaver.i(89970);
        TraceWeaver.o(89970);
        // Position doubles as the item id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public int getCount() {
        TraceWeaver.i(89963);
        int size = this.items.size();
        TraceWeaver.o(89963);
        return size;
    }

    static class ViewHolder {
        private TextView title;
        private ImageView icon;

        ViewHolder() {
            TraceWeaver.i(89939);
            TraceWeaver.o(89939);
        }
    }
}
