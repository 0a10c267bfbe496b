package io;

import org.json.JSONObject;

import callback.Callback;

/**
 * The page host that web bridges talk to: it loads content for the page and runs native calls.
 */
public interface HybridContext {

    /**
     * Loads the content at url and hands its text to callback.
     */
    void load(String url, Callback<String> callback);

    /**
     * Runs the native method named in params and returns its result as text.
     */
    String invokeNative(JSONObject params);
}
