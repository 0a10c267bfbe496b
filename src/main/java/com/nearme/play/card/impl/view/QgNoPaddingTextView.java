/*
 * Text view that shrinks itself to the tight pixel bounds of its text's glyphs and paints the text
 * so those bounds start at the view's top-left corner, dropping the font's extra top and bottom
 * spacing. onMeasure computes the bounds into minRect and onDraw reads them, so drawing depends on
 * a measure pass having run first.
 */
package com.nearme.play.card.impl.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgTextView;

/**
 * 去掉paddingTop相关的空隙对齐美术蓝图高宽
 *
 */
public class QgNoPaddingTextView extends QgTextView {
    private Rect minRect;

    public QgNoPaddingTextView(Context context) {
        super(context);
        TraceWeaver.i(132780);
        TraceWeaver.o(132780);
    }

    public QgNoPaddingTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TraceWeaver.i(132781);
        TraceWeaver.o(132781);
    }

    public QgNoPaddingTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TraceWeaver.i(132782);
        TraceWeaver.o(132782);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TraceWeaver.i(132787);
        String mText = getText().toString();
        int startX = minRect.left;
        int startY = minRect.top;
        Paint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        // Text bounds are relative to the baseline origin, so top is negative; e.g. bounds (2,
        // -30, 80, 8) draw the text at (-2, 30), putting the glyph tops at y = 0. The text is
        // painted directly as one line, bypassing super.onDraw.
        canvas.drawText(mText, -startX, -startY, paint);
        TraceWeaver.o(132787);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        TraceWeaver.i(132784);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (minRect == null) {
            minRect = new Rect();
        }
        Paint paint = getPaint();
        paint.getTextBounds(getText().toString(), 0, getText().length(), minRect);
        //最小的矩形
        setMeasuredDimension(minRect.width(), minRect.height());
        TraceWeaver.o(132784);
    }
}
