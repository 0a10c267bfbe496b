/*
 * Registered component that keeps the ServiceHost given to register in its callback field. It adds
 * nothing else beyond implementing ResponseCallback.
 */
package app.instant.game;

import com.dalreren.perftest.trace.TraceWeaver;

import callback.ResponseCallback;

import app.host2.ComponentRegistrar;
import app.host2.ServiceHost;

public class ProxyCallbackBinder implements ResponseCallback, ComponentRegistrar {
    private ServiceHost callback;

    public ProxyCallbackBinder() {
        TraceWeaver.i(113757);
        TraceWeaver.o(113757);
    }

    @Override
    public void register(ServiceHost serviceHost) {
        TraceWeaver.i(113767);
        this.callback = serviceHost;
        TraceWeaver.o(113767);
    }
}
