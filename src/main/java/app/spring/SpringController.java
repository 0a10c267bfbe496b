/*
 * Base for controllers with start and stop hooks that subclasses implement. setController stores a
 * CardListResult in the protected field for subclasses, replacing any earlier one without checks.
 */
package app.spring;

import com.dalreren.perftest.trace.TraceWeaver;

public abstract class SpringController {
    protected CardListResult controller;

    public SpringController() {
        TraceWeaver.i(71288);
        TraceWeaver.o(71288);
    }

    public abstract void start();

    public void setController(CardListResult childController) {
        TraceWeaver.i(71290);
        this.controller = childController;
        TraceWeaver.o(71290);
    }

    public abstract void stop();
}
