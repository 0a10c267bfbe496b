package app.physics;

import com.dalreren.perftest.trace.TraceWeaver;

public class MathUtils {
    /**
     * 绝对值
     * @param a 数据
     * @return 绝对值
     */
    public static float abs(float a) {
        TraceWeaver.i(51413);
        // For -0.0f this returns 0.0f, and NaN stays NaN.
        float ref = a > 0.0f ? a : -a;
        TraceWeaver.o(51413);
        return ref;
    }

    /**
     * 最小数
     * @param a 参数a
     * @param b 参数b
     * @return 最小值
     */
    public static float min(float a, float b) {
        TraceWeaver.i(51421);
        // If either argument is NaN, b is returned.
        float ref = a < b ? a : b;
        TraceWeaver.o(51421);
        return ref;
    }

    /**
     * 平方根
     * @param x 参数
     * @return 平方根
     */
    public static float sqrt(float x) {
        TraceWeaver.i(51425);
        // StrictMath gives the same result on every device; a negative input gives NaN.
        float res = (float)StrictMath.sqrt(x);
        TraceWeaver.o(51425);
        return res;
    }
}
