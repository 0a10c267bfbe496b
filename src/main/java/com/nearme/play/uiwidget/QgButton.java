/*
 * Extends COUIButton with optional bold text and a drawable color taken from styles. Each
 * constructor resets needBold and calls init. When attributes are given, init reads qg_bold from
 * the QgTextView styleable, then applies the weight through update. setTextAppearance additionally
 * copies qg_drawableColor into the parent class.
 */
package com.nearme.play.uiwidget;

import version.AndroidVersion;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.garberex.appcompat.button.COUIButton;
import com.dalreren.perftest.trace.TraceWeaver;

import java.lang.reflect.Field;

public class QgButton extends COUIButton {
    /**
     * Set only from the qg_bold attribute. Without attributes it stays false and update changes
     * nothing.
     */
    private boolean needBold;

    public QgButton(Context context) {
        super(context);
        TraceWeaver.i(105094);
        this.needBold = false;
        init(context, null);
        TraceWeaver.o(105094);
    }

    private void init(Context context, AttributeSet attributeSet) {
        TraceWeaver.i(105110);
        if (attributeSet != null) {
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.QgTextView);
            this.needBold = obtainStyledAttributes.getBoolean(R.styleable.QgTextView_qg_bold, false);
            obtainStyledAttributes.recycle();
        }
        update();
        TraceWeaver.o(105110);
    }

    private void update() {
        TraceWeaver.i(105115);
        if (this.needBold) {
            // When AndroidVersion.getVersion() returns 12 or less, the paint fakes bold strokes;
            // otherwise the sans-serif-medium typeface is set.
            if (AndroidVersion.getVersion() <= 12) {
                getPaint().setFakeBoldText(true);
            } else {
                setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
            }
        }
        TraceWeaver.o(105115);
    }

    @Override
    public void setTextAppearance(Context context, int resId) {
        TraceWeaver.i(105120);
        super.setTextAppearance(context, resId);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(resId, R.styleable.QgButton);
        int color = obtainStyledAttributes.getColor(R.styleable.QgButton_qg_drawableColor, 0);
        // A color of 0 is treated as unset, so a fully transparent color cannot be applied this
        // way.
        if (color != 0) {
            // The parent keeps this color in a private field, so it is set by reflection
            try {
                Field declaredField = COUIButton.class.getDeclaredField("drawableColor");
                declaredField.setAccessible(true);
                declaredField.setInt(this, color);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        obtainStyledAttributes.recycle();
        TraceWeaver.o(105120);
    }

    public QgButton(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        TraceWeaver.i(105099);
        this.needBold = false;
        init(context, attributeSet);
        TraceWeaver.o(105099);
    }

    public QgButton(Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        TraceWeaver.i(105105);
        this.needBold = false;
        init(context, attributeSet);
        TraceWeaver.o(105105);
    }
}
