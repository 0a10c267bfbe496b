// Stands in for the vendor UI library's COUIJumpPreference (com.garberex.appcompat.preference), which
// no registry serves: a COUIPreference row that opens something, with an end image (g) before a ">"
// mark, whose title can take its own colour list (l).
package com.garberex.appcompat.preference;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.PreferenceViewHolder;

public class COUIJumpPreference extends COUIPreference {
    private Drawable endImage;
    private ColorStateList titleColor;

    public COUIJumpPreference(Context context) {
        super(context);
    }

    public COUIJumpPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public COUIJumpPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public COUIJumpPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /** Sets the image shown at the row's end. */
    public void g(Drawable drawable) {
        endImage = drawable;
        notifyChanged();
    }

    /** Sets the colours of the row's title. */
    public void l(ColorStateList colors) {
        titleColor = colors;
        notifyChanged();
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        View title = holder.findViewById(android.R.id.title);
        if (titleColor != null && title instanceof TextView) {
            ((TextView) title).setTextColor(titleColor);
        }
        View frame = holder.findViewById(android.R.id.widget_frame);
        if (!(frame instanceof ViewGroup)) {
            return;
        }
        ViewGroup end = (ViewGroup) frame;
        ImageView image = end.findViewWithTag(COUIJumpPreference.class);
        if (image == null) {
            image = new ImageView(getContext());
            image.setTag(COUIJumpPreference.class);
            end.addView(image);
            TextView arrow = new TextView(getContext());
            arrow.setText(">");
            end.addView(arrow);
        }
        image.setImageDrawable(endImage);
        image.setVisibility(endImage == null ? View.GONE : View.VISIBLE);
    }
}
