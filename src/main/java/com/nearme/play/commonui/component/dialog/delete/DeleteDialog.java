package com.nearme.play.commonui.component.dialog.delete;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.dalreren.perftest.trace.TraceWeaver;

import battle.engine.FinishEvent;

/**
 * Custom view that draws one line of text centred in its padded content area, with an optional
 * drawable painted over the same area afterwards.
 */
public class DeleteDialog extends View {
    private String text;
    private int textColor = 0xffff0000;
    private float textDimension = 0;
    private Drawable drawable;

    private TextPaint textPaint;
    private float textWidth;
    private float textBottom;


    public DeleteDialog(Context context) {
        super(context);
        TraceWeaver.i(2004);
        init(null, 0);
        TraceWeaver.o(2004);
    }

    public DeleteDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        TraceWeaver.i(2012);
        init(attrs, 0);
        TraceWeaver.o(2012);
    }

    public DeleteDialog(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TraceWeaver.i(2017);
        init(attrs, defStyle);
        TraceWeaver.o(2017);
    }

    /**
     * Reads text, colour, size and drawable from XML; colour and size keep their field defaults
     * when the attribute is absent, and text becomes empty when absent.
     */
    private void init(AttributeSet attrs, int defStyle) {
        TraceWeaver.i(2021);
        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, FinishEvent.deleteDialog, defStyle, 0);

        text = a.getString(FinishEvent.deleteDialogExampleString);
        if (text == null) {
            text = "";
        }
        textColor = a.getColor(FinishEvent.deleteDialogExampleColor, textColor);
        textDimension = a.getDimension(FinishEvent.deleteDialogExampleDimension, textDimension);

        // Only a drawable actually present gets the view as callback, so it can request redraws of
        // this view.
        if (a.hasValue(FinishEvent.deleteDialogExampleDrawable)) {
            drawable = a.getDrawable(FinishEvent.deleteDialogExampleDrawable);
            drawable.setCallback(this);
        }

        // The TypedArray must be recycled only after every value has been read from it.
        a.recycle();

        // Set up a default TextPaint object
        textPaint = new TextPaint();
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.LEFT);

        // Update TextPaint and text measurements from attributes
        updatePaint();
        TraceWeaver.o(2021);
    }

    /**
     * Recomputes the cached width and bottom metric; every setter that changes text, colour or
     * size has to call this or onDraw centres with stale numbers.
     */
    private void updatePaint() {
        TraceWeaver.i(2028);
        textPaint.setTextSize(textDimension);
        textPaint.setColor(textColor);
        textWidth = textPaint.measureText(text);

        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // FontMetrics.bottom is positive (below the baseline), so adding it in onDraw pushes the
        // baseline down.
        textBottom = fontMetrics.bottom;
        TraceWeaver.o(2028);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TraceWeaver.i(2033);
        super.onDraw(canvas);

        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();

        // Width and height exclude padding; both can go negative if padding exceeds the view size.
        int contentWidth = getWidth() - paddingLeft - paddingRight;
        int contentHeight = getHeight() - paddingTop - paddingBottom;

        // Horizontal centring: content 200 px wide and text 80 px wide gives x = paddingLeft + 60.
        // The vertical term adds textBottom to the content height and halves it, for example (100
        // + 6) / 2 = 53.
        canvas.drawText(text, paddingLeft + (contentWidth - textWidth) / 2, paddingTop + (contentHeight + textBottom) / 2, textPaint);

        // The drawable is drawn after the text, so it covers it; its bounds are reset on every
        // draw to follow size and padding changes.
        if (drawable != null) {
            drawable.setBounds(paddingLeft, paddingTop,
                    paddingLeft + contentWidth, paddingTop + contentHeight);
            drawable.draw(canvas);
        }
        TraceWeaver.o(2033);
    }

    /**
     * Gets the example string attribute value.
     *
     * @return The example string attribute value.
     */
    public String getExampleString() {
        TraceWeaver.i(2041);
        String exampleString = text;
        TraceWeaver.o(2041);
        return exampleString;
    }

    /**
     * Sets the view's example string attribute value. In the example view, this string
     * is the text to draw.
     *
     * @param exampleString The example string attribute value to use.
     */
    public void setExampleString(String exampleString) {
        TraceWeaver.i(2047);
        text = exampleString;
        updatePaint();
        TraceWeaver.o(2047);
    }

    /**
     * Gets the example color attribute value.
     *
     * @return The example color attribute value.
     */
    public int getExampleColor() {
        TraceWeaver.i(2052);
        int i = textColor;
        TraceWeaver.o(2052);
        return i;
    }

    /**
     * Sets the view's example color attribute value. In the example view, this color
     * is the font color.
     *
     * @param exampleColor The example color attribute value to use.
     */
    public void setExampleColor(int exampleColor) {
        TraceWeaver.i(2059);
        textColor = exampleColor;
        updatePaint();
        TraceWeaver.o(2059);
    }

    /**
     * Gets the example dimension attribute value.
     *
     * @return The example dimension attribute value.
     */
    public float getExampleDimension() {
        TraceWeaver.i(2060);
        float exampleDimension = textDimension;
        TraceWeaver.o(2060);
        return exampleDimension;
    }

    /**
     * Sets the view's example dimension attribute value. In the example view, this dimension
     * is the font size.
     *
     * @param exampleDimension The example dimension attribute value to use.
     */
    public void setExampleDimension(float exampleDimension) {
        TraceWeaver.i(2063);
        textDimension = exampleDimension;

        updatePaint();
        TraceWeaver.o(2063);
    }

    /**
     * Gets the example drawable attribute value.
     *
     * @return The example drawable attribute value.
     */
    public Drawable getExampleDrawable() {
        TraceWeaver.i(2066);
        Drawable drawable = this.drawable;
        TraceWeaver.o(2066);
        return drawable;
    }

    /**
     * Sets the view's example drawable attribute value. In the example view, this drawable is
     * drawn over the text.
     *
     * @param exampleDrawable The example drawable attribute value to use.
     */
    public void setExampleDrawable(Drawable exampleDrawable) {
        // Unlike the other setters this neither attaches a callback nor requests a redraw; the new
        // drawable appears on the next draw.
        TraceWeaver.i(2068);
        this.drawable = exampleDrawable;
        TraceWeaver.o(2068);
    }
}
