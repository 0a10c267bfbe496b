/*
 * Source of the current time as a long marked with ClockQualifier.
 */
package time.clock;

import timing.ClockQualifier;

public interface Clock {
    @ClockQualifier
    long now();
}
