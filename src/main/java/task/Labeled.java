package task;

import com.dalreren.perftest.trace.TraceWeaver;

/**
 * Root type for anything that exposes a URL; subclasses must supply getUrl.
 */
public abstract class Labeled {

    public Labeled() {
        TraceWeaver.i(100248);
        TraceWeaver.o(100248);
    }

    public abstract String getUrl();
}
