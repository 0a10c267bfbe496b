/*
 * Draws one line of text inside a rectangle of an owner View and can animate a change by sliding
 * the old text upward while it fades out and bringing the new text up from below while it fades
 * in. layoutText turns the bounds, gravity and paint metrics into cached x positions for both
 * texts and a shared baseline, and setters that change any of these recompute them. draw only
 * reads those cached values together with animFraction, which a 300 ms animator moves from 0 to 1
 * while invalidating the owner each frame. The owner must call draw from its own drawing and
 * report its size through setBounds.
 */
package app.ui.text;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.dalreren.perftest.trace.TraceWeaver;

import logging.Logger2;

public class CrossfadeTextRenderer {
    private final View owner;
    private ValueAnimator animator;
    private final Rect bounds;
    private String oldText;
    private String text;
    private float textY;
    private int gravity;
    /**
     * Left edge of the outgoing text; secondTextX is the left edge of the incoming text, kept
     * apart because the two widths differ under center or right gravity.
     */
    private float firstTextX;
    private float secondTextX;
    private final Paint paint;
    private int[] colors;
    private int textColor;
    /**
     * At 0 only the old text is shown in place, and at 1 only the new text is shown in place.
     */
    private float animFraction;
    private boolean visible;


    /**
     * Both texts start empty, so the first animated setText slides its text in from below with
     * nothing leaving.
     */
    public CrossfadeTextRenderer(View v) {
        TraceWeaver.i(84498);
        this.bounds = new Rect();
        this.oldText = "";
        this.text = "";
        // Horizontally this falls to the left-aligned default.
        this.gravity = Gravity.CENTER_VERTICAL;
        this.paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.animFraction = 0;
        this.visible = true;
        this.owner = v;
        setupAnimator();
        TraceWeaver.o(84498);
    }

    /**
     * Example for center gravity with bounds 0..200 wide, old text 80 wide and new text 120 wide:
     * centerX is 100, so the old text starts at 60 and the new text at 40.
     */
    private void layoutText() {
        TraceWeaver.i(84558);
        // A null text leaves the previous positions in place, and draw then skips that text
        // because it is empty.
        if (oldText == null || text == null) {
            TraceWeaver.o(84558);
            return;
        }
        final float oldWidth = paint.measureText(oldText, 0, oldText.length());
        final float newWidth = paint.measureText(text, 0, text.length());
        // START and END gravity are resolved against the owner's layout direction before the
        // horizontal case is chosen.
        switch (Gravity.getAbsoluteGravity(gravity, owner.getLayoutDirection())
                & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.CENTER_HORIZONTAL:
                firstTextX = bounds.centerX() - oldWidth / 2;
                secondTextX = bounds.centerX() - newWidth / 2;
                break;
            case Gravity.RIGHT:
                firstTextX = bounds.right -  oldWidth;
                secondTextX = bounds.right - newWidth;
                break;
            case Gravity.LEFT:
            default:
                firstTextX = bounds.left;
                secondTextX = bounds.left;
                break;
        }
        switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.TOP:
                // ascent is negative, so subtracting it puts the baseline one ascent below the top
                // edge and the tallest glyphs touch the top.
                textY = bounds.top - paint.ascent();
                break;

            case Gravity.BOTTOM:
                // The baseline sits on the bottom edge, so descenders are drawn below the bounds.
                textY = bounds.bottom;
                break;
            case Gravity.CENTER_VERTICAL:
            default:
                // With ascent -30 and descent 10, the offset is 40 / 2 - 10 = 10, and the glyph
                // box runs from centerY - 20 to centerY + 20.
                final float textCenterVerticalOffset =
                        (paint.descent() - paint.ascent()) / 2 - paint.descent();
                textY = bounds.centerY() + textCenterVerticalOffset;
        }

        TraceWeaver.o(84558);
    }

    private void drawCrossfade(Rect bounds, float firstTextX,  float secondTextX,
                               float textY, float textAnimFraction, String oldText, String newText, Canvas canvas, Paint textPaint) {
        TraceWeaver.i(84576);
        // The shift is one full bounds height times the fraction; with height 40 and fraction 0.25
        // the old text moves up 10 px and the new one is drawn 30 px below its resting baseline.
        float yTranslation = bounds.bottom - bounds.top; yTranslation *= textAnimFraction;
        final int oldAlpha = textPaint.getAlpha();
        textPaint.setAlpha((int) (oldAlpha * (1 - textAnimFraction )));
        if (!TextUtils.isEmpty(oldText)) {
            canvas.drawText(oldText, 0, oldText.length(), firstTextX, textY - yTranslation,
                    textPaint);
        }
        textPaint.setAlpha((int)(oldAlpha * (textAnimFraction )));
        final float height = bounds.bottom - bounds.top;
        if (!TextUtils.isEmpty(newText)) {
            canvas.drawText(newText, 0, newText.length(), secondTextX, textY + height - yTranslation,
                    textPaint);
        }
        textPaint.setAlpha(oldAlpha);
        TraceWeaver.o(84576);
    }

    private void setupAnimator() {
        TraceWeaver.i(84502);
        animator = new ValueAnimator();
        animator.setDuration(300);
        animator.setFloatValues(0f, 1f);
        // Each frame stores the fraction and invalidates the owner, so the owner redraws by
        // calling draw.
        animator.addUpdateListener((ValueAnimator animation) -> onAnimationUpdate(animation));
        TraceWeaver.o(84502);
    }

    private void onAnimationUpdate(ValueAnimator animation) {
        animFraction = animation.getAnimatedFraction();
        owner.invalidate();
    }


    private void refresh() {
        TraceWeaver.i(84553);
        layoutText();
        owner.invalidate();
        TraceWeaver.o(84553);
    }
    /**
     * Nothing is drawn while hidden, but the animator keeps running and its fraction keeps
     * advancing.
     */
    public void draw(Canvas canvas) {
        TraceWeaver.i(84568);
        if (!visible) {
            TraceWeaver.o(84568);
            return ;
        }
        // setColor runs on every draw, so the paint's alpha returns to the alpha of textColor
        // before the crossfade scales it.
        paint.setColor(textColor);
        drawCrossfade(bounds, firstTextX, secondTextX, textY, animFraction, oldText, text, canvas, paint);
        TraceWeaver.o(84568);

    }
    public void setGravity(int gravity) {
        TraceWeaver.i(84531);
        this.gravity = gravity;
        layoutText();
        owner.invalidate();
        TraceWeaver.o(84531);
    }

    public void setBounds(int left, int top, int right, int bottom) {
        TraceWeaver.i(84535);
        Logger2.debug("Debug","set bounds:"+left+" "+top+" "+right+" "+bottom);
        // Identical bounds skip the relayout and the invalidate, so repeated layout passes with
        // the same size cost nothing.
        if(!boundsEqual(bounds, left, top, right, bottom)){
            bounds.set(left, top, right, bottom);
            refresh();
        }
        TraceWeaver.o(84535);
    }

    private boolean boundsEqual(Rect bounds, int left, int top, int right, int bottom) {
        TraceWeaver.i(84572);
        boolean b = bounds.left == left && bounds.top == top && bounds.right == right && bounds.bottom == bottom;
        TraceWeaver.o(84572);
        return b;
    }

    public void setText(String text, boolean animate) {
        TraceWeaver.i(84504);
        // The text on display becomes the outgoing text; during a running animation that is the
        // previous target, so the half-faded text jumps to its full state before the new slide
        // begins.
        this.oldText = this.text;
        this.text = text;
        if(animator.isRunning()) {
            animator.cancel();
        }
        layoutText();
        if(animate) {
            this.animFraction = 0f;
            animator.start();
        }
        else {
            // A fraction of 1 shows only the new text at its resting position and hides the old
            // one.
            this.animFraction = 1.0f;
            owner.invalidate();
        }
        TraceWeaver.o(84504);
    }

    /**
     * No relayout or invalidate is done here; the color is applied on the next draw.
     */
    public void setTextColor(int color) {
        TraceWeaver.i(84518);
        textColor = color;
        TraceWeaver.o(84518);
    }

    /**
     * Positions are recomputed for the new metrics, but the owner is not invalidated, so the
     * change shows on the next redraw.
     */
    public void setTextSize( float textSize) {
        TraceWeaver.i(84513);
        paint.setTextSize(textSize);
        layoutText();
        TraceWeaver.o(84513);
    }

    public void setColors(int[] colors) {
        TraceWeaver.i(84525);
        this.colors = colors;
        TraceWeaver.o(84525);
    }

    /**
     * A typeface changes text widths and font metrics, so the cached positions are recomputed as
     * well.
     */
    public void setTypeface(Typeface typeface) {
        TraceWeaver.i(84522);
        this.paint.setTypeface(typeface);
        layoutText();
        TraceWeaver.o(84522);
    }

    public void setVisible(boolean visible) {
        TraceWeaver.i(84549);
        this.visible = visible;
        owner.invalidate();
        TraceWeaver.o(84549);
    }
}
