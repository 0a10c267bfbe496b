package com.oplus.play.standalone.uiwidget.shadow;

import android.annotation.SuppressLint;
import android.graphics.Canvas;

import androidx.annotation.NonNull;

import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.dalreren.perftest.trace.TraceWeaver;

/**
 * MaterialShapeDrawable that keeps a vertical shadow offset in a field and pushes it into the
 * superclass at the start of every draw, so a value given to setShadowOffset takes effect on the
 * next draw.
 */
public class COUIShapeDrawable extends MaterialShapeDrawable {
    /**
     * Starts at 0, so a drawable that never gets setShadowOffset draws with a zero vertical shadow
     * offset.
     */
    int shadowOffset = 0;

    public COUIShapeDrawable(@NonNull ShapeAppearanceModel shapeAppearanceModel) {
        super(shapeAppearanceModel);
        TraceWeaver.i(104799);
        TraceWeaver.o(104799);
    }

    public void setShadowOffset(int shadowOffset) {
        TraceWeaver.i(104812);
        this.shadowOffset = shadowOffset;
        TraceWeaver.o(104812);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void draw(@NonNull Canvas canvas) {
        TraceWeaver.i(104805);
        // Set here rather than in the setter, so the superclass offset is brought back to this
        // field before each draw.
        setShadowVerticalOffset(shadowOffset);
        super.draw(canvas);
        TraceWeaver.o(104805);
    }
}
