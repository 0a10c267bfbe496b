/*
 * Small white-text label whose corner shape, background colour, padding and text size come from a
 * numeric label type. The type is passed to the four-argument constructor or read from the
 * LabelType XML attribute. applyAttributes builds one rounded GradientDrawable and keeps it, so
 * setBgColor can recolour the same shape later without losing its corners.
 */
package com.nearme.play.card.base.component.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.Nullable;

import dialog.ColorParser;

import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.DarkModeUtils;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.standalone.uiwidget.QgTextView;

public class ComponentCardLabelView extends QgTextView {

    private final Context context;

    private GradientDrawable backgroundDrawable;

    public ComponentCardLabelView(Context context) {
        this(context, null);
        TraceWeaver.i(108154);
        TraceWeaver.o(108154);
    }

    public ComponentCardLabelView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        TraceWeaver.i(108160);
        TraceWeaver.o(108160);
    }

    public ComponentCardLabelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // -1 tells applyAttributes to take the type from XML instead.
        this(context, attrs, defStyleAttr, -1);
        TraceWeaver.i(108165);
        TraceWeaver.o(108165);
    }

    public ComponentCardLabelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int labelType) {
        super(context, attrs, defStyleAttr);
        TraceWeaver.i(108170);
        this.context = context;
        applyAttributes(attrs, labelType);
        TraceWeaver.o(108170);
    }

    private void applyAttributes(AttributeSet attrs, int defineType) {
        TraceWeaver.i(108175);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ComponentCardLabelView);

        int type;
        // Any type of 0 or above passed in code wins over XML; XML falls back to type 1 when the
        // attribute is absent.
        if(defineType >= 0) {
            type = defineType;
        } else {
            type = array.getInteger(R.styleable.ComponentCardLabelView_LabelType, 1);
        }

        float topLeftRadius = 0;
        float topRightRadius = 0;
        float bottomRightRadius = 0;
        float bottomLeftRadius = 0;
        // -1 marks drawablePadding and bgColor as unset, so the matching setter is skipped below
        // and the drawable keeps its default fill until setBgColor.
        int drawablePadding = -1;
        int bgColor = -1;
        int hPadding = 0;
        int vPadding = 0;
        int textSize = 10;
        switch (type) {
            // Type 0 uses 7dp corners except a 1dp bottom-left one, and it is the only type with 8
            // text instead of 10.
            case 0:
                topLeftRadius = ScreenUtils.resourcesDpToPx(context.getResources(), 7);
                topRightRadius = topLeftRadius;
                bottomRightRadius = topLeftRadius;
                bottomLeftRadius = ScreenUtils.resourcesDpToPx(context.getResources(), 1);
                drawablePadding = -1;
                bgColor = -1;
                hPadding = ScreenUtils.resourcesDpToPx(context.getResources(),4);
                vPadding = ScreenUtils.resourcesDpToPx(context.getResources(),0.5f);
                textSize = 8;
                break;
            case 1:

                // Type 1, the XML default, rounds all corners by 3dp; its vertical padding is
                // replaced further down.
                topLeftRadius = ScreenUtils.resourcesDpToPx(context.getResources(), 3);
                topRightRadius = topLeftRadius;
                bottomRightRadius = topLeftRadius;
                bottomLeftRadius = topLeftRadius;
                hPadding = ScreenUtils.resourcesDpToPx(context.getResources(),3);
                drawablePadding = ScreenUtils.resourcesDpToPx(context.getResources(),1);
                break;
            case 2:
                topLeftRadius = ScreenUtils.resourcesDpToPx(context.getResources(), 24);
                topRightRadius = topLeftRadius;
                bottomRightRadius = topLeftRadius;
                bottomLeftRadius = topLeftRadius;
                bgColor = context.getResources().getColor(R.color.black_30);
                hPadding = ScreenUtils.resourcesDpToPx(context.getResources(),6);
                vPadding = ScreenUtils.resourcesDpToPx(context.getResources(),2);
                drawablePadding = ScreenUtils.resourcesDpToPx(context.getResources(),4);
                break;
            case 3:
                // Type 3 rounds only the top-right and bottom-left corners, 16dp each.
                topLeftRadius = 0;
                topRightRadius = ScreenUtils.resourcesDpToPx(context.getResources(), 16);
                bottomRightRadius = 0;
                bottomLeftRadius = topRightRadius;
                bgColor = context.getResources().getColor(R.color.gray_929292_10);
                hPadding = ScreenUtils.resourcesDpToPx(context.getResources(),10);
                vPadding = ScreenUtils.resourcesDpToPx(context.getResources(),5);
                break;
            case 4:
                // Types 4 to 7 round only two corners and set no colour or padding. Type 6 rounds
                // the top pair; 4, 5 and 7 round the top-left and bottom-right diagonal.
                topLeftRadius = ScreenUtils.resourcesDpToPx(context.getResources(), 14);
                bottomRightRadius = ScreenUtils.resourcesDpToPx(context.getResources(), 14);
                break;
            case 5:
                topLeftRadius = ScreenUtils.resourcesDpToPx(context.getResources(), 16);
                bottomRightRadius = ScreenUtils.resourcesDpToPx(context.getResources(), 16);
                break;
            case 6:
                topLeftRadius = ScreenUtils.resourcesDpToPx(context.getResources(), 16);
                topRightRadius = ScreenUtils.resourcesDpToPx(context.getResources(), 16);
                break;
            case 7:
                topLeftRadius = ScreenUtils.resourcesDpToPx(context.getResources(), 12);
                bottomRightRadius = ScreenUtils.resourcesDpToPx(context.getResources(), 12);
                break;
            // Unknown types give square corners, no padding and size-10 text.
            default:
                break;
        }
        backgroundDrawable = new GradientDrawable();
        backgroundDrawable.setShape(GradientDrawable.RECTANGLE);
        // GradientDrawable takes eight values, an x and a y radius for each corner in the order
        // top-left, top-right, bottom-right, bottom-left; every corner here uses the same value on
        // both axes.
        backgroundDrawable.setCornerRadii(new float[]{
                topLeftRadius, topLeftRadius,
                topRightRadius, topRightRadius,
                bottomRightRadius, bottomRightRadius,
                bottomLeftRadius, bottomLeftRadius
        });
        if(bgColor != -1) {
            backgroundDrawable.setColor(bgColor);
        }

        if(drawablePadding != -1) {
            setCompoundDrawablePadding(drawablePadding);
        }

        if(type == 1) {
            // Type 1 ignores vPadding and gets zero padding on top and 2dp at the bottom.
            setPadding(hPadding, 0, hPadding,ScreenUtils.resourcesDpToPx(context.getResources(), 2));
        } else {
            setPadding(hPadding, vPadding, hPadding, vPadding);
        }
        setTextColor(context.getResources().getColor(R.color.white));
        // The size is in dp: for example, type 0 gives 8dp text and every other type 10dp.
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        setBackgroundDrawable(backgroundDrawable);
        array.recycle();
        TraceWeaver.o(108175);
    }

    public void setBgColor(String bgColor) {
        TraceWeaver.i(108196);
        if (DarkModeUtils.isDarkMode(getContext())) {
            // Recolours the drawable built in applyAttributes, so the corner radii stay; how the
            // string is read is left to ColorParser.
            backgroundDrawable.setColor(ColorParser.parseColor(bgColor));
        } else {
            backgroundDrawable.setColor(ColorParser.parseColor(bgColor));
        }
        TraceWeaver.o(108196);

    }
}
