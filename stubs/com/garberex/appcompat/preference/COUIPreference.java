// Stands in for the vendor UI library's COUIPreference (com.garberex.appcompat.preference), which no
// registry serves: an androidx Preference with an "assignment" text shown at the row's end. h sets
// that text, i its colour, l the title colours; j sets a listener that a click on the row reaches
// with the row's view and where it was touched.
package com.garberex.appcompat.preference;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

public class COUIPreference extends Preference {
    private CharSequence assignment;
    private int assignmentColor;
    private ColorStateList titleColor;
    private OnRowClickListener rowClickListener;
    private View rowView;
    private float touchX;
    private float touchY;

    /** Reached by a click on the row: the row's view and the touch point within it. */
    public interface OnRowClickListener {
        void onRowClick(View view, float x, float y);
    }
    private View dividerStartAlignView;

    public COUIPreference(Context context) {
        super(context);
    }

    public COUIPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public COUIPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public COUIPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /** Sets the assignment text. */
    public void h(CharSequence assignment) {
        this.assignment = assignment;
        notifyChanged();
    }

    /** Sets the assignment text's colour. */
    public void i(int color) {
        assignmentColor = color;
        notifyChanged();
    }

    /** Sets the title's colours. */
    public void l(ColorStateList color) {
        titleColor = color;
        notifyChanged();
    }

    /** Sets the listener a click on the row reaches. */
    public void j(OnRowClickListener listener) {
        rowClickListener = listener;
    }

    @Override
    protected void onClick() {
        super.onClick();
        if (rowClickListener != null) {
            rowClickListener.onRowClick(rowView, touchX, touchY);
        }
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        rowView = holder.itemView;
        holder.itemView.setOnTouchListener((v, event) -> {
            touchX = event.getX();
            touchY = event.getY();
            return false;
        });
        View title = holder.findViewById(android.R.id.title);
        dividerStartAlignView = title;
        if (titleColor != null && title instanceof TextView) {
            ((TextView) title).setTextColor(titleColor);
        }
        bindEnd(holder);
    }

    /** The view the row's divider starts at (its title), once the row is shown; null before. */
    public View getDividerStartAlignView() {
        return dividerStartAlignView;
    }

    /** The row's end area (the widget frame), holding the assignment and what subclasses add. */
    void bindEnd(PreferenceViewHolder holder) {
        View frame = holder.findViewById(android.R.id.widget_frame);
        if (!(frame instanceof ViewGroup)) {
            return;
        }
        ViewGroup end = (ViewGroup) frame;
        TextView text = end.findViewWithTag(COUIPreference.class);
        if (text == null) {
            text = new TextView(getContext());
            text.setTag(COUIPreference.class);
            end.addView(text, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        text.setText(assignment);
        if (assignmentColor != 0) {
            text.setTextColor(assignmentColor);
        }
        text.setVisibility(assignment == null || assignment.length() == 0 ? View.GONE : View.VISIBLE);
        end.setVisibility(View.VISIBLE);
    }
}
