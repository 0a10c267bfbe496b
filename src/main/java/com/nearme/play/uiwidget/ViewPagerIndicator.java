/*
 * Draws a row of round page dots and paints the dot at the current position again, in a second
 * colour, on top. The dot count, padding and radius drive both sizing and drawing: onMeasure turns
 * them into a fixed size and onDraw into circle centres. That is why setters that change them
 * request a layout, while setPosition only redraws.
 */
package com.nearme.play.uiwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import dialog.ColorParser;

import com.dalreren.perftest.trace.TraceWeaver;

public class ViewPagerIndicator extends LinearLayout {

    private int count;
    private int padding;
    private int position;
    private int radius;
    private int stride;

    private Paint normalPaint;
    private Paint selectedPaint;

    public ViewPagerIndicator(Context context) {
        this(context, null);
        TraceWeaver.i(105908);
        TraceWeaver.o(105908);
    }

    public ViewPagerIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        TraceWeaver.i(105912);
        TraceWeaver.o(105912);
    }

    /**
     * The defaults are five dots, 21 px padding and a 2.5 dp radius, which dpToPx converts to
     * pixels.
     */
    public ViewPagerIndicator(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TraceWeaver.i(105915);
        this.position = 0;
        this.count = 5;
        this.padding = 21;
        this.stride = radius * 2 + padding;
        initPaints();
        this.radius = dpToPx(context, 2.5f);
        TraceWeaver.o(105915);
    }

    /**
     * Scales dp by the display density and adds 0.5 before truncating, so the result rounds to the
     * nearest pixel: 2.5 dp at density 3 gives 7.5 + 0.5 = 8 px.
     */
    private int dpToPx(Context context, float dp) {
        TraceWeaver.i(105929);
        int applyDimension = (int) ((dp * context.getResources().getDisplayMetrics().density) + 0.5f);
        TraceWeaver.o(105929);
        return applyDimension;
    }

    private void initPaints() {
        TraceWeaver.i(105918);
        setOrientation(LinearLayout.HORIZONTAL);
        // A ViewGroup skips onDraw by default, so without this call the dots would never be
        // painted.
        setWillNotDraw(false);
        this.normalPaint = new Paint();
        this.normalPaint.setAntiAlias(true);
        this.normalPaint.setDither(true);
        this.normalPaint.setColor(ColorParser.parseColor("#ffbcbcbc"));
        this.selectedPaint = new Paint();
        this.selectedPaint.setAntiAlias(true);
        this.selectedPaint.setDither(true);
        this.selectedPaint.setColor(ColorParser.parseColor("#ffd548"));
        TraceWeaver.o(105918);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TraceWeaver.i(105928);
        super.onDraw(canvas);
        // Dot i is centred at x = radius + padding + i * (2 * radius + padding) and y = radius +
        // padding; with radius 8 and padding 21, dot 0 is at x 29 and dot 1 at x 66.
        for (int i = 0; i < this.count; i++) {
            canvas.drawCircle((float) (this.radius + this.padding + (this.radius * i * 2) + (this.padding * i)), (float) (this.radius + this.padding), (float) this.radius, this.normalPaint);
        }
        // This is drawn after the loop so the selected colour covers the normal dot at the same
        // centre; position is not clamped, so a value outside 0 to count - 1 lands at the same
        // spacing beyond the row.
        canvas.drawCircle((float) (this.radius + this.padding + (this.radius * this.position * 2) + (this.padding * this.position)), (float) (this.radius + this.padding), (float) this.radius, this.selectedPaint);
        TraceWeaver.o(105928);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        TraceWeaver.i(105927);
        super.onLayout(changed, left, top, right, bottom);
        TraceWeaver.o(105927);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        TraceWeaver.i(105925);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measure specs are overridden by a size fixed by the dots: width = padding + count *
        // (padding + 2 * radius) and height = 2 * padding + 2 * radius, so 5 dots of radius 8 with
        // padding 21 give 206 by 58 px.
        setMeasuredDimension(this.padding + ((this.padding + (this.radius * 2)) * this.count), (this.padding * 2) + (this.radius * 2));
        TraceWeaver.o(105925);
    }

    public void setItemCount(int count) {
        TraceWeaver.i(105919);
        // Count sets the measured width, so a relayout is needed.
        this.count = count;
        requestLayout();
        TraceWeaver.o(105919);
    }

    /**
     * This replaces View.setPadding(int, int, int, int) only by name; it sets the gap between dots
     * and the edge margin, and requests a remeasure since both change the measured size.
     */
    public void setPadding(int padding) {
        TraceWeaver.i(105922);
        this.padding = padding;
        this.stride = this.radius * 2 + padding;
        requestLayout();
        invalidate();
        TraceWeaver.o(105922);
    }

    public void setPosition(int position) {
        TraceWeaver.i(105924);
        // Position only moves the highlighted dot and leaves the size alone, so a redraw is
        // enough.
        this.position = position;
        invalidate();
        TraceWeaver.o(105924);
    }

    /**
     * Radius changes the measured size too, so a relayout is requested as well as a redraw.
     */
    public void setRadius(int radius) {
        TraceWeaver.i(105920);
        this.radius = radius;
        this.stride = this.radius * 2 + this.padding;
        requestLayout();
        invalidate();
        TraceWeaver.o(105920);
    }
}
