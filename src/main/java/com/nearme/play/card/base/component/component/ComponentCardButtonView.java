/*
 * Card action button on QgButton whose look is picked by a numeric type, read from the btnType XML
 * attribute at construction and changeable later through setBtnType. Every constructor funnels
 * into the three-argument one, which stores the context before applyAttributes reads it.
 * getColorListener hands out a listener that routes colours straight to setTextColor.
 */
package com.nearme.play.card.base.component.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.Nullable;

import app.image.ColorChangeListener;

import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.standalone.uiwidget.QgButton;

public class ComponentCardButtonView extends QgButton {
    private final Context context;
    private final ColorChangeListener colorListener;

    public ComponentCardButtonView(Context context) {
        this(context, null);
        TraceWeaver.i(108088);
        TraceWeaver.o(108088);
    }

    public ComponentCardButtonView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        TraceWeaver.i(108091);
        TraceWeaver.o(108091);
    }

    public ComponentCardButtonView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TraceWeaver.i(108097);
        this.context = context;
        // The field must be assigned first because applyAttributes and setBtnType read the field,
        // not the parameter.
        applyAttributes(attrs);
        // Method reference bound to this view: every colour passed to the listener becomes the
        // text colour.
        colorListener = this::setTextColor;
        TraceWeaver.o(108097);
    }

    private void applyAttributes(AttributeSet attrs) {
        TraceWeaver.i(108104);
        TypedArray array =  context.obtainStyledAttributes(attrs, R.styleable.ComponentCardButtonView);
        // The type is applied before the fixed 14dp size, padding and minimum width, so these
        // override any size that the type's text appearance may set at construction.
        setBtnType(array.getInteger(R.styleable.ComponentCardButtonView_btnType, 0));
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
        // 8dp horizontal and 4dp vertical padding; the 4dp value is also used as the gap between
        // icon and text.
        int hPadding = ScreenUtils.resourcesDpToPx(context.getResources(), 8F);
        int vPadding = ScreenUtils.resourcesDpToPx(context.getResources(), 4F);
        setPadding(hPadding, vPadding, hPadding, vPadding);
        setCompoundDrawablePadding(vPadding);
        setMinWidth(ScreenUtils.resourcesDpToPx(context.getResources(), 52F));
        array.recycle();
        TraceWeaver.o(108104);
    }

    public void setBtnType(int type) {
        TraceWeaver.i(108109);
        TypedArray array = null;
        switch (type) {
            case 0:
                // Type 0, which is also the XML default, hides the button and loads no style.
                setVisibility(GONE);
                break;
            case 1:
                setVisibility(VISIBLE);
                array = context.obtainStyledAttributes(R.style.styles_card_item_btn_half, R.styleable.COUIButton);
                setDrawableColor(array.getColor(R.styleable.COUIButton_drawableColor, context.getResources().getColor(R.color.common_small_button_alpha_bg)));
                setDrawableRadius(array.getDimensionPixelSize(R.styleable.COUIButton_drawableRadius, ScreenUtils.resourcesDpToPx(context.getResources(), 14)));
                // setTextAppearance(int) exists only from API 23; older devices instead get a
                // fixed text colour and keep their current size and font.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    setTextAppearance(R.style.styles_card_item_btn_half);
                } else {
                    setTextColor(context.getResources().getColor(R.color.common_small_button_alpha_text));
                }
                break;
            case 2:
                setVisibility(VISIBLE);
                array = context.obtainStyledAttributes(R.style.styles_card_item_btn_full, R.styleable.COUIButton);
                setDrawableColor(array.getColor(R.styleable.COUIButton_drawableColor, context.getResources().getColor(R.color.common_small_button_bg)));
                setDrawableRadius(array.getDimensionPixelSize(R.styleable.COUIButton_drawableRadius, ScreenUtils.resourcesDpToPx(context.getResources(), 14)));
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    setTextAppearance(R.style.styles_card_item_btn_full);
                } else {
                    setTextColor(context.getResources().getColor(R.color.common_small_button_alpha_text));
                }
                break;
            case 3:
                setVisibility(VISIBLE);
                array = context.obtainStyledAttributes(R.style.styles_card_item_btn_white, R.styleable.COUIButton);
                setDrawableColor(array.getColor(R.styleable.COUIButton_drawableColor, context.getResources().getColor(R.color.white_90)));
                setDrawableRadius(array.getDimensionPixelSize(R.styleable.COUIButton_drawableRadius, ScreenUtils.resourcesDpToPx(context.getResources(), 14)));
                // The white type takes its text colour from a colour resource rather than a text
                // appearance, on every API level.
                setTextColor(context.getResources().getColor(R.color.blue_519EFF));
                break;
            // Unknown types change nothing, not even visibility.
            default:
                break;
        }
        // Only types 1 to 3 obtain a TypedArray, so the null check covers type 0 and unknown
        // types.
        if(array != null) {
            array.recycle();
        }
        TraceWeaver.o(108109);
    }

    public ColorChangeListener getColorListener() {
        TraceWeaver.i(108108);
        ColorChangeListener colorChangeListener = colorListener;
        TraceWeaver.o(108108);
        return colorChangeListener;
    }


}
