/*
 * Binds a reusable list row that draws a colored divider line inside a padded white container.
 * bindView inflates the row once, caches its two views in a ViewHolder stored as the view tag, and
 * restyles the row on every bind. applyStyle copies spacing, color and height values from the
 * DividerData onto the container and the divider.
 */
package app.card.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;

import card.BaseCardView;
import snippet.ComponentBase;
import snippet.DividerData;

public class ColoredCardView extends BaseCardView {

    public ColoredCardView(Context context, int pageId) {
        super(context, pageId);
        TraceWeaver.i(119000);
        TraceWeaver.o(119000);
    }

    public View bindView(LayoutInflater inflater, int position, View convertView, ViewGroup parent, ComponentBase componentBase) {
        TraceWeaver.i(119003);
        final ViewHolder viewHolder;
        // A recycled row already carries its ViewHolder in the tag, so inflation and view lookups
        // happen only for new rows.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.card_item_colored_divider_line_vertical_view, parent, false);
            viewHolder.divider = convertView.findViewById(R.id.v_divider);
            viewHolder.container = convertView.findViewById(R.id.card_divider_container);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Any other component type leaves a recycled row with the style of whatever it last
        // showed.
        if (componentBase != null && componentBase instanceof DividerData) {
            applyStyle((DividerData) componentBase, viewHolder.container, viewHolder.divider);
        }
        TraceWeaver.o(119003);
        return convertView;
    }

    public void applyStyle(DividerData dividerData, LinearLayout containerView, View dividerView) {
        TraceWeaver.i(119008);
        if (dividerData != null && dividerView != null) {
            containerView.setBackgroundColor(0xffffffff);
            // getOffsets must hold at least three entries and getCounts at least four, since
            // indexes up to 2 and 3 are read; shorter arrays throw ArrayIndexOutOfBoundsException.
            int[] padding = dividerData.getOffsets();
            int[] margin = dividerData.getCounts();
            // Bottom padding is taken from the fourth counts entry, not from the offsets array.
            containerView.setPadding(padding[0], padding[1], padding[2], margin[3]);
            // The value of getType is used directly as the divider's ARGB color.
            dividerView.setBackgroundColor(dividerData.getType());
            // The cast requires the divider's parent to be a LinearLayout; null params fall back
            // to full-width params whose height is overwritten below.
            LinearLayout.LayoutParams dividerParams = (LinearLayout.LayoutParams) dividerView.getLayoutParams();
            if (dividerParams == null) {
                dividerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // getMargin gives the divider's thickness in pixels, and counts entries 0 to 2 give
            // its left, top and right margins.
            dividerParams.height = dividerData.getMargin();
            dividerParams.leftMargin = margin[0];
            dividerParams.topMargin = margin[1];
            dividerParams.rightMargin = margin[2];
            // Setting the params again makes the view apply the changed sizes.
            dividerView.setLayoutParams(dividerParams);
        }
        TraceWeaver.o(119008);
    }

    /**
     * Holds the divider and its container for one inflated row, so rebinding skips findViewById.
     */
    private static class ViewHolder {
        View divider;
        LinearLayout container;

        private ViewHolder() {
            TraceWeaver.i(118994);
            TraceWeaver.o(118994);
        }
    }
}
