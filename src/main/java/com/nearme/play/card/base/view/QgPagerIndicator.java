package com.nearme.play.card.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The scroll indicator under a card's horizontal list: a rounded track with a thumb whose width
 * is the visible share of the list and whose place follows the list's scroll offset. It shows only
 * when the list holds more than one item; the owner invalidates it as the list scrolls.
 */
public class QgPagerIndicator extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private RecyclerView recyclerView;
    private int itemCount;

    public QgPagerIndicator(Context context) {
        this(context, null);
    }

    public QgPagerIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QgPagerIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackPaint.setColor(0x1A000000);
        thumbPaint.setColor(0x8C000000);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        invalidate();
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
        invalidate();
    }

    /** The thumb's left edge as a share (0..1) of the track, from the list's scroll offset. */
    float thumbStart() {
        if (recyclerView == null) {
            return 0f;
        }
        int range = recyclerView.computeHorizontalScrollRange();
        int extent = recyclerView.computeHorizontalScrollExtent();
        if (range <= extent) {
            return 0f;
        }
        float start = recyclerView.computeHorizontalScrollOffset() / (float) range;
        return Math.max(0f, Math.min(start, 1f - thumbShare()));
    }

    /** The thumb's width as a share (0..1) of the track: the visible part of the list. */
    float thumbShare() {
        if (recyclerView == null || itemCount <= 0) {
            return 1f;
        }
        int range = recyclerView.computeHorizontalScrollRange();
        int extent = recyclerView.computeHorizontalScrollExtent();
        return range <= 0 ? 1f : Math.min(1f, extent / (float) range);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (itemCount <= 1) {
            return;
        }
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = height / 2f;
        rect.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + width, getPaddingTop() + height);
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        float left = getPaddingLeft() + width * thumbStart();
        rect.set(left, getPaddingTop(), left + width * thumbShare(), getPaddingTop() + height);
        canvas.drawRoundRect(rect, radius, radius, thumbPaint);
    }
}
