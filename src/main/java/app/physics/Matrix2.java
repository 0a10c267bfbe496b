/*
 * Represents a 2x2 matrix stored as two column vectors, used to transform a Vec2 and to invert
 * itself in place.
 */
package app.physics;

import com.dalreren.perftest.trace.TraceWeaver;

/**
 * @Desp 2d矩阵
 */
public class Matrix2 {
    public final Vec2 columnX;
    public final Vec2 columnY;


    public Matrix2() {
        TraceWeaver.i(51391);
        columnX = new Vec2();
        columnY = new Vec2();
        TraceWeaver.o(51391);
    }

    public static final void multiply(Matrix2 a, Vec2 v, Vec2 out) {
        TraceWeaver.i(51402);
        out.x = a.columnX.x * v.x + a.columnY.x * v.y;
        out.y = a.columnX.y * v.x + a.columnY.y * v.y;
        TraceWeaver.o(51402);
    }

    public final Matrix2 invert() {
        TraceWeaver.i(51396);
        float a = columnX.x;
        float b = columnY.x;
        float c = columnX.y;
        float d = columnY.y;

        // A zero determinant is left at zero, so a singular matrix becomes all zeros. For example,
        // diag(2,4) gives det 8 and the inverse diag(0.5,0.25).
        float det = a * d - b * c;
        if (det != 0.0f) {
            det = 1 / det;
        }
        columnX.x = d * det;
        columnY.x = -det * b;
        columnX.y = -det * c;
        columnY.y = det * a;
        TraceWeaver.o(51396);
        return this;
    }
}
