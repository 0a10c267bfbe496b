// Stands in for the vendor UI library's COUIButton (com.garberex.appcompat), which no registry
// serves: AppCompat's button whose drawables take the colour set by setDrawableColor (subclasses
// also write the private field drawableColor by reflection).
package com.garberex.appcompat.button;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class COUIButton extends AppCompatButton {
    private int drawableColor;

    public COUIButton(Context context) {
        super(context);
    }

    public COUIButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public COUIButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDrawableColor(int color) {
        drawableColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(android.graphics.Canvas canvas) {
        if (drawableColor != 0) {
            for (Drawable d : getCompoundDrawablesRelative()) {
                if (d != null) {
                    d.setColorFilter(drawableColor, PorterDuff.Mode.SRC_IN);
                }
            }
        }
        super.onDraw(canvas);
    }
}
