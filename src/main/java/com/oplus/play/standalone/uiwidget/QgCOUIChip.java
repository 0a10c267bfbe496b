/*
 * Extends COUIChip so that after each layout pass the text is centered horizontally, by
 * recomputing the left padding from the measured text width.
 */
package com.oplus.play.standalone.uiwidget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garberex.appcompat.chip.COUIChip;
import com.dalreren.perftest.trace.TraceWeaver;

/**
 * COUIChip 组件
 */
public class QgCOUIChip extends COUIChip {
    public QgCOUIChip(@NonNull Context context) {
        super(context);
        TraceWeaver.i(99849);
        TraceWeaver.o(99849);
    }

    public QgCOUIChip(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TraceWeaver.i(99852);
        TraceWeaver.o(99852);
    }

    public QgCOUIChip(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TraceWeaver.i(99855);
        TraceWeaver.o(99855);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        TraceWeaver.i(99863);
        super.onLayout(changed, left, top, right, bottom);
        float textWidth = getPaint().measureText(getText().toString());
        // Half the leftover width becomes the left padding, so a 200-pixel chip with 80 pixels of
        // text gets 60. Top and bottom padding are reset to zero and the right padding is kept.
        int paddingLeft = (int) ((getWidth() - textWidth) / 2);
        setPadding(paddingLeft, 0, getPaddingRight(), 0);
        TraceWeaver.o(99863);
    }
}
