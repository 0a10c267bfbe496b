/*
 * An immutable holder that pairs a JsApiBridge with an async flag. Both values are set once in the
 * constructor and afterwards only read through the getters, and a null bridge is stored without
 * any check.
 */
package webbridge;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.web.container.comunication.jsapi.JsApiBridge;

public class ContainerCall {
    private final JsApiBridge bridge;
    private final boolean async;

    public ContainerCall(JsApiBridge bridge, boolean async) {
        TraceWeaver.i(56105);
        this.bridge = bridge;
        this.async = async;
        TraceWeaver.o(56105);
    }

    public JsApiBridge getBridge() {
        TraceWeaver.i(56106);
        JsApiBridge jsApiBridge = bridge;
        TraceWeaver.o(56106);
        return jsApiBridge;
    }

    public boolean isAsync() {
        TraceWeaver.i(56107);
        boolean asyncCall = async;
        TraceWeaver.o(56107);
        return asyncCall;
    }
}
