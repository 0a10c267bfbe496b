/*
 * Clips whatever a FrameLayout's children draw to a rounded rectangle inset by the padding. The
 * radius comes from the rfRadius attribute or setRadius. onSizeChanged sets the rectangle, and
 * each draw rebuilds the path from it. On API 28 and up, dispatchDraw clips the canvas to that
 * path. Before that, it draws the children into an offscreen layer and then erases everything
 * outside the path with a DST_OUT paint. disableRoundDraw skips both paths, and setRadius turns
 * rounding back on.
 */
package com.oplus.play.module.video.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.module.video.R$styleable;

public class QgRoundFrameLayout extends FrameLayout {

    /**
     * One Path is reused and reset on every draw, so no new object is created per frame.
     */
    private final Path clipPath;
    private final Paint paint;
    private boolean disableRoundDraw = false;
    /**
     * Stays empty until the first onSizeChanged, so the clip or layer covers nothing before then.
     */
    private final RectF rect;
    private float radius;

    public QgRoundFrameLayout(Context context) {
        this(context, null);
        TraceWeaver.i(108870);
        TraceWeaver.o(108870);
    }

    public QgRoundFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        TraceWeaver.i(108875);
        TraceWeaver.o(108875);
    }

    public QgRoundFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TraceWeaver.i(108879);
        TypedArray ta = context.obtainStyledAttributes(attrs, R$styleable.RoundFrameLayout);
        // Falls back to 0 when the attribute is absent, which still clips to the padded rectangle,
        // with square corners.
        radius = ta.getDimension(R$styleable.RoundFrameLayout_rfRadius, 0);
        ta.recycle();

        clipPath = new Path();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rect = new RectF();
        // DST_OUT clears the drawn children wherever the inverse-filled path paint covers them,
        // which masks everything outside the rounded rect.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        TraceWeaver.o(108879);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        TraceWeaver.i(108890);
        if (disableRoundDraw) {
            super.dispatchDraw(canvas);
        } else {
            // API 28 and up take the clipPath route, and older versions take the layer-and-mask
            // route.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                drawWithClip(canvas);
            } else {
                drawWithXfermode(canvas);
            }
        }
        TraceWeaver.o(108890);
    }

    private void drawWithXfermode(Canvas canvas) {
        TraceWeaver.i(108894);
        // The layer is needed so DST_OUT only masks the children's pixels, not what is already on
        // the canvas beneath this view.
        canvas.saveLayer(rect, null, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        // Must be drawn after the children, because DST_OUT clears what is already in the layer.
        Path path = buildClipPath();
        // An inverse fill paints every pixel outside the rounded rectangle, which is the part
        // DST_OUT removes.
        path.setFillType(Path.FillType.INVERSE_WINDING);
        canvas.drawPath(path, paint);
        canvas.restore();
        TraceWeaver.o(108894);
    }

    private void drawWithClip(Canvas canvas) {
        TraceWeaver.i(108897);
        canvas.save();
        // Children and their parts lying in the padding or the corners are not drawn.
        canvas.clipPath(buildClipPath());
        super.dispatchDraw(canvas);
        canvas.restore();
        TraceWeaver.o(108897);
    }

    private Path buildClipPath() {
        TraceWeaver.i(108900);
        clipPath.reset();
        // Rebuilt from the current rect and radius each time, so a size change or setRadius takes
        // effect on the next draw.
        clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
        TraceWeaver.o(108900);
        return clipPath;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        TraceWeaver.i(108887);
        super.onSizeChanged(w, h, oldw, oldh);

        // A 200×100 view with 10 px padding gets (10,10,190,90), so the padding area is masked
        // too.
        rect.set(getPaddingLeft(),
                getPaddingTop(),
                w - getPaddingRight(),
                h - getPaddingBottom());
        TraceWeaver.o(108887);
    }

    public void setDisableRoundDraw(boolean disable) {
        TraceWeaver.i(108892);
        // No invalidate happens here, so the change shows on the next redraw.
        disableRoundDraw = disable;
        TraceWeaver.o(108892);
    }

    public void setRadius(float radius) {
        TraceWeaver.i(108886);
        // Setting a radius always re-enables rounding. postInvalidate may be called from any
        // thread.
        disableRoundDraw = false;
        this.radius = radius;
        postInvalidate();
        TraceWeaver.o(108886);
    }
}
