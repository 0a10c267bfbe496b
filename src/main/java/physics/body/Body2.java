/*
 * Soft constraint that pulls a fixture toward a target point, built from a BodyDef through create.
 * Each frame, step must run before solve. step turns frequency and damping into an effective mass,
 * a position bias and an inverted diagonal matrix, then warm-starts the velocity with the stored
 * impulse. solve then adds a correction impulse. Both write into the Fixture passed in, and solve
 * uses the World's temp vector as scratch, overwriting it.
 */
package physics.body;

import com.dalreren.perftest.trace.TraceWeaver;

import app.physics.Matrix2;
import app.physics.Vec2;
import dynamics.Fixture;
import dynamics.World;

/**
 * 将 bodyB 拉向目标点的软约束，由 {@link BodyDef} 配置。
 */
public class Body2 {

    private final Vec2 world;

    private Fixture bodyA;
    private Fixture bodyB;
    public Body2 prev;
    public Body2 next;
    public boolean active;

    // Solver shared
    private float gamma;
    private float damping;
    private float frequency;
    private float mass;

    // Solver temp
    private final Vec2 anchor;
    private final Vec2 accumulated;
    private final Vec2 target;
    private final Vec2 impulse;

    private final Matrix2 solver;
    private float maxForce;
    private float timeScale;

    public ContactEdge contactA;
    public ContactEdge contactB;

    /**
     * 用外部构造好的{@link BodyDef} 构造body
     */
    private Body2(Vec2 world, BodyDef def) {
        TraceWeaver.i(51597);
        prev = null;
        next = null;
        gamma = 0f;
        mass = 0f;

        anchor = new Vec2();
        accumulated = new Vec2();
        target = new Vec2();
        impulse = new Vec2();

        solver = new Matrix2();
        this.world = world;

        bodyA = def.bodyA;
        bodyB = def.bodyB;

        active = false;
        contactA = new ContactEdge();
        contactB = new ContactEdge();

        // 参数为负时不初始化目标与系数
        if (def.maxForce < 0 || def.frequency < 0 || def.damping < 0) {
            TraceWeaver.o(51597);
            return;
        }

        // Reached only when maxForce, frequency and damping are all non-negative; otherwise
        // target, anchor and the coefficients stay zero.
        target.copyFrom(def.localAnchor);
        // anchor is the target minus bodyB's offset, and step subtracts both anchor and target
        // from the fixture position.
        anchor.copyFrom(target).subtract(bodyB.getOffset());

        maxForce = def.maxForce;
        frequency = def.frequency;
        damping = def.damping;
        TraceWeaver.o(51597);
    }
    
    public static Body2 create(World world2, BodyDef def) {
        TraceWeaver.i(51596);
        Body2 body2 = new Body2(world2.getTempVector(), def);
        TraceWeaver.o(51596);
        return body2;
    }

    /**
     * @return bodyA
     */
    public final Fixture getBodyA () {
        TraceWeaver.i(51614);
        TraceWeaver.o(51614);
        return bodyA;
    }

    /**
     * @return bodyB
     */
    public final Fixture getBodyB () {
        TraceWeaver.i(51616);
        TraceWeaver.o(51616);
        return bodyB;
    }
    
    public Vec2 getTarget() {
        TraceWeaver.i(51604);
        TraceWeaver.o(51604);
        return target;
    }
    
    public void setDamping(float damping) {
        TraceWeaver.i(51603);
        this.damping = damping;
        TraceWeaver.o(51603);
    }

    public void setFrequency(float frequency) {
        TraceWeaver.i(51602);
        this.frequency = frequency;
        TraceWeaver.o(51602);
    }

    public void setTargetXY(float x, float y) {
        TraceWeaver.i(51600);
        target.x = x;
        target.y = y;
        TraceWeaver.o(51600);
    }

    public void setTarget(Vec2 target) {
        TraceWeaver.i(51599);
        this.target.copyFrom(target);
        TraceWeaver.o(51599);
    }
    
    public void step(Fixture fixture, float deltaTime) {
        TraceWeaver.i(51605);
        this.timeScale = fixture.inverseMass;
        // omega is 2π times frequency. Example with the defaults frequency 6 and damping 0.8,
        // fixture mass 1 and deltaTime 1/60: omega ≈ 37.70, dampingTerm ≈ 60.32, stiffnessTerm ≈
        // 23.69, sum ≈ 84.01.
        final float omega = this.frequency * 6.2831855F;
        final float dampingTerm = fixture.getMass() * 2f * this.damping * omega;
        final float stiffnessTerm = fixture.getMass() * (omega * omega) * deltaTime;
        final float sum = dampingTerm + stiffnessTerm;
        if (sum > 1.1920929e-07F) {
            // In the example, mass becomes deltaTime·sum ≈ 1.400 and is inverted below to ≈ 0.714;
            // when sum is at or under the float epsilon this assignment is skipped.
            this.mass = deltaTime * sum;
        }
        if (this.mass != 0f) {
            this.mass = 1f / this.mass;
        }
        // In the example gamma ≈ 23.69·0.714 ≈ 16.92; it scales the position error into a velocity
        // bias.
        this.gamma = stiffnessTerm * this.mass;
        // Both diagonal entries hold the inverse mass plus the softness term before inversion, so
        // solve can multiply by the result.
        this.solver.columnX.x = this.timeScale + this.mass;
        this.solver.columnY.y = this.timeScale + this.mass;
        this.solver.invert();
        this.accumulated.copyFrom(fixture.position).subtract(this.anchor).subtract(this.target).scale(gamma);

        // Apply accumulated impulse
        final Vec2 velocity = fixture.velocity;
        // The impulse accumulated by earlier solve calls is reapplied first, scaled by the inverse
        // mass.
        velocity.x += this.timeScale * this.impulse.x;
        velocity.y += this.timeScale * this.impulse.y;
        TraceWeaver.o(51605);
    }

    public void solve(Fixture fixture) {
        TraceWeaver.i(51607);
        this.world.copyFrom(this.impulse);
        // The correction is -(mass·impulse + bias + velocity), mapped through the inverted matrix
        // on the next line.
        this.world.scale(this.mass).add(this.accumulated).add(fixture.velocity).negate();
        Matrix2.multiply(this.solver, this.world, this.world);
        // The impulse is accumulated before world is scaled in place on the next line; swapping
        // them would store an impulse already multiplied by the inverse mass.
        this.impulse.add(this.world);
        fixture.velocity.add(this.world.scale(this.timeScale));
        TraceWeaver.o(51607);
    }

}
