/*
 * Paints a horizontal strip split at lineX dp from the left edge into two rounded halves, filled
 * with the start and end colours. It also draws a short dashed vertical line at the split and a
 * dot at each end of that line. setBounds computes the two rects and bottomY, and draw turns them
 * into paths on every call, so setBounds must run before the first draw while the rects are still
 * null. All four colours arrive as string resource ids whose text ColorParser turns into colour
 * ints.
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

import shape.RoundRectPaths;

import dialog.ColorParser;

import util.DensityUtil;

public class RulerDrawable extends Drawable {

    private final Context context;

    /**
     * Split position in dp, converted to pixels with DensityUtil at each use; at a density of 2
     * the default 84 dp becomes 168 px.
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

    public RulerDrawable(Context context, int startColor, int endColor, int lineColor, int centreColor) {
        TraceWeaver.i(123377);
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
        // Stroke width is set in raw pixels, unlike the dp-converted dash lengths below.
        linePaint.setStrokeWidth(0.3f);
        linePaint.setColor(ColorParser.parseColor(context.getString(lineColor)));
        // Dashes are 4 dp drawn then a 4 dp gap, with the pattern started 3 dp in as its phase.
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
        TraceWeaver.o(123377);
    }

    private void updatePaths() {
        TraceWeaver.i(123389);
        // The two flag patterns are mirror images; the returned path replaces the field, so
        // whatever RoundRectPaths returns is what draw fills.
        leftPath = RoundRectPaths.roundRectPath(leftPath, leftRect, radius, true, false, true, false);
        rightPath = RoundRectPaths.roundRectPath(rightPath, rightRect, radius, false, true, false, true);
        TraceWeaver.o(123389);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        TraceWeaver.i(123393);
        updatePaths();

        canvas.drawPath(leftPath, topPaint);
        canvas.drawPath(rightPath, bottomPaint);

        // linePath and the dot paths are reset, so each draw starts from empty paths.
        linePath.reset();
        topDotPath.reset();
        bottomDotPath.reset();
        // The line x is dpToPx(lineX) in canvas coordinates, not offset by bounds.left, and it
        // spans 16 dp to 68 dp; at density 2 that is x 168, y 32 to 136.
        linePath.moveTo(DensityUtil.dpToPx(context,lineX), DensityUtil.dpToPx(context,16));
        linePath.lineTo(DensityUtil.dpToPx(context,lineX), DensityUtil.dpToPx(context,68));
        canvas.drawPath(linePath, linePaint);

        // Both dots have a 5 dp radius and are centred on the line, the top one at y 0 and the
        // bottom one at bottomY, so half of each circle lies above y 0 and below bottomY
        // respectively.
        topDotPath.addCircle(DensityUtil.dpToPx(context,lineX), 0, DensityUtil.dpToPx(context,5), Path.Direction.CCW);
        canvas.drawPath(topDotPath, dotPaint);

        bottomDotPath.addCircle(DensityUtil.dpToPx(context,lineX), bottomY, DensityUtil.dpToPx(context,5), Path.Direction.CCW);
        canvas.drawPath(bottomDotPath, dotPaint);
        TraceWeaver.o(123393);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        TraceWeaver.i(123384);
        super.setBounds(left, top, right, bottom);
        // The split is left plus lineX in pixels; for bounds 0 to 400 at density 2, leftRect
        // covers 0 to 168 and rightRect 168 to 400. Bounds narrower than the split leave rightRect
        // with right less than left.
        leftRect = new RectF(left, top, left + DensityUtil.dpToPx(context,lineX), bottom);
        rightRect = new RectF(left + DensityUtil.dpToPx(context,lineX), top, right, bottom);
        bottomY = bottom;
        TraceWeaver.o(123384);
    }

    @Override
    public void setAlpha(int alpha) {
        TraceWeaver.i(123398);
        TraceWeaver.o(123398);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        TraceWeaver.i(123400);
        TraceWeaver.o(123400);

    }

    @Override
    public int getOpacity() {
        TraceWeaver.i(123401);
        TraceWeaver.o(123401);
        return PixelFormat.TRANSLUCENT;
    }
}
