/*
 * Base for response interceptors that keeps the priority of the processor type given at
 * construction. It supplies defaults that decline to handle any request or error, and leaves
 * isBlocking and checkResponse to subclasses.
 */
package network.intercept;

import com.nearme.network.internal.NetworkResponse;
import com.nearme.network.internal.Request;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.net.processor.InterceptProcessorType;

public abstract class BaseInterceptor<T> implements Interceptor<T> {

    private final int priority;

    public BaseInterceptor(InterceptProcessorType processorType) {
        TraceWeaver.i(113447);
        // Priority is fixed once here, and getPriority only returns this stored value.
        this.priority = processorType.getPriority();
        TraceWeaver.o(113447);
    }

    @Override
    public boolean canHandle(Request request) {
        TraceWeaver.i(113449);
        TraceWeaver.o(113449);
        return false;
    }

    @Override
    public boolean handleError(Request request, NetworkResponse networkResponse, Exception e) {
        TraceWeaver.i(113451);
        TraceWeaver.o(113451);
        return false;
    }

    @Override
    public int getPriority() {
        TraceWeaver.i(113455);
        TraceWeaver.o(113455);
        return priority;
    }
}
