/*
 * A COUISwitch that, on tablets, replaces the checked-bar colour with one chosen by night mode.
 * The one- and two-argument constructors chain into the three-argument one, so every construction
 * path runs the colour logic once.
 */
package com.nearme.play.view.component;

import android.content.Context;
import android.util.AttributeSet;

import dialog.ColorParser;

import device.DeviceUtil;

import com.garberex.appcompat.couiswitch.COUISwitch;
import com.dalreren.perftest.trace.TraceWeaver;
import com.support.appcompat.R;

import nightmode.NightModeUtil;

public class QgNearSwitch extends COUISwitch {

    public QgNearSwitch(Context context, AttributeSet attrs) {
        // Uses the library's couiSwitchStyle attribute as the default style, so a switch inflated
        // from XML picks up the themed look.
        this(context, attrs, R.attr.couiSwitchStyle);
        TraceWeaver.i(121077);
        TraceWeaver.o(121077);
    }

    public QgNearSwitch(Context context) {
        this(context, null);
        TraceWeaver.i(121083);
        TraceWeaver.o(121083);
    }

    public QgNearSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TraceWeaver.i(121088);
        // The colour is overridden only when the device is a tablet and the b_2 call returns
        // false; otherwise the style's colour stays.
        if (DeviceUtil.isTablet(context) && !com.garberex.appcompat.theme.b_2.i().n(context)) {
            if (NightModeUtil.isNightMode(context)) {
                setBarCheckedColor(ColorParser.parseColor("#4F67D2"));
            } else {
                setBarCheckedColor(ColorParser.parseColor("#2144BF"));
            }
        }
        TraceWeaver.o(121088);
    }
}
