/*
 * Draws a small red badge that shows a message count or a plain dot. setCount sizes the view,
 * picks its text from the count and style, and applies the rounded background from getMsgCountBg.
 * The shared DP_16 size is set when an instance initializes, so the static background helper
 * relies on a badge having been created first.
 */
package com.nearme.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import performance.PerformanceLevel;

import com.nearme.widget.util.UIUtil;

import res.Colors;
import res.Dimens;

public class MsgRedTextView extends FontAdapterTextView {
    /**
     * Styles for setCount: the full number, a 99+ cap, an ellipsis cap, and a dot with no number.
     */
    public static final int COUNT_TEXT_STYLE_FULLY_DISPLAY = 1;
    public static final int COUNT_TEXT_STYLE_99_PLUS = 2;
    public static final int COUNT_TEXT_STYLE_ELLIPSIS = 3;
    public static final int COUNT_TEXT_STYLE_NO_DIGITAL = 4;
    /**
     * Written by init of each instance; a badge is DP_16 tall and a dot is half that on each side.
     */
    private static int DP_16;

    public MsgRedTextView(Context context) {
        this(context, null);
    }

    public MsgRedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MsgRedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Builds a new rectangle in the badge color on each call. For the dot style, a 16px DP_16
     * gives an 8x8 shape with corner radius 4, which is a circle. Other styles leave the shape
     * unsized, so it stretches with the text.
     */
    public static Drawable getMsgCountBg(Context context, int count, int countStyle) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setColor(context.getResources().getColor(Colors.msg_count_bg));

        if (countStyle == COUNT_TEXT_STYLE_NO_DIGITAL) {
            shape.setCornerRadius(DP_16 / 4f);
            shape.setSize(DP_16 / 2, DP_16 / 2);
        } else {
            shape.setCornerRadius(DP_16 / 4);
        }
        return shape;
    }

    private void init(Context context) {
        DP_16 = UIUtil.dip2px(context, 16f);
        setGravity(Gravity.CENTER);
        setTextColor(context.getResources().getColor(Colors.msg_count_text));
        setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(Dimens.msg_count_text_size));
        setMinimumWidth(UIUtil.dip2px(getContext(), 16f));
        // From version 12 on, bold is applied to the paint through UIUtil; older versions use the
        // bold default typeface.
        if (PerformanceLevel.getColorOsVersion() >= 12) {
            UIUtil.setTextBoldStyle(getPaint(), true);
        } else {
            setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }

    public void setCount(int count) {
        setCount(count, COUNT_TEXT_STYLE_99_PLUS);
    }

    /**
     * Edits existing layout params in place or creates plain ones when none exist. The dot style
     * ignores count and is always shown empty. Other styles show the badge only for counts above
     * 0: 150 shows "150" with FULLY_DISPLAY, "99+" with 99_PLUS or an unknown style, and "…" with
     * ELLIPSIS.
     */
    public void setCount(int count, int countTextStyle) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (countTextStyle == COUNT_TEXT_STYLE_NO_DIGITAL) {
            if (null == lp) {
                setLayoutParams(new ViewGroup.LayoutParams(DP_16 / 2, DP_16 / 2));
            } else {
                lp.width = DP_16 / 2;
                lp.height = DP_16 / 2;
                setLayoutParams(lp);
            }
            setVisibility(View.VISIBLE);
            setText("");
            setBackgroundDrawable(getMsgCountBg(getContext(), count, countTextStyle));
        } else {
            if (null == lp) {
                setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DP_16));
            } else {
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.height = DP_16;
                setLayoutParams(lp);
            }
            if (count > 0) {
                setVisibility(View.VISIBLE);

                if (countTextStyle == COUNT_TEXT_STYLE_FULLY_DISPLAY) {
                    setText(String.valueOf(count));
                } else if (countTextStyle == COUNT_TEXT_STYLE_99_PLUS){
                    setText(count <= 99 ? String.valueOf(count) : "99+");
                } else if (countTextStyle == COUNT_TEXT_STYLE_ELLIPSIS) {
                    setText(count <= 99 ? String.valueOf(count) : "…");
                } else {
                    setText(count <= 99 ? String.valueOf(count) : "99+");
                }
                setBackgroundDrawable(getMsgCountBg(getContext(), count, countTextStyle));
            } else {
                setVisibility(View.GONE);
            }
        }
    }
}
