/*
 * Launches the stored query string as given, without rebuilding it, and hands all of the builder's
 * data on to UriUtils.
 */
package app.dispatch;

import android.content.Context;

import com.dalreren.perftest.trace.TraceWeaver;

import uri.UriUtils;

public class RawRoute extends BaseRoute {
    RawRoute(RouteBuilder builder) {
        super(builder);
        TraceWeaver.i(42299);
        TraceWeaver.o(42299);
    }

    /**
     * Passes the application context instead of the given one. launchDirect, by contrast, passes
     * the caller's context straight through.
     */
    @Override
    public void launch(Context activity) {
        TraceWeaver.i(42310);
        UriUtils.startInApp(activity.getApplicationContext(), this.query, this.params, this.headers, this.extraArgs, this.options, this.listener);
        TraceWeaver.o(42310);
    }

    @Override
    public void launchDirect(Context activity) {
        TraceWeaver.i(42303);
        UriUtils.startWithContext(activity, this.query, this.params, this.headers, this.extraArgs, this.options, this.listener);
        TraceWeaver.o(42303);
    }
}
