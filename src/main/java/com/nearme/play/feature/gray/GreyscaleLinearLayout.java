/*
 * Draws a LinearLayout and its children through a GrayscaleLayer, wrapping each drawing pass in
 * the layer's saveLayer and restoreLayer calls on the canvas being drawn. The layer takes the
 * view's content description as its input. It is created in the constructor and replaced whenever
 * the description is set again.
 */
package com.nearme.play.feature.gray;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.dalreren.perftest.trace.TraceWeaver;

import grayscale.GrayscaleLayer;

/**
 * 灰度效果
 */
public class GreyscaleLinearLayout extends LinearLayout {

    /**
     * Swapped for a new instance on each setContentDescription, so later draws use the latest
     * description text.
     */
    private GrayscaleLayer greyscaler;

    /**
     * Delegates to the four-argument constructor, the only one that builds the layer.
     */
    public GreyscaleLinearLayout(Context context) {
        this(context, null, 0, 0);
        TraceWeaver.i(129145);
        TraceWeaver.o(129145);
    }

    public GreyscaleLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0, 0);
        TraceWeaver.i(129148);
        TraceWeaver.o(129148);
    }

    public GreyscaleLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
        TraceWeaver.i(129150);
        TraceWeaver.o(129150);
    }

    public GreyscaleLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        TraceWeaver.i(129151);
        // Read once super has run, so any description set from inflation attributes is passed on;
        // a null description stays null.
        CharSequence contentDescription = getContentDescription();
        String contentDescriptionText = contentDescription != null ? contentDescription.toString() : null;
        greyscaler = new GrayscaleLayer(contentDescriptionText);
        TraceWeaver.o(129151);
    }

    /**
     * Covers the child pass by itself for the case where the framework calls dispatchDraw without
     * going through draw.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        TraceWeaver.i(129155);
        greyscaler.saveLayer(canvas);
        super.dispatchDraw(canvas);
        greyscaler.restoreLayer(canvas);
        TraceWeaver.o(129155);
    }

    /**
     * super.draw calls dispatchDraw internally, so a full draw nests one layer pair inside the
     * other; restoreLayer must come after super.draw to match the save before it.
     */
    @Override
    public void draw(Canvas canvas) {
        TraceWeaver.i(129159);
        greyscaler.saveLayer(canvas);
        super.draw(canvas);
        greyscaler.restoreLayer(canvas);
        TraceWeaver.o(129159);
    }

    /**
     * Updates the superclass first and then rebuilds the layer, converting null to a null string
     * rather than calling toString.
     */
    @Override
    public void setContentDescription(CharSequence contentDescription) {
        TraceWeaver.i(129152);
        super.setContentDescription(contentDescription);
        greyscaler = new GrayscaleLayer(contentDescription != null ? contentDescription.toString() : null);
        TraceWeaver.o(129152);
    }
}
