// Stands in for the vendor UI library's popup list window
// (com.garberex.appcompat.poplist.COUIPopupListWindow), which no registry serves: a PopupWindow
// holding a list of PopupListItem rows, the checked ones marked. b0 hands it the items (read again
// at each show), h sets whether a touch outside dismisses it, f0 sets the item click listener, k0
// shows it below an anchor view, l0 below an anchor view at an offset (x, y).
package com.garberex.appcompat.poplist;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

public class COUIPopupListWindow extends PopupWindow {
    private final Context context;
    private final ListView listView;
    private List<PopupListItem> items = new ArrayList<>();

    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public PopupListItem getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean isEnabled(int position) {
            return items.get(position).isEnabled();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CheckedTextView view = convertView instanceof CheckedTextView
                    ? (CheckedTextView) convertView : new CheckedTextView(context);
            PopupListItem item = items.get(position);
            int pad = Math.round(16 * context.getResources().getDisplayMetrics().density);
            view.setPadding(pad, pad / 2, pad, pad / 2);
            view.setText(item.getTitle());
            view.setEnabled(item.isEnabled());
            view.setChecked(item.x());
            return view;
        }
    };

    public COUIPopupListWindow(Context context) {
        super(context);
        this.context = context;
        listView = new ListView(context);
        listView.setAdapter(adapter);
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        setFocusable(true);
    }

    public void b0(List<PopupListItem> items) {
        this.items = items != null ? items : new ArrayList<>();
        adapter.notifyDataSetChanged();
    }

    public void h(boolean dismissOnTouchOutside) {
        setOutsideTouchable(dismissOnTouchOutside);
    }

    public void f0(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    public void k0(View anchor) {
        adapter.notifyDataSetChanged();
        showAsDropDown(anchor);
    }

    public void l0(View anchor, int x, int y) {
        adapter.notifyDataSetChanged();
        showAsDropDown(anchor, x, y);
    }
}
