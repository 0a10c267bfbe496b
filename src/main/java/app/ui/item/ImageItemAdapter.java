/*
 * Builds or reuses list rows that hold a logo image, and shows or hides that image according to
 * the LogoData visible flag. New rows inflate the item_logo layout and store a holder on the view
 * tag, so recycled rows skip findViewById.
 */
package app.ui.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.item.BaseItemAdapter;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgImageView;

import snippet.ComponentBase;
import snippet.LogoData;

public class ImageItemAdapter extends BaseItemAdapter {

    public ImageItemAdapter(Context context, int itemLayoutId) {
        super(context, itemLayoutId);
        TraceWeaver.i(119049);
        TraceWeaver.o(119049);
    }

    public View getView(LayoutInflater layoutInflater, int position, View convertView, ViewGroup parent, ComponentBase data) {
        TraceWeaver.i(119052);
        ViewHolder viewHolder = null;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_logo, parent, false);
            viewHolder.image = convertView.findViewById(R.id.logo);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Data that is null or not LogoData leaves the image visibility as it was set on the
        // previous bind of a reused row.
        if (data != null && data instanceof LogoData) {
            if (((LogoData) data).getVisible()) {
                viewHolder.image.setVisibility(View.VISIBLE);
            } else {
                // GONE rather than INVISIBLE, so the hidden logo takes no layout space.
                viewHolder.image.setVisibility(View.GONE);
            }
        }

        TraceWeaver.o(119052);
        return convertView;
    }


    private static class ViewHolder {
        QgImageView image;


        private ViewHolder() {
            TraceWeaver.i(119038);
            TraceWeaver.o(119038);
        }
    }

}
