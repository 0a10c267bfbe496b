package com.brivozo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round loading indicator: a faint track circle with a quarter arc turning around it, one turn a
 * second, for as long as the view is shown. The arc is drawn with mProgressPaint (ColorLoadingView
 * recolours it).
 */
public class NearCircleProgressBar extends View {

    private static final int DEFAULT_PROGRESS_COLOR = Color.parseColor("#FF2AD181");
    private static final int DEFAULT_TRACK_COLOR = Color.argb(0x1A, 0, 0, 0);
    private static final long TURN_DURATION_MS = 1000;

    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcRect = new RectF();

    public NearCircleProgressBar(Context context) {
        this(context, null);
    }

    public NearCircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NearCircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float stroke = 2.5f * context.getResources().getDisplayMetrics().density;
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setStrokeWidth(stroke);
        mProgressPaint.setColor(DEFAULT_PROGRESS_COLOR);
        mTrackPaint.setStyle(Paint.Style.STROKE);
        mTrackPaint.setStrokeWidth(stroke);
        mTrackPaint.setColor(DEFAULT_TRACK_COLOR);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = mProgressPaint.getStrokeWidth() / 2;
        mArcRect.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        canvas.drawOval(mArcRect, mTrackPaint);
        float start = 360f * (SystemClock.uptimeMillis() % TURN_DURATION_MS) / TURN_DURATION_MS - 90f;
        canvas.drawArc(mArcRect, start, 90f, false, mProgressPaint);
        if (isShown()) {
            postInvalidateOnAnimation();
        }
    }
}
