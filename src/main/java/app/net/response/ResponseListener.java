/*
 * Callback pair for a request: the raw body bytes on success, or an error.
 */
package app.net.response;

public interface ResponseListener {
    void onResponse(byte[] response);

    void onError(ResponseError error);
}
