/*
 * A seek bar that hands tick-mark drawing and tick drawable state to a SeekBarTickHelper created
 * in the constructor. Each view hook calls super first and then forwards to the helper, so ticks
 * follow the bar's drawable state and are painted after the bar itself. The public tick-mark
 * setters only forward their argument to the helper.
 */
package com.brivozo.android.appcompat.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

public class NearAppCompatSeekBar extends AppCompatSeekBar {
    /**
     * Bound to this view once and then driven by the state, jump and draw overrides below.
     */
    private final SeekBarTickHelper tickMarkHelper;

    public NearAppCompatSeekBar(Context context) {
        // The cast selects the two-argument constructor, which falls through to the platform
        // seekBarStyle default.
        this(context, (AttributeSet) null);
    }

    public NearAppCompatSeekBar(Context context, AttributeSet attr) {
        this(context, attr, android.R.attr.seekBarStyle);
    }

    public NearAppCompatSeekBar(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        this.tickMarkHelper = new SeekBarTickHelper(this);
    }

    protected void drawableStateChanged() {
        super.drawableStateChanged();
        this.tickMarkHelper.updateDrawableState();
    }

    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        this.tickMarkHelper.jumpDrawables();
    }

    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Called after super.onDraw, so tick marks are painted over the track and thumb.
        this.tickMarkHelper.drawTicks(canvas);
    }

    public void setTickMarkCompat(Drawable tickMark) {
        this.tickMarkHelper.setTickMark(tickMark);
    }

    public void setTickMarkTintListCompat(ColorStateList tickMarkTintList) {
        this.tickMarkHelper.setTickMarkTintList(tickMarkTintList);
    }

    public void setTickMarkTintModeCompat(PorterDuff.Mode tickMarkTintMode) {
        this.tickMarkHelper.setTickMarkTintMode(tickMarkTintMode);
    }
}
