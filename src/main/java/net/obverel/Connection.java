/*
 * Abstracts one HTTP exchange: a factory opens a Connection for a URL, headers and method are set
 * on it, execute sends it and returns a Response for the status, body stream and headers, and
 * release frees it.
 */
package net.obverel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.net.ProtocolException;
import java.util.List;
import java.util.Map;

public interface Connection {

    interface ConnectionFactory {
        Connection newConnection(String url) throws IOException;
    }

    void addHeader(String key, String value);

    boolean setRequestMethod2(@NonNull String method) throws ProtocolException;

    Map<String, List<String>> getRequestProperties();

    Response execute() throws IOException;

    void release();

    interface Response {

        int getResponseCode() throws IOException;

        InputStream getInputStream() throws IOException;

        @Nullable
        String getHeaderField(String name);

        @Nullable
        Map<String, List<String>> getHeaderFields();

    }
}
