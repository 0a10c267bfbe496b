/*
 * A ListView adapter base that hands view creation and binding to subclasses through holder
 * objects. getView reuses a recycled row by reading the holder stored in its tag, or creates a
 * holder and tags its view. It then binds the position through bindHolder. Header views are added
 * to the wrapped COUIListView, and getHeaderCount lets callers offset data positions past them.
 * Most methods wrap their bodies in TraceWeaver enter and exit markers with matching ids.
 */
package app.messagelist;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.garberex.appcompat.list.COUIListView;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.base.holder.BaseColorViewHolder;

import ui.placeholder.PlaceholderAdapter;

public abstract class HeaderListAdapter extends PlaceholderAdapter {
    private final COUIListView listView;

    public HeaderListAdapter(COUIListView view) {
        TraceWeaver.i(94718);
        this.listView = view;
        TraceWeaver.o(94718);
    }

    @Override
    public int getCount() {
        TraceWeaver.i(94720);
        int size = getDataCount();
        TraceWeaver.o(94720);
        return size;
    }

    /**
     * Rows are bound by position through bindItem, so no item object is exposed here.
     */
    @Override
    public Object getItem(int position) {
        TraceWeaver.i(94722);
        TraceWeaver.o(94722);
        return null;
    }

    @Override
    public long getItemId(int position) {
        TraceWeaver.i(94724);
        TraceWeaver.o(94724);
        return position;
    }

    @Override
    public int getViewTypeCount() {
        TraceWeaver.i(94726);

        TraceWeaver.o(94726);
        return 1;
    }

    /**
     * Lists the view types getView may build; with null, getView falls back to the single-type
     * path.
     */
    protected int[] getViewTypes() {
        TraceWeaver.i(94728);
        TraceWeaver.o(94728);
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TraceWeaver.i(94729);
        BaseColorViewHolder holder;
        super.getView(position, convertView, parent);
        View res;
        // This branch runs only when a subclass reports more than one view type and lists them;
        // the base class reports one. If the row's type matches no listed value, the incoming
        // convertView is returned as is.
        if (getViewTypeCount() > 1 && getViewTypes() != null) {
            final int type = getItemViewType(position);
            for (int numberType : getViewTypes()) {
                if (type == numberType) {
                    if (convertView == null) {
                        holder = obtainHolder(parent, getItemViewType(position));
                        res = holder.getItemView();
                        res.setTag(holder);
                    } else {
                        // A recycled row must have been created by this method, because the holder
                        // is read back from the tag set on creation.
                        holder = (BaseColorViewHolder) convertView.getTag();
                        res = convertView;
                    }
                    bindHolder(holder, position);
                    convertView = res;
                }
            }
        } else {
            if (convertView == null) {
                holder = obtainHolder(parent, getItemViewType(position));
                res = holder.getItemView();
                res.setTag(holder);
            } else {
                holder = (BaseColorViewHolder) convertView.getTag();
                res = convertView;
            }
            bindHolder(holder, position);
            convertView = res;
        }

        TraceWeaver.o(94729);
        return convertView;

    }

    @Override
    public int getItemViewType(int position) {
        TraceWeaver.i(94734);
        int type = getItemType(position);
        TraceWeaver.o(94734);
        return type;
    }

    /**
     * Supplies the view type for a data position; getItemViewType forwards to it.
     */
    protected abstract int getItemType(int i);

    public BaseColorViewHolder obtainHolder(@NonNull ViewGroup parent, int viewType) {
        TraceWeaver.i(94732);
        BaseColorViewHolder holder = onCreateViewHolder(parent, viewType);
        TraceWeaver.o(94732);
        return holder;
    }

    public void bindHolder(@NonNull BaseColorViewHolder holder, int i) {
        TraceWeaver.i(94733);
        bindItem(holder, i);
        TraceWeaver.o(94733);
    }

    public void addHeader(View v) {
        TraceWeaver.i(94737);
        listView.addHeaderView(v);
        TraceWeaver.o(94737);
    }

    /**
     * Rebinds all visible rows through notifyDataSetChanged; the index is not read here.
     */
    public void refresh(final int index) {
        TraceWeaver.i(94736);
        notifyDataSetChanged();
        TraceWeaver.o(94736);
    }

    protected abstract int getItemCount();

    protected abstract void bindItem(BaseColorViewHolder holder, int i);

    protected abstract BaseColorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType);


    /**
     * The number of header views on the wrapped list, which data positions are offset by in the
     * list view.
     */
    public int getHeaderCount() {
        TraceWeaver.i(94738);
        int count = listView.getHeaderViewsCount();
        TraceWeaver.o(94738);
        return count;
    }

    public int getDataCount() {
        TraceWeaver.i(94735);
        int count = getItemCount();
        TraceWeaver.o(94735);
        return count;
    }
}
