/*
 * Switch that replaces the checked bar color with one fixed value in dark mode and another in
 * light mode. This happens only when the device check in OsVersionUtils passes and
 * b_2.i().n(context) returns false.
 */
package com.oplus.play.middleware.comp.common.view.component;

import android.content.Context;
import android.util.AttributeSet;

import attr.AttrRes;

import com.garberex.appcompat.couiswitch.COUISwitch;
import com.garberex.appcompat.theme.b_2;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.util.OsVersionUtils;

import dialog.ColorParser;

import com.oplus.play.core.util.DarkModeUtils;
/**
 * <p>Description  : 封装切换按钮.  </p>
 */
public class QgNearSwitch extends COUISwitch {

    /**
     * Defaults the style to AttrRes.switchStyle. Both shorter constructors chain into the
     * three-argument one, so the color rule runs however the switch is built.
     */
    public QgNearSwitch(Context context, AttributeSet attrs) {
        this(context, attrs, AttrRes.switchStyle);
        TraceWeaver.i(123771);
        TraceWeaver.o(123771);
    }

    public QgNearSwitch(Context context) {
        this(context, null);
        TraceWeaver.i(123773);
        TraceWeaver.o(123773);
    }

    public QgNearSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TraceWeaver.i(123777);
        if(OsVersionUtils.isOnePlus(context)) {
            if(!b_2.i().n(context)) {
                if(DarkModeUtils.isDarkMode(context)) {
                    setBarCheckedColor(ColorParser.parseColor("#F08222"));
                } else {
                    setBarCheckedColor(ColorParser.parseColor("#FF7700"));
                }
            }
        }
        TraceWeaver.o(123777);
    }

}
