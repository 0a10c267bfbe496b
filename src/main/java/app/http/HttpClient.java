/*
 * Performs one blocking HTTP call described by HttpRequest and returns the body wrapped in an
 * HttpResponse. execute opens an HttpURLConnection, sets the method, a 30-second connect timeout
 * and the headers, and reads the whole body into memory only for status 200. Every other status, a
 * missing stream or any exception yields null. The connection is disconnected in the finally block
 * whenever it was opened, and each method brackets its work with a TraceWeaver.i and TraceWeaver.o
 * pair sharing one id.
 */
package app.http;

import android.util.Log;

import com.dalreren.perftest.trace.TraceWeaver;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;

public class HttpClient {

    public HttpClient() {
        TraceWeaver.i(43581);
        TraceWeaver.o(43581);
    }

    /**
     * Failures come back as null rather than as exceptions, so every caller must check the result
     * before using it.
     */
    public HttpResponse execute(HttpRequest request) {
        TraceWeaver.i(43598);
        long start = System.currentTimeMillis();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            conn.setDoInput(true);
            conn.setRequestMethod(request.getMethod());
            conn.setConnectTimeout(30 * 1000);
            applyHeaders(conn, request);
            conn.connect();
            int responseCode = conn.getResponseCode();
            Log.e("test", "responseCode: " + responseCode);
            // Redirects, client errors and server errors all skip this branch and end in the null
            // return below.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream is = conn.getInputStream();
                if (is == null) {

                    TraceWeaver.o(43598);
                    return null;
                }

                // The body is copied in chunks of up to 1024 bytes until read returns -1; for
                // example, a 2500-byte body delivered in full reads takes 1024, 1024 and then 452
                // bytes.
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len;
                try {
                    while ((len = is.read(buffer)) != -1) {
                        bos.write(buffer, 0, len);
                    }
                } finally {
                    closeQuietly(is);
                }
                byte[] data = bos.toByteArray();
                bos.close();
                TraceWeaver.o(43598);
                // The code is written as 200 because only that status reaches this branch.
                return HttpResponse.builder()
                        .code(200)
                        .body(data)
                        .build();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        long end = System.currentTimeMillis();
        TraceWeaver.o(43598);
        return null;
    }

    private void applyHeaders(URLConnection conn, HttpRequest request) {
        TraceWeaver.i(43586);
        Map<String, String> headers = request.getHeaders();
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        TraceWeaver.o(43586);
    }

    /**
     * Checked exceptions from close are swallowed, but a RuntimeException is rethrown only after
     * the trace exit call, so the i/o pair stays balanced on that path too.
     */
    private void closeQuietly(Closeable closeable) {
        TraceWeaver.i(43592);
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (RuntimeException e) {
            TraceWeaver.o(43592);
            throw e;
        } catch (Exception e1) {
            // ignore
        }
        TraceWeaver.o(43592);
    }
}
