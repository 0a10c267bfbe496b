/*
 * Registered component that keeps the ServiceHost given to register in its callback field. It adds
 * nothing else beyond implementing TopicSharedTransition.
 */
package app.instant.game;

import com.dalreren.perftest.trace.TraceWeaver;

import callback.TopicSharedTransition;

import app.host2.ComponentRegistrar;
import app.host2.ServiceHost;

public class ModuleCallbackBinder implements TopicSharedTransition, ComponentRegistrar {
    private ServiceHost callback;

    public ModuleCallbackBinder() {
        TraceWeaver.i(113660);
        TraceWeaver.o(113660);
    }

    @Override
    public void register(ServiceHost serviceHost) {
        TraceWeaver.i(113663);
        this.callback = serviceHost;
        TraceWeaver.o(113663);
    }
}
