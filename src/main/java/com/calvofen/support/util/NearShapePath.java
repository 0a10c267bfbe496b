/*
 * Builds an Android Path around a rectangle whose selected corners are rounded with a smooth curve
 * made of three cubic Béziers each, rather than a circular arc. The path starts at the middle of
 * the top edge and runs clockwise through the top-right, bottom-right, bottom-left and top-left
 * corners, then closes. Every curve offset is a fixed multiple of r/100, adjusted by two factors
 * that change as the radius nears half the shorter side. createNearShapePath is the all-corners
 * shortcut on a fresh Path.
 */
package com.calvofen.support.util;

import android.graphics.Path;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.dalreren.perftest.trace.TraceWeaver;

public class NearShapePath {
    public NearShapePath() {
        TraceWeaver.i(32783);
        TraceWeaver.o(32783);
    }

    @NonNull
    public static Path buildNearShapePath(@NonNull Path outPath, RectF bounds, float cornerRadius, boolean lt, boolean rt, boolean rb, boolean lb) {
        TraceWeaver.i(32786);
        // A negative radius is clamped to 0. With r = 0 every offset is 0, so each enabled corner
        // collapses to its corner point and the result is the plain rectangle.
        float r = cornerRadius < 0.0f ? 0.0f : cornerRadius;
        // The caller's path is cleared because this same object is filled and returned.
        outPath.reset();
        float left = bounds.left;
        float right = bounds.right;
        float bottom = bounds.bottom;
        float top = bounds.top;
        float width = right - left;
        float height = bottom - top;
        float halfWidth = width / 2.0f;
        float halfHeight = height / 2.0f;
        // Scale factors that smooth the corner curves for large radii
        float factor1 = 1.0f;
        float factor2 = 1.0f;
        // Worked example: half sizes 50 and 40 with r = 30 give a ratio of 0.75. factor1 = 1 −
        // min(1, 0.25/0.4)·0.13877845 ≈ 0.913, and because 0.75 > 0.6, factor2 = 1 + min(1,
        // 0.15/0.3)·0.042454004 ≈ 1.021. Both adjustments reach their full size at a ratio of 0.9.
        if (r / Math.min(halfWidth, halfHeight) > 0.5) {
            factor1 -= Math.min(1.0f, (r / Math.min(halfWidth, halfHeight) - 0.5f) / 0.4f) * 0.13877845f;
        }
        if (r / Math.min(halfWidth, halfHeight) > 0.6f) {
            factor2 += Math.min(1.0f, (r / Math.min(halfWidth, halfHeight) - 0.6f) / 0.3f) * 0.042454004f;
        }
        outPath.moveTo(left + halfWidth, top);
        // A disabled corner is one straight line to the sharp corner point. The same pattern
        // repeats for the other three corners.
        if (!rt) {
            outPath.lineTo(left + width, top);
        } else {
            // ratio1 is how far from the corner the curve begins. With the numbers above it is
            // 0.3·128.19·0.913 ≈ 35.1, so on a width of 100 the straight top edge ends at left +
            // 64.9. Math.max with halfWidth keeps the start from passing the edge midpoint, so the
            // curves of neighbouring corners cannot cross.
            float ratio1 = (r / 100.0f) * 128.19f * factor1;
            outPath.lineTo(left + Math.max(halfWidth, width - ratio1), top);
            float x = left + width;
            float cx = (83.62f * (r / 100.0f)) * factor2;
            float px1 = 51.16f * (r / 100.0f);
            float px2 = 34.86f * (r / 100.0f);
            float px3 = 22.07f * (r / 100.0f);
            float px5 = 4.64f * (r / 100.0f);
            float px6 = 67.45f * (r / 100.0f);
            float px7 = 13.36f * (r / 100.0f);
            // The three cubics are symmetric about the corner's diagonal. The middle segment swaps
            // the same offsets between x and y, and the last segment lands on the right edge at
            // min(halfHeight, ratio1).
            outPath.cubicTo(x - cx, top, x - px6, top + px5, x - px1, top + px7);
            outPath.cubicTo(x - px2, top + px3, x - px3, top + px2, x - px7, top + px1);
            outPath.cubicTo(x - px5, top + px6, x, top + cx, x, top + Math.min(halfHeight, ratio1));
        }
        if (!rb) {
            outPath.lineTo(left + width, top + height);
        } else {
            // The remaining corners reuse the same offsets with mirrored signs, and their start
            // and end points are clamped against halfWidth and halfHeight in the same way.
            float ratio2 = (r / 100.0f) * 128.19f * factor1;
            float px = 4.64f * (r / 100.0f);
            float px8 = 67.45f * (r / 100.0f);
            float px9 = 13.36f * (r / 100.0f);
            float px10 = 51.16f * (r / 100.0f);
            float px11 = 22.07f * (r / 100.0f);
            float px12 = 34.86f * (r / 100.0f);
            float py = (83.62f * (r / 100.0f)) * factor2;
            float x1 = left + width;
            float y1 = top + height;
            outPath.lineTo(x1, top + Math.max(halfHeight, height - ratio2));
            outPath.cubicTo(x1, y1 - py, x1 - px, y1 - px8, x1 - px9, y1 - px10);
            outPath.cubicTo(x1 - px11, y1 - px12, x1 - px12, y1 - px11, x1 - px10, y1 - px9);
            outPath.cubicTo(x1 - px8, y1 - px, x1 - py, y1, left + Math.max(halfWidth, width - ratio2), y1);
        }
        if (!lb) {
            outPath.lineTo(left, top + height);
        } else {
            float ratio3 = (r / 100.0f) * 128.19f * factor1;
            float px13 = 67.45f * (r / 100.0f);
            float px14 = 51.16f * (r / 100.0f);
            float px15 = 4.64f * (r / 100.0f);
            float px16 = 13.36f * (r / 100.0f);
            float px17 = 22.07f * (r / 100.0f);
            float px18 = 34.86f * (r / 100.0f);
            float py2 = (83.62f * (r / 100.0f)) * factor2;
            float x2 = left + Math.min(halfWidth, ratio3);
            float y2 = top + height;
            outPath.lineTo(x2, y2);
            outPath.cubicTo(left + py2, y2, left + px13, y2 - px15, left + px14, y2 - px16);
            outPath.cubicTo(left + px18, y2 - px17, left + px17, y2 - px18, left + px16, y2 - px14);
            outPath.cubicTo(left + px15, y2 - px13, left, y2 - py2, left, top + Math.max(halfHeight, height - ratio3));
        }
        if (!lt) {
            outPath.lineTo(left, top);
        } else {
            float ratio4 = (r / 100.0f) * 128.19f * factor1;
            outPath.lineTo(left, top + Math.min(halfHeight, ratio4));
            float py3 = (83.62f * (r / 100.0f)) * factor2;
            float px19 = 67.45f * (r / 100.0f);
            float px20 = 4.64f * (r / 100.0f);
            float px21 = 13.36f * (r / 100.0f);
            float px22 = 51.16f * (r / 100.0f);
            float px23 = 22.07f * (r / 100.0f);
            float px24 = 34.86f * (r / 100.0f);
            outPath.cubicTo(left, top + py3, left + px20, top + px19, left + px21, top + px22);
            outPath.cubicTo(left + px23, top + px24, left + px24, top + px23, left + px22, top + px21);
            outPath.cubicTo(left + px19, top + px20, left + py3, top, left + Math.min(halfWidth, ratio4), top);
        }
        // close joins the end of the top-left curve, or the sharp top-left point, back to the
        // top-middle start.
        outPath.close();
        TraceWeaver.o(32786);
        return outPath;
    }

    @NonNull
    public static Path createNearShapePath(RectF rect, float cornerRadius) {
        TraceWeaver.i(32800);
        // A new Path is built with all four corners rounded, so no caller's path is touched.
        Path nearShapePath = buildNearShapePath(new Path(), rect, cornerRadius, true, true, true, true);
        TraceWeaver.o(32800);
        return nearShapePath;
    }
}
