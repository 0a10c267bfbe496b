/*
 * Routes a request to a local component looked up by the request's d() value through d_2.e, and
 * calls chain.b() and returns when no component is found. When a component exists, chain.c() picks
 * between component2.b with a callback and the synchronous component2.a. Both paths log caller,
 * component, action and response under the same tag before handing the response to the chain's
 * callback. Every return path closes the TraceWeaver id it opened.
 */
package app.prinodor.interceptor;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.epona.Request;
import com.oplus.epona.Response;
import com.oplus.epona.c_2;
import com.oplus.epona.d_2;
import com.oplus.epona.f_2;

import app.logger.AppLogger;

public class CallComponentInterceptor implements f_2 {
    public CallComponentInterceptor() {
        TraceWeaver.i(54257);
        TraceWeaver.o(54257);
    }

    @Override // com.oplus.epona.f_2
    public void a(f_2.a_2 chain) {
        TraceWeaver.i(54259);
        Request request = chain.request();
        String component = request.d();
        String action = request.b();
        c_2 component2 = d_2.e(component);
        if (component2 == null) {
            chain.b();
            TraceWeaver.o(54259);
            return;
        }
        final String caller = request.c();
        final com.oplus.epona.a_2 callback = chain.a();
        // When true, logging and delivery run inside the lambda once component2.b supplies a
        // response. When false, the same steps run inline on the Response returned by
        // component2.a.
        if (chain.c()) {
            component2.b(request, response -> logAndDeliver(caller, component, action, callback, response));
        } else {
            Response call2Component = component2.a(request);
            AppLogger.info("Prinodor->CallComponentInterceptor", "Caller(%s) call component(%s) action(%s) response:(%s)", caller, component, action, call2Component);
            callback.onReceive(call2Component);
        }
        TraceWeaver.o(54259);
    }

    /**
     * Used only by the asynchronous branch, with the same tag and format as the inline log, so
     * both paths produce identical log lines.
     */
    private static void logAndDeliver(String caller, String component, String action, com.oplus.epona.a_2 callback, Response response) {
        AppLogger.info("Prinodor->CallComponentInterceptor", "Caller(%s) call component(%s) action(%s) response:(%s)", caller, component, action, response);
        callback.onReceive(response);
    }
}
