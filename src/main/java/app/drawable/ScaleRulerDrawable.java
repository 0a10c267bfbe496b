/*
 * Paints a strip split at lineX dp from the left edge into two rounded rects, filled with a start
 * and an end colour. A dashed divider crosses the full height at the split, and a dot straddles
 * each of the top and bottom edges on the divider. setBounds stores the two rects and bottomY, and
 * draw rebuilds every path from them, so setBounds has to run before draw while the rects are
 * null. The three constructors differ only in where colours come from, fixed ColorRes ids or
 * caller ids, and whether lineX overrides its 84 dp default.
 */
package app.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalreren.perftest.trace.TraceWeaver;

import app.resid.ColorRes;

import shape.RoundRectPaths;

import dialog.ColorParser;

import util.DensityUtil;

public class ScaleRulerDrawable extends Drawable {

    private final Context context;

    /**
     * Split position in dp, converted at each use, so 84 dp is 168 px at density 2; non-final so
     * the six-argument constructor can replace the default.
     */
    private float lineX = 84;
    private final int radius;
    private final Paint topPaint;
    private final Paint bottomPaint;
    private final Paint linePaint;
    private final Paint dotPaint;
    private Path leftPath;
    private Path rightPath;
    private final Path linePath;
    private final Path topDotPath;
    private final Path bottomDotPath;
    private RectF leftRect;
    private RectF rightRect;
    private int bottomY;

    public ScaleRulerDrawable(Context context) {
        TraceWeaver.i(123603);
        this.context = context;
        radius = DensityUtil.dpToPx(context, 12);
        topPaint = new Paint();
        // Without caller colours, the start colour id also colours the divider, while the end and
        // dot colours come from their own ColorRes ids.
        int startColor = ColorRes.rulerStartColor;
        topPaint.setColor(ColorParser.parseColor(context.getString(startColor)));
        topPaint.setAntiAlias(true);
        bottomPaint = new Paint();
        bottomPaint.setColor(ColorParser.parseColor(context.getString(ColorRes.rulerEndColor)));
        bottomPaint.setAntiAlias(true);
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        // Stroke width 5 is raw pixels; the dash is 4 dp on, 4 dp off with a 3 dp phase.
        linePaint.setStrokeWidth(5);
        linePaint.setColor(ColorParser.parseColor(context.getString(startColor)));
        linePaint.setPathEffect(new DashPathEffect(new float[]{DensityUtil.dpToPx(context,4), DensityUtil.dpToPx(context,4)},
                DensityUtil.dpToPx(context,3)));
        dotPaint = new Paint();
        dotPaint.setColor(ColorParser.parseColor(context.getString(ColorRes.rulerDotColor)));
        dotPaint.setAntiAlias(true);

        leftPath = new Path();
        rightPath = new Path();
        linePath = new Path();
        topDotPath = new Path();
        bottomDotPath = new Path();
        TraceWeaver.o(123603);
    }

    private void updatePaths() {
        TraceWeaver.i(123612);
        // Mirror-image corner flags for the two halves; the returned path replaces the field on
        // every draw.
        leftPath = RoundRectPaths.roundRectPath(leftPath, leftRect, radius, true, false, true, false);
        rightPath = RoundRectPaths.roundRectPath(rightPath, rightRect, radius, false, true, false, true);
        TraceWeaver.o(123612);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        TraceWeaver.i(123614);
        updatePaths();

        canvas.drawPath(leftPath, topPaint);
        canvas.drawPath(rightPath, bottomPaint);

        // The divider runs from the top to the bottom of the bounds.
        float dividerX = getBounds().left + DensityUtil.dpToPx(context,lineX);
        linePath.reset();
        linePath.moveTo(dividerX, getBounds().top);
        linePath.lineTo(dividerX, bottomY);
        canvas.drawPath(linePath, linePaint);

        topDotPath.reset();
        // The dots are 12 dp in radius and centred 6 dp outside the top and bottom edges, so each
        // reaches 6 dp into the bounds and 18 dp beyond; at density 2 that is 12 px in and 36 px
        // out.
        topDotPath.addCircle(dividerX, getBounds().top - DensityUtil.dpToPx(context,6), DensityUtil.dpToPx(context,12), Path.Direction.CCW);
        canvas.drawPath(topDotPath, dotPaint);

        bottomDotPath.reset();
        bottomDotPath.addCircle(dividerX, bottomY + DensityUtil.dpToPx(context,6), DensityUtil.dpToPx(context,12), Path.Direction.CCW);
        // linePath and the dot paths are reset before each draw, so shapes do not pile up.
        canvas.drawPath(bottomDotPath, dotPaint);
        TraceWeaver.o(123614);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        TraceWeaver.i(123611);
        super.setBounds(left, top, right, bottom);
        // The split sits lineX in pixels right of left; with left 10, right 410 and density 2,
        // leftRect spans 10 to 178 and rightRect 178 to 410.
        leftRect = new RectF(left, top, left + DensityUtil.dpToPx(context,lineX), bottom);
        rightRect = new RectF(left + DensityUtil.dpToPx(context,lineX), top, right, bottom);
        // bottomY keeps the bottom edge for the divider end and the lower dot.
        bottomY = bottom;
        TraceWeaver.o(123611);
    }

    @Override
    public void setAlpha(int alpha) {
        TraceWeaver.i(123615);
        TraceWeaver.o(123615);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        TraceWeaver.i(123617);
        TraceWeaver.o(123617);

    }

    @Override
    public int getOpacity() {
        TraceWeaver.i(123618);
        TraceWeaver.o(123618);
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Takes colour string resource ids from the caller plus a split in dp; lineX is assigned last,
     * which is harmless because nothing else built here reads it.
     */
    public ScaleRulerDrawable(Context context, int startColor, int endColor, int lineColor, int centreColor, float lineX) {
        TraceWeaver.i(123606);
        this.context = context;
        radius = DensityUtil.dpToPx(context, 12);
        topPaint = new Paint();
        topPaint.setColor(ColorParser.parseColor(context.getString(startColor)));
        topPaint.setAntiAlias(true);
        bottomPaint = new Paint();
        bottomPaint.setColor(ColorParser.parseColor(context.getString(endColor)));
        bottomPaint.setAntiAlias(true);
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(5);
        linePaint.setColor(ColorParser.parseColor(context.getString(lineColor)));
        linePaint.setPathEffect(new DashPathEffect(new float[]{DensityUtil.dpToPx(context,4), DensityUtil.dpToPx(context,4)},
                DensityUtil.dpToPx(context,3)));
        dotPaint = new Paint();
        dotPaint.setColor(ColorParser.parseColor(context.getString(centreColor)));
        dotPaint.setAntiAlias(true);

        leftPath = new Path();
        rightPath = new Path();
        linePath = new Path();
        topDotPath = new Path();
        bottomDotPath = new Path();
        this.lineX = lineX;
        TraceWeaver.o(123606);
    }

    /**
     * Same as the six-argument constructor but keeps the 84 dp default split.
     */
    public ScaleRulerDrawable(Context context, int startColor, int endColor, int lineColor, int centreColor) {
        TraceWeaver.i(123609);

        this.context = context;
        radius = DensityUtil.dpToPx(context, 12);
        topPaint = new Paint();
        topPaint.setColor(ColorParser.parseColor(context.getString(startColor)));
        topPaint.setAntiAlias(true);
        bottomPaint = new Paint();
        bottomPaint.setColor(ColorParser.parseColor(context.getString(endColor)));
        bottomPaint.setAntiAlias(true);
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(5);
        linePaint.setColor(ColorParser.parseColor(context.getString(lineColor)));
        linePaint.setPathEffect(new DashPathEffect(new float[]{DensityUtil.dpToPx(context,4), DensityUtil.dpToPx(context,4)},
                DensityUtil.dpToPx(context,3)));
        dotPaint = new Paint();
        dotPaint.setColor(ColorParser.parseColor(context.getString(centreColor)));
        dotPaint.setAntiAlias(true);

        leftPath = new Path();
        rightPath = new Path();
        linePath = new Path();
        topDotPath = new Path();
        bottomDotPath = new Path();
        TraceWeaver.o(123609);
    }
}
