/*
 * Supplies a CardListResult subclass that can be built only through the static create method.
 * create passes the superclass a SpringController obtained from BasePresenter.createController().
 */
package app.spring;

import com.dalreren.perftest.trace.TraceWeaver;

public class DefaultSpringController extends CardListResult {
    private DefaultSpringController(SpringController springController) {
        super(springController);
        TraceWeaver.i(71303);
        TraceWeaver.o(71303);
    }

    public static DefaultSpringController create() {
        TraceWeaver.i(71301);
        DefaultSpringController defaultSpringController = new DefaultSpringController(BasePresenter.createController());
        TraceWeaver.o(71301);
        return defaultSpringController;
    }
}
