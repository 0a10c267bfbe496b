/*
 * Abstract base giving Replaceable items defaults: beReplaced does nothing and getHashCode and
 * getPriority return 0, leaving onShow to subclasses.
 */
package app.pool;

import com.dalreren.perftest.trace.TraceWeaver;

public abstract class BaseItem implements Replaceable {

    public BaseItem() {
        TraceWeaver.i(105887);
        TraceWeaver.o(105887);
    }

    @Override
    public void beReplaced() {
        TraceWeaver.i(105892);
        TraceWeaver.o(105892);
    }

    /**
     * Returning 0 makes ItemHolder.resolveHashCode fall back to its default value.
     */
    @Override
    public int getHashCode() {
        TraceWeaver.i(105894);
        TraceWeaver.o(105894);
        return 0;
    }

    @Override
    public int getPriority() {
        TraceWeaver.i(105896);
        TraceWeaver.o(105896);
        return 0;
    }
}
