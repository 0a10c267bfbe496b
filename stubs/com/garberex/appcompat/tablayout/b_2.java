// Stands in for the vendor UI library's tab of COUITabLayout (com.garberex.appcompat.tablayout.b_2,
// COUITab in its readable builds), which no registry serves: one tab of the strip, a horizontal view
// holding an icon, a text and a red dot, or a custom view in their place.
package com.garberex.appcompat.tablayout;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garberex.appcompat.reddot.COUIHintRedDot;

public class b_2 {
    COUITabLayout parent;
    int position = -1;
    private final LinearLayout view;
    private final ImageView iconView;
    private final TextView textView;
    private final COUIHintRedDot redDot;
    private CharSequence text;
    private int iconRes;
    private View customView;

    b_2(COUITabLayout parent) {
        this.parent = parent;
        view = new LinearLayout(parent.getContext());
        view.setGravity(Gravity.CENTER);
        int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(pad, 0, pad, 0);
        iconView = new ImageView(parent.getContext());
        textView = new TextView(parent.getContext());
        textView.setSingleLine(true);
        redDot = new COUIHintRedDot(parent.getContext());
        view.setOnClickListener(v -> {
            if (this.parent != null) {
                this.parent.onTabClicked(this);
            }
        });
        t();
    }

    /** Position in the tab layout, -1 before it is added. */
    public int d() {
        return position;
    }

    /** The tab's view. */
    public LinearLayout g() {
        return view;
    }

    /** The custom view set with {@link #n}, or null. */
    public View b() {
        return customView;
    }

    /** Sets a custom view shown instead of icon and text (null goes back to them). */
    public b_2 n(View customView) {
        this.customView = customView;
        t();
        return this;
    }

    public b_2 s(CharSequence text) {
        this.text = text;
        t();
        return this;
    }

    /** Sets the icon from a drawable resource. */
    public b_2 m(int iconRes) {
        this.iconRes = iconRes;
        t();
        return this;
    }

    /** The tab's red dot. */
    public COUIHintRedDot e() {
        return redDot;
    }

    /** Sets the red dot's point mode. */
    public void q(int pointMode) {
        redDot.setPointMode(pointMode);
    }

    /** Rebuilds the tab view from the custom view, icon and text. */
    public void t() {
        view.removeAllViews();
        if (customView != null) {
            if (customView.getParent() instanceof ViewGroup) {
                ((ViewGroup) customView.getParent()).removeView(customView);
            }
            view.addView(customView);
        } else {
            if (iconRes != 0) {
                iconView.setImageResource(iconRes);
                view.addView(iconView);
            }
            textView.setText(text);
            textView.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
            view.addView(textView);
        }
        view.addView(redDot);
        if (parent != null) {
            parent.styleTab(this);
        }
    }

    TextView textView() {
        return textView;
    }

    CharSequence text() {
        return text;
    }
}
