/*
 * RelativeLayout that clips its children to a rounded rectangle with separately sized corners and
 * can stroke a border around them. Radii and border settings come from styled attributes in the
 * constructor, with a shared radius as the default for each corner. dispatchDraw renders the
 * children into an offscreen layer, erases the area outside each rounded corner from that layer
 * with a DST_OUT paint, composites the layer back, and then strokes the border on top. Corner
 * squares, the layer rect and the border path are built on the first draw and reused afterwards;
 * setRadius clears the corner and border caches.
 */
package com.nearme.play.card.impl.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import shape.RoundRectPaths;

import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;

public class RoundLayout extends RelativeLayout {
    /**
     * Corner radii in pixels; a radius of 0 means that corner stays square and its drawing step is
     * skipped.
     */
    private float topLeftRadius;
    private float topRightRadius;
    private float bottomLeftRadius;
    private float bottomRightRadius;

    private int border;
    private int borderColor;
    /**
     * Cached bounds for the offscreen layer and for the 2r by 2r square at each corner; once set,
     * they keep the size seen on the draw that created them.
     */
    private RectF containerRect;
    private RectF topLeftRect;
    private RectF topRightRect;
    private RectF bottomLeftRect;
    private RectF bottomRightRect;

    /**
     * roundPaint erases wherever it paints because of DST_OUT; paint is the plain paint used to
     * composite the layer.
     */
    private final Paint roundPaint;
    private final Paint paint;
    private Paint borderPaint;
    private Path borderPath;

    public RoundLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TraceWeaver.i(132793);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundLayout);
            float radius = a.getDimension(R.styleable.RoundLayout_radius, 0);
            // A per-corner attribute overrides the shared radius; e.g. radius 8dp with only
            // topLeftRadius set to 0 gives three rounded corners and a square top-left one.
            topLeftRadius = a.getDimension(R.styleable.RoundLayout_topLeftRadius, radius);
            topRightRadius = a.getDimension(R.styleable.RoundLayout_topRightRadius, radius);
            bottomLeftRadius = a.getDimension(R.styleable.RoundLayout_bottomLeftRadius, radius);
            bottomRightRadius = a.getDimension(R.styleable.RoundLayout_bottomRightRadius, radius);

            // getDimension already returns pixels, and dpToPx only truncates the value to an int.
            border = dpToPx(a.getDimension(R.styleable.RoundLayout_roundBorderWidth, 0));
            borderColor = a.getColor(R.styleable.RoundLayout_roundBorderColor, Color.WHITE);

            a.recycle();
        }

        // Also runs without attributes, when all radii are still 0.
        topLeftRadius = dpToPx(topLeftRadius);
        topRightRadius = dpToPx(topRightRadius);
        bottomLeftRadius = dpToPx(bottomLeftRadius);
        bottomRightRadius = dpToPx(bottomRightRadius);
        roundPaint = new Paint();
        roundPaint.setAntiAlias(true);
        roundPaint.setStyle(Paint.Style.FILL);
        roundPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        paint = new Paint();
        paint.setXfermode(null);

        // The border paint exists only for a positive width, and drawBorder checks for that before
        // using it.
        if (border > 0) {
            borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // The border colour defaults to Color.WHITE when no colour attribute is given.
            borderPaint.setColor(borderColor);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(border);
        }
        TraceWeaver.o(132793);
    }

    /**
     * Casts toward zero, e.g. 12.7 becomes 12; no density scaling is applied.
     */
    private int dpToPx(float radius) {
        TraceWeaver.i(132794);
        TraceWeaver.o(132794);
        return (int) radius;
    }

    /**
     * Cached corner rects and the border path are cleared so they are rebuilt with the new radius
     * on the next draw.
     */
    public void setRadius(int radius) {
        TraceWeaver.i(132795);
        topLeftRadius = radius;
        topRightRadius = radius;
        bottomLeftRadius = radius;
        bottomRightRadius = radius;
        // containerRect is not cleared here, since the layer bounds do not depend on the radius.
        topLeftRect = null;
        topRightRect = null;
        bottomLeftRect = null;
        bottomRightRect = null;
        borderPath = null;
        invalidate();
        TraceWeaver.o(132795);
    }

    private void drawBorder(Canvas canvas) {
        TraceWeaver.i(132796);
        if (border <= 0 || borderPaint == null) {
            TraceWeaver.o(132796);
            return;
        }
        // Insets the stroke by half its width so the whole stroke lies inside the canvas, e.g.
        // border 4 gives the rect (2, 2, w-2, h-2). Integer division drops the odd half: border 5
        // insets by 2.
        int halfWidth = border / 2;
        if (borderPath == null) {
            Path borderPath = new Path();
            // x/y radius pairs in Path.addRoundRect order: top-left, top-right, bottom-right,
            // bottom-left.
            float[] radius = new float[8];
            radius[0] = topLeftRadius;
            radius[1] = topLeftRadius;
            radius[2] = topRightRadius;
            radius[3] = topRightRadius;
            radius[4] = bottomRightRadius;
            radius[5] = bottomRightRadius;
            radius[6] = bottomLeftRadius;
            radius[7] = bottomLeftRadius;
            RectF rectF = new RectF(halfWidth, halfWidth, canvas.getWidth() - halfWidth, canvas.getHeight() - halfWidth);
            borderPath.addRoundRect(rectF, radius, Path.Direction.CW);
            this.borderPath = borderPath;
        }

        canvas.drawPath(borderPath, borderPaint);
        TraceWeaver.o(132796);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        TraceWeaver.i(132797);
        if (containerRect == null) {
            containerRect = new RectF(0, 0, getWidth(), getHeight());
        }
        // Children draw into a separate layer so the DST_OUT corner erasing below removes only
        // their pixels, not whatever the parent drew under this view.
        canvas.saveLayer(containerRect, paint, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);

        drawTopLeftCorner(canvas);
        drawTopRightCorner(canvas);
        drawBottomRightCorner(canvas);
        drawBottomLeftCorner(canvas);

        // Composites the layer back; the border is drawn after this so the corner erasing cannot
        // cut into it.
        canvas.restore();

        drawBorder(canvas);

        TraceWeaver.o(132797);
    }

    /**
     * Erases the part of the top-left 2r by 2r square that lies outside the path returned by
     * RoundRectPaths.cornerPath, by drawing the square minus that path with roundPaint. The other
     * three corner methods follow the same steps with their own square and flag pattern.
     */
    public void drawTopLeftCorner(Canvas canvas) {
        TraceWeaver.i(132798);
        if (topLeftRadius == 0) {
            TraceWeaver.o(132798);
            return;
        }
        if (topLeftRect == null) {
            // e.g. radius 12 gives the square (0, 0, 24, 24).
            topLeftRect = new RectF(0, 0, 2 * topLeftRadius, 2 * topLeftRadius);
        }
        Path cornerPath = RoundRectPaths.cornerPath(new Path(), topLeftRect, topLeftRadius, true, false, false, false);
        Path path = new Path();
        path.addRect(topLeftRect, Path.Direction.CCW);
        // DIFFERENCE leaves only the part of the square outside the corner path, which is the
        // region to erase.
        path.op(cornerPath, Path.Op.DIFFERENCE);
        canvas.drawPath(path, roundPaint);
        TraceWeaver.o(132798);
    }

    public void drawTopRightCorner(Canvas canvas) {
        TraceWeaver.i(132800);
        if (topRightRadius == 0) {
            TraceWeaver.o(132800);
            return;
        }
        if (topRightRect == null) {
            // Anchored to the right edge, e.g. width 300 and radius 12 give (276, 0, 300, 24).
            topRightRect = new RectF(canvas.getWidth() - 2 * topRightRadius, 0, canvas.getWidth(), 2 * topRightRadius);
        }
        Path topRightCornerPath = RoundRectPaths.cornerPath(new Path(), topRightRect, topRightRadius, false, true, false, false);
        Path topRightPath = new Path();
        topRightPath.addRect(topRightRect, Path.Direction.CCW);
        topRightPath.op(topRightCornerPath, Path.Op.DIFFERENCE);
        canvas.drawPath(topRightPath, roundPaint);
        TraceWeaver.o(132800);
    }

    public void drawBottomRightCorner(Canvas canvas) {
        TraceWeaver.i(132803);
        if (bottomRightRadius == 0) {
            TraceWeaver.o(132803);
            return;
        }
        if (bottomRightRect == null) {
            // Anchored to the bottom-right corner of the canvas.
            bottomRightRect = new RectF(canvas.getWidth() - 2 * bottomRightRadius, canvas.getHeight() - 2 * bottomRightRadius,
                    canvas.getWidth(), canvas.getHeight());
        }
        Path bottomRightCornerPath = RoundRectPaths.cornerPath(new Path(), bottomRightRect, bottomRightRadius, false, false, false, true);
        Path bottomRightPath = new Path();
        bottomRightPath.addRect(bottomRightRect, Path.Direction.CCW);
        bottomRightPath.op(bottomRightCornerPath, Path.Op.DIFFERENCE);
        canvas.drawPath(bottomRightPath, roundPaint);
        TraceWeaver.o(132803);
    }

    public void drawBottomLeftCorner(Canvas canvas) {
        TraceWeaver.i(132804);
        if (bottomLeftRadius == 0) {
            TraceWeaver.o(132804);
            return;
        }

        if (bottomLeftRect == null) {
            // Anchored to the left edge at the bottom of the canvas.
            bottomLeftRect = new RectF(0, canvas.getHeight() - 2 * bottomLeftRadius, 2 * bottomLeftRadius, canvas.getHeight());
        }

        Path bottomLeftCornerPath = RoundRectPaths.cornerPath(new Path(), bottomLeftRect, bottomLeftRadius, false, false, true, false);
        Path bottomLeftPath = new Path();
        bottomLeftPath.addRect(bottomLeftRect, Path.Direction.CCW);
        bottomLeftPath.op(bottomLeftCornerPath, Path.Op.DIFFERENCE);
        canvas.drawPath(bottomLeftPath, roundPaint);
        TraceWeaver.o(132804);
    }
}
