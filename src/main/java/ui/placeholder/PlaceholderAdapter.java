/*
 * Supplies an always-empty list adapter: zero items, a null item, id -1, and getView handing back
 * the recycled view unchanged.
 */
package ui.placeholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dalreren.perftest.trace.TraceWeaver;

public class PlaceholderAdapter extends BaseAdapter {
    public PlaceholderAdapter() {
        TraceWeaver.i(96490);
        TraceWeaver.o(96490);
    }

    @Override
    public int getCount() {
        TraceWeaver.i(96492);
        TraceWeaver.o(96492);
        // With a count of 0, adapter views backed by this adapter request no rows.
        return 0;
    }

    @Override
    public Object getItem(int i) {
        TraceWeaver.i(96494);
        TraceWeaver.o(96494);
        return null;
    }

    @Override
    public long getItemId(int i) {
        TraceWeaver.i(96496);
        TraceWeaver.o(96496);
        return -1L;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        TraceWeaver.i(96497);
        TraceWeaver.o(96497);
        return view;
    }
}
