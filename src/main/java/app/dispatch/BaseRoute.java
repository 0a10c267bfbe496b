/*
 * Holds the route data used when launching. The constructor copies the builder's fields as
 * references, so the maps here are the same objects the builder holds, and changes made through
 * either one are seen by both.
 */
package app.dispatch;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.Map;

import hap.HapRequestBuilder;
import router.AuthCallback;

public abstract class BaseRoute extends HapRequestBuilder.Request {
    Map<String, String> params;
    Map<String, String> headers;
    Map<String, String> extraArgs;
    Map<String, String> options;
    AuthCallback listener;
    String query;

    BaseRoute(RouteBuilder builder) {
        TraceWeaver.i(42106);
        this.params = builder.params;
        this.headers = builder.headers;
        this.extraArgs = builder.extraArgs;
        this.options = builder.options;
        this.listener = builder.listener;
        this.query = builder.query;
        TraceWeaver.o(42106);
    }
}
