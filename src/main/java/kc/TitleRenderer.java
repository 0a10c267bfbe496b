package kc;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import snippet.ComponentBase;
import snippet.TitleData;

/**
 * Renders a preview title component: the title in bold, the subtitle under it when there is one.
 */
public class TitleRenderer {
    private final Context context;
    private final int renderMode;

    public TitleRenderer(Context context, int renderMode) {
        this.context = context;
        this.renderMode = renderMode;
    }

    public View getView(LayoutInflater inflater, int position, View convertView, ViewGroup parent, ComponentBase component) {
        LinearLayout container;
        if (convertView instanceof LinearLayout && ((LinearLayout) convertView).getChildCount() == 2) {
            container = (LinearLayout) convertView;
        } else {
            container = new LinearLayout(context);
            container.setOrientation(LinearLayout.VERTICAL);
            container.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView title = new TextView(context);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            title.setTypeface(null, Typeface.BOLD);
            container.addView(title);
            TextView subtitle = new TextView(context);
            subtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            container.addView(subtitle);
        }
        if (component instanceof TitleData) {
            TitleData titleData = (TitleData) component;
            ((TextView) container.getChildAt(0)).setText(titleData.getTitle());
            TextView subtitle = (TextView) container.getChildAt(1);
            subtitle.setText(titleData.getSubtitle());
            subtitle.setVisibility(TextUtils.isEmpty(titleData.getSubtitle()) ? View.GONE : View.VISIBLE);
            int[] padding = titleData.getOffsets();
            if (padding != null && padding.length >= 4) {
                container.setPadding(padding[0], padding[1], padding[2], padding[3]);
            }
        }
        return container;
    }
}
