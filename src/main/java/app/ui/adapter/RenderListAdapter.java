/*
 * Adapter that delegates view types and row views for ComponentBase items to a
 * ComponentRenderHelper built from the context and the screen width. Items arrive through the
 * inherited setItems, and every row reports itself as disabled.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.nearme.play.module.preview.components.render.ComponentRenderHelper;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;

import snippet.ComponentBase;

import java.util.List;

public class RenderListAdapter extends ItemListAdapter<ComponentBase> {

    private final LayoutInflater inflater;
    /**
     * Holds the result of ScreenUtils.getScreenWidth(context) and is passed to the render helper
     * at construction; nothing else here reads it.
     */
    private final int columnCount;
    private final ComponentRenderHelper renderHelper;

    public RenderListAdapter(Context context, AbsListView parent) {
        super(context);
        TraceWeaver.i(118624);
        inflater = LayoutInflater.from(context);
        columnCount = ScreenUtils.getScreenWidth(context);
        renderHelper = new ComponentRenderHelper(context, columnCount);
        TraceWeaver.o(118624);
    }

    @Override
    public void setItems(List<ComponentBase> list) {
        TraceWeaver.i(118751);
        super.setItems(list);
        TraceWeaver.o(118751);
    }

    @Override
    public int getViewTypeCount() {
        TraceWeaver.i(118627);
        // The count comes from the helper, so it must cover every type that getItemViewType can
        // return from the same helper.
        int c = renderHelper.getViewTypeCount();
        TraceWeaver.o(118627);
        return c;
    }

    @Override
    public int getItemViewType(int position) {
        TraceWeaver.i(118630);
        // getItem yields null for out-of-range positions, and that null is passed to the helper
        // unchanged.
        ComponentBase item = getItem(position);
        int type = renderHelper.getItemViewType(item);
        TraceWeaver.o(118630);
        return type;
    }

    @Override
    public boolean isEnabled(int position) {
        TraceWeaver.i(118755);
        TraceWeaver.o(118755);
        // Returning false for every position means the list treats no row as enabled, so
        // AbsListView item clicks and selection do not apply; interaction has to come from the row
        // views themselves.
        return false;
    }

    @Override
    public View getView(int position, View oldView, ViewGroup parent) {
        TraceWeaver.i(118632);
        ComponentBase item = getItem(position);
        // The helper decides whether oldView is reused or a new view is created for this item.
        View view = renderHelper.getView(item, position, oldView, parent);
        TraceWeaver.o(118632);
        return view;
    }

}
