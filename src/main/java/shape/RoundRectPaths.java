package shape;

import android.graphics.Path;
import android.graphics.RectF;

/**
 * Builds rounded-rectangle outlines into a reusable Path: the rectangle with the chosen corners
 * (top-left, top-right, bottom-left, bottom-right) rounded by one radius, the others square.
 */
public final class RoundRectPaths {

    private RoundRectPaths() {
    }

    /** The rectangle with all four corners rounded by radius, written into path (a new one if null). */
    public static Path buildRoundRectPath(Path path, RectF rect, float radius) {
        return roundRectPath(path, rect, radius, true, true, true, true);
    }

    /** The rectangle with the chosen corners rounded by radius, written into path (a new one if null). */
    public static Path roundRectPath(Path path, RectF rect, float radius,
                                     boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
        Path result = path == null ? new Path() : path;
        result.reset();
        float tl = topLeft ? radius : 0f;
        float tr = topRight ? radius : 0f;
        float br = bottomRight ? radius : 0f;
        float bl = bottomLeft ? radius : 0f;
        result.addRoundRect(rect, new float[]{tl, tl, tr, tr, br, br, bl, bl}, Path.Direction.CW);
        return result;
    }

    /** The outline of a corner's square with only the chosen corners rounded (as roundRectPath). */
    public static Path cornerPath(Path path, RectF rect, float radius,
                                  boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
        return roundRectPath(path, rect, radius, topLeft, topRight, bottomLeft, bottomRight);
    }
}
