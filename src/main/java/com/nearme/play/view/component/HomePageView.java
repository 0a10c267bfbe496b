/*
 * Draws an animated scene on a custom View: a background, five drifting bubble bitmaps, two bottom
 * glow bitmaps, a dice that bobs up and down above a tray, a fixed and a swaying top light, and
 * rising, fading particles. Each onDraw advances every animation by one step and then schedules
 * the next frame 16 ms later, so all motion is counted in frames, not time. Each element's state
 * lives in fields that ping-pong between fixed bounds and is handed to the canvas through Matrix
 * objects reused across frames. Touches are consumed here, and a release inside the central region
 * calls the listener stored by setOnClickListener.
 */
package com.nearme.play.view.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.Random;

import dialog.ColorParser;

public class HomePageView extends View {
    
    /**
     * Delay in milliseconds passed to postInvalidateDelayed after each frame, which paces every
     * animation step.
     */
    private static final int REFRESH_INTERVAL = 16;

    /**
     * Top light scale ping-pongs between 1.0 and 1.1 in 0.005 steps (20 frames each way), and its
     * rotation between -10 and 10 degrees in 0.1 steps (200 frames end to end).
     */
    private static final float MAXIMUM_TOP_LIGHT_SCALE = 1.1f;
    private static final float MINIMUM_TOP_LIGHT_SCALE = 1.0f;
    private static final float MAXIMUM_TOP_LIGHT_DEGREE = 10;
    private static final float MINIMUM_TOP_LIGHT_DEGREE = -10;

    /**
     * Vertical range in pixels for the dice's top edge; it moves one pixel per frame, so a full
     * down-and-up cycle takes 100 frames.
     */
    private static final int MIN_Y_OFFSET = 150;
    private static final int MAX_Y_OFFSET = 200;

    /**
     * Translate bounds are in pixels and scale bounds are factors; each bubble value moves one
     * pixel or 0.005 per frame and turns around when it reaches a bound.
     */
    private static final float MAXIMUM_LEFT_MIDDLE_BUBBLE_SCALE = 1.1f;
    private static final int MAXIMUM_LEFT_TOP_BUBBLE_TRANSLATE_DX = 250;
    private static final int MAXIMUM_LEFT_TOP_BUBBLE_TRANSLATE_DY = 250;
    private static final int MAXIMUM_LEFT_MIDDLE_BUBBLE_TRANSLATE_DX = 50;
    private static final int MAXIMUM_LEFT_BOTTOM_BUBBLE_TRANSLATE_DX = 250;
    private static final int MAXIMUM_RIGHT_TOP_BUBBLE_TRANSLATE_DX = 900;
    private static final int MAXIMUM_RIGHT_BOTTOM_BUBBLE_TRANSLATE_DX = 900;
    private static final float MAXIMUM_RIGHT_TOP_BUBBLE_SCALE = 1.1f;
    private static final float MAXIMUM_RIGHT_BOTTOM_BUBBLE_SCALE = 1.1f;

    private static final float MINIMUM_LEFT_MIDDLE_BUBBLE_SCALE = 0.9f;
    private static final int MINIMUM_LEFT_TOP_BUBBLE_TRANSLATE_DX = 50;
    private static final int MINIMUM_LEFT_TOP_BUBBLE_TRANSLATE_DY = 50;
    private static final int MINIMUM_LEFT_MIDDLE_BUBBLE_TRANSLATE_DX = -150;
    private static final int MINIMUM_LEFT_BOTTOM_BUBBLE_TRANSLATE_DX = 10;
    private static final int MINIMUM_RIGHT_TOP_BUBBLE_TRANSLATE_DX = 700;
    private static final int MINIMUM_RIGHT_BOTTOM_BUBBLE_TRANSLATE_DX = 700;
    private static final float MINIMUM_RIGHT_TOP_BUBBLE_SCALE = 0.9f;
    private static final float MINIMUM_RIGHT_BOTTOM_BUBBLE_SCALE = 0.9f;

    /**
     * Degrees added to the two rotating bubbles each frame; the angle keeps growing rather than
     * wrapping, which draws the same as wrapping at 360.
     */
    private static final float LEFT_TOP_BUBBLE_ROTATE_DEGREE = 1.0f;
    private static final float LEFT_BOTTOM_BUBBLE_ROTATE_DEGREE = 1.0f;

    /**
     * A release check runs on every 41st frame, because the counter counts from 0 to 40. An
     * inactive particle is released when nextInt(10) is at most the probability value below, so
     * with 0 the chance per particle is 1 in 10.
     */
    private static final int POINT_SHOW_UP_INTERVAL = 40;
    private static final int POINT_SHOW_UP_PROBABILITY = 0; //随机数不大于这个值，才放出气泡
    /**
     * Pixels a released particle rises per frame.
     */
    private static final int POINT_FLOATING_UP_SPEED = 2;



    private final int MAXIMUM_POINTS_COUNT = 20;  //随机唤起粒子的个数
    /**
     * Particles start at y 450 with x between 340 and 739 (this base plus up to the x limit of
     * 400), and rise until y reaches the y limit of 100.
     */
    private final int mPointsXOffset = 340;
    private final int mPointsYOffset = 450;

    private int mPointsXOffsetLimit;  //粒子x偏移量最大值
    private int mPointsYOffsetLimit;  //粒子上升的最高y坐标

    /**
     * Frames counted since the last release check in drawPoints.
     */
    private int mPointShowUpCount = 0;

    private Paint mBackgroundPaint;
    private Paint mTopLightPaint;
    private Paint mPointPaint;

    private Bitmap mBackgroundBitmap;
    private Bitmap mTopLightBitmap;
    private Bitmap mFixedTopLightBitmap;
    private Bitmap mDiceBitmap;
    private Bitmap mTrayBitmap;
    private Bitmap mBottomThinLightBitmap;
    private Bitmap mBottomThickLightBitmap;
    private Bitmap mLeftTopBubbleBitmap;
    private Bitmap mLeftMiddleBubbleBitmap;
    private Bitmap mLeftBottomBubbleBitmap;
    private Bitmap mRightTopBubbleBitmap;
    private Bitmap mRightBottomBubbleBitmap;

    private Matrix mBackgroundMatrix;
    private Matrix mLeftTopBubbleMatrix;
    private Matrix mLeftMiddleBubbleMatrix;
    private Matrix mLeftBottomBubbleMatrix;
    private Matrix mRightTopBubbleMatrix;
    private Matrix mRightBottomBubbleMatrix;
    private Matrix mTopLightMatrix;


    /**
     * Fixed pool of particles reused for the view's lifetime: each one is activated, rises, and is
     * then reset in place instead of being replaced.
     */
    private Point[] mPoints;

    private int startRawX, startRawY;

    /**
     * Current top of the dice, updated by calculateYOffset; isFloatingUp says whether it is
     * currently moving up, that is, decreasing.
     */
    private int yOffset = MIN_Y_OFFSET;

    private float mTopLightScale;
    private float mTopLightDegree;

    private boolean isFloatingUp = false;
    private boolean isTopLightScaleIncrease = true;
    private boolean isTopLightDegreeIncrease = true;

    private int mTopLightDx;
    private int mTopLightDy;


    private float mLeftTopBubbleRotateDegree = 0;
    private int mLeftTopBubbleDx = MINIMUM_LEFT_TOP_BUBBLE_TRANSLATE_DX;
    private int mLeftTopBubbleDy = MINIMUM_LEFT_TOP_BUBBLE_TRANSLATE_DY;
    private boolean isLeftTopTranslateIncrease = true;

    /**
     * Scales start at 0, below the lower bound, so the first frame clamps them to 0.9 and they
     * oscillate from there.
     */
    private float mLeftMiddleBubbleScale = 0;
    private int mLeftMiddleBubbleDx = MINIMUM_LEFT_MIDDLE_BUBBLE_TRANSLATE_DX;
    private final int mLeftMiddleBubbleDy = 20;
    private boolean isLeftMiddleTranslateIncrease = true;
    private boolean isLeftMiddleScaleIncrease = true;


    private int mLeftBottomBubbleRotateDegree = 0;
    private int mLeftBottomBubbleDx = MINIMUM_LEFT_BOTTOM_BUBBLE_TRANSLATE_DX;
    private final int mLeftBottomBubbleDy = 310;
    private boolean isLeftBottomTranslateIncrease = true;

    /**
     * Starts inside the 700 to 900 range, so the right bubbles first move right by one pixel per
     * frame from 800.
     */
    private int mRightTopBubbleDx = 800;
    private final int mRightTopBubbleDy = 0;
    private float mRightTopBubbleScale = 0;
    private boolean isRightTopTranslateIncrease = true;
    private boolean isRightTopScaleIncrease = true;

    private int mRightBottomBubbleDx = 800;
    private final int mRightBottomBubbleDy = 200;
    private float mRightBottomBubbleScale = 0;
    private boolean isRightBottomTranslateIncrease = true;
    private boolean isRightBottomScaleIncrease = true;

    private final boolean isFirstDraw = true;
    private final Random mRandom = new Random();


    /**
     * Listener kept here instead of in View, so it is only called from onTouchEvent below.
     */
    private View.OnClickListener mClickListener;



    public HomePageView(Context context) {
        this(context, null);
        TraceWeaver.i(125073);
        TraceWeaver.o(125073);
    }

    public HomePageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        TraceWeaver.i(125075);
        TraceWeaver.o(125075);
    }

    /**
     * The shorter constructors delegate here, so init runs exactly once whichever constructor is
     * used.
     */
    public HomePageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TraceWeaver.i(125077);
        init();
        TraceWeaver.o(125077);
    }

    // 初始化
    private void init() {
        TraceWeaver.i(125082);
        mTopLightPaint = new Paint();
        mTopLightPaint.setAntiAlias(true);
        mTopLightPaint.setDither(true);
        mBackgroundPaint = new Paint();
        mPointPaint = new Paint();
        mPointPaint.setColor(ColorParser.parseColor("#FCFBD5"));
        mPointPaint.setDither(true);
        mPointPaint.setAntiAlias(true);
        mPointPaint.setStyle(Paint.Style.FILL);//设置画笔风格为实心
        // A SOLID blur keeps the circle opaque inside and adds a 10 px soft halo outside it, which
        // gives the particles a glow.
        BlurMaskFilter blurMaskFilter = new BlurMaskFilter(10, BlurMaskFilter.Blur.SOLID);//SOLID:实心的
        mPointPaint.setMaskFilter(blurMaskFilter);
        mBackgroundMatrix = new Matrix();
        mLeftTopBubbleMatrix = new Matrix();
        mLeftMiddleBubbleMatrix = new Matrix();
        mLeftBottomBubbleMatrix = new Matrix();
        mRightTopBubbleMatrix = new Matrix();
        mRightBottomBubbleMatrix = new Matrix();
        mTopLightMatrix = new Matrix();
        mTopLightScale = MINIMUM_TOP_LIGHT_SCALE;
        mTopLightDegree = 0;

        mPoints = new Point[MAXIMUM_POINTS_COUNT];
        mPointsXOffsetLimit = 400;
        mPointsYOffsetLimit = 100;

        for (int i = 0; i < mPoints.length; i++) {
            // 同一个随机数同时决定x位置和半径
            double random = Math.random();
            // Because one random value r feeds both, x = 340 + (int)(400r) and radius = 5 +
            // (int)(5r), so particles further right start larger; for r = 0.5 that is x 540,
            // radius 7. The radius stays within 5 to 9.
            Point point = new Point(mPointsXOffset + (int) (mPointsXOffsetLimit * random),
                    mPointsYOffset,
                    5 + (int) (5 * random));
            mPoints[i] = point;
        }

        TraceWeaver.o(125082);
    }

    /**
     * Mutable state of one particle in mPoints; cx, cy and radius are rewritten in place when it
     * finishes rising, and isActive marks whether it is rising.
     */
    class Point {
        public int cx;
        public int cy;
        public int radius;
        public int alpha = 255;
        public boolean isActive = false;

        public Point(int cx, int cy, int radius) {
            TraceWeaver.i(125061);
            this.cx = cx;
            this.cy = cy;
            this.radius = radius;
            TraceWeaver.o(125061);
        }
    }

    /**
     * Drawing order is back to front, so later layers cover earlier ones: the tray covers any part
     * of the dice it overlaps, and the particles sit on top of everything. Each call advances
     * every animation one step, so the speed depends on how often frames are actually drawn.
     */
    @Override
    protected void onDraw(Canvas canvas)  {
        TraceWeaver.i(125095);
        super.onDraw(canvas);
        // Updated before drawDice so the dice uses this frame's offset.
        calculateYOffset();
        drawBackground(canvas);
        drawBubble(canvas);
        drawBottomLight(canvas);
        drawDice(canvas);
        drawTray(canvas);
        drawFixedTopLight(canvas);
        drawTopLight(canvas);
        drawPoints(canvas);
        // Scheduling the next frame from inside onDraw keeps the animation running for as long as
        // the view keeps drawing.
        postInvalidateDelayed(REFRESH_INTERVAL);  //控制重绘间隔
        TraceWeaver.o(125095);
    }

    /**
     * Moves yOffset one pixel in the current direction and reverses at either bound. For example,
     * at 199 moving down it becomes 200, is clamped, and isFloatingUp turns true, so the next
     * frame gives 199.
     */
    private void calculateYOffset() {
        TraceWeaver.i(125113);
        if (isFloatingUp) {
            yOffset--;
        } else {
            yOffset++;
        }
        if (yOffset >= MAX_Y_OFFSET) {
            yOffset = MAX_Y_OFFSET;
            isFloatingUp = true;
        } else if (yOffset <= MIN_Y_OFFSET) {
            yOffset = MIN_Y_OFFSET;
            isFloatingUp = false;
        }
        TraceWeaver.o(125113);
    }

    private void drawBackground(Canvas canvas) {
        TraceWeaver.i(125121);
        // Drawn at the origin without scaling, so the bitmap's own size decides how much of the
        // view it covers.
        canvas.drawBitmap(mBackgroundBitmap, 0, 0, null);
        TraceWeaver.o(125121);
    }

    /**
     * Each calculate method mutates its bubble's state and returns a reused Matrix, so the matrix
     * must be consumed before the same method is called again.
     */
    private void drawBubble(Canvas canvas) {
        TraceWeaver.i(125125);
        canvas.drawBitmap(mLeftTopBubbleBitmap, calculateLeftTopBubbleAnimation(), null);
        canvas.drawBitmap(mLeftMiddleBubbleBitmap, calculateLeftMiddleBubbleAnimation(), null);
        canvas.drawBitmap(mLeftBottomBubbleBitmap, calculateLeftBottomBubbleAnimation(), null);
        canvas.drawBitmap(mRightTopBubbleBitmap, calculateRightTopBubbleAnimation(), null);
        canvas.drawBitmap(mRightBottomBubbleBitmap, calculateRightBottomBubbleAnimation(), null);
        TraceWeaver.o(125125);
    }

    private void drawFixedTopLight(Canvas canvas) {
        TraceWeaver.i(125129);
        // Centers the bitmap horizontally at the top edge; src and dst are the same size, so no
        // scaling happens.
        int dx = (getWidth() - mFixedTopLightBitmap.getWidth()) / 2;
        Rect src = new Rect(0, 0, mFixedTopLightBitmap.getWidth(), mFixedTopLightBitmap.getHeight());
        Rect dst = new Rect(dx, 0, dx + mFixedTopLightBitmap.getWidth(), mFixedTopLightBitmap.getHeight());
        canvas.drawBitmap(mFixedTopLightBitmap, src, dst, null);
        TraceWeaver.o(125129);
    }

    private void drawTopLight(Canvas canvas) {
        TraceWeaver.i(125127);
        int dx = (getWidth() - mTopLightBitmap.getWidth()) / 2;
        canvas.drawBitmap(mTopLightBitmap, calculateTopLightAnimation(), mTopLightPaint);
        TraceWeaver.o(125127);
    }

    private void drawBottomLight(Canvas canvas) {
        TraceWeaver.i(125135);
        // Two glow bitmaps, each centered horizontally, at fixed y 250 and 280; the thick one is
        // drawn second and so lies over the thin one.
        int dx = (getWidth() - mBottomThinLightBitmap.getWidth()) / 2;
        Rect src = new Rect(0, 0, mBottomThinLightBitmap.getWidth(), mBottomThinLightBitmap.getHeight());
        Rect dst = new Rect(dx, 250, dx + mBottomThinLightBitmap.getWidth(), 250 + mBottomThinLightBitmap.getHeight());
        canvas.drawBitmap(mBottomThinLightBitmap, src, dst, null);
        dx = (getWidth() - mBottomThickLightBitmap.getWidth()) / 2;
        src = new Rect(0, 0, mBottomThickLightBitmap.getWidth(), mBottomThickLightBitmap.getHeight());
        dst = new Rect(dx, 280, dx + mBottomThickLightBitmap.getWidth(), 280 + mBottomThickLightBitmap.getHeight());
        canvas.drawBitmap(mBottomThickLightBitmap, src, dst, null);
        TraceWeaver.o(125135);
    }

    private void drawDice(Canvas canvas) {
        TraceWeaver.i(125140);
        int dx = (getWidth() - mDiceBitmap.getWidth()) / 2;
        Rect src = new Rect(0, 0, mDiceBitmap.getWidth(), mDiceBitmap.getHeight());
        // Only the vertical position animates; the dice is centered horizontally and drawn at its
        // natural size.
        Rect dst = new Rect(dx, yOffset, dx + mDiceBitmap.getWidth(), yOffset + mDiceBitmap.getHeight());
        canvas.drawBitmap(mDiceBitmap, src, dst, null);
        TraceWeaver.o(125140);
    }

    private void drawTray(Canvas canvas) {
        TraceWeaver.i(125117);
        int dx = (getWidth() - mTrayBitmap.getWidth()) / 2;
        Rect src = new Rect(0, 0, mTrayBitmap.getWidth(), mTrayBitmap.getHeight());
        // Centered like the others but shifted 5 px right, at a fixed y of 375.
        Rect dst = new Rect(dx + 5, 375, dx + mTrayBitmap.getWidth() + 5, 375 + mTrayBitmap.getHeight());
        canvas.drawBitmap(mTrayBitmap, src, dst, null);
        TraceWeaver.o(125117);
    }

    private void drawPoints(Canvas canvas) {
        TraceWeaver.i(125162);
        // The release check runs on the frame after the counter reaches 40, and then counting
        // restarts from 0, which gives one check every 41 frames.
        if (mPointShowUpCount >= POINT_SHOW_UP_INTERVAL) {
            mPointShowUpCount = 0;
            for (int i = 0; i < mPoints.length; i++) {
                if (!mPoints[i].isActive && mRandom.nextInt(10) <= POINT_SHOW_UP_PROBABILITY) {  //！mPoints[i].isActive表示当前粒子没有在移动
                    mPoints[i].isActive = true;  //放开这个粒子，使其开始移动
                }
            }
        } else {
            mPointShowUpCount++;
        }

        // Inactive particles are skipped entirely, so they are neither moved nor drawn.
        for (int i = 0; i < mPoints.length; i++) {
            if (mPoints[i].isActive) {  //粒子一旦放开，开始往上移动
                // A particle steps from 450 down to exactly 100 in 175 moves; on the next frame it
                // would reach 98, past the limit, so it is reset instead of drawn.
                if (mPoints[i].cy - POINT_FLOATING_UP_SPEED >= mPointsYOffsetLimit) { //mPointsYOffsetLimit为粒子能移动的最高点
                    mPoints[i].cy -= POINT_FLOATING_UP_SPEED;  //逐渐往上移动
                    // Opacity is the fraction of the climb still left, (cy - 100) / (450 - 100);
                    // at cy 275 this is 0.5, giving alpha 127, and at cy 100 it reaches 0.
                    double alphaChangeSpeed = (double) (mPoints[i].cy - mPointsYOffsetLimit) / (mPointsYOffset - mPointsYOffsetLimit);
                    mPointPaint.setAlpha((int) (255 * alphaChangeSpeed));  //粒子原本完全不透明，往上移动时，不透明度逐渐下降至0
                    // The shared paint's alpha was set just above for this particle, so each
                    // circle gets its own opacity.
                    canvas.drawCircle(mPoints[i].cx, mPoints[i].cy, mPoints[i].radius, mPointPaint);  //每次复写粒子的的位置信息，从而实现动画
                } else {  //已经移动至上限，重置粒子位置信息
                    mPoints[i].isActive = false;
                    // The reset uses separate random values for x and radius, so after the first
                    // climb a particle's size no longer follows its x position.
                    mPoints[i].cx = mPointsXOffset + (int) (mPointsXOffsetLimit * Math.random());
                    mPoints[i].cy = mPointsYOffset;
                    mPoints[i].radius = 5 + (int) (5 * Math.random());
                }
            }
        }
        TraceWeaver.o(125162);
    }

    /**
     * Returns the same mTopLightMatrix on each call after resetting it. The offsets center the
     * bitmap horizontally and lift it by a third of its height above the top edge.
     */
    private Matrix calculateTopLightAnimation() {
        TraceWeaver.i(125144);
        mTopLightMatrix.reset();
        mTopLightDx = (getWidth() - mTopLightBitmap.getWidth()) / 2;
        mTopLightDy = -mTopLightBitmap.getHeight() / 3;
        if (isTopLightScaleIncrease) {
            mTopLightScale += 0.005f;
        } else {
            mTopLightScale -= 0.005f;
        }
        // Clamping at the bounds absorbs float rounding from repeated 0.005 steps and flips the
        // direction.
        if (mTopLightScale >= MAXIMUM_TOP_LIGHT_SCALE) {
            mTopLightScale = MAXIMUM_TOP_LIGHT_SCALE;
            isTopLightScaleIncrease = false;
        } else if (mTopLightScale <= MINIMUM_TOP_LIGHT_SCALE) {
            mTopLightScale = MINIMUM_TOP_LIGHT_SCALE;
            isTopLightScaleIncrease = true;
        }
        if (isTopLightDegreeIncrease) {
            mTopLightDegree += 0.1f;
        } else {
            mTopLightDegree -= 0.1f;
        }
        if (mTopLightDegree >= MAXIMUM_TOP_LIGHT_DEGREE) {
            mTopLightDegree = MAXIMUM_TOP_LIGHT_DEGREE;
            isTopLightDegreeIncrease = false;
        } else if (mTopLightDegree <= MINIMUM_TOP_LIGHT_DEGREE) {
            mTopLightDegree = MINIMUM_TOP_LIGHT_DEGREE;
            isTopLightDegreeIncrease = true;
        }
        // setTranslate followed by preScale and preRotate means a point is first rotated, then
        // scaled, both about the bitmap's center, and only then moved into place. Using post calls
        // instead would pivot around view coordinates.
        mTopLightMatrix.setTranslate(mTopLightDx, mTopLightDy);
        mTopLightMatrix.preScale(mTopLightScale, mTopLightScale, mTopLightBitmap.getWidth() / 2, mTopLightBitmap.getHeight() / 2);
        mTopLightMatrix.preRotate(mTopLightDegree, mTopLightBitmap.getWidth() / 2, mTopLightBitmap.getHeight() / 2);
        TraceWeaver.o(125144);
        return mTopLightMatrix;
    }

    /**
     * Moves the bubble diagonally, one pixel per axis per frame, between (50, 50) and (250, 250).
     * Both axes start and change together, so both bound tests become true on the same frame. The
     * rotation about its center grows by one degree per frame.
     */
    private Matrix calculateLeftTopBubbleAnimation() {
        TraceWeaver.i(125149);
        mLeftTopBubbleMatrix.reset();
        if (isLeftTopTranslateIncrease) {
            mLeftTopBubbleDx++;
            mLeftTopBubbleDy++;
        } else {
            mLeftTopBubbleDx--;
            mLeftTopBubbleDy--;
        }
        if (mLeftTopBubbleDx >= MAXIMUM_LEFT_TOP_BUBBLE_TRANSLATE_DX && mLeftTopBubbleDy >= MAXIMUM_LEFT_TOP_BUBBLE_TRANSLATE_DY) {
            mLeftTopBubbleDx = MAXIMUM_LEFT_TOP_BUBBLE_TRANSLATE_DX;
            mLeftTopBubbleDy = MAXIMUM_LEFT_TOP_BUBBLE_TRANSLATE_DY;
            isLeftTopTranslateIncrease = false;
        } else if (mLeftTopBubbleDx <= MINIMUM_LEFT_TOP_BUBBLE_TRANSLATE_DX && mLeftTopBubbleDy <= MINIMUM_LEFT_TOP_BUBBLE_TRANSLATE_DY) {
            mLeftTopBubbleDx = MINIMUM_LEFT_TOP_BUBBLE_TRANSLATE_DX;
            mLeftTopBubbleDy = MINIMUM_LEFT_TOP_BUBBLE_TRANSLATE_DY;
            isLeftTopTranslateIncrease = true;
        }
        mLeftTopBubbleRotateDegree += LEFT_TOP_BUBBLE_ROTATE_DEGREE;
        mLeftTopBubbleMatrix.setTranslate(mLeftTopBubbleDx, mLeftTopBubbleDy);
        mLeftTopBubbleMatrix.preRotate(mLeftTopBubbleRotateDegree, mLeftTopBubbleBitmap.getWidth() / 2, mLeftTopBubbleBitmap.getHeight() / 2);
        TraceWeaver.o(125149);
        return mLeftTopBubbleMatrix;
    }

    /**
     * Slides horizontally between -150 and 50 at a fixed y of 20 while pulsing in scale between
     * 0.9 and 1.1 about its center. The two cycles run at different periods, 200 and 40 frames per
     * leg.
     */
    private Matrix calculateLeftMiddleBubbleAnimation() {
        TraceWeaver.i(125152);
        mLeftMiddleBubbleMatrix.reset();
        if (isLeftMiddleTranslateIncrease) {
            mLeftMiddleBubbleDx++;
        } else {
            mLeftMiddleBubbleDx--;
        }
        if (mLeftMiddleBubbleDx >= MAXIMUM_LEFT_MIDDLE_BUBBLE_TRANSLATE_DX) {
            mLeftMiddleBubbleDx = MAXIMUM_LEFT_MIDDLE_BUBBLE_TRANSLATE_DX;
            isLeftMiddleTranslateIncrease = false;
        } else if (mLeftMiddleBubbleDx <= MINIMUM_LEFT_MIDDLE_BUBBLE_TRANSLATE_DX) {
            mLeftMiddleBubbleDx = MINIMUM_LEFT_MIDDLE_BUBBLE_TRANSLATE_DX;
            isLeftMiddleTranslateIncrease = true;
        }
        if (isLeftMiddleScaleIncrease) {
            mLeftMiddleBubbleScale += 0.005f;
        } else {
            mLeftMiddleBubbleScale -= 0.005f;
        }
        if (mLeftMiddleBubbleScale >= MAXIMUM_LEFT_MIDDLE_BUBBLE_SCALE) {
            mLeftMiddleBubbleScale = MAXIMUM_LEFT_MIDDLE_BUBBLE_SCALE;
            isLeftMiddleScaleIncrease = false;
        } else if (mLeftMiddleBubbleScale <= MINIMUM_LEFT_MIDDLE_BUBBLE_SCALE) {
            mLeftMiddleBubbleScale = MINIMUM_LEFT_MIDDLE_BUBBLE_SCALE;
            isLeftMiddleScaleIncrease = true;
        }
        mLeftMiddleBubbleMatrix.setTranslate(mLeftMiddleBubbleDx, mLeftMiddleBubbleDy);
        mLeftMiddleBubbleMatrix.preScale(mLeftMiddleBubbleScale, mLeftMiddleBubbleScale, mLeftMiddleBubbleBitmap.getWidth() / 2, mLeftMiddleBubbleBitmap.getHeight() / 2);
        TraceWeaver.o(125152);
        return mLeftMiddleBubbleMatrix;
    }

    /**
     * Slides between x 10 and 250 at a fixed y of 310 and spins about its center.
     * mLeftBottomBubbleRotateDegree is an int, so the compound assignment narrows += 1.0f back to
     * int.
     */
    private Matrix calculateLeftBottomBubbleAnimation() {
        TraceWeaver.i(125155);
        mLeftBottomBubbleMatrix.reset();
        if (isLeftBottomTranslateIncrease) {
            mLeftBottomBubbleDx++;
        } else {
            mLeftBottomBubbleDx--;
        }//这里主要作用是直线平移
        if (mLeftBottomBubbleDx >= MAXIMUM_LEFT_BOTTOM_BUBBLE_TRANSLATE_DX) {
            mLeftBottomBubbleDx = MAXIMUM_LEFT_BOTTOM_BUBBLE_TRANSLATE_DX;
            isLeftBottomTranslateIncrease = false;
        } else if (mLeftBottomBubbleDx <= MINIMUM_LEFT_BOTTOM_BUBBLE_TRANSLATE_DX) {
            mLeftBottomBubbleDx = MINIMUM_LEFT_BOTTOM_BUBBLE_TRANSLATE_DX;
            isLeftBottomTranslateIncrease = true;
        }
        mLeftBottomBubbleRotateDegree += LEFT_BOTTOM_BUBBLE_ROTATE_DEGREE;
        mLeftBottomBubbleMatrix.setTranslate(mLeftBottomBubbleDx, mLeftBottomBubbleDy);
        mLeftBottomBubbleMatrix.preRotate(mLeftBottomBubbleRotateDegree, mLeftBottomBubbleBitmap.getWidth() / 2, mLeftBottomBubbleBitmap.getHeight() / 2);
        TraceWeaver.o(125155);
        return mLeftBottomBubbleMatrix;
    }

    /**
     * Same pattern as the left middle bubble: x between 700 and 900 at y 0, and scale between 0.9
     * and 1.1 about the center. The first frame moves x to 801 and clamps the scale from 0.005 up
     * to 0.9.
     */
    private Matrix calculateRightTopBubbleAnimation() {
        TraceWeaver.i(125157);
        mRightTopBubbleMatrix.reset();
        if (isRightTopTranslateIncrease) {
            mRightTopBubbleDx++;
        } else {
            mRightTopBubbleDx--;
        }//这里主要作用是直线平移
        if (mRightTopBubbleDx >= MAXIMUM_RIGHT_TOP_BUBBLE_TRANSLATE_DX) {
            mRightTopBubbleDx = MAXIMUM_RIGHT_TOP_BUBBLE_TRANSLATE_DX;
            isRightTopTranslateIncrease = false;
        } else if (mRightTopBubbleDx <= MINIMUM_RIGHT_TOP_BUBBLE_TRANSLATE_DX) {
            mRightTopBubbleDx = MINIMUM_RIGHT_TOP_BUBBLE_TRANSLATE_DX;
            isRightTopTranslateIncrease = true;
        }
        if (isRightTopScaleIncrease) {
            mRightTopBubbleScale += 0.005f;
        } else {
            mRightTopBubbleScale -= 0.005f;
        }
        if (mRightTopBubbleScale >= MAXIMUM_RIGHT_TOP_BUBBLE_SCALE) {
            mRightTopBubbleScale = MAXIMUM_RIGHT_TOP_BUBBLE_SCALE;
            isRightTopScaleIncrease = false;
        } else if (mRightTopBubbleScale <= MINIMUM_RIGHT_TOP_BUBBLE_SCALE) {
            mRightTopBubbleScale = MINIMUM_RIGHT_TOP_BUBBLE_SCALE;
            isRightTopScaleIncrease = true;
        }
        mRightTopBubbleMatrix.setTranslate(mRightTopBubbleDx, mRightTopBubbleDy);
        mRightTopBubbleMatrix.preScale(mRightTopBubbleScale, mRightTopBubbleScale, mRightTopBubbleBitmap.getWidth() / 2, mRightTopBubbleBitmap.getHeight() / 2);
        TraceWeaver.o(125157);
        return mRightTopBubbleMatrix;
    }

    /**
     * Same logic as the right top bubble but at y 200 with its own state; the two move in step
     * because they share start values and bounds.
     */
    private Matrix calculateRightBottomBubbleAnimation() {
        TraceWeaver.i(125159);
        mRightBottomBubbleMatrix.reset();
        if (isRightBottomTranslateIncrease) {
            mRightBottomBubbleDx++;
        } else {
            mRightBottomBubbleDx--;
        }//这里主要作用是直线平移
        if (mRightBottomBubbleDx >= MAXIMUM_RIGHT_BOTTOM_BUBBLE_TRANSLATE_DX) {
            mRightBottomBubbleDx = MAXIMUM_RIGHT_BOTTOM_BUBBLE_TRANSLATE_DX;
            isRightBottomTranslateIncrease = false;
        } else if (mRightBottomBubbleDx <= MINIMUM_RIGHT_BOTTOM_BUBBLE_TRANSLATE_DX) {
            mRightBottomBubbleDx = MINIMUM_RIGHT_BOTTOM_BUBBLE_TRANSLATE_DX;
            isRightBottomTranslateIncrease = true;
        }
        if (isRightBottomScaleIncrease) {
            mRightBottomBubbleScale += 0.005f;
        } else {
            mRightBottomBubbleScale -= 0.005f;
        }
        if (mRightBottomBubbleScale >= MAXIMUM_RIGHT_BOTTOM_BUBBLE_SCALE) {
            mRightBottomBubbleScale = MAXIMUM_RIGHT_BOTTOM_BUBBLE_SCALE;
            isRightBottomScaleIncrease = false;
        } else if (mRightBottomBubbleScale <= MINIMUM_RIGHT_BOTTOM_BUBBLE_SCALE) {
            mRightBottomBubbleScale = MINIMUM_RIGHT_BOTTOM_BUBBLE_SCALE;
            isRightBottomScaleIncrease = true;
        }
        mRightBottomBubbleMatrix.setTranslate(mRightBottomBubbleDx, mRightBottomBubbleDy);
        mRightBottomBubbleMatrix.preScale(mRightBottomBubbleScale, mRightBottomBubbleScale, mRightBottomBubbleBitmap.getWidth() / 2, mRightBottomBubbleBitmap.getHeight() / 2);
        TraceWeaver.o(125159);
        return mRightBottomBubbleMatrix;
    }

    /**
     * Returning true consumes every event, including ACTION_DOWN, which is what lets this view
     * receive the matching ACTION_UP.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        TraceWeaver.i(125099);
        int x = (int) event.getX();
        int y = (int) event.getY();
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startRawX = rawX;
                startRawY = rawY;
                break;
            case MotionEvent.ACTION_UP:
                // x + getLeft() and y + getTop() place the touch in parent coordinates, which are
                // compared against fractions of the right and bottom edges. For a view with left 0
                // and right 1080, a release counts only between x 356.4 and 712.8; vertically the
                // band runs from 23% to 66% of the bottom.
                if (x + getLeft() < getRight() * 0.66 && x + getLeft() > getRight() * 0.33 && y + getTop() < getBottom() * 0.66 && y + getTop() > getBottom() * 0.23) { //抬起位置位于视图中部区域时触发点击
                    if (mClickListener != null) {
                        mClickListener.onClick(this);
                    }
                }
                break;
        }
        TraceWeaver.o(125099);
        return true;
    }

    /**
     * Stores the listener without calling super, so View's standard click handling and clickable
     * flag are not set up; the callback comes only from onTouchEvent.
     */
    @Override
    public void setOnClickListener(View.OnClickListener l) {
        TraceWeaver.i(125109);
        this.mClickListener = l;
        TraceWeaver.o(125109);
    }

}
