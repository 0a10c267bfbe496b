/*
 * Implements Connection over OkHttp, with one object acting as both request and response. Headers
 * and method go into a Request.Builder, and execute builds the Request, runs a blocking call and
 * returns this. The response getters then read the stored okhttp3.Response until release closes
 * it. The nested factory builds one OkHttpClient lazily and shares it among the connections it
 * creates.
 */
package net.obverel;

import androidx.annotation.NonNull;

import com.dalreren.perftest.trace.TraceWeaver;

import java.io.IOException;
import java.io.InputStream;
import java.net.ProtocolException;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

public class OkHttpConnection implements Connection, Connection.Response {
    @NonNull
    final OkHttpClient client;
    okhttp3.Response response;

    @NonNull
    private final Request.Builder requestBuilder;
    private Request request;


    /**
     * Request.Builder.url throws IllegalArgumentException for a URL OkHttp cannot parse, so a bad
     * URL fails here rather than at execute.
     */
    OkHttpConnection(@NonNull OkHttpClient client, @NonNull String url) {
        this(client, new Request.Builder().url(url));
        TraceWeaver.i(29043);
        TraceWeaver.o(29043);
    }

    OkHttpConnection(@NonNull OkHttpClient client, @NonNull Request.Builder requestBuilder) {
        TraceWeaver.i(29038);
        this.client = client;
        this.requestBuilder = requestBuilder;
        TraceWeaver.o(29038);
    }

    @Override
    public void addHeader(String key, String value) {
        TraceWeaver.i(29046);
        this.requestBuilder.addHeader(key, value);
        TraceWeaver.o(29046);
    }

    @Override
    public boolean setRequestMethod2(@NonNull String method) throws ProtocolException {
        TraceWeaver.i(29080);
        // With a null body, methods that OkHttp requires a body for, such as POST or PUT, are
        // rejected by the builder with IllegalArgumentException; otherwise this returns true.
        requestBuilder.method(method, null);
        TraceWeaver.o(29080);
        return true;
    }

    @Override
    public Map<String, List<String>> getRequestProperties() {
        TraceWeaver.i(29060);
        Map<String, List<String>> map;
        // After execute, these are the headers set on the built request; before execute, or after
        // release, a throwaway Request is built from the builder.
        if (request != null) {
            map = request.headers().toMultimap();
            TraceWeaver.o(29060);
            return map;
        }
        map = requestBuilder.build().headers().toMultimap();
        TraceWeaver.o(29060);
        return map;
    }

    @Override
    public Connection.Response execute() throws IOException {
        TraceWeaver.i(29049);
        // The Request is built from the same builder each time, so a second execute resends with
        // every header added so far.
        request = requestBuilder.build();
        response = client.newCall(request).execute();
        TraceWeaver.o(29049);
        return this;
    }

    @Override
    public int getResponseCode() throws IOException {
        TraceWeaver.i(29069);
        // Before execute, or after release, there is no response, so this throws instead of
        // returning a code; getInputStream does the same.
        if (response == null) {
            IOException iOException = new IOException("Please invoke execute first!");
            TraceWeaver.o(29069);
            throw iOException;
        }
        int code = this.response.code();
        TraceWeaver.o(29069);
        return code;
    }

    @Override
    public void release() {
        TraceWeaver.i(29053);
        // Closing the OkHttp response also closes any stream that getInputStream returned;
        // afterwards the response getters behave as they did before execute.
        this.request = null;
        if (response != null) {
            response.close();
        }
        response = null;
        TraceWeaver.o(29053);
    }

    @Override
    public InputStream getInputStream() throws IOException {
        TraceWeaver.i(29076);
        if (response == null) {
            IOException iOException = new IOException("Please invoke execute first!");
            TraceWeaver.o(29076);
            throw iOException;
        }
        ResponseBody body = response.body();
        if (body == null) {
            IOException iOException = new IOException("no body found on response!");
            TraceWeaver.o(29076);
            throw iOException;
        }
        InputStream byteStream = body.byteStream();
        TraceWeaver.o(29076);
        return byteStream;
    }

    @Override
    public String getHeaderField(String name) {
        TraceWeaver.i(29093);
        // Unlike getResponseCode, the header getters return null instead of throwing when there is
        // no response.
        String header2 = response == null ? null : response.header(name);
        TraceWeaver.o(29093);
        return header2;
    }

    @Override
    public Map<String, List<String>> getHeaderFields() {
        TraceWeaver.i(29086);
        Map<String, List<String>> headers = response == null ? null : response.headers().toMultimap();
        TraceWeaver.o(29086);
        return headers;
    }

    public static class OkHttpConnectionFactory implements Connection.ConnectionFactory {
        /**
         * The field is volatile so that the double-checked lock in newConnection publishes the
         * built client to other threads.
         */
        private volatile OkHttpClient client;
        private OkHttpClient.Builder clientBuilder;

        public OkHttpConnectionFactory() {
            TraceWeaver.i(29005);
            TraceWeaver.o(29005);
        }

        @NonNull
        public OkHttpClient.Builder getClientBuilder() {
            TraceWeaver.i(29015);
            if (clientBuilder == null) {
                clientBuilder = new OkHttpClient.Builder();
            }
            OkHttpClient.Builder builder = clientBuilder;
            TraceWeaver.o(29015);
            return builder;
        }

        public OkHttpConnectionFactory setClientBuilder(@NonNull OkHttpClient.Builder clientBuilder) {
            TraceWeaver.i(29009);
            this.clientBuilder = clientBuilder;
            TraceWeaver.o(29009);
            return this;
        }

        @Override
        public Connection newConnection(String url) throws IOException {
            TraceWeaver.i(29020);
            if (client == null) {
                // The lock is on the class, so all factories share it while each keeps its own
                // client; the builder is dropped once it has produced the client.
                synchronized (OkHttpConnectionFactory.class) {
                    if (client == null) {
                        client = clientBuilder != null ? clientBuilder.build() : new OkHttpClient();
                        clientBuilder = null;
                    }
                }
            }
            OkHttpConnection okHttpConnection = new OkHttpConnection(client, url);
            TraceWeaver.o(29020);
            return okHttpConnection;
        }
    }
}
