/*
 * Represents a mutable 2D float vector. Its arithmetic methods change this instance and return it,
 * so calls can be chained, as in v.copyFrom(a).subtract(b).scale(0.5f).
 */
package app.physics;

import com.dalreren.perftest.trace.TraceWeaver;

/**
 * @Desp 2d向量
 */
public class Vec2 {

    public float x;
    public float y;


    public Vec2() {
        // This must come first as the delegating call, so the two-argument constructor's trace
        // pair runs before this one's.
        this(0, 0);
        TraceWeaver.i(51442);
        TraceWeaver.o(51442);
    }

    public Vec2(float x, float y) {
        TraceWeaver.i(51445);
        this.x = x;
        this.y = y;
        TraceWeaver.o(51445);
    }


    public final void setZero() {
        TraceWeaver.i(51452);
        x = 0.0f;
        y = 0.0f;
        TraceWeaver.o(51452);
    }


    public final Vec2 set(float x, float y) {
        TraceWeaver.i(51463);
        this.x = x;
        this.y = y;
        TraceWeaver.o(51463);
        return this;
    }


    /**
     * Copies the components rather than the reference, so later changes to v do not affect this
     * vector.
     */
    public final Vec2 copyFrom(Vec2 v) {
        TraceWeaver.i(51466);
        x = v.x;
        y = v.y;
        TraceWeaver.o(51466);
        return this;
    }

    public final Vec2 negate() {
        TraceWeaver.i(51469);
        x = -x;
        y = -y;
        TraceWeaver.o(51469);
        return this;
    }

    
    public final Vec2 add(Vec2 v2) {
        TraceWeaver.i(51477);
        x += v2.x;
        y += v2.y;
        TraceWeaver.o(51477);
        return this;
    }

    /**
     * Subtracts v2 from this vector; passing this vector itself yields zero.
     */
    public final Vec2 subtract(Vec2 v2) {
        TraceWeaver.i(51485);
        x -= v2.x;
        y -= v2.y;
        TraceWeaver.o(51485);
        return this;
    }

    public final Vec2 scale(float k) {
        TraceWeaver.i(51488);
        x *= k;
        y *= k;
        TraceWeaver.o(51488);
        return this;
    }

    @Override
    public final String toString() {
        TraceWeaver.i(51504);
        // Produces text such as (1.0,2.5), with no space after the comma.
        String ref = "(" + x + "," + y + ")";
        TraceWeaver.o(51504);
        return ref;
    }

}
