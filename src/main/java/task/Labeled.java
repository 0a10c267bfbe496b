package task;

import com.dalreren.perftest.trace.TraceWeaver;

/**
 * Root type for anything that exposes a label; subclasses must supply getLabel.
 */
public abstract class Labeled {

    public Labeled() {
        TraceWeaver.i(100248);
        TraceWeaver.o(100248);
    }

    public abstract String getLabel();
}
