/*
 * A FrameLayout that draws its children inside a rounded rectangle inset by its padding. The
 * corner radius is read from XML or set through setRadius. onSizeChanged computes the rectangle,
 * buildRoundPath turns it and the radius into a shared Path, and dispatchDraw uses that path
 * either as a clip or as a mask on an offscreen layer. setDisableRoundDraw switches back to plain
 * drawing, and setRadius turns rounding on again.
 */
package com.oplus.play.feature.video.internel.view;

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

import resource.StyleableAttrs;

public class QgRoundFrameLayout extends FrameLayout {
    private final Path clipPath;
    private boolean disableRoundDraw;
    private final Paint paint;
    /**
     * Corner radius in pixels, used for both x and y; it is 0 when the attribute is absent.
     */
    private float radius;
    /**
     * Stays all zeros until the first onSizeChanged, and padding changed later is picked up only
     * on the next size change.
     */
    private final RectF roundRect;

    public QgRoundFrameLayout(Context context) {
        this(context, null);
        TraceWeaver.i(90930);
        TraceWeaver.o(90930);
    }

    public QgRoundFrameLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        TraceWeaver.i(90932);
        TraceWeaver.o(90932);
    }

    public QgRoundFrameLayout(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        TraceWeaver.i(90935);
        this.disableRoundDraw = false;
        TypedArray array = context.obtainStyledAttributes(attributeSet, StyleableAttrs.roundFrameLayout);
        // getDimension converts the attribute to pixels, so 8dp at density 3 gives 24.
        this.radius = array.getDimension(StyleableAttrs.roundFrameLayoutRadius, 0.0f);
        array.recycle();
        this.clipPath = new Path();
        // DST_OUT clears child pixels wherever the inverse-filled path is
        // drawn, which produces the mask for the layer path.
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.roundRect = new RectF();
        this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        TraceWeaver.o(90935);
    }

    // API 28 and later clip to the path; older versions mask the children on a layer with DST_OUT.
    @Override
    protected void dispatchDraw(Canvas canvas) {
        TraceWeaver.i(90951);
        if (this.disableRoundDraw) {
            super.dispatchDraw(canvas);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            drawWithClip(canvas);
        } else {
            drawWithLayer(canvas);
        }
        TraceWeaver.o(90951);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        TraceWeaver.i(90947);
        super.onSizeChanged(w, h, oldw, oldh);
        // Example: a 300x200 view with 10 px padding on every side gives the rectangle (10, 10,
        // 290, 190).
        this.roundRect.set(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
        TraceWeaver.o(90947);
    }

    public void setDisableRoundDraw(boolean disable) {
        TraceWeaver.i(90955);
        // Nothing is invalidated here, so the change shows on the next draw.
        this.disableRoundDraw = disable;
        TraceWeaver.o(90955);
    }

    public void setRadius(float radius) {
        TraceWeaver.i(90944);
        this.disableRoundDraw = false;
        this.radius = radius;
        // postInvalidate may be called off the UI thread; the redraw picks up the new radius.
        postInvalidate();
        TraceWeaver.o(90944);
    }

    private void drawWithLayer(Canvas canvas) {
        TraceWeaver.i(90957);
        // The offscreen layer is needed so that DST_OUT masks only the
        // children, not what was already on the canvas.
        canvas.saveLayer(this.roundRect, null, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        Path path = buildRoundPath();
        // Path.reset keeps the fill type, so this inverse setting stays on the shared clipPath;
        // below API 28 only this layer branch runs, so the clip branch never sees it.
        path.setFillType(Path.FillType.INVERSE_WINDING);
        // The inverse fill covers everything outside the rounded rectangle within the layer, and
        // DST_OUT erases the children's pixels there.
        canvas.drawPath(path, this.paint);
        canvas.restore();
        TraceWeaver.o(90957);
    }

    private void drawWithClip(Canvas canvas) {
        TraceWeaver.i(90960);
        canvas.save();
        canvas.clipPath(buildRoundPath());
        super.dispatchDraw(canvas);
        canvas.restore();
        TraceWeaver.o(90960);
    }

    private Path buildRoundPath() {
        TraceWeaver.i(90963);
        // One Path is reused across draws, and callers get this field itself rather than a new
        // path.
        this.clipPath.reset();
        this.clipPath.addRoundRect(this.roundRect, this.radius, this.radius, Path.Direction.CW);
        Path path = this.clipPath;
        TraceWeaver.o(90963);
        return path;
    }
}
