/*
 * Smaller variant of TabBehavior with a fixed 33dp tab height and a text alpha of 128. Its text
 * size is 14sp scaled by the system font scale, and ratio changes are switched off.
 */
package com.nearme.module.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;

import b9.TabTextSizeUtil;

public class SmallTabBehavior extends TabBehavior {

    public SmallTabBehavior() {
    }

    public SmallTabBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getOriginHeight(final Resources resources) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 33f, resources.getDisplayMetrics());
    }

    @Override
    public float getOriginTabTextSize(final Resources resources) {
        // Converts 14sp to pixels first, then passes that with the font scale and 2 to
        // TabTextSizeUtil.getScaledTextSize.
        return TabTextSizeUtil.getScaledTextSize(
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, resources.getDisplayMetrics()),
            resources.getConfiguration().fontScale, 2);
    }

    @Override
    protected boolean shouldChangeRatio() {
        return false;
    }

    @Override
    protected int getOriginTextAlpha(final Resources resources) {
        return 128;
    }
}
