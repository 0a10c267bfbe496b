/*
 * Makes its text look bold without a bold typeface. Each of the three constructors lets the parent
 * finish setup first and then calls applyBoldStyle, which turns on fake bold on the view's own
 * TextPaint.
 */
package com.nearme.play.sdk.game.toolbar.view;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.dalreren.perftest.trace.TraceWeaver;

public class BoldTextView extends AppCompatTextView {
    public BoldTextView(Context context) {
        super(context);
        TraceWeaver.i(1161);
        applyBoldStyle();
        TraceWeaver.o(1161);
    }

    private void applyBoldStyle() {
        TraceWeaver.i(1180);
        TextPaint paint = getPaint();
        // Fake bold thickens the glyph strokes while drawing, so it works even with a typeface
        // that has no bold variant.
        paint.setFakeBoldText(true);
        TraceWeaver.o(1180);
    }

    public BoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TraceWeaver.i(1166);
        applyBoldStyle();
        TraceWeaver.o(1166);
    }

    public BoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TraceWeaver.i(1173);
        applyBoldStyle();
        TraceWeaver.o(1173);
    }

}
