/*
 * Carries one script-side XMLHttpRequest through a native load and reports the result back by
 * evaluating a JavaScript call on the bridge. The caller runs open(url) and then send(), which
 * hands the url to HybridContext.load with this object as the Callback. onSuccess or onError then
 * builds a JSON property set and calls XMLHttpRequest.setProperties in the page. Every path ends
 * by removing this id's session from the bridge, and abort() only suppresses the script call.
 */
package jsonrpc;

import android.text.TextUtils;

import com.dalreren.perftest.trace.TraceWeaver;

import java.net.URI;

import callback.Callback;

import org.json.JSONException;
import org.json.JSONObject;

import io.HybridContext;


import webbridge2.JsBridge;

public class XhrRequest implements Callback<String> {

    /**
     * Volatile, so a value set by abort is visible to whichever thread later delivers the
     * callback.
     */
    private volatile boolean aborted;
    /**
     * Used both as the request id sent to the script and as the bridge session key.
     */
    private final int id;
    private final HybridContext hybridContext;
    private final JsBridge bridge;
    private String url;

    public XhrRequest(HybridContext hybridContext, JsBridge bridge, int id) {
        TraceWeaver.i(125133);
        this.hybridContext = hybridContext;
        this.bridge = bridge;
        this.id = id;
        TraceWeaver.o(125133);
    }

    /**
     * Reports readyState 4 with a status code and text, for example a call like
     * XMLHttpRequest.setProperties({"id":3,"readyState":4,"status":500,"statusText":"request
     * pageError"}). The finally clause removes the session even when the request is aborted or
     * building the JSON fails.
     */
    private void dispatchStatus(int code, String msg) {
        TraceWeaver.i(125146);
        try {
            if (!aborted) {
                JSONObject args = new JSONObject();
                args.put("id", this.id);
                args.put("readyState", 4);
                args.put("status", code);
                args.put("statusText", msg);
                String script = new StringBuilder()
                        .append("XMLHttpRequest.setProperties")
                        .append('(')
                        .append(args)
                        .append(')')
                        .toString();
                bridge.evaluateJs(script);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            bridge.removeSession(id);
            TraceWeaver.o(125146);
        }
    }

    /**
     * Unlike dispatchStatus, this sets responseText and carries no numeric status field.
     */
    private void dispatchResponse(String statusText, String text) {
        TraceWeaver.i(125150);
        try {
            if (!aborted) {
                JSONObject args = new JSONObject();
                args.put("id", this.id);
                args.put("readyState", 4);
                args.put("statusText", statusText);
                args.put("responseText", text);
                String script = new StringBuilder()
                        .append("XMLHttpRequest.setProperties")
                        .append('(')
                        .append(args)
                        .append(')')
                        .toString();
                bridge.evaluateJs(script);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            bridge.removeSession(id);
            TraceWeaver.o(125150);
        }
    }

    @Override
    public void onError(String cause) {
        TraceWeaver.i(125153);
        bridge.removeSession(id);
        // A null or empty cause falls back to a fixed message.
        dispatchStatus(500, TextUtils.isEmpty(cause) ? "pageError response" : cause);
        TraceWeaver.o(125153);
    }

    public synchronized void abort() {
        TraceWeaver.i(125137);
        this.aborted = true;
        TraceWeaver.o(125137);
    }

    @Override
    public void onSuccess(String response) {
        TraceWeaver.i(125151);
        bridge.removeSession(id);
        // An empty body is reported as status 500 rather than as an empty response.
        if (!TextUtils.isEmpty(response)) {
            dispatchResponse("OK", response);
        } else {
            dispatchStatus(500, "request pageError");
        }
        TraceWeaver.o(125151);
    }

    /**
     * Clears any earlier abort so the object can be reused. It must run before send, because send
     * parses this.url.
     */
    public void open(String url) {
        TraceWeaver.i(125139);
        this.url = url;
        this.aborted = false;
        TraceWeaver.o(125139);
    }

    public void send() {
        TraceWeaver.i(125142);
        // URI.create runs outside the try block, so a malformed or null url is thrown to the
        // caller instead of being reported as a 500.
        final java.net.URI url = URI.create(this.url);
        if (aborted) {
            bridge.removeSession(id);
        } else {
            try {

                // Any exception that load throws synchronously is reported as status 500 with its
                // message as the text.
                hybridContext.load(url.toString(), this);
            } catch (Exception e) {
                dispatchStatus(500, e.getMessage());
            }
        }
        TraceWeaver.o(125142);
    }
}
