/*
 * Draws a matching animation: a yellow-rimmed white disc, two 30-degree gradient slices sweeping
 * around its center in opposite directions, and rings that grow outward from an inner radius while
 * fading. onDraw recomputes the center, advances a one-degree step, and draws disc, slices and
 * rings in that order. While isMatching is set it schedules its own next frame, so start() begins
 * the loop and stop() lets it lapse after the current frame. Rings live in two parallel lists,
 * opacity and growth, which addWave() extends and drawWave() advances and prunes, posting an
 * EmptyMarker through EventBus2 each time a ring is removed.
 */
package com.nearme.play.view.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.util.EventBus2;

import app.flags.EmptyMarker;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述 : 寻找游戏的控件
 */
public class QuickMatchView extends View {

    private Paint mPaintCircle;
    private Paint mPaintArc;

    /**
     * Frame counter in degrees, 0 to 359, advanced by one on each draw; both slice angles are
     * derived from it.
     */
    private float mStepDegree;
    private float mOneDegree;
    private float mTwoDegree;

    /**
     * Rim thickness: the white disc is drawn this much smaller than the yellow one, leaving a
     * 3-pixel yellow ring.
     */
    private final int mBorderWidth;
    private final int mBorderColor;
    private final int mScanColor;

    /**
     * Radius of the disc and of both slices, fixed at 300; half of it also sets the gradient's
     * span.
     */
    private final Integer mRadiusWidth;
    private int mCenterX;
    private int mCenterY;

    private boolean isMatching;//是否正在匹配

    private int mColor;//光环颜色
    private int mWidth;//宽度
    private int mImageRadius;//目标的半径
    private Integer mMaxRadius;//最大半径
    /**
     * Pixels that each ring's growth increases by per frame.
     */
    private final int mWaveRate = 3;
    /**
     * Kept index-aligned with mRadius: entry i of each list describes the same ring, so both must
     * be added to and removed from together.
     */
    private final List<Integer> mAlphas;// 透明的列表
    private final List<Integer> mRadius;// 半径的集合
    private Paint mPaintWave;
    private long startTime;


    /**
     * Every constructor sets the same defaults and calls init() last, so the paints exist before
     * the first draw.
     */
    public QuickMatchView(Context context) {
        super(context);
        TraceWeaver.i(124833);
        this.mBorderColor = Color.YELLOW;
        this.mBorderWidth = 3;
        this.mScanColor = Color.YELLOW;
        this.mStepDegree = 0;
        this.mOneDegree = 0;
        this.mTwoDegree = 0;
        this.mScanMt = 0;
        this.isMatching = false;
        this.mColor = Color.YELLOW;
        this.mImageRadius = 50;
        this.mWidth = 3;
        this.mMaxRadius = 300;

        this.mRadiusWidth = 300;
        this.mCenterX = 0;
        this.mCenterY = 0;
        mAlphas = new ArrayList<>();
        mRadius = new ArrayList<>();
        startTime = 0;

        init();
        TraceWeaver.o(124833);
    }

    public QuickMatchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TraceWeaver.i(124847);
        this.mBorderColor = Color.YELLOW;
        this.mBorderWidth = 3;
        this.mScanColor = Color.YELLOW;
        this.mStepDegree = 0;
        this.mOneDegree = 0;
        this.mTwoDegree = 0;
        this.mScanMt = 0;
        this.isMatching = false;
        this.mColor = Color.YELLOW;
        this.mImageRadius = 50;
        this.mWidth = 3;
        this.mMaxRadius = 300;

        this.mRadiusWidth = 300;
        this.mCenterX = 0;
        this.mCenterY = 0;
        mAlphas = new ArrayList<>();
        mRadius = new ArrayList<>();
        startTime = 0;

        init();
        TraceWeaver.o(124847);
    }

    public QuickMatchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TraceWeaver.i(124855);
        this.mBorderColor = Color.YELLOW;
        this.mBorderWidth = 3;
        this.mScanColor = Color.YELLOW;
        this.mStepDegree = 0;
        this.mOneDegree = 0;
        this.mTwoDegree = 0;
        this.mScanMt = 0;
        this.isMatching = false;
        this.mColor = Color.YELLOW;
        this.mImageRadius = 50;
        this.mWidth = 3;
        this.mMaxRadius = 300;

        this.mRadiusWidth = 300;
        this.mCenterX = 0;
        this.mCenterY = 0;
        mAlphas = new ArrayList<>();
        mRadius = new ArrayList<>();
        startTime = 0;

        init();
        TraceWeaver.o(124855);
    }

    /**
     * mPaintCircle keeps the default fill style for solid discs, mPaintArc gets its shader per
     * frame in onDraw, and mPaintWave strokes 5-pixel outlines for the rings.
     */
    private void init() {
        TraceWeaver.i(124864);
        mPaintCircle = new Paint();
        mPaintArc = new Paint();
        mPaintArc.setStyle(Paint.Style.FILL);

        mPaintWave = new Paint();
        mPaintWave.setAntiAlias(true);
        mPaintWave.setStyle(Paint.Style.STROKE);
        mPaintWave.setStrokeWidth(5);
        TraceWeaver.o(124864);
    }

    private int mScanMt;

    @Override
    protected void onDraw(Canvas canvas) {
        TraceWeaver.i(124869);
        super.onDraw(canvas);
        mScanMt = getHeight() - mRadiusWidth;

        // Center of the padded content area, e.g. width 700 with padding 50 on each side gives 50
        // + 600 / 2 = 350.
        mCenterX = getPaddingLeft()
                + (getMeasuredWidth() - getPaddingLeft() - getPaddingRight()) / 2;
        mCenterY = getPaddingTop()
                + (getMeasuredHeight() - getPaddingTop() - getPaddingBottom()) / 2;
        drawOneCircle(canvas);

        mStepDegree += 1;
        // Wraps so the step cycles through 0..359 instead of growing without bound.
        if (mStepDegree >= 360) {
            mStepDegree = 0;
        }
        // Both slices start at -108 degrees and move apart one degree per frame in opposite
        // directions: at step 10 they sit at -98 and -118.
        mOneDegree = -108 + mStepDegree;
        mTwoDegree = -108 - mStepDegree;
        // Vertical gradient across 0..150 (half the radius), with evenly spaced stops because
        // positions is null; MIRROR reflects it beyond that span. It is rebuilt every frame.
        LinearGradient linearGradient = new LinearGradient(0, 0, 0,
                mRadiusWidth / 2,
                new int[]{
                        getResources().getColor(com.nearme.play.ui.R.color.color_fffb78),
                        getResources().getColor(com.nearme.play.ui.R.color.color_ffff00),
                        getResources().getColor(com.nearme.play.ui.R.color.color_ffd000), }, null,
                Shader.TileMode.MIRROR);
        mPaintArc.setShader(linearGradient);
        drawScan1(canvas);
        drawScan2(canvas);
        drawWave(canvas);
        if (isMatching) {
            // 3 * 1000 / 90 is 33 ms by integer division, about 30 frames a second; nothing is
            // reposted once isMatching is false.
            postInvalidateDelayed(3 * 1000 / 90);
        }
        TraceWeaver.o(124869);
    }

    private void drawOneCircle(Canvas canvas) {
        TraceWeaver.i(124883);
        mPaintCircle.setAntiAlias(true);
        mPaintCircle.setColor(mBorderColor);
        // Yellow disc at full radius, then a white one 3 pixels smaller on top of it, which leaves
        // the rim.
        canvas.drawCircle(mCenterX, mCenterY , mRadiusWidth, mPaintCircle);

        mPaintCircle.setColor(Color.WHITE);
        canvas.drawCircle(mCenterX, mCenterY, mRadiusWidth - mBorderWidth , mPaintCircle);
        TraceWeaver.o(124883);
    }

    private void drawScan1(Canvas canvas) {
        TraceWeaver.i(124888);
        // Rotates around the center so the 30-degree wedge, drawn from angle 0 with useCenter
        // true, lands at mOneDegree; restore keeps the rotation from reaching later drawing.
        canvas.save();
        canvas.rotate(mOneDegree, mCenterX, mCenterY);
        RectF rect2 = new RectF(mCenterX - mRadiusWidth, mCenterY - mRadiusWidth,
                mCenterX + mRadiusWidth, mCenterY + mRadiusWidth);
        canvas.drawArc(rect2, 0, 30, true, mPaintArc);
        canvas.restore();
        TraceWeaver.o(124888);
    }

    private void drawScan2(Canvas canvas) {
        TraceWeaver.i(124896);
        canvas.save();
        // Same wedge as drawScan1, rotated by the opposite-moving mTwoDegree.
        canvas.rotate(mTwoDegree, mCenterX, mCenterY);
        RectF rect3 = new RectF(mCenterX - mRadiusWidth, mCenterY - mRadiusWidth,
                mCenterX + mRadiusWidth, mCenterY + mRadiusWidth);
        canvas.drawArc(rect3, 0, 30, true, mPaintArc);
        canvas.restore();
        TraceWeaver.o(124896);
    }

    /**
     * 绘制波浪
     */
    private void drawWave(Canvas canvas) {
        // Rings are centered on half the view size, not on the padded center used for the disc,
        // with radius mImageRadius plus each ring's growth.
        TraceWeaver.i(124904);
        mPaintWave.setColor(mColor);

        for (int i = 0; i < mAlphas.size(); i++) {
            Integer alpha = mAlphas.get(i);
            mPaintWave.setAlpha(alpha);
            Integer radius = mRadius.get(i);
            canvas.drawCircle(getWidth()/2, getHeight()/2, mImageRadius + radius, mPaintWave);
            if (alpha > 0 && mImageRadius+radius < mMaxRadius) {
                // Alpha fades linearly with the ring's grown outer radius: with image radius 50,
                // radius 100 and max 300, alpha = 255 * (1 - 153/300) = 124. It is 0 at the latest
                // once image radius plus the grown radius reaches the max.
                alpha = Math.max(0, (int) (255 * ( 1.0f -(mImageRadius+radius+mWaveRate) * 1.0f / mMaxRadius)));
                mAlphas.set(i, alpha);
                mRadius.set(i, radius + mWaveRate);
            } else if (alpha <= 0 && mImageRadius+radius-mMaxRadius < 5) {
                mRadius.remove(i);
                mAlphas.remove(i);
                EventBus2.post(new EmptyMarker());
            }
        }
        TraceWeaver.o(124904);
    }


    /**
     * 开始匹配
     */
    public void start() {
        // Starts the redraw loop: invalidate triggers onDraw, which keeps reposting itself while
        // the flag stays set.
        TraceWeaver.i(124920);
        isMatching = true;
        startTime = System.currentTimeMillis();
        invalidate();
        TraceWeaver.o(124920);
    }

    public boolean isMatching() {
        TraceWeaver.i(124929);
        boolean matching = isMatching;
        TraceWeaver.o(124929);
        return matching;
    }

    public void stop() {
        TraceWeaver.i(124925);
        // Only clears the flag; the last drawn frame stays on screen.
        isMatching = false;
        TraceWeaver.o(124925);
    }


    public void setColor(int color) {
        TraceWeaver.i(124933);
        // Takes effect on the next drawWave; no redraw is requested here.
        mColor = color;
        TraceWeaver.o(124933);
    }

    public void setWidth(int width) {
        TraceWeaver.i(124936);
        mWidth = width;
        TraceWeaver.o(124936);
    }

    public void setMaxRadius(int maxRadius) {
        TraceWeaver.i(124938);
        // Read by the fade formula and by both pruning conditions on the next frame.
        mMaxRadius = maxRadius;
        TraceWeaver.o(124938);
    }

    public void setImageRadius(int radius) {
        TraceWeaver.i(124941);
        mImageRadius = radius;
        TraceWeaver.o(124941);
    }

    public void addWave() {
        TraceWeaver.i(124944);
        // A new ring starts opaque with zero growth, so it first appears at mImageRadius; it
        // animates only while frames are being drawn.
        mAlphas.add(255);
        mRadius.add(0);
        TraceWeaver.o(124944);
    }

}
