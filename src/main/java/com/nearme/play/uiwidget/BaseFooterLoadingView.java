/*
 * Base for a footer view built on RelativeLayout. Subclasses must supply showLoading and
 * showNoMoreRoot. Every other setter here, including setClickable, only emits a TraceWeaver enter
 * and exit pair, so any real behaviour has to come from a subclass override.
 */
package com.nearme.play.uiwidget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.dalreren.perftest.trace.TraceWeaver;

public abstract class BaseFooterLoadingView extends RelativeLayout {
    public abstract void showLoading(String text);

    public abstract void showNoMoreRoot(String text);

    public BaseFooterLoadingView(Context context) {
        super(context);
        TraceWeaver.i(104869);
        TraceWeaver.o(104869);
    }

    public BaseFooterLoadingView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        TraceWeaver.i(104872);
        TraceWeaver.o(104872);
    }

    public BaseFooterLoadingView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        TraceWeaver.i(104877);
        TraceWeaver.o(104877);
    }

    public BaseFooterLoadingView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        TraceWeaver.i(104880);
        TraceWeaver.o(104880);
    }

    /**
     * Overrides without calling super, so clickable state set through this class never changes. A
     * subclass must override it for the footer to respond.
     */
    @Override
    public void setClickable(boolean clickable) {
        TraceWeaver.i(104894);
        TraceWeaver.o(104894);
    }

    public void setMoreTextClickable(boolean clickable) {
        TraceWeaver.i(104883);
        TraceWeaver.o(104883);
    }

    /**
     * Accepts color, text size, drawable and padding for the "more" text but applies none of them
     * at this level.
     */
    public void setMoreTextStyle(int color, float textSize, Drawable drawable, int padding) {
        TraceWeaver.i(104896);
        TraceWeaver.o(104896);
    }

    public void setOCL(View.OnClickListener onClickListener) {
        TraceWeaver.i(104891);
        TraceWeaver.o(104891);
    }

    public void setTextColor(int color) {
        TraceWeaver.i(104885);
        TraceWeaver.o(104885);
    }

    public void showMoreText(String text) {
        TraceWeaver.i(104888);
        TraceWeaver.o(104888);
    }
}
