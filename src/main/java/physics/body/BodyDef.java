/*
 * Public settings read by Body2's constructor: two fixtures, a local anchor, and force, frequency
 * and damping values.
 */
package physics.body;

import com.dalreren.perftest.trace.TraceWeaver;

import app.physics.Vec2;
import dynamics.Fixture;

public class BodyDef {

    public Fixture bodyA;
    public Fixture bodyB;

    public final Vec2 localAnchor;

    public float maxForce;
    public float frequency;
    public float damping;

    public BodyDef() {
        TraceWeaver.i(51625);
        localAnchor = new Vec2();
        localAnchor.set(0f, 0f);
        maxForce = Float.MAX_VALUE;
        // Defaults are frequency 6 and damping 0.8; a negative maxForce, frequency or damping
        // makes Body2 skip its setup.
        frequency = 6f;
        damping = 0.8f;
        TraceWeaver.o(51625);
    }

}
