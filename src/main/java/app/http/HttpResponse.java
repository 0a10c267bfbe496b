/*
 * Carries the body bytes of a successful HTTP call; HttpClient builds it through ResponseBuilder,
 * and callers read the body back as text with getBodyText.
 */
package app.http;

import com.dalreren.perftest.trace.TraceWeaver;

import java.nio.charset.Charset;

public class HttpResponse {
    private byte[] body;

    private HttpResponse(ResponseBuilder builder) {
        TraceWeaver.i(44248);
        int code = builder.code;
        this.body = builder.body;
        TraceWeaver.o(44248);
    }

    public static ResponseBuilder builder() {
        TraceWeaver.i(44252);
        ResponseBuilder responseBuilder = new ResponseBuilder();
        TraceWeaver.o(44252);
        return responseBuilder;
    }

    /**
     * Bytes are decoded with the platform default charset, so non-ASCII text depends on the device
     * setting; the body must be non-null or the String constructor throws.
     */
    public String getBodyText() {
        TraceWeaver.i(44258);
        String result = new String(body, Charset.defaultCharset());
        TraceWeaver.o(44258);
        return result;
    }

    public static class ResponseBuilder {

        private byte[] body;
        private int code;

        static {
            TraceWeaver.i(42619);
            TraceWeaver.o(42619);
        }

        private ResponseBuilder() {
            TraceWeaver.i(42610);
            TraceWeaver.o(42610);
        }

        public ResponseBuilder code(int code) {
            TraceWeaver.i(42626);
            this.code = code;
            TraceWeaver.o(42626);
            return this;
        }

        public ResponseBuilder body(byte[] data) {
            TraceWeaver.i(42633);
            this.body = data;
            TraceWeaver.o(42633);
            return this;
        }

        public HttpResponse build() {
            TraceWeaver.i(42641);
            // This is enforced only with assertions enabled: it needs a positive code and a
            // non-null body, so an empty array still passes.
            assert (this.code > 0 && body != null);
            HttpResponse httpResponse = new HttpResponse(this);
            TraceWeaver.o(42641);
            return httpResponse;
        }
    }
}
