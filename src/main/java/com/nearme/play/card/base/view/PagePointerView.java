package com.nearme.play.card.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * The page dots under a banner: one dot per page, the current page's dot highlighted. In portrait
 * (setIsPort(true)) the dots are dark on a light card, else light on a dark picture.
 */
public class PagePointerView extends View {
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int totalCount;
    private int currentScreen;
    private boolean isPort;
    private final float dotRadius;
    private final float dotGap;

    public PagePointerView(Context context) {
        this(context, null);
    }

    public PagePointerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        dotRadius = 3 * density;
        dotGap = 6 * density;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = Math.max(0, totalCount);
        if (currentScreen >= this.totalCount) {
            currentScreen = 0;
        }
        requestLayout();
        invalidate();
    }

    public int getTotalCount() {
        return totalCount;
    }

    /** Highlights the dot of the given page; a page outside 0..count-1 is ignored. */
    public void setCurrentScreen(int currentScreen) {
        if (currentScreen < 0 || currentScreen >= totalCount) {
            return;
        }
        this.currentScreen = currentScreen;
        invalidate();
    }

    public int getCurrentScreen() {
        return currentScreen;
    }

    public void setIsPort(boolean isPort) {
        this.isPort = isPort;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (totalCount * 2 * dotRadius + Math.max(0, totalCount - 1) * dotGap) + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * dotRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int on = isPort ? 0xCC000000 : 0xFFFFFFFF;
        int off = isPort ? 0x33000000 : 0x66FFFFFF;
        float cy = getPaddingTop() + dotRadius;
        for (int i = 0; i < totalCount; i++) {
            dotPaint.setColor(i == currentScreen ? on : off);
            float cx = getPaddingLeft() + dotRadius + i * (2 * dotRadius + dotGap);
            canvas.drawCircle(cx, cy, dotRadius, dotPaint);
        }
    }
}
