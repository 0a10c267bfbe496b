package com.nearme.network.internal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * One HTTP response as the network engine hands it on: status, headers and the body stream. The body
 * is read once, on the first getData(), and kept; getInputStrem() gives the unread stream instead.
 */
public class NetworkResponse {

    public String protocol;
    public boolean notModified;
    public int statusCode;
    public String statusMsg;
    public Map<String, String> headers;
    private String url;
    private long receivedResponseAtMillis;
    private long sentTimeMillis;
    private InputStream inputStream;
    private byte[] data;

    public int getCode() {
        return statusCode;
    }

    public Map<String, String> headers() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setReceivedResponseAtMillis(long millis) {
        this.receivedResponseAtMillis = millis;
    }

    public void setSentTimeMillis(long millis) {
        this.sentTimeMillis = millis;
    }

    public void updateInputStream(InputStream inputStream) {
        this.inputStream = inputStream;
        this.data = null;
    }

    public InputStream getInputStrem() {
        return inputStream;
    }

    /** The whole body; null when there is none. Reading it closes the stream. */
    public byte[] getData() throws IOException {
        if (data == null && inputStream != null) {
            try (InputStream in = inputStream) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                data = out.toByteArray();
            }
        }
        return data;
    }

    public void close() {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException ignored) {
            }
        }
    }
}
