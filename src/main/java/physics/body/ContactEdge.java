/*
 * Doubly linked list node tying a fixture to another Body2; each Body2 builds two of these, with
 * every link starting null.
 */
package physics.body;

import com.dalreren.perftest.trace.TraceWeaver;

import dynamics.Fixture;

public class ContactEdge {
    
    public Fixture fixture;
    public Body2 other;
    public ContactEdge prev;
    public ContactEdge next;
    
    public ContactEdge() {
        TraceWeaver.i(51592);
        fixture = null;
        other = null;
        prev = null;
        next = null;
        TraceWeaver.o(51592);
    }
}
