/*
 * Base for image views that show a bitmap clipped to a shape drawn by the subclass, with an
 * optional outline. onDraw scales a BitmapDrawable's bitmap to cover the measured size.
 * drawWholeBitmap then draws the outline, draws the subclass shape as a mask in an offscreen
 * layer, and paints the bitmap into that layer with SRC_IN so only pixels inside the shape remain.
 * Subclasses supply drawShape, which is called for the outline and for the mask with different
 * insets, and getXDivideYRatio, which onMeasure uses to derive the width from the height.
 */
package com.nearme.play.uiwidget.imageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatImageView;

import dialog.ColorParser;

import com.nearme.play.uiwidget.R;
import com.dalreren.perftest.trace.TraceWeaver;

public abstract class ShapeImageView extends AppCompatImageView {
    private static final int DEFAULT_STROKE_WIDTH = 0;
    /**
     * This is the outline colour when the XML attribute is absent; #00000000 has zero alpha, so no
     * outline shows until a colour is set.
     */
    public static final int UNKOWN_COLOR;
    private final Rect mBitmapRect;
    private final Rect mViewRect;
    private Paint mMainPaint;
    private Paint mOutsidePaint;
    private PorterDuffXfermode mPorterDuffXfermode;
    private float mStrokeWidth = 0;
    private int mStrokeColor;

    static {
        TraceWeaver.i(106512);
        UNKOWN_COLOR = ColorParser.parseColor("#00000000");
        TraceWeaver.o(106512);
    }

    public ShapeImageView(Context context) {
        this(context, null);
        TraceWeaver.i(106473);
        TraceWeaver.o(106473);
    }

    public ShapeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        TraceWeaver.i(106476);
        TraceWeaver.o(106476);
    }

    public ShapeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TraceWeaver.i(106478);
        mStrokeWidth = 0f;
        mBitmapRect = new Rect();
        mViewRect = new Rect();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShapeImageView, defStyleAttr, 0);
        if (typedArray != null) {
            try {
                // The width is read with getInt, so XML gives whole pixels only; fractions can
                // come only through setOutsideStrokeWidth.
                mStrokeWidth = typedArray.getInt(R.styleable.ShapeImageView_qg_outside_stroke_width, DEFAULT_STROKE_WIDTH);
                mStrokeColor = typedArray.getColor(R.styleable.ShapeImageView_qg_outside_stroke_color, UNKOWN_COLOR);
            } catch (Throwable e) {
                typedArray.recycle();
                TraceWeaver.o(106478);
                throw e;
            }
            typedArray.recycle();
        }
        // Runs after the attributes are read so the paints start with the XML stroke width and
        // colour.
        initSettings();
        TraceWeaver.o(106478);
    }

    protected abstract void drawShape(Canvas canvas, Paint mainPaint, int width, int height, float strokeWidth);

    private void drawWholeBitmap(Canvas canvas, Bitmap bitmap) {
        TraceWeaver.i(106498);
        int height = getMeasuredHeight();
        int width = getMeasuredWidth();
        // Colour and width are copied into the paint on every draw, which is how the setters take
        // effect without rebuilding the paints.
        mOutsidePaint.setColor(mStrokeColor);
        mOutsidePaint.setStrokeWidth(mStrokeWidth);
        if (mStrokeWidth > 0) {
            // Half the stroke width is used as the inset of the stroke's centre line, so for the
            // circle and rounded rectangle the stroke runs from the view edge in to the full inset
            // where the mask begins.
            drawShape(canvas, mOutsidePaint, width, height, mStrokeWidth / 2);
        }

        // The offscreen layer isolates the mask, so SRC_IN tests only the shape's alpha and not
        // the outline or background already on the canvas.
        int count = canvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);
        drawShape(canvas, mMainPaint, width, height, mStrokeWidth);

        // SRC_IN keeps bitmap pixels only where the mask has alpha, so the mask paint's colour
        // never shows; only its opaque alpha matters.
        mMainPaint.setXfermode(mPorterDuffXfermode);

        // Crops the centre of the scaled bitmap: a 150 by 100 bitmap in a 100 by 100 view gives
        // the source rect (25, 0, 125, 100). On any axis where the bitmap is smaller than the
        // view, that whole axis is used from 0 and stretched.
        int left = Math.max(0, (bitmap.getWidth() - width) / 2);
        int top = Math.max(0, (bitmap.getHeight() - height) / 2);
        mBitmapRect.set(left, top, left + Math.min(width, bitmap.getWidth()), top + Math.min(height, bitmap.getHeight()));
        mViewRect.set(0, 0, width, height);

        canvas.drawBitmap(bitmap, mBitmapRect, mViewRect, mMainPaint);

        // The xfermode is cleared so the next mask pass draws normally instead of compositing.
        mMainPaint.setXfermode(null);
        canvas.restoreToCount(count);
        TraceWeaver.o(106498);
    }

    private void initSettings() {
        TraceWeaver.i(106494);
        mOutsidePaint = new Paint();
        mOutsidePaint.setAntiAlias(true);
        mOutsidePaint.setDither(true);
        mOutsidePaint.setColor(mStrokeColor);
        mOutsidePaint.setStrokeWidth(mStrokeWidth);
        mOutsidePaint.setStyle(Paint.Style.STROKE);

        mMainPaint = new Paint();
        mMainPaint.setAntiAlias(true);
        mMainPaint.setDither(true);
        mMainPaint.setColor(ColorParser.parseColor("#fffeb323"));
        mPorterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        TraceWeaver.o(106494);
    }

    private Bitmap resizeBitmap(Bitmap bm, int newWidth, int newHeight) {
        TraceWeaver.i(106504);
        int width = bm.getWidth();
        int height = bm.getHeight();
        // For example, a 200 by 100 bitmap for a 100 by 100 view gives scales 0.5 and 1.0; the
        // larger one, 1.0, is applied to both axes, which keeps the bitmap at 200 by 100.
        float scaleX = newWidth / (float) width;
        float scaleY = newHeight / (float) height;

        // Takes the larger scale so the bitmap covers the whole view (center-crop style);
        // drawBitmap then draws its view-sized centre into the view rect.
        if (scaleX < scaleY) {
            scaleX = scaleY;
        }

        Matrix matrix = new Matrix();
        matrix.postScale(scaleX, scaleX);
        bm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
        TraceWeaver.o(106504);
        return bm;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TraceWeaver.i(106489);
        // Drawables that are not a BitmapDrawable, such as a shape placeholder, are drawn as is.
        BitmapDrawable mainBitmap = getDrawable() instanceof BitmapDrawable ? (BitmapDrawable) getDrawable() : null;
        if (mainBitmap != null) {
            Bitmap resizeBitmap = resizeBitmap(mainBitmap.getBitmap(), getMeasuredWidth(), getMeasuredHeight());
            drawWholeBitmap(canvas, resizeBitmap);
        } else {
            super.onDraw(canvas);
        }
        TraceWeaver.o(106489);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        TraceWeaver.i(106488);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height comes from the spec size rather than from super's measured height.
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        if (getXDivideYRatio() >= 0) {
            setMeasuredDimension((int) (height * getXDivideYRatio()), height);
        }
        TraceWeaver.o(106488);
    }

    /**
     * A value of zero or more makes onMeasure set the width to height times this value; a negative
     * value keeps super's size.
     */
    protected abstract float getXDivideYRatio();

    public void setOutsideStrokeColor(@ColorInt int color) {
        TraceWeaver.i(106486);
        mStrokeColor = color;
        // Only a redraw is needed, since the outline is drawn within the existing bounds.
        invalidate();
        TraceWeaver.o(106486);
    }

    public void setOutsideStrokeWidth(float strokeWidth) {
        TraceWeaver.i(106484);
        mStrokeWidth = strokeWidth;
        invalidate();
        TraceWeaver.o(106484);
    }
}
