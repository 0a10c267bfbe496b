// Stands in for the vendor UI library's switch (com.garberex.appcompat), which no registry serves:
// here AppCompat's SwitchCompat; setBarCheckedColor colours the track while checked,
// setBarUnCheckedColor while unchecked.
package com.garberex.appcompat.couiswitch;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

public class COUISwitch extends SwitchCompat {
    public COUISwitch(Context context) {
        super(context);
    }

    public COUISwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public COUISwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBarCheckedColor(int color) {
        ColorStateList current = getTrackTintList();
        int unchecked = current != null ? current.getDefaultColor() : 0x42000000;
        setTrackTintList(new ColorStateList(
                new int[][]{{android.R.attr.state_checked}, {}},
                new int[]{color, unchecked}));
    }

    public void setBarUnCheckedColor(int color) {
        ColorStateList current = getTrackTintList();
        int checked = current != null
                ? current.getColorForState(new int[]{android.R.attr.state_checked}, color) : color;
        setTrackTintList(new ColorStateList(
                new int[][]{{android.R.attr.state_checked}, {}},
                new int[]{checked, color}));
    }
}
