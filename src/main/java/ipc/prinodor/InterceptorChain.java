/*
 * Walks a request through an ordered interceptor list, one node per position. Each node shares the
 * list, request, callback and async flag with the others and differs only in its index; b() passes
 * the current interceptor a node for the next index.
 */
package ipc.prinodor;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.epona.Request;
import com.oplus.epona.Response;

import java.util.List;

class InterceptorChain implements com.oplus.epona.f_2.a_2 {
    private final com.oplus.epona.a_2 callback;
    private final List<com.oplus.epona.f_2> interceptors;
    private final Request request;
    private final int index;
    private final boolean async;

    InterceptorChain(List<com.oplus.epona.f_2> interceptors, int index, Request request, com.oplus.epona.a_2 callback, boolean async) {
        TraceWeaver.i(54934);
        this.interceptors = interceptors;
        this.index = index;
        this.request = request;
        this.callback = callback;
        this.async = async;
        TraceWeaver.o(54934);
    }

    @Override // com.oplus.epona.f_2.a_2
    public void b() {
        TraceWeaver.i(54949);
        // Example: with two interceptors, node 0 hands interceptor 0 node 1, node 1 hands
        // interceptor 1 node 2, and b() on node 2 reaches the callback.
        if (this.index < this.interceptors.size()) {
            this.interceptors.get(this.index).a(createNext(this.index + 1));
        } else {
            // Past the end of the list, the callback's onReceive gets Response.b of a text ending
            // in "cannot be proceeded".
            this.callback.onReceive(Response.b(this.request.d() + "#" + this.request.b() + " cannot be proceeded"));
        }
        TraceWeaver.o(54949);
    }

    private InterceptorChain createNext(int nextIndex) {
        TraceWeaver.i(54955);
        // The list is passed by reference, so later nodes see any changes made to it.
        InterceptorChain interceptorChain = new InterceptorChain(this.interceptors, nextIndex, this.request, this.callback, this.async);
        TraceWeaver.o(54955);
        return interceptorChain;
    }

    @Override // com.oplus.epona.f_2.a_2
    public com.oplus.epona.a_2 a() {
        TraceWeaver.i(54941);
        com.oplus.epona.a_2 result = this.callback;
        TraceWeaver.o(54941);
        return result;
    }

    @Override // com.oplus.epona.f_2.a_2
    public boolean c() {
        TraceWeaver.i(54945);
        boolean result = this.async;
        TraceWeaver.o(54945);
        return result;
    }

    @Override // com.oplus.epona.f_2.a_2
    public Request request() {
        TraceWeaver.i(54939);
        Request request = this.request;
        TraceWeaver.o(54939);
        return request;
    }
}
