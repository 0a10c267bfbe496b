/*
 * Extends COUIButton with two styling hooks: an optional fakeBold XML attribute applied once at
 * construction, and a text-appearance override that can push a drawable color into a private
 * COUIButton field by reflection. Every constructor reads the attribute first and then applies the
 * bold style.
 */
package com.oplus.play.standalone.uiwidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.garberex.appcompat.button.COUIButton;
import com.dalreren.perftest.trace.TraceWeaver;

import java.lang.reflect.Field;

import res.TopicSharedTransition;

import performance.PerformanceLevel;

/**
 * 基于 COUI 的通用 Button 组件
 */
public class QgButton extends COUIButton {

    /**
     * Stays false for the one-argument constructor, because it passes null attributes and
     * initAttributes then skips reading them.
     */
    private boolean fakeBold = false;

    public QgButton(Context context) {
        super(context);
        TraceWeaver.i(99781);
        initAttributes(context, null);
        TraceWeaver.o(99781);
    }

    public QgButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TraceWeaver.i(99787);
        initAttributes(context, attrs);
        TraceWeaver.o(99787);
    }

    public QgButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TraceWeaver.i(99793);
        initAttributes(context, attrs);
        TraceWeaver.o(99793);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TraceWeaver.i(99797);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, TopicSharedTransition.QgButton);
            fakeBold = a.getBoolean(TopicSharedTransition.QgButton_fakeBold, false);
            a.recycle();
        }
        applyBoldStyle();
        TraceWeaver.o(99797);
    }

    private void applyBoldStyle() {
        TraceWeaver.i(99802);
        if (fakeBold) {
            // When PerformanceLevel.getLevel() is 12 or less the paint fakes bold; above 12 the
            // sans-serif-medium face is used instead.
            if (PerformanceLevel.getLevel() <= 12) {
                getPaint().setFakeBoldText(true);
            } else {
                setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
            }
        }
        TraceWeaver.o(99802);
    }


    @Override
    public void setTextAppearance(Context context, int resid) {
        TraceWeaver.i(99805);
        super.setTextAppearance(context, resid);
        TypedArray a = context.obtainStyledAttributes(resid, TopicSharedTransition.QgButtonTextAppearance);
        int drawableColor = a.getColor(TopicSharedTransition.QgButtonTextAppearance_drawableColor, 0x00000000);
        // A zero color counts as unset, so a fully transparent value can't be applied this way.
        if (drawableColor != 0x00000000) {
            try {
                // Writes the superclass's private drawableColor field directly; if the field is
                // missing or inaccessible, the exception is printed and the button keeps its
                // previous color.
                Field colorField = COUIButton.class.getDeclaredField("drawableColor");
                colorField.setAccessible(true);
                colorField.setInt(this, drawableColor);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        a.recycle();
        TraceWeaver.o(99805);
    }

}
