/*
 * Carries the corner radii, stroke width and three mask flags that GlideImageLoader passes to
 * CroppedRoundCornerTransformation when it builds request options. Instances come only from
 * Builder, whose values the private constructor copies. equals and hashCode cover every field, so
 * equal settings compare equal, and toString gives a short tag of all values.
 */
package imageloader;

import com.dalreren.perftest.trace.TraceWeaver;

public final class RoundedCornerOptions {

    /**
     * Read directly by GlideImageLoader inside the package, where only radius goes through
     * ScreenUtils.resourcesDpToPx.
     */
    float radius;
    float topRadius;
    int strokeWidth;
    float leftRadius;
    float topEdgeRadius;
    float rightRadius;
    float bottomRadius;
    /**
     * These initializers are overwritten by the constructor with the Builder's values, which start
     * from the same defaults.
     */
    boolean useCenterMask = true;
    boolean useCircleCrop = false;
    boolean useStroke = true;

    private RoundedCornerOptions(Builder builder) {
        TraceWeaver.i(96476);
        this.radius = builder.radius;
        this.topRadius = builder.topRadius;
        this.strokeWidth = builder.strokeWidth;
        this.leftRadius = builder.leftRadius;
        this.topEdgeRadius = builder.topEdgeRadius;
        this.rightRadius = builder.rightRadius;
        this.bottomRadius = builder.bottomRadius;
        this.useCenterMask = builder.useCenterMask;
        this.useCircleCrop = builder.useCircleCrop;
        this.useStroke = builder.useStroke;
        TraceWeaver.o(96476);
    }

    /**
     * Only radius (through the constructor) and strokeWidth (through its setter) can be set. The
     * other radii stay 0 and the flags keep their constructor defaults.
     */
    @SuppressWarnings("WeakerAccess, UnusedDeclaration")
    public static class Builder {

        /**
         * 网格 圆角大小 布局中 dp值
         */
        private final float radius;
        private float topRadius;
        private int strokeWidth;
        private float leftRadius;
        private float topEdgeRadius;
        private float rightRadius;
        private float bottomRadius;
        private boolean useCenterMask;
        private boolean useCircleCrop;
        private boolean useStroke;

        /**
         * 设置默认
         *
         * @param radius 圆角大小
         */
        public Builder(float radius) {
            TraceWeaver.i(96421);
            this.useCenterMask = true;
            this.useCircleCrop = false;
            this.useStroke = true;
            // A negative radius falls back to 14.0, while 0 and positive values are kept, so
            // Builder(-3) gives 14.0 and Builder(0) gives 0.
            this.radius = radius < 0
                    ? 14.0F
                    : radius;
            TraceWeaver.o(96421);
        }

        /**
         * 圆角边框
         *
         * @param strokeWidth > 0
         */
        public Builder setStrokeWidth(int strokeWidth) {
            // The value is stored without a range check, so 0 or a negative width is kept as
            // given.
            TraceWeaver.i(96426);
            this.strokeWidth = strokeWidth;
            TraceWeaver.o(96426);
            return this;
        }

        /**
         * @return RoundedCornerOptions
         */
        @SuppressWarnings("WeakerAccess, UnusedDeclaration")
        public RoundedCornerOptions build() {
            TraceWeaver.i(96438);
            // Each build copies the current values, so later setter calls do not change options
            // already built.
            RoundedCornerOptions roundedCorner = new RoundedCornerOptions(this);
            TraceWeaver.o(96438);
            return roundedCorner;
        }

    }


    /**
     * Floats are compared by floatToIntBits, so NaN equals NaN while 0.0 and -0.0 differ, which
     * matches the bits hashCode uses. Any other type, null included, gives false.
     */
    @Override
    public boolean equals(Object object) {
        TraceWeaver.i(96481);
        if (object instanceof RoundedCornerOptions) {
            RoundedCornerOptions other = (RoundedCornerOptions) object;
            boolean result = Float.floatToIntBits(this.radius) == Float.floatToIntBits(other.radius) && Float.floatToIntBits(this.topRadius) == Float.floatToIntBits(other.topRadius) && Float.floatToIntBits(this.leftRadius) == Float.floatToIntBits(other.leftRadius) && Float.floatToIntBits(this.topEdgeRadius) == Float.floatToIntBits(other.topEdgeRadius) && Float.floatToIntBits(this.rightRadius) == Float.floatToIntBits(other.rightRadius) && Float.floatToIntBits(this.bottomRadius) == Float.floatToIntBits(other.bottomRadius) && (this.strokeWidth == other.strokeWidth && this.useCenterMask == other.useCenterMask && this.useCircleCrop == other.useCircleCrop && this.useStroke == other.useStroke);
            TraceWeaver.o(96481);
            return result;
        } else {
            TraceWeaver.o(96481);
            return false;
        }
    }

    /**
     * Combines the same ten fields as equals in a fixed order with multiplier 31, starting from 31
     * plus the radius bits; each boolean adds 1 or 0.
     */
    @Override
    public int hashCode() {
        TraceWeaver.i(96483);
        int radiusBits = 31 + Float.floatToIntBits(this.radius);
        int result = 31 * radiusBits + Float.floatToIntBits(this.topRadius);
        result = result * 31 + Float.floatToIntBits(this.leftRadius);
        result = result * 31 + Float.floatToIntBits(this.topEdgeRadius);
        result = result * 31 + Float.floatToIntBits(this.rightRadius);
        result = result * 31 + Float.floatToIntBits(this.bottomRadius);
        result = result * 31 + this.strokeWidth;
        result = result * 31 + (this.useCenterMask ? 1 : 0);
        result = result * 31 + (this.useCircleCrop ? 1 : 0);
        result = result * 31 + (this.useStroke ? 1 : 0);
        TraceWeaver.o(96483);
        return result;
    }

    /**
     * Builds a compact tag, so Builder(14).setStrokeWidth(2) gives
     * RCO[r14.0rt0.0s2l0.0t0.0r0.0b0.0alMc1alCc0eS1]. The first "r" is radius and the second is
     * rightRadius.
     */
    @Override
    public String toString() {
        TraceWeaver.i(96478);
        StringBuilder builder = new StringBuilder();
        builder.append("RCO[");
        builder.append("r");
        builder.append(this.radius);
        builder.append("rt");
        builder.append(this.topRadius);
        builder.append("s");
        builder.append(this.strokeWidth);
        builder.append("l");
        builder.append(this.leftRadius);
        builder.append("t");
        builder.append(this.topEdgeRadius);
        builder.append("r");
        builder.append(this.rightRadius);
        builder.append("b");
        builder.append(this.bottomRadius);
        builder.append("alMc");
        builder.append(this.useCenterMask ? "1" : "0");
        builder.append("alCc");
        builder.append(this.useCircleCrop ? "1" : "0");
        builder.append("eS");
        builder.append(this.useStroke ? "1" : "0");
        builder.append("]");
        String result = builder.toString();
        TraceWeaver.o(96478);
        return result;
    }
}
