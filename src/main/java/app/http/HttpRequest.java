/*
 * Holds the URL, method and headers for one HTTP call; it is built through RequestBuilder and read
 * by HttpClient. The builder stores the method in lower case and getMethod returns it in upper
 * case, so any casing the caller gives ends up as the upper-case name HttpURLConnection is handed.
 */
package app.http;

import android.text.TextUtils;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.HashMap;
import java.util.Map;

public class HttpRequest {

    private String url;
    private String method;
    private Map<String, String> headers;

    /**
     * Fields are taken as they are, and the headers map is shared by reference, so header calls
     * made on the same builder after build also change this request.
     */
    private HttpRequest(RequestBuilder builder) {
        TraceWeaver.i(42813);
        this.headers = builder.headers;
        this.url = builder.url;
        this.method = builder.method;
        TraceWeaver.o(42813);
    }

    public Map<String, String> getHeaders() {
        TraceWeaver.i(42838);
        Map<String, String> map = headers;
        TraceWeaver.o(42838);
        return map;
    }

    /**
     * For example, method("Post") stores "post" and this returns "POST"; the method must have been
     * set, or toUpperCase throws NullPointerException.
     */
    public String getMethod() {
        TraceWeaver.i(42830);
        String upperCase = method.toUpperCase();
        TraceWeaver.o(42830);
        return upperCase;
    }

    public String getUrl() {
        TraceWeaver.i(42827);
        String result = url;
        TraceWeaver.o(42827);
        return result;
    }

    public static RequestBuilder builder() {
        TraceWeaver.i(42818);
        RequestBuilder requestBuilder = new RequestBuilder();
        TraceWeaver.o(42818);
        return requestBuilder;
    }

    public static class RequestBuilder {

        private String url;
        private String method;
        private Map<String, String> headers;

        static {
            TraceWeaver.i(44098);
            TraceWeaver.o(44098);
        }

        private RequestBuilder() {
            TraceWeaver.i(44082);
            TraceWeaver.o(44082);
        }

        public RequestBuilder url(String url) {
            TraceWeaver.i(44105);
            this.url = url;
            TraceWeaver.o(44105);
            return this;
        }

        public RequestBuilder method(String method) {
            TraceWeaver.i(44112);
            this.method = method.toLowerCase();
            TraceWeaver.o(44112);
            return this;
        }

        /**
         * The map is created on the first header call, so a request with no headers keeps a null
         * map, which applyHeaders skips; a repeated key keeps the last value.
         */
        public RequestBuilder header(String key, String value) {
            TraceWeaver.i(44119);
            if (headers == null) {
                headers = new HashMap<>();
            }
            headers.put(key, value);
            TraceWeaver.o(44119);
            return this;
        }

        public HttpRequest build() {
            TraceWeaver.i(44128);
            // This is checked only when assertions are enabled; otherwise an empty or null URL or
            // method passes into the request as given.
            assert !(TextUtils.isEmpty(url) || TextUtils.isEmpty(method));
            HttpRequest httpRequest = new HttpRequest(this);
            TraceWeaver.o(44128);
            return httpRequest;
        }
    }
}
