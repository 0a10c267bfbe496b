/*
 * Implements Connection over java.net.URLConnection, with one object serving as both request and
 * response. Request settings go to addRequestProperty and setRequestMethod, execute calls connect
 * and returns this, and the response getters read from the same URLConnection. The factory opens a
 * new connection for each URL.
 */
package net.obverel;

import androidx.annotation.NonNull;

import com.dalreren.perftest.trace.TraceWeaver;

import io.util.IoUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

public class UrlConnection implements Connection, Connection.Response {
    protected URLConnection connection;

    public UrlConnection(String url, UrlConnectionConfig config) throws IOException {
        this(new URL(url), config);
        TraceWeaver.i(29192);
        TraceWeaver.o(29192);
    }

    public UrlConnection(URL url, UrlConnectionConfig config) throws IOException {
        TraceWeaver.i(29198);
        // openConnection only creates the connection object; nothing is sent until execute, or a
        // response getter, forces it.
        this.connection = url.openConnection();
        TraceWeaver.o(29198);
    }

    @Override
    public void addHeader(String key, String value) {
        TraceWeaver.i(29211);
        // The value is appended rather than replaced, and this must come before execute, since
        // URLConnection throws IllegalStateException once connected.
        this.connection.addRequestProperty(key, value);
        TraceWeaver.o(29211);
    }

    @Override
    public boolean setRequestMethod2(@NonNull String method) throws ProtocolException {
        TraceWeaver.i(29236);
        URLConnection uRLConnection = this.connection;
        // Non-HTTP connections, such as file: URLs, have no method to set, so false is returned
        // and nothing changes. HttpURLConnection itself throws ProtocolException for an unknown
        // method or after connect.
        if (uRLConnection instanceof HttpURLConnection) {
            ((HttpURLConnection) uRLConnection).setRequestMethod(method);
            TraceWeaver.o(29236);
            return true;
        }
        TraceWeaver.o(29236);
        return false;
    }

    @Override
    public Response execute() throws IOException {
        TraceWeaver.i(29217);
        connection.connect();
        TraceWeaver.o(29217);
        return this;
    }

    @Override
    public InputStream getInputStream() throws IOException {
        TraceWeaver.i(29232);
        // For an HTTP status of 400 or above, HttpURLConnection throws IOException here instead of
        // returning the error body.
        InputStream inputStream = this.connection.getInputStream();
        TraceWeaver.o(29232);
        return inputStream;
    }

    @Override
    public int getResponseCode() throws IOException {
        TraceWeaver.i(29223);
        URLConnection uRLConnection = this.connection;
        // Non-HTTP connections report 0 because they have no status code.
        if (uRLConnection instanceof HttpURLConnection) {
            int responseCode = ((HttpURLConnection) uRLConnection).getResponseCode();
            TraceWeaver.o(29223);
            return responseCode;
        }
        TraceWeaver.o(29223);
        return 0;
    }

    @Override
    public void release() {
        TraceWeaver.i(29252);
        // The normal path closes only the input stream. If getting that stream fails, as it does
        // for an error status, the error stream is closed and the connection is disconnected
        // instead.
        try {
            this.connection.getInputStream().close();
        } catch (IOException ignored) {
            if (this.connection instanceof HttpURLConnection) {
                HttpURLConnection httpConnection = (HttpURLConnection) this.connection;
                IoUtils.closeQuietly(httpConnection.getErrorStream());
                httpConnection.disconnect();
            }
        }
        TraceWeaver.o(29252);
    }

    @Override
    public String getHeaderField(String name) {
        TraceWeaver.i(29247);
        String headerField = this.connection.getHeaderField(name);
        TraceWeaver.o(29247);
        return headerField;
    }

    @Override
    public Map<String, List<String>> getHeaderFields() {
        TraceWeaver.i(29241);
        Map<String, List<String>> headerFields = this.connection.getHeaderFields();
        TraceWeaver.o(29241);
        return headerFields;
    }

    @Override
    public Map<String, List<String>> getRequestProperties() {
        TraceWeaver.i(29257);
        // URLConnection throws IllegalStateException for this once connected, so request headers
        // can only be read before execute.
        Map<String, List<String>> requestProperties = this.connection.getRequestProperties();
        TraceWeaver.o(29257);
        return requestProperties;
    }

    public static class UrlConnectionFactory implements Connection.ConnectionFactory {
        public UrlConnectionFactory() {
            this(null);
            TraceWeaver.i(29160);
            TraceWeaver.o(29160);
        }

        public UrlConnectionFactory(UrlConnectionConfig config) {
            TraceWeaver.i(29163);
            TraceWeaver.o(29163);
        }

        @Override
        public Connection newConnection(String url) throws IOException {
            TraceWeaver.i(29168);
            UrlConnection urlConnection = new UrlConnection(url, null);
            TraceWeaver.o(29168);
            return urlConnection;
        }
    }

    public static class UrlConnectionConfig {
        // currently not used
    }
}
