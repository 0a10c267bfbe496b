// Stands in for the vendor UI library's COUIButton (com.garberex.appcompat), which no registry
// serves: AppCompat's button whose drawables take the colour set by setDrawableColor, drawn as a
// fill of that colour (rounded once setDrawableRadius is given) (subclasses also write the private
// field drawableColor by reflection); a disabled button takes the colour set by setDisabledColor.
package com.garberex.appcompat.button;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class COUIButton extends AppCompatButton {
    private int drawableColor;
    private int disabledColor;
    private android.graphics.drawable.GradientDrawable roundBackground;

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
        if (roundBackground == null) {
            roundBackground = new android.graphics.drawable.GradientDrawable();
            setBackground(roundBackground);
        }
        roundBackground.setColor(currentColor());
        invalidate();
    }

    /** The colour the button takes while it is disabled (0: the drawable colour stays). */
    public void setDisabledColor(int color) {
        disabledColor = color;
        if (roundBackground != null) {
            roundBackground.setColor(currentColor());
        }
        invalidate();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (roundBackground != null) {
            roundBackground.setColor(currentColor());
        }
    }

    private int currentColor() {
        return !isEnabled() && disabledColor != 0 ? disabledColor : drawableColor;
    }

    /** Draws the button as a rounded rectangle of this radius, filled with the drawable colour. */
    public void setDrawableRadius(int radius) {
        if (roundBackground == null) {
            setDrawableColor(drawableColor);
        }
        roundBackground.setCornerRadius(radius);
    }

    @Override
    protected void onDraw(android.graphics.Canvas canvas) {
        if (currentColor() != 0) {
            for (Drawable d : getCompoundDrawablesRelative()) {
                if (d != null) {
                    d.setColorFilter(currentColor(), PorterDuff.Mode.SRC_IN);
                }
            }
        }
        super.onDraw(canvas);
    }

    /** Redraws the button in the colours and state just set. */
    public void s() {
        refreshDrawableState();
        invalidate();
    }
}
