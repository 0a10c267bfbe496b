/*
 * Base for typed network requests: a subclass fixes a request code at construction and implements
 * doRequest. The public request method forwards to doRequest only for a non-null payload; for null
 * it logs the subclass name and returns, invoking no listener itself.
 */
package app.net.request;

import app.net.response.AbstractResponseListener;
import com.dalreren.perftest.trace.TraceWeaver;
import logging.Logger2;

public abstract class TypedRequest<T> {
    private final int requestCode;

    public TypedRequest(int requestCode) {
        TraceWeaver.i(91227);
        this.requestCode = requestCode;
        TraceWeaver.o(91227);
    }

    public int getRequestCode() {
        TraceWeaver.i(91223);
        int code = this.requestCode;
        TraceWeaver.o(91223);
        return code;
    }

    /**
     * T is the payload type; the listener's type T2 is independent of it and chosen per call.
     */
    public <T2> void request(T t, AbstractResponseListener<T2> abstractResponseListener) {
        TraceWeaver.i(91231);
        if (t != null) {
            doRequest(t, abstractResponseListener);
        } else {
            Logger2.log("NetWork", getClass().getSimpleName() + " request fail ,requestor is null");
        }
        TraceWeaver.o(91231);
    }

    protected abstract <T2> void doRequest(T t, AbstractResponseListener<T2> abstractResponseListener);
}
