/*
 * Request interceptor that builds its list from InterceptorFactory once, at construction, sorts it
 * by priority and walks it before and after each request. Both passes skip null entries and stop
 * at the first matching interceptor that reports itself blocking, so interceptors later in the
 * order are then not consulted.
 */
package com.oplus.play.middleware.comp.common.net;

import com.nearme.network.internal.NetworkResponse;
import com.nearme.network.internal.Request;
import com.dalreren.perftest.trace.TraceWeaver;

import zenledor.RequestInterceptor;

import network.intercept.Interceptor;
import network.intercept.InterceptorFactory;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Description : 拦截器链
 */
public class InterceptorChain implements RequestInterceptor {

    private List<Interceptor> interceptors;

    public InterceptorChain(){
        TraceWeaver.i(111653);
        sortInterceptors();
        TraceWeaver.o(111653);
    }

    private void sortInterceptors() {
        TraceWeaver.i(111670);
        interceptors = InterceptorFactory.createInterceptors();
        // Sorted ascending by getPriority, so priorities 5, 1, 3 run as 1, 3, 5; Collections.sort
        // is stable, so equal priorities keep factory order.
        Collections.sort(interceptors, new PriorityComparator());
        TraceWeaver.o(111670);
    }

    @Override
    public void preIntercept(Request request) {
        TraceWeaver.i(111657);
        // Only canHandle and isBlocking are called here; a match that is not blocking lets the
        // walk go on.
        for (Interceptor interceptor : interceptors){
            if (interceptor != null){
                if (interceptor.canHandle(request)){
                    if (interceptor.isBlocking()){
                        TraceWeaver.o(111657);
                        return;
                    }
                }
            }
        }
        TraceWeaver.o(111657);
    }

    @Override
    public void afterIntercept(Request request, NetworkResponse response, Exception e) {
        TraceWeaver.i(111665);
        for (Interceptor interceptor : interceptors){
            if (interceptor != null){
                // handleError sees the response and exception of the finished call; a true result
                // from a blocking interceptor ends the walk.
                if (interceptor.handleError(request, response, e)){
                    if (interceptor.isBlocking()){
                        TraceWeaver.o(111665);
                        return;
                    }
                }
            }
        }
        TraceWeaver.o(111665);
    }

    private class PriorityComparator implements Comparator<Interceptor> {

        private PriorityComparator() {
            TraceWeaver.i(111628);
            TraceWeaver.o(111628);
        }

        @Override
        public int compare(Interceptor o1, Interceptor o2) {
            TraceWeaver.i(111630);
            // Equal priorities compare as 0 and the smaller value sorts first.
            if (o1.getPriority() == o2.getPriority()){
                TraceWeaver.o(111630);
                return 0;
            }
            if (o1.getPriority() < o2.getPriority()){
                TraceWeaver.o(111630);
                return -1;
            }
            TraceWeaver.o(111630);
            return 1;
        }
    }
}
