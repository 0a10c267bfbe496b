/*
 * Progress bar that always draws with the progress_incremental drawable; each constructor sets it
 * after the superclass setup, so it replaces any progress drawable from attributes or style.
 */
package com.nearme.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import res.Drawables;

public class MarketProgressBarIncremental extends ProgressBar {
    public MarketProgressBarIncremental(Context context) {
        super(context);
        setProgressDrawable(context.getResources().getDrawable(Drawables.progress_incremental));
    }

    public MarketProgressBarIncremental(Context context, AttributeSet attrs) {
        super(context, attrs);
        setProgressDrawable(context.getResources().getDrawable(Drawables.progress_incremental));
    }

    public MarketProgressBarIncremental(Context context, AttributeSet attrs, int styles) {
        super(context, attrs, styles);
        setProgressDrawable(context.getResources().getDrawable(Drawables.progress_incremental));
    }
}
