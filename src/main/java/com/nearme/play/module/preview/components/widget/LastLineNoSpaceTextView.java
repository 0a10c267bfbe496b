/*
 * A text view that takes the space below its last line's font descent out of its measured height,
 * so the last line ends flush at the bottom.
 */
package com.nearme.play.module.preview.components.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.dalreren.perftest.trace.TraceWeaver;

public class LastLineNoSpaceTextView extends AppCompatTextView {

    public LastLineNoSpaceTextView(Context context) {
        this(context, null);
        TraceWeaver.i(118644);
        TraceWeaver.o(118644);
    }

    public LastLineNoSpaceTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        TraceWeaver.i(118645);
        TraceWeaver.o(118645);
    }

    public LastLineNoSpaceTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TraceWeaver.i(118649);
        TraceWeaver.o(118649);
    }

    /**
     * Returns the bottom of the last line's bounds minus its baseline plus font descent; bottom
     * 120, baseline 100 and descent 8 give 12. It returns 0 when there are no lines, or when the
     * measured height differs from the layout height, as non-zero vertical padding makes it.
     */
    public int getLastLineSpace() {
        TraceWeaver.i(118655);
        int line;
        if ((line = getLineCount() - 1) < 0) {
            TraceWeaver.o(118655);
            return 0;

        }
        int baseline = getLineBounds(line, lineBounds);
        if (getMeasuredHeight() != getLayout().getHeight()) {
            TraceWeaver.o(118655);
            return 0;
        }
        int descent = getLayout().getPaint().getFontMetricsInt().descent;
        int space = lineBounds.bottom - (baseline + descent);
        TraceWeaver.o(118655);
        return space;
    }

    /**
     * Reused by each getLastLineSpace call to receive the last line's bounds.
     */
    private final Rect lineBounds = new Rect();

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        TraceWeaver.i(118653);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs after the normal measure pass, so getLastLineSpace sees this pass's layout and
        // measured height.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight() - getLastLineSpace());
        TraceWeaver.o(118653);
    }
}
