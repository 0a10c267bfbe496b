// Stands in for the vendor UI library's COUITagView (com.garberex.appcompat), which no registry
// serves: a small label, its text on a rounded background whose colour comes from setBgColor or
// setColorStateList.
package com.garberex.appcompat.tagview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

public class COUITagView extends AppCompatTextView {
    private final GradientDrawable background = new GradientDrawable();
    private final float[] radii = new float[8];
    private ColorStateList colorStateList;

    public COUITagView(Context context) {
        this(context, null);
    }

    public COUITagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public COUITagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        java.util.Arrays.fill(radii, 4 * density);
        background.setCornerRadii(radii);
        background.setColor(0xFFE53935);
        setBackground(background);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        setTextColor(0xFFFFFFFF);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        int h = Math.round(4 * density);
        setPadding(h, 0, h, 0);
    }

    public void setTagText(CharSequence text) {
        setText(text);
    }

    public CharSequence getTagText() {
        return getText();
    }

    public void setTagTextColor(int color) {
        setTextColor(color);
    }

    public void setBgColor(int color) {
        background.setColor(color);
    }

    public void setColorStateList(ColorStateList colors) {
        colorStateList = colors;
        background.setColor(colors);
    }

    public ColorStateList getColorStateList() {
        return colorStateList;
    }

    /** Rounds the top-left corner of the tag's background by the given pixels. */
    public void setCardTLCornerRadius(int radius) {
        radii[0] = radii[1] = radius;
        background.setCornerRadii(radii);
    }

    /** Rounds the bottom-right corner of the tag's background by the given pixels. */
    public void setCardBRCornerRadius(int radius) {
        radii[4] = radii[5] = radius;
        background.setCornerRadii(radii);
    }
}
