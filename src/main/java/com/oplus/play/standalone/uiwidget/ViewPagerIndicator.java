/*
 * Draws a horizontal row of equal dots, one per item, and then paints a dot in the selected paint
 * over the dot at the current position. The view's size depends only on count, radius and padding,
 * so setItemCount, setRadius and setPadding request a new layout, while setPosition only redraws.
 * The radius is set to 2.5 dp at construction.
 */
package com.oplus.play.standalone.uiwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.dalreren.perftest.trace.TraceWeaver;

import dialog.ColorParser;

public class ViewPagerIndicator extends LinearLayout {
    private Paint normalPaint;
    private Paint selectedPaint;
    private int position = 0;
    private int count = 5;
    /**
     * Gap in pixels between the dots and around the row; unlike the radius, it is not scaled by
     * density.
     */
    private int padding = 21;
    private int radius;
    private int step;

    public ViewPagerIndicator(Context context) {
        this(context, null);
        TraceWeaver.i(101721);
        TraceWeaver.o(101721);
    }

    public ViewPagerIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        TraceWeaver.i(101726);
        TraceWeaver.o(101726);
    }

    public ViewPagerIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TraceWeaver.i(101732);
        this.step = 2 * this.radius + this.padding;
        initPaints();
        this.radius = dpToPx(context, 2.5f);
        TraceWeaver.o(101732);
    }

    private int dpToPx(Context context, float dp) {
        TraceWeaver.i(101783);
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: 2.5 dp is (int)
        // 8.0 = 8 at density 3, and (int) 7.375 = 7 at density 2.75.
        int i = (int) ((dp * density) + 0.5f);
        TraceWeaver.o(101783);
        return i;
    }

    private void initPaints() {
        TraceWeaver.i(101737);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        this.normalPaint = new Paint();
        this.normalPaint.setAntiAlias(true);
        this.normalPaint.setDither(true);
        this.normalPaint.setColor(ColorParser.parseColor("#ffbcbcbc"));
        this.selectedPaint = new Paint();
        this.selectedPaint.setAntiAlias(true);
        this.selectedPaint.setDither(true);
        this.selectedPaint.setColor(ColorParser.parseColor("#ffd548"));
        TraceWeaver.o(101737);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TraceWeaver.i(101774);
        super.onDraw(canvas);
        int radius = this.radius;
        int padding = this.padding;
        // Dot i is centred at padding + radius + i * (2 * radius + padding), so each dot starts
        // one padding after the previous one ends; with radius 8 and padding 21 the centres are
        // 29, 66, 103, 140 and 177, all on y = 29.
        for (int i = 0; i < this.count; i++) {
            canvas.drawCircle(((float) (radius + padding)) + ((float) (i * 2 * radius)) + ((float) (padding * i)), (float) (padding + radius), (float) radius, this.normalPaint);
        }
        int position = this.position;
        // The selected dot is drawn last with the same formula, so it covers the normal dot at
        // that index.
        canvas.drawCircle(((float) (radius + padding)) + ((float) (position * 2 * radius)) + ((float) (padding * position)), (float) (padding + radius), (float) radius, this.selectedPaint);
        TraceWeaver.o(101774);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        TraceWeaver.i(101770);
        super.onLayout(changed, l, t, r, b);
        TraceWeaver.o(101770);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        TraceWeaver.i(101765);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The width is one leading padding plus count slots of one dot and one padding, and the
        // height is one dot with padding above and below; radius 8, padding 21 and count 5 give
        // 206 by 58, whatever the measure specs ask.
        int size = this.padding + (((this.radius * 2) + this.padding) * this.count);
        int i = this.radius;
        setMeasuredDimension(size, (this.padding * 2) + (i * 2));
        TraceWeaver.o(101765);
    }

    public void setItemCount(int num) {
        TraceWeaver.i(101745);
        // Only requests a layout; setPadding and setRadius request one too, since they change the
        // measured size.
        this.count = num;
        requestLayout();
        TraceWeaver.o(101745);
    }

    public void setPadding(int padding) {
        TraceWeaver.i(101753);
        this.padding = padding;
        int i = this.radius;
        this.step = (2 * i) + padding;
        requestLayout();
        invalidate();
        TraceWeaver.o(101753);
    }

    public void setPosition(int position) {
        TraceWeaver.i(101759);
        this.position = position;
        invalidate();
        TraceWeaver.o(101759);
    }

    public void setRadius(int radius) {
        TraceWeaver.i(101748);
        this.radius = radius;
        this.step = (2 * radius) + this.padding;
        requestLayout();
        invalidate();
        TraceWeaver.o(101748);
    }
}
