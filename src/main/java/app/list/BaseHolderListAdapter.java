/*
 * Base class for ListView adapters that keep a view holder in each row view's tag. Subclasses
 * supply the data count, the view types, holder creation and item binding. getCount,
 * getItemViewType and getView are built on these. getView creates a holder for a new row or reuses
 * the tagged one, then calls bindView, which calls bindItemView.
 */
package app.list;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import ui.placeholder.PlaceholderAdapter;

import com.garberex.appcompat.list.COUIListView;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.base.holder.BaseColorViewHolder;

public abstract class BaseHolderListAdapter extends PlaceholderAdapter {

    private final COUIListView listView;

    public BaseHolderListAdapter(final COUIListView listView) {
        TraceWeaver.i(117800);
        this.listView = listView;
        TraceWeaver.o(117800);
    }

    @Override
    public int getCount() {
        TraceWeaver.i(117803);
        int dataCout = getDataCount();
        TraceWeaver.o(117803);
        return dataCout;
    }

    @Override
    public long getItemId(final int position) {
        TraceWeaver.i(117809);
        TraceWeaver.o(117809);
        // The position is used as the item id, so ids shift when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, final View view, final ViewGroup parent) {
        TraceWeaver.i(117819);
        super.getView(position, view, parent);
        BaseColorViewHolder viewHolder;
        View convertView = view;
        // With more than one type and a non-null type list, a holder is created or bound only when
        // the position's type appears in getViewTypes(). A reused view is expected to carry a
        // holder of that type in its tag.
        if (getViewTypeCount() > 1 && getViewTypes() != null) {
            int viewType = getItemViewType(position);
            int[] viewTypes = getViewTypes();
            for (int type : viewTypes) {
                if (viewType == type) {

                    if (convertView == null) {
                        viewHolder = createViewHolder(parent, getItemViewType(position));
                        convertView = viewHolder.getItemView();
                        convertView.setTag(viewHolder);
                    } else {
                        viewHolder = (BaseColorViewHolder) convertView.getTag();
                    }
                    bindView(viewHolder, position);
                }
            }
        } else {
            // With a single type, every position gets a holder: a new one for a null view,
            // otherwise the one in the view's tag.
            if (convertView == null) {
                viewHolder = createViewHolder(parent, getItemViewType(position));
                convertView = viewHolder.getItemView();
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (BaseColorViewHolder) convertView.getTag();
            }
            bindView(viewHolder, position);
        }
        TraceWeaver.o(117819);
        return convertView;
    }

    @Override
    public abstract int getViewTypeCount();

    @Override
    public int getItemViewType(final int position) {
        TraceWeaver.i(117836);
        int type = getViewTypeForPosition(position);
        TraceWeaver.o(117836);
        return type;
    }


    protected abstract int[] getViewTypes();

    public abstract int getDataCount();

    public abstract BaseColorViewHolder createViewHolder(@NonNull ViewGroup parent, int viewType);

    protected abstract void bindItemView(BaseColorViewHolder holder, int position);

    /**
     * getView always binds through this method, so subclasses can override it to add work around
     * bindItemView.
     */
    public void bindView(@NonNull BaseColorViewHolder holder, int position) {
        TraceWeaver.i(117833);
        bindItemView(holder, position);
        TraceWeaver.o(117833);
    }

    protected abstract int getViewTypeForPosition(int position);
}
