// Stands in for the vendor UI library's COUIPageIndicator (com.garberex.appcompat), which no
// registry serves: a row of dots, the current page's dot filled, fed by a pager's callbacks
// (v = onPageScrolled, w = onPageSelected, u = onPageScrollStateChanged); a tap on a dot is
// reported with its index.
package com.garberex.appcompat.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class COUIPageIndicator extends View {
    public interface OnDotClickListener {
        void onClick(int position);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dotSize;
    private final float dotGap;
    private int dotsCount;
    private int current;
    private OnDotClickListener dotClickListener;

    public COUIPageIndicator(Context context) {
        this(context, null);
    }

    public COUIPageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public COUIPageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        dotSize = 6 * density;
        dotGap = 6 * density;
    }

    public void setDotsCount(int count) {
        dotsCount = Math.max(0, count);
        if (current >= dotsCount) {
            current = Math.max(0, dotsCount - 1);
        }
        requestLayout();
        invalidate();
    }

    public void setOnDotClickListener(OnDotClickListener listener) {
        dotClickListener = listener;
    }

    public void v(int position, float positionOffset, int positionOffsetPixels) {
        // the filled dot follows the selected page only
    }

    public void w(int position) {
        current = position;
        invalidate();
    }

    public void u(int state) {
        // nothing to draw for a scroll state change
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = (int) (dotsCount * dotSize + Math.max(0, dotsCount - 1) * dotGap) + getPaddingLeft() + getPaddingRight();
        int h = (int) dotSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    private float startX() {
        float total = dotsCount * dotSize + Math.max(0, dotsCount - 1) * dotGap;
        return (getWidth() - total) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = startX();
        float cy = getHeight() / 2f;
        for (int i = 0; i < dotsCount; i++) {
            paint.setColor(i == current ? 0xFF2E7CF6 : 0x4D000000);
            canvas.drawCircle(x + dotSize / 2f, cy, dotSize / 2f, paint);
            x += dotSize + dotGap;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dotClickListener == null || dotsCount == 0) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int index = (int) ((event.getX() - startX()) / (dotSize + dotGap));
            if (index >= 0 && index < dotsCount) {
                dotClickListener.onClick(index);
            }
        }
        return true;
    }
}
