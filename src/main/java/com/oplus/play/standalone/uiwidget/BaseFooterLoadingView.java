/*
 * Defines the contract for a list footer that switches between a load-more prompt, a loading state
 * and an error state. Subclasses must implement showLoading and showErrorState. Every other method
 * defaults to a body that makes only the TraceWeaver.i and TraceWeaver.o calls, so subclasses
 * override just the ones they support.
 */
package com.oplus.play.standalone.uiwidget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.dalreren.perftest.trace.TraceWeaver;

public abstract class BaseFooterLoadingView extends RelativeLayout {
    public BaseFooterLoadingView(Context context) {
        super(context);
        TraceWeaver.i(99430);
        TraceWeaver.o(99430);
    }

    public BaseFooterLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TraceWeaver.i(99436);
        TraceWeaver.o(99436);
    }

    public BaseFooterLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TraceWeaver.i(99441);
        TraceWeaver.o(99441);
    }

    public void showLoadMore(String loadMoreText) {
        TraceWeaver.i(99464);
        TraceWeaver.o(99464);
    }

    public abstract void showLoading(String loadingText);

    public abstract void showErrorState(String errorText);

    public void setTextColor(int iColor) {
        TraceWeaver.i(99458);
        TraceWeaver.o(99458);
    }

    public void setMoreTextClickable(boolean clickable) {
        TraceWeaver.i(99454);
        TraceWeaver.o(99454);
    }

    public void setOCL(View.OnClickListener l) {
        TraceWeaver.i(99467);
        TraceWeaver.o(99467);
    }

    /**
     * Replaces View.setClickable without calling super, so on a subclass that keeps this body the
     * view's own clickable flag is left unchanged.
     */
    @Override
    public void setClickable(boolean clickable) {
        TraceWeaver.i(99472);
        TraceWeaver.o(99472);
    }

    public void applyTextStyle(int color, float size, Drawable drawable, int padding) {
        TraceWeaver.i(99478);
        TraceWeaver.o(99478);
    }

}
