/*
 * Base for image views that show their bitmap cropped to a shape supplied by a subclass,
 * optionally ringed by a coloured stroke. Subclasses provide drawShape, which is called once with
 * the stroke paint and once with a mask paint, and a width-to-height ratio that onMeasure uses to
 * set the width from the height. Stroke width and colour come from XML attributes or setters and
 * are copied into the stroke paint on every draw. Only BitmapDrawable content is shaped; ImageView
 * draws any other drawable normally.
 */
package com.nearme.play.commonui.component.shape;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.dalreren.perftest.trace.TraceWeaver;

import battle.engine.R;

public abstract class ShapeImageView extends AppCompatImageView {
    public static final int COLOR_RED;
    public static final int COLOR_CYAN;
    public static final int COLOR_TRANSPARENT;

    static {
        TraceWeaver.i(3644);
        COLOR_RED = Color.parseColor("#FFFF6569");
        COLOR_CYAN = Color.parseColor("#FF5FEDFC");
        COLOR_TRANSPARENT = Color.parseColor("#00000000");
        TraceWeaver.o(3644);
    }

    private Paint strokePaint;
    private Paint imagePaint;
    private PorterDuffXfermode xfermode;

    /**
     * The stroke width is in pixels and is also the inset used for the mask, so the image sits
     * inside the inner edge of the stroke.
     */
    private float outsideStrokeWidth = 0;

    private int outsideStrokeColor;

    protected abstract void drawShape(Canvas canvas, Paint paint, int measuredWidth, int measuredHeight, float halfStrokeWidth);

    protected abstract float getXDivideYRatio();

    /**
     * Both shorter constructors delegate to the three-argument one, which reads the attributes and
     * builds the paints.
     */
    public ShapeImageView(Context context) {
        this(context, null);
        TraceWeaver.i(3568);
        TraceWeaver.o(3568);
    }

    public ShapeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        TraceWeaver.i(3576);
        TraceWeaver.o(3576);
    }

    public ShapeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TraceWeaver.i(3581);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.shape_image_view, defStyleAttr, 0);
        if (typedArray != null) {
            try {
                // Read as a dimension, so an attribute such as "4dp" is converted to pixels here.
                outsideStrokeWidth = typedArray.getDimension(R.styleable.shape_image_view_outside_stroke_width, 0);
                outsideStrokeColor = typedArray.getColor(R.styleable.shape_image_view_outside_stroke_color, COLOR_TRANSPARENT);
            } catch (Throwable e) {
                // The array is recycled on the error path as well as the normal path before the
                // exception is rethrown.
                typedArray.recycle();
                TraceWeaver.o(3581);
                throw e;
            }
            typedArray.recycle();
        }
        initPaints();
        TraceWeaver.o(3581);
    }

    private void initPaints() {
        TraceWeaver.i(3615);
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setColor(outsideStrokeColor);
        strokePaint.setStrokeWidth(outsideStrokeWidth);
        strokePaint.setStyle(Paint.Style.STROKE);

        imagePaint = new Paint();
        imagePaint.setAntiAlias(true);
        imagePaint.setDither(true);
        // Only the coverage of the drawn shape matters to the SRC_IN step, so the exact opaque
        // colour used here does not show.
        imagePaint.setColor(Color.parseColor("#fffeb323"));

        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        TraceWeaver.o(3615);
    }

    private Bitmap resizeBitmap(Bitmap bitmap, int measuredWidth, int measuredHeight) {
        TraceWeaver.i(3633);
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        // 缩放图片的尺寸
        float scaleWidthValue = (float) measuredWidth / bitmapWidth;
        float scaleHeightValue = (float) measuredHeight / bitmapHeight;
        float scaleValue = scaleWidthValue >= scaleHeightValue ? scaleWidthValue : scaleHeightValue;
        // 产生resize后的Bitmap对象
        Matrix m = new Matrix();
        m.postScale(scaleValue, scaleValue);
        // A new scaled bitmap is created on every draw.
        Bitmap bitmapAfterScale = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, m, true);
        TraceWeaver.o(3633);
        return bitmapAfterScale;
    }

    private Rect srcRect = new Rect();

    private Rect dstRect = new Rect();

    @Override
    protected void onDraw(Canvas canvas) {
        TraceWeaver.i(3604);
        Drawable drawable = getDrawable();
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = resizeBitmap(((BitmapDrawable) drawable).getBitmap(), getMeasuredWidth(), getMeasuredHeight());
            drawShapeBitmap(canvas, bitmap);
        } else {
            super.onDraw(canvas);
        }
        TraceWeaver.o(3604);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        TraceWeaver.i(3599);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Height is taken from the spec size regardless of mode; a ratio of sqrt(3)/2 with height
        // 100 gives width 86, while a negative ratio keeps super's result.
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (getXDivideYRatio() >= 0) {
            int widthSize = (int) (heightSize * getXDivideYRatio());
            setMeasuredDimension(widthSize, heightSize);
        }
        TraceWeaver.o(3599);
    }

    public void setOutsideStrokeColor(int color) {
        TraceWeaver.i(3596);
        // Only a redraw is requested here; drawShapeBitmap copies the new value into the paint.
        outsideStrokeColor = color;
        invalidate();
        TraceWeaver.o(3596);
    }

    /**
     * @param outsideStrokeWidth bitmap和主体shape之间的间隔 pixels
     */
    public void setOutsideStrokeWidth(float outsideStrokeWidth) {
        TraceWeaver.i(3590);
        this.outsideStrokeWidth = outsideStrokeWidth;
        invalidate();
        TraceWeaver.o(3590);
    }

    private void drawShapeBitmap(Canvas canvas, Bitmap bitmap) {
        TraceWeaver.i(3623);
        int measuredHeight = getMeasuredHeight();
        int measuredWidth = getMeasuredWidth();

        strokePaint.setColor(outsideStrokeColor);
        strokePaint.setStrokeWidth(outsideStrokeWidth);
        // The stroke is drawn before the layer, and drawShape receives half its width as the inset
        // so that the stroke, centred on the outline, stays inside the view.
        if (outsideStrokeWidth > 0) {
            drawShape(canvas, strokePaint, measuredWidth, measuredHeight, outsideStrokeWidth / 2);
        }

        // An offscreen layer confines SRC_IN to the mask drawn next, so the stroke and anything
        // beneath it are not erased.
        int saveCount = canvas.saveLayer(0, 0, measuredWidth, measuredHeight, null, Canvas.ALL_SAVE_FLAG);
        drawShape(canvas, imagePaint, measuredWidth, measuredHeight, outsideStrokeWidth);
        imagePaint.setXfermode(xfermode);
        // Centres a view-sized window on the scaled bitmap; with a 200x100 bitmap and a 100x100
        // view, left is 50 and top is 0, giving srcRect (50,0,150,100).
        int left = Math.max(0, (bitmap.getWidth() - measuredWidth) / 2);
        int top = Math.max(0, (bitmap.getHeight() - measuredHeight) / 2);
        srcRect.set(left, top, left + Math.min(measuredWidth, bitmap.getWidth()), top + Math.min(measuredHeight, bitmap.getHeight()));
        dstRect.set(0, 0, measuredWidth, measuredHeight);
        canvas.drawBitmap(bitmap, srcRect, dstRect, imagePaint);
        // The mode is cleared so the next mask fill draws normally rather than through SRC_IN.
        imagePaint.setXfermode(null);
        canvas.restoreToCount(saveCount);
        TraceWeaver.o(3623);
    }
}
