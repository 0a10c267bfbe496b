// Stands in for the vendor UI library's COUIHintRedDot (com.garberex.appcompat), which no
// registry serves: a red badge. Point mode 0 shows nothing, 1 a plain dot, 2 a pill holding the
// text set by setPointText, or else the number set by setPointNumber.
package com.garberex.appcompat.reddot;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

public class COUIHintRedDot extends View {
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float dotSize;
    private final float pillHeight;
    private int pointMode;
    private int pointNumber;
    private String pointText;

    public COUIHintRedDot(Context context) {
        this(context, null);
    }

    public COUIHintRedDot(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public COUIHintRedDot(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        dotSize = 6 * density;
        pillHeight = 16 * density;
        dotPaint.setColor(0xFFE53935);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextSize(10 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setPointMode(int mode) {
        pointMode = mode;
        requestLayout();
        invalidate();
    }

    public void setPointNumber(int number) {
        pointNumber = number;
        pointText = null;
        requestLayout();
        invalidate();
    }

    public int getPointNumber() {
        return pointNumber;
    }

    public void setPointText(String text) {
        pointText = text;
        requestLayout();
        invalidate();
    }

    public String getPointText() {
        return pointText;
    }

    private String shownText() {
        if (!TextUtils.isEmpty(pointText)) {
            return pointText;
        }
        return pointNumber > 0 ? String.valueOf(pointNumber) : "";
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w;
        int h;
        if (pointMode == 1) {
            w = h = (int) Math.ceil(dotSize);
        } else if (pointMode == 2) {
            h = (int) Math.ceil(pillHeight);
            w = (int) Math.ceil(Math.max(pillHeight, textPaint.measureText(shownText()) + pillHeight / 2f));
        } else {
            w = h = 0;
        }
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pointMode == 0) {
            return;
        }
        rect.set(0, 0, getWidth(), getHeight());
        float r = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawRoundRect(rect, r, r, dotPaint);
        if (pointMode == 2) {
            float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText(shownText(), getWidth() / 2f, y, textPaint);
        }
    }
}
