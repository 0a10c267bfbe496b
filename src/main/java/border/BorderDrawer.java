package border;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Draws a one-pixel border in one colour along a rounded rectangle, over what is already drawn.
 */
public class BorderDrawer {

    private final int color;
    private final RectF rect;
    private final float radius;

    public BorderDrawer(int color, RectF rect, float radius) {
        this.color = color;
        this.rect = rect;
        this.radius = radius;
    }

    /** Reuses paint, dropping its shader; the stroke sits inside rect. */
    public void draw(Canvas canvas, Paint paint) {
        paint.setShader(null);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1f);
        paint.setColor(color);
        RectF inner = new RectF(rect);
        inner.inset(0.5f, 0.5f);
        canvas.drawRoundRect(inner, radius, radius, paint);
    }
}
