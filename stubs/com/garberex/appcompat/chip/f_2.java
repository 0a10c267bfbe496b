// Stands in for the vendor UI library's chip background drawable (com.garberex.appcompat), which no
// registry serves: a rounded shape, light grey at rest and darker grey while pressed (E1).
package com.garberex.appcompat.chip;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

public class f_2 extends GradientDrawable {
    private static final int COLOR_NORMAL = 0xFFEDEDED;
    private static final int COLOR_PRESSED = 0xFFC8C8C8;

    public static f_2 I(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        f_2 drawable = new f_2();
        drawable.setCornerRadius(16f * context.getResources().getDisplayMetrics().density);
        drawable.setColor(COLOR_NORMAL);
        return drawable;
    }

    public void E1(boolean pressed) {
        setColor(pressed ? COLOR_PRESSED : COLOR_NORMAL);
    }
}
