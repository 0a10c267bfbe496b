/*
 * Converts between the app's request and response types and OkHttp's. toRequestBody turns a
 * BodyContent into an OkHttp RequestBody. toNetworkResponse copies the status, timing, headers,
 * URL and the still-unread body stream of an OkHttp Response into a NetworkResponse. Both methods
 * are static and keep no state; the engine calls toRequestBody while building POST and PUT
 * requests and toNetworkResponse on each final response.
 */
package app.netstream;

import android.text.TextUtils;

import com.nearme.network.internal.NetworkResponse;
import com.dalreren.perftest.trace.TraceWeaver;

import netbody.StreamBody;

import netcore.BodyContent;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpBridge {

    /**
     * Throws IOException when there is nothing to send: a null body, or a body with null content
     * that is not a StreamBody carrying a source.
     */
    public static RequestBody toRequestBody(BodyContent byteArrayEntity) throws IOException {
        TraceWeaver.i(99396);
        if (byteArrayEntity == null) {
            IOException iOException = new IOException("body is null");
            TraceWeaver.o(99396);
            throw iOException;
        }

        MediaType mediaType;
        // A null or empty type falls back to the fixed protostuff media type with a UTF-8 charset.
        if (!TextUtils.isEmpty(byteArrayEntity.getType())) {
            mediaType = MediaType.parse(byteArrayEntity.getType());
        } else {
            mediaType = MediaType.parse("application/x2-protostuff; charset=UTF-8");
        }

        RequestBody requestBody;
        // A StreamBody is sent from its source only when it has no in-memory content; one that has
        // both is sent from its content below.
        if ((byteArrayEntity instanceof StreamBody)
                && ((StreamBody) byteArrayEntity).getContent() == null
                && ((StreamBody) byteArrayEntity).getSource() != null) {
            requestBody = RequestBody.create(mediaType, ((StreamBody) byteArrayEntity).getSource());
            TraceWeaver.o(99396);
            return requestBody;
        }

        if (byteArrayEntity.getContent() == null) {
            IOException iOException = new IOException("body content is null!");
            TraceWeaver.o(99396);
            throw iOException;
        }

        requestBody = RequestBody.create(mediaType, byteArrayEntity.getContent());
        TraceWeaver.o(99396);
        return requestBody;
    }

    public static NetworkResponse toNetworkResponse(Response resultResponse, Call call) throws IOException {
        TraceWeaver.i(99386);
        if (resultResponse == null) {
            TraceWeaver.o(99386);
            return null;
        }

        NetworkResponse networkResponse = new NetworkResponse();
        networkResponse.protocol = resultResponse.protocol().toString();
        // A 304 sets notModified as well as statusCode, so callers can test either one.
        networkResponse.notModified = resultResponse.code() == HttpURLConnection.HTTP_NOT_MODIFIED;
        networkResponse.statusCode = resultResponse.code();
        networkResponse.statusMsg = resultResponse.message();
        networkResponse.setReceivedResponseAtMillis(resultResponse.receivedResponseAtMillis());
        networkResponse.setSentTimeMillis(resultResponse.sentRequestAtMillis());

        //转换header
        Headers resultHeaders = resultResponse.headers();
        if (resultHeaders != null && resultHeaders.size() != 0) {
            // HashMap keeps one value per name, so for a repeated header such as two Set-Cookie
            // lines only the later value survives. With no headers, setHeaders is not called at
            // all.
            networkResponse.setHeaders(new HashMap<>(resultHeaders.size()));
            for (int i = 0; i < resultHeaders.size(); i ++) {
                networkResponse.headers().put(resultHeaders.name(i), resultHeaders.value(i));
            }
        }

        //转换body
        ResponseBody resultBody = resultResponse.body();
        if (resultBody != null) {
            // The body is not read here; only its stream is handed on, and reading it is left to
            // whoever uses the NetworkResponse.
            networkResponse.updateInputStream(new BodyInputStream(resultBody));
        }

        networkResponse.setUrl(resultResponse.request().url().toString());
        TraceWeaver.o(99386);
        return networkResponse;
    }

}
