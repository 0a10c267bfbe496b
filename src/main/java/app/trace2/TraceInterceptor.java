/*
 * OkHttp interceptor that records, through TraceHelper, the remote address of each call's
 * connection, then passes the request on unchanged.
 */
package app.trace2;

import com.dalreren.perftest.trace.TraceWeaver;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class TraceInterceptor implements Interceptor {
    public TraceInterceptor() {
        TraceWeaver.i(100221);
        TraceWeaver.o(100221);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        TraceWeaver.i(100224);
        try {
            // Any failure while reading the address, including a null connection, is printed and
            // ignored, so the request always proceeds.
            TraceHelper.recordAddress(chain.connection().route().socketAddress().getAddress());
        } catch (Exception e) {
            e.printStackTrace();
        }
        Response response = chain.proceed(chain.request());
        TraceWeaver.o(100224);
        return response;
    }
}
