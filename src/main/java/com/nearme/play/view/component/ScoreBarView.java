/*
 * Draws a bar split between two players in proportion to player one's share of the total score,
 * with a slanted gap at the split. setScore() stores the ratios and the win flag and invalidates
 * the view; onDraw then fills two quadrilaterals, one with the win paint and one with the lose
 * paint. When isWin is set, the win color fills the left part and the divider leans one way.
 * Otherwise the lose color is on the left, the win color is on the right, and the divider leans
 * the other way.
 */
package com.nearme.play.view.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.dalreren.perftest.trace.TraceWeaver;

import dialog.ColorParser;

/**
 * 描述 : 一局比赛积分盘的视图
 */
public class ScoreBarView extends View {
    private Paint mWinPaint;
    private Paint mLosePaint;

    /**
     * Share of the bar width to the left of the split; it stays 0.5 until setScore() is called.
     */
    private float playerOneScoreRatio = 0.5f;
    private float playerTwoScoreRatio = 0.5f;

    private boolean isWin = false;
    private final String mLoseColor = "#E1E1E1";
    private final String mWinColor = "#8B49F8";
    private final int mDistance = 10;

    /**
     * Both shorter constructors chain to the three-argument one, so init() runs exactly once.
     */
    public ScoreBarView(Context context) {
        this(context, null);
        TraceWeaver.i(125008);
        TraceWeaver.o(125008);
    }

    public ScoreBarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        TraceWeaver.i(125014);
        TraceWeaver.o(125014);
    }

    public ScoreBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TraceWeaver.i(125019);
        init(context);
        TraceWeaver.o(125019);
    }

    private void init(Context context) {
        TraceWeaver.i(125028);
        mWinPaint = new Paint();
        mWinPaint.setDither(true);
        mWinPaint.setAntiAlias(true);
        mWinPaint.setColor(ColorParser.parseColor(mWinColor));
        mWinPaint.setStyle(Paint.Style.FILL);

        mLosePaint = new Paint();
        mLosePaint.setDither(true);
        mLosePaint.setAntiAlias(true);
        mLosePaint.setColor(ColorParser.parseColor(mLoseColor));
        mLosePaint.setStyle(Paint.Style.FILL);
        TraceWeaver.o(125028);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TraceWeaver.i(125044);
        super.onDraw(canvas);
        int width = this.getMeasuredWidth();
        int height = this.getMeasuredHeight();

        Path pathLeft = new Path();
        Path pathRight = new Path();

        // Horizontal offset of a slanted edge whose angle to the bottom is 60 degrees: height 40
        // gives 40 / tan 60° ≈ 23.09, truncated to 23.
        int dd = (int)(height/Math.tan(Math.toRadians(60)));
        if (isWin) {
            // Win layout: the left part ends at the split on top and dd earlier at the bottom,
            // while the right part starts dd after the split on top and at the split on the
            // bottom, leaving a slanted gap dd wide between them.
            pathLeft.moveTo(0, 0);
            pathLeft.lineTo((int)(width * playerOneScoreRatio), 0);
            pathLeft.lineTo((int)(width * playerOneScoreRatio) - dd, height);
            pathLeft.lineTo(0, height);
            pathLeft.close();
            canvas.drawPath(pathLeft, mWinPaint);

            pathRight.moveTo((int)(width * playerOneScoreRatio) + dd, 0);
            pathRight.lineTo(width, 0);
            pathRight.lineTo(width, height);
            pathRight.lineTo((int)(width * playerOneScoreRatio), height);
            pathRight.close();
            canvas.drawPath(pathRight, mLosePaint);
        } else {
            // Loss layout reverses the slant: the lose-colored left part ends dd before the split
            // on top and at the split on the bottom, and the win-colored right part starts at the
            // split on top and dd after it at the bottom.
            pathRight.moveTo(0, 0);
            pathRight.lineTo((int)(width * playerOneScoreRatio) - dd, 0);
            pathRight.lineTo((int)(width * playerOneScoreRatio), height);
            pathRight.lineTo(0, height);
            pathRight.close();
            canvas.drawPath(pathRight, mLosePaint);

            pathLeft.moveTo((int)(width * playerOneScoreRatio), 0);
            pathLeft.lineTo(width, 0);
            pathLeft.lineTo(width, height);
            pathLeft.lineTo((int)(width * playerOneScoreRatio) + dd, height);
            pathLeft.close();
            canvas.drawPath(pathLeft, mWinPaint);
        }
        TraceWeaver.o(125044);
    }

    public void setScore(int playerOneScore, int playerTwoScore, boolean isWin) {
        TraceWeaver.i(125037);
        float totalScore = playerOneScore + playerTwoScore;
        // A zero total would make the float division produce NaN, so the bar falls back to an even
        // split.
        if (totalScore == 0) {
            playerOneScoreRatio = 0.5f;
            playerTwoScoreRatio = 0.5f;
        } else {
            // For example, scores 3 and 1 give 0.75 and 0.25, which puts the split at three
            // quarters of the width.
            playerOneScoreRatio = (float) playerOneScore / totalScore;
            playerTwoScoreRatio = (float) playerTwoScore / totalScore;
        }

        this.isWin = isWin;
        this.invalidate();
        TraceWeaver.o(125037);
    }
}
