/*
 * Draws its image clipped to a shape that each subclass supplies through drawShape, with an
 * optional outline of strokeColor and strokeWidth. onMeasure derives the width from the height
 * using the subclass ratio. onDraw scales a bitmap drawable to cover the view, and
 * drawBitmapWithStroke then draws the outline and, in a separate layer, fills the shape and draws
 * the bitmap over it with SRC_IN. The stroke colour and width are copied into the stroke paint on
 * every bitmap draw, so the setters only need to invalidate.
 */
package com.oplus.play.standalone.uiwidget.imageview;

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

import com.dalreren.perftest.trace.TraceWeaver;

import res.TopicSharedTransition;

import dialog.ColorParser;

public abstract class ShapeImageView extends AppCompatImageView {
    /**
     * Stroke colour used when the layout sets none.
     */
    public static final int TRANSPARENT_COLOR;
    private Paint bitmapPaint;
    private final Rect dstRect;
    private int strokeColor;
    private float strokeWidth;
    private Paint strokePaint;
    /**
     * Reused with dstRect on every draw; the two hold the part of the bitmap to copy and the view
     * bounds it goes to.
     */
    private final Rect srcRect;
    private PorterDuffXfermode xfermode;

    static {
        TraceWeaver.i(102601);
        TRANSPARENT_COLOR = ColorParser.parseColor("#00000000");
        TraceWeaver.o(102601);
    }

    /**
     * Draws the shape with the given paint, inset by strokeWidth. It is called with half the
     * stroke width for the outline, so the line is centred half a stroke in, and with the full
     * width for the image mask.
     */
    protected abstract void drawShape(Canvas canvas, Paint paint, int width, int height, float strokeWidth);

    // Width to height ratio; a negative value keeps the measured size.
    protected abstract float getXDivideYRatio();

    public ShapeImageView(Context context) {
        this(context, null);
        TraceWeaver.i(102553);
        TraceWeaver.o(102553);
    }

    public ShapeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        TraceWeaver.i(102559);
        TraceWeaver.o(102559);
    }

    public ShapeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TraceWeaver.i(102561);
        this.strokeWidth = 0.0f;
        this.srcRect = new Rect();
        this.dstRect = new Rect();
        TypedArray ta = context.obtainStyledAttributes(attrs, TopicSharedTransition.SHAPE_IMAGE_VIEW_ATTRS, defStyleAttr, 0);
        if (ta != null) {
            try {
                // Read as an integer, and that whole number is used directly as the stroke width
                // in pixels.
                this.strokeWidth = (float) ta.getInt(TopicSharedTransition.SHAPE_IMAGE_VIEW_STROKE_WIDTH, 0);
                this.strokeColor = ta.getColor(TopicSharedTransition.SHAPE_IMAGE_VIEW_STROKE_COLOR, TRANSPARENT_COLOR);
            } catch (Throwable e) {
                ta.recycle();
                TraceWeaver.o(102561);
                throw e;
            }
            ta.recycle();
        }
        initPaints();
        TraceWeaver.o(102561);
    }

    private void initPaints() {
        TraceWeaver.i(102582);
        this.strokePaint = new Paint();
        this.strokePaint.setAntiAlias(true);
        this.strokePaint.setDither(true);
        this.strokePaint.setColor(this.strokeColor);
        this.strokePaint.setStrokeWidth(this.strokeWidth);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.bitmapPaint = new Paint();
        this.bitmapPaint.setAntiAlias(true);
        this.bitmapPaint.setDither(true);
        this.bitmapPaint.setColor(ColorParser.parseColor("#fffeb323"));
        this.xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        TraceWeaver.o(102582);
    }

    private Bitmap resizeBitmap(Bitmap origin, int newWidth, int newHeight) {
        TraceWeaver.i(102597);
        int width = origin.getWidth();
        int height = origin.getHeight();
        // The larger of the two factors scales both axes, so the bitmap keeps its aspect and
        // covers the view: a 400 by 200 bitmap for a 100 by 100 view has factors 0.25 and 0.5 and
        // becomes 200 by 100.
        float scaleHeight = ((float) newHeight) / ((float) height);
        float scaleWidth = ((float) newWidth) / ((float) width);
        if (scaleWidth >= scaleHeight) {
            scaleHeight = scaleWidth;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scaleHeight, scaleHeight);
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
        TraceWeaver.o(102597);
        return newBM;
    }

    private void drawBitmapWithStroke(Canvas canvas, Bitmap bitmap) {
        TraceWeaver.i(102587);
        int height = getMeasuredHeight();
        int width = getMeasuredWidth();
        this.strokePaint.setColor(this.strokeColor);
        this.strokePaint.setStrokeWidth(this.strokeWidth);
        // With a stroke width of zero the outline pass is skipped, and the image fills the shape
        // out to the view edges.
        if (this.strokeWidth > 0.0f) {
            drawShape(canvas, this.strokePaint, width, height, this.strokeWidth / 2.0f);
        }
        // The separate layer keeps SRC_IN from blending with what is
        // already drawn beneath the view, stroke included.
        int saveId = canvas.saveLayer(0.0f, 0.0f, (float) width, (float) height, null, Canvas.ALL_SAVE_FLAG);
        drawShape(canvas, this.bitmapPaint, width, height, this.strokeWidth);
        this.bitmapPaint.setXfermode(this.xfermode);
        // Centre crop: a 200 by 100 bitmap in a 100 by 100 view gives left 50 and top 0, so
        // srcRect runs from 50,0 to 150,100. A bitmap side shorter than the view is taken whole
        // from 0 and stretched to dstRect.
        int left = Math.max(0, (bitmap.getWidth() - width) / 2);
        int top = Math.max(0, (bitmap.getHeight() - height) / 2);
        this.srcRect.set(left, top, left + Math.min(width, bitmap.getWidth()), top + Math.min(height, bitmap.getHeight()));
        this.dstRect.set(0, 0, width, height);
        // With SRC_IN only the pixels of the bitmap that fall inside the shape are kept. The
        // view-sized centre of the bitmap is drawn into the view bounds.
        canvas.drawBitmap(bitmap, this.srcRect, this.dstRect, this.bitmapPaint);
        // Cleared so that the next shape fill draws normally; if SRC_IN were left set, that fill
        // would land on an empty layer and leave nothing for the bitmap to show through.
        this.bitmapPaint.setXfermode(null);
        // Composites the masked image back onto the canvas, over the outline.
        canvas.restoreToCount(saveId);
        TraceWeaver.o(102587);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TraceWeaver.i(102578);
        // A drawable that is not a BitmapDrawable, such as a shape placeholder, is drawn as is.
        BitmapDrawable drawable = getDrawable() instanceof BitmapDrawable ? (BitmapDrawable) getDrawable() : null;
        if (drawable != null) {
            drawBitmapWithStroke(canvas, resizeBitmap(drawable.getBitmap(), getMeasuredWidth(), getMeasuredHeight()));
        } else {
            super.onDraw(canvas);
        }
        TraceWeaver.o(102578);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        TraceWeaver.i(102576);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        // Uses the size from the height spec, not the measured height: a 200 pixel spec gives 200
        // by 200 for a circle and 173 by 200 for a hexagon.
        if (getXDivideYRatio() >= 0.0f) {
            setMeasuredDimension((int) (getXDivideYRatio() * ((float) heightSize)), heightSize);
        }
        TraceWeaver.o(102576);
    }

    public void setOutsideStrokeColor(@ColorInt int strokeColor2) {
        TraceWeaver.i(102573);
        this.strokeColor = strokeColor2;
        invalidate();
        TraceWeaver.o(102573);
    }

    public void setOutsideStrokeWidth(float outsideStrokeWidth) {
        TraceWeaver.i(102570);
        this.strokeWidth = outsideStrokeWidth;
        invalidate();
        TraceWeaver.o(102570);
    }
}
